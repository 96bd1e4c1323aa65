// Stand-in for AndEngine's BitmapTextureFormat: the pixel format of a bitmap texture.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    /**
     * Only two formats here, while AndEngine also defines RGB_565 and A_8.
     */
    RGBA_8888,
    RGBA_4444
}
