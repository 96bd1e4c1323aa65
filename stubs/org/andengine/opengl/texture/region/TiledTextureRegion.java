// Stand-in for AndEngine's TiledTextureRegion: a region made of tile regions; position and size are the first tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
        this.mTexture = pTexture;
        this.mTextureRegions = pTextureRegions;
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public int getTileCount() {
        return this.mTextureRegions.length;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex];
    }

    @Override
    public float getTextureX() {
        // This always uses tile 0 here, while AndEngine's TiledTextureRegion reads its current
        // tile, which setCurrentTileIndex can change.
        return this.mTextureRegions[0].getTextureX();
    }

    @Override
    public float getTextureY() {
        return this.mTextureRegions[0].getTextureY();
    }

    /** Moves every tile by the offset that puts the first tile at the given position. */
    @Override
    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        final float dX = pTextureX - this.getTextureX();
        final float dY = pTextureY - this.getTextureY();
        for (final ITextureRegion region : this.mTextureRegions) {
            region.setTexturePosition(region.getTextureX() + dX, region.getTextureY() + dY);
        }
    }

    @Override
    public float getWidth() {
        return this.mTextureRegions[0].getWidth();
    }

    @Override
    public float getHeight() {
        return this.mTextureRegions[0].getHeight();
    }
}
