// Stand-in for AndEngine's Texture: size, options and a loaded flag (no GL upload happens).
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
    private final TextureManager mTextureManager;
    private final TextureOptions mTextureOptions;
    private volatile boolean mLoadedToHardware;

    public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
        this.mTextureManager = pTextureManager;
        this.mTextureOptions = pTextureOptions;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    @Override
    public void load() {
        // The flag flips at once here, while AndEngine's Texture.load asks the TextureManager to
        // upload the texture on a later GL frame.
        this.mLoadedToHardware = true;
    }

    @Override
    public void unload() {
        this.mLoadedToHardware = false;
    }

    @Override
    public boolean isLoadedToHardware() {
        return this.mLoadedToHardware;
    }
}
