package com.vg.ccp.resource;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串资源类
 * <p/>
 */
public final class StringTable {
    private static Context appContext;

    // 字符串资源
    private static Map strings = new HashMap();

    /**
     * 获取字符串资源
     *
     * @param id 资源id
     * @return 字符串，不存在时为空串
     */
    public static String getString(int id) {
        // Keys are stored as the text of the id, so id 78 is looked up as "78". A missing key, or
        // a load that never ran, gives "" rather than null.
        String key = "" + id;
        String value = (String) strings.get(key);
        return value == null ? "" : value;
    }

    /**
     * 从assets中的数据文件导入字符串
     * <p/>
     * 数据文件开头为一个long值，代表后面数据的长度，后面的数据每个字节与0xf异或，解码后为utf-8编码的字符串：
     * 每行一个键值对（key=value形式），以#开头的行被忽略
     *
     * @param context 上下文环境
     */
    public static void load(Context context) {
        // The context is held in a static field for as long as the class stays loaded.
        appContext = context;
        InputStream stream = null;
        ByteArrayOutputStream bos = null;
        BufferedReader bf = null;
        try {
            byte[] buf = new byte[1024];
            bos = new ByteArrayOutputStream();
            stream = appContext.getAssets().open("dmgyaeeytcmnnobw.dat");
            DataInputStream dis = new DataInputStream(stream);
            long length = dis.readLong();
            int len = 0;
            // The loop ends at end of stream or once the declared length is used up, so bytes past
            // that length are never decoded or kept.
            while ((len = dis.read(buf)) != -1 && length > 0) {
                // 解码
                for (int i = 0; i < len && i < length; i++) {
                    buf[i] = (byte) (buf[i] ^ 0xf);
                }

                // Only the part still inside the declared length is written. For example, length
                // 1500 writes a 1024-byte chunk and then 476 bytes of the next.
                bos.write(buf, 0, len > length ? (int) length : len);
                length -= len;
            }

            String text = new String(bos.toByteArray(), "utf-8");
            bf = new BufferedReader(new StringReader(text));
            String line;

            // 读取每一行的内容
            while ((line = bf.readLine()) != null) {
                line = line.trim();
                if (line.contains("=") && (!line.startsWith("#"))) {
                    // The split is at the first '=', so a value may itself contain '='. A later
                    // line with the same key replaces the earlier one.
                    int middle = line.indexOf("=");
                    // 加入hashmap
                    StringTable.strings.put(line.substring(0, middle), line
                            .substring(middle + 1));
                }
            }
        } catch (IOException e) {
            // The map is filled only after the whole file is read and decoded, so a read error
            // here adds nothing from this call.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
