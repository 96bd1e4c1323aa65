// Stand-in for AndEngine's TextureRegion: a rectangle (position and size in pixels) of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture mTexture;
    private float mTextureX;
    private float mTextureY;
    private final float mTextureWidth;
    private final float mTextureHeight;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth,
            final float pTextureHeight) {
        this.mTexture = pTexture;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public float getTextureX() {
        return this.mTextureX;
    }

    @Override
    public float getTextureY() {
        return this.mTextureY;
    }

    @Override
    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        // Only the position is stored here, while AndEngine's TextureRegion also recomputes its U
        // and V coordinates.
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
    }

    @Override
    public float getWidth() {
        return this.mTextureWidth;
    }

    @Override
    public float getHeight() {
        return this.mTextureHeight;
    }
}
