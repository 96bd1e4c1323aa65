// Stand-in for AndEngine's FontFactory: makes a Font from a .ttf under assets/ (the typeface itself is not read).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class FontFactory {
    public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth,
            final int pTextureHeight, final TextureOptions pTextureOptions, final AssetManager pAssetManager, final String pAssetPath,
            final float pSize, final boolean pAntiAlias, final int pColor) {
        // A missing or bad .ttf path passes silently here, while AndEngine reads it with
        // Typeface.createFromAsset, which throws on a missing asset.
        final BitmapTextureAtlas texture = new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight,
                BitmapTextureFormat.RGBA_8888, pTextureOptions);
        return new Font(pFontManager, texture, pAssetPath, pSize, pAntiAlias, pColor);
    }
}
