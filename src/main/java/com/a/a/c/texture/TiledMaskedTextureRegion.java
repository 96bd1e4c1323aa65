/*
 * Tiled texture region that carries one collision mask per tile, in an array indexed the same way
 * as the tiles.
 */
package com.a.a.c.texture;

import com.a.a.collision.CollisionMask;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Specialized Tiled TextureRegion containing collision mask per tile,
 * support simple collision detection.
 * 特殊的分块纹理区域----包含碰撞面具的分块纹理区域
 */
public final class TiledMaskedTextureRegion extends TiledTextureRegion {
	/***碰撞面具数组*/
	protected CollisionMask[] masks;

	/**
	 * Create specialized tiled texture region with one collision mask per tile.
	 * 创建每块带有碰撞面具的特殊纹理区域
	 * @param pMasks 用于碰撞检测的碰撞面具数组
	 * @param pTexture TextureRegion所在纹理。
	 * @param pTextureRegions 各个分块的纹理片段。
	 */
	public TiledMaskedTextureRegion(final CollisionMask[] pMasks, final Texture pTexture, final ITextureRegion... pTextureRegions) {
		super(pTexture, pTextureRegions);
		// The array is kept as passed, not copied; its order must match the tile regions so that
		// getMask(i) describes tile i.
		this.masks = pMasks;
	}

	/**
	 * 返回某一区域的碰撞面具，下标越界时返回第一个。
	 * @param pIndex 该碰撞面具的区域下标值。
	 * @return 碰撞面具。
	 */
	public final CollisionMask getMask(int pIndex) {
		// Any index outside the array, negative ones included, returns the first mask; an empty
		// array makes this throw.
		return (pIndex >= 0 && pIndex < masks.length) ? masks[pIndex] : masks[0];
	}
	
}
