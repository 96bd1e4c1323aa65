// Stand-in for AndEngine's BitmapTextureAtlas: a texture page that bitmap sources are placed on (nothing is uploaded).
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BitmapTextureAtlas extends Texture {
    private final int mWidth;
    private final int mHeight;
    private final BitmapTextureFormat mBitmapTextureFormat;
    private final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pTextureOptions);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mBitmapTextureFormat = pBitmapTextureFormat;
    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    /** Records the source; its pixels would be uploaded at (pTextureX, pTextureY) on load. */
    public synchronized void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
        // The position is ignored and never checked here, while AndEngine's atlas throws
        // IllegalArgumentException when the source does not fit at that position.
        this.mTextureAtlasSources.add(pTextureAtlasSource);
    }
}
