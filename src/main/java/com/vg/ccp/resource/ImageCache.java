package com.vg.ccp.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存类，自动根据不同分辨率进行缩放
 * <p/>
 */
public final class ImageCache {
    // 按id引用的位图
    private static Map bitmapCache = new HashMap();
    // 按id引用的图片
    private static Map drawableCache = new HashMap();

    // 复用的width*height大小图片在缓存中的键及其尺寸
    private static int reuseKey = -100;
    /**
     * A width or height of -1 matches no real request, so the first obtainBitmap call always
     * allocates.
     */
    private static int reuseWidth = -1;
    private static int reuseHeight = -1;

    private static int density;

    // 各图片在文件的起始位置
    private final static int[] offsets = new int[]{0, 302, 1122, 4033,
            7049, 10094, 13033, 13333, 16539, 19582, 20012,
            20537, 30147, 31220, 32277, 33204, 36979,
            39597, 45152, 50690, 64953, 66942, 69668,
            79011, 87148, 97085, 105248, 116233};

    // 按小端顺序读取int（字节未做无符号处理）
    private static int readIntLe(final byte[] bs, final int off) {
        return bs[off + 0] | bs[off + 1] << 8 | bs[off + 2] << 16 | bs[off + 3] << 24;
    }

    /**
     * 为避免内存重复分配，调用该方法获取width*height大小的图片
     *
     * @param width  图片的宽度
     * @param height 图片的高度
     * @return 位图
     */
    public static Bitmap obtainBitmap(int width, int height) {
        // 如果存在width*height大小的图片，并且未被回收，直接返回它
        if (width == reuseWidth && height == reuseHeight
                && bitmapCache.containsKey(reuseKey)) {
            // obtainBitmap keeps a single slot under key -100 in the same map as getBitmap. Image
            // ids run from 1 to 27, so the two never share a key.
            SoftReference sr = (SoftReference) bitmapCache.get(reuseKey);
            Bitmap bitmap = (Bitmap) sr.get();
            if (bitmap != null) {
                return bitmap;
            }
        }

        // 否则，重新创建图片
        reuseWidth = width;
        reuseHeight = height;
        try {
            Bitmap tempBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            if (tempBitmap != null) {
                SoftReference sr = new SoftReference(tempBitmap);
                bitmapCache.put(reuseKey, sr);
            }
            return tempBitmap;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            // After an OutOfMemoryError the caller receives null and must handle it. The bitmap of
            // the former size leaves the slot, so it is never handed out for this size.
            bitmapCache.remove(reuseKey);
            System.gc();
            return null;
        }
    }

    /**
     * 获取位图
     *
     * @param context 上下文环境
     * @param id      图片的id
     * @return 图片id对应的位图
     */
    public static Bitmap getBitmap(Context context, int id) {
        // Entries are soft references, so a cached bitmap can be cleared under memory pressure. It
        // is then decoded again from the asset.
        if (bitmapCache.containsKey(id)) {
            SoftReference sr = (SoftReference) bitmapCache.get(id);
            Bitmap bitmap = (Bitmap) sr.get();
            if (bitmap != null) {
                return bitmap;
            }
        }

        Bitmap bitmap = decodeResource(context, id);
        // 加入到缓冲区
        if (bitmap != null) {
            SoftReference sr = new SoftReference(bitmap);
            bitmapCache.put(id, sr);
        }
        return bitmap;
    }

    /**
     * 将图片转化为可用于显示的Drawable
     *
     * @param context 上下文环境
     * @param bitmap  原始图片
     * @return 可显示缩放的图片
     */
    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        // 需要根据屏幕分辨率进行缩放
        if (density == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            density = dm.densityDpi;
        }

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // The target density is density*density/240. At 240 dpi it stays 240; at 480 dpi it
        // becomes 960.
        int targetDensity = (int) (1.0f * density / 240 * density);
        drawable.setTargetDensity(targetDensity);
        return drawable;
    }

    /**
     * 获取图片
     *
     * @param context 上下文环境
     * @param id      图片的id
     * @return id对应的图片
     */
    public static Drawable getDrawable(Context context, int id) {
        // Drawables have their own cache, and this path decodes without filling bitmapCache.
        if (drawableCache.containsKey(id)) {
            SoftReference sr = (SoftReference) drawableCache.get(id);
            Drawable drawable = (Drawable) sr.get();
            if (drawable != null) {
                return drawable;
            }
        }

        Bitmap bitmap = decodeResource(context, id);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = toDrawable(context, bitmap);
        SoftReference sr = new SoftReference(drawable);
        drawableCache.put(id, sr);
        return drawable;
    }

    /**
     * 直接创建一个Drawable
     *
     * @param context 上下文环境
     * @param id      图片的id
     * @return id对应的图片
     */
    public static Drawable createDrawable(Context context, int id) {
        // This decodes every time and caches nothing, so each call returns a separate Drawable
        // whose bounds and state are not shared.
        Bitmap bitmap = decodeResource(context, id);
        if (bitmap == null) {
            return null;
        }
        return toDrawable(context, bitmap);
    }

    /**
     * 获取NinePatchDrawable
     * <p/>
     *
     * @param context 上下文环境
     * @param id      图片的id
     * @return 特定id对应的NinePatchDrawable
     */
    public static NinePatchDrawable getNinePatchDrawable(Context context, int id) {
        try {
            // A null bitmap throws NullPointerException here, which the catch below turns into a
            // null result.
            Bitmap bitmap = getBitmap(context, id);
            byte[] chunks = bitmap.getNinePatchChunk();
            if (!NinePatch.isNinePatchChunk(chunks)) {
                return null;
            }

            Rect padding = new Rect();
            // These are the same fields NinePatchChunk.parse reads. Four count bytes and two
            // skipped ints put left, right, top and bottom at 12, 16, 20 and 24.
            padding.left = readIntLe(chunks, 12);
            padding.right = readIntLe(chunks, 16);
            padding.top = readIntLe(chunks, 20);
            padding.bottom = readIntLe(chunks, 24);

            // 解析NinePatch数据格式
            NinePatchChunk chunk = NinePatchChunk.parse(chunks);
            NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunks, chunk.padding, null);
            // 更新padding
            drawable.getPadding(padding);

            // This uses the same scaling rule as toDrawable, with the density cached there, read
            // here when no toDrawable call has read it yet.
            if (density == 0) {
                density = context.getResources().getDisplayMetrics().densityDpi;
            }
            int targetDensity = (int) (1f * density / 240 * density);
            drawable.setTargetDensity(targetDensity);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据id获取所需的图片
     * <p/>
     * 由于使用assets/ofmtth.dat中的图片数据，所以需要读取文件中特定位置的图片数据
     *
     * @param context 上下文环境
     * @param id      位图的id，id必须从1到27
     * @return 特定id对应的位图
     */
    private static Bitmap decodeResource(Context context, int id) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("ofmtth.dat");
            // Image id covers offsets[id-1] up to offsets[id]. For example, id 1 is bytes 0 to 301
            // (302 bytes). Ids outside 1 to 27 throw ArrayIndexOutOfBoundsException, which is not
            // caught here.
            // One skip or read call may move fewer bytes than asked; readFully reads all of them or
            // throws an EOFException, an IOException.
            DataInputStream data = new DataInputStream(in);
            data.readFully(new byte[offsets[id - 1]]);
            byte[] buffer = new byte[offsets[id] - offsets[id - 1]];
            data.readFully(buffer);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (IOException e) {
        } catch (java.lang.OutOfMemoryError error) {
            // An IOException or OutOfMemoryError leaves bitmap null. The stream is closed in
            // either case.
            System.gc();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
}
