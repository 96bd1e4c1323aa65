// Stand-in for AndEngine's ITextureAtlasBuilder: places sources in an atlas of a given size.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * AndEngine's builder instead takes the atlas itself and reports each placement through a
 * per-source callback.
 */
public interface ITextureAtlasBuilder {
    /** Returns x, y for each source, in order ({x0, y0, x1, y1, ...}). */
    int[] pack(int pAtlasWidth, int pAtlasHeight, IBitmapTextureAtlasSource[] pSources) throws TextureAtlasBuilderException;

    public static class TextureAtlasBuilderException extends Exception {
        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
