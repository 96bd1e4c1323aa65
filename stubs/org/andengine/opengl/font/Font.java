// Stand-in for AndEngine's Font: a typeface asset, size and colour on a glyph texture (no glyphs are rendered).
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final String mAssetPath;
    private final float mSize;
    private final boolean mAntiAlias;
    private final int mColor;

    public Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize,
            final boolean pAntiAlias, final int pColor) {
        this.mFontManager = pFontManager;
        this.mTexture = pTexture;
        this.mAssetPath = pAssetPath;
        this.mSize = pSize;
        this.mAntiAlias = pAntiAlias;
        this.mColor = pColor;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public ITexture getTexture() {
        return this.mTexture;
    }

    public float getSize() {
        return this.mSize;
    }

    public void load() {
        // Only the texture is loaded here, while AndEngine's Font.load also hands the font to its
        // FontManager.
        this.mTexture.load();
    }
}
