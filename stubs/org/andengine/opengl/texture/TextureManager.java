// Stand-in for AndEngine's TextureManager: the engine's texture owner; textures keep their own loaded state here.
package org.andengine.opengl.texture;

/**
 * Holds nothing here, unlike AndEngine's TextureManager, which queues textures to be loaded and
 * unloaded on the GL thread.
 */
public class TextureManager {
}
