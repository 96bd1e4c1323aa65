// Stand-in for AndEngine's ITiledTextureRegion: a texture region made of equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITextureRegion getTextureRegion(int pTileIndex);
}
