// Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects sources, then build() places them on its BitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Regions made from it report the wrapped BitmapTextureAtlas as their texture. */
public class BuildableBitmapTextureAtlas implements ITexture {
    private final BitmapTextureAtlas mBitmapTextureAtlas;
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
    private final List<ITextureRegion> mRegions = new ArrayList<ITextureRegion>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final BitmapTextureFormat pBitmapTextureFormat) {
        this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas getBitmapTextureAtlas() {
        return this.mBitmapTextureAtlas;
    }

    /** The region is moved to where the source lands when build() runs. */
    public synchronized void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final ITextureRegion pRegion) {
        this.mSources.add(pSource);
        this.mRegions.add(pRegion);
    }

    public synchronized BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        final IBitmapTextureAtlasSource[] sources = this.mSources.toArray(new IBitmapTextureAtlasSource[0]);
        final int[] positions = pTextureAtlasBuilder.pack(this.getWidth(), this.getHeight(), sources);
        for (int i = 0; i < sources.length; i++) {
            this.mBitmapTextureAtlas.addTextureAtlasSource(sources[i], positions[2 * i], positions[2 * i + 1]);
            this.mRegions.get(i).setTexturePosition(positions[2 * i], positions[2 * i + 1]);
        }
        this.mSources.clear();
        this.mRegions.clear();
        return this;
    }

    @Override
    public int getWidth() {
        return this.mBitmapTextureAtlas.getWidth();
    }

    @Override
    public int getHeight() {
        return this.mBitmapTextureAtlas.getHeight();
    }

    @Override
    public void load() {
        this.mBitmapTextureAtlas.load();
    }

    @Override
    public void unload() {
        this.mBitmapTextureAtlas.unload();
    }

    @Override
    public boolean isLoadedToHardware() {
        return this.mBitmapTextureAtlas.isLoadedToHardware();
    }
}
