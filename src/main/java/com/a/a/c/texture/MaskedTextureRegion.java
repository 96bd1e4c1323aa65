/*
 * Texture region that also builds a one-bit opacity mask from its source bitmap when constructed,
 * so a sprite using it can do pixel collision.
 */
package com.a.a.c.texture;

import android.graphics.Bitmap;

import com.a.a.collision.CollisionMask;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * 支持碰撞检测面具的纹理区域
 */
public final class MaskedTextureRegion extends TextureRegion {

	/**碰撞检测面具*/
	protected CollisionMask mask;

	/**
	 * 创建支持碰撞检测的纹理区域。
	 * @param pTexture TextureRegion所在纹理。
	 * @param pBitmapSource TextureRegion所在的纹理片段。
	 * @param pTextureX 纹理片段在纹理中的x位置。
	 * @param pWidth 纹理片段的宽度。
	 * @param pHeight 纹理片段的高度。
	 */
	public MaskedTextureRegion(final Texture pTexture,final IBitmapTextureAtlasSource pBitmapSource,final int pTextureX, final int pWidth, final int pHeight) {
		super(pTexture, pTextureX, 0.0F, pWidth, pHeight);
		// The bitmap is loaded only to read pixels for the mask, which covers pWidth by pHeight
		// from its top-left corner; the region itself always sits at texture y 0.
		Bitmap image = pBitmapSource.onLoadBitmap(Bitmap.Config.ARGB_4444);
		this.mask = new CollisionMask(image, pWidth, pHeight);
	}

	public final CollisionMask getMask() {
		return mask;
	}
}
