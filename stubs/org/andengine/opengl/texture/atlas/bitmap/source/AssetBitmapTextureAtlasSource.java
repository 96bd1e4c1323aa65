// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image under assets/, sized from its header.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/** A missing or unreadable asset logs a warning and gets size 0 (and a null bitmap). */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final Context mContext;
    private final AssetManager mAssetManager;
    private final String mAssetPath;
    private final int mTextureWidth;
    private final int mTextureHeight;

    private AssetBitmapTextureAtlasSource(final Context pContext, final AssetManager pAssetManager, final String pAssetPath,
            final int pTextureWidth, final int pTextureHeight) {
        this.mContext = pContext;
        this.mAssetManager = pAssetManager;
        this.mAssetPath = pAssetPath;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    public static AssetBitmapTextureAtlasSource create(final Context pContext, final AssetManager pAssetManager, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(pContext, pAssetManager, pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            Debug.w("Failed loading asset '" + pAssetPath + "': " + e);
        }
        return new AssetBitmapTextureAtlasSource(pContext, pAssetManager, pAssetPath, Math.max(0, options.outWidth),
                Math.max(0, options.outHeight));
    }

    /** When the activity's engine options turn onLoading on, the stream passes through BaseGameActivity.onLoading. */
    private static InputStream open(final Context pContext, final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        final InputStream in = pAssetManager.open(pAssetPath);
        if (pContext instanceof BaseGameActivity) {
            final Engine engine = ((BaseGameActivity) pContext).getEngine();
            if (engine != null && engine.getEngineOptions().isOnLoading()) {
                return ((BaseGameActivity) pContext).onLoading(in.available(), in);
            }
        }
        return in;
    }

    @Override
    public int getTextureWidth() {
        return this.mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mTextureHeight;
    }

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = pBitmapConfig;
        try (InputStream in = open(this.mContext, this.mAssetManager, this.mAssetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            Debug.w("Failed loading asset '" + this.mAssetPath + "': " + e);
            return null;
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
    }
}
