// Stand-in for AndEngine's TextureOptions: texture filtering choices (no effect without rendering).
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions(false, false);
    public static final TextureOptions BILINEAR = new TextureOptions(true, false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

    /**
     * Only two flags here, while AndEngine's TextureOptions also carries the GL min and mag
     * filters and the S and T wrap modes.
     */
    private final boolean mBilinear;
    private final boolean mPreMultiplyAlpha;

    private TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
        this.mBilinear = pBilinear;
        this.mPreMultiplyAlpha = pPreMultiplyAlpha;
    }
}
