/*
 * Animated sprite whose collision test goes pixel by pixel. collidesWith first runs the engine's
 * bounding-shape test, and only when that hits and the other shape is Collidable does it compare
 * the two collision masks. getMask picks the mask of the tile currently shown, so the pixel test
 * follows the animation frame.
 */
package com.a.a.b.sprite;

import com.a.a.collision.CollisionMask;
import com.a.a.b.shape.Collidable;
import com.a.a.c.texture.TiledMaskedTextureRegion;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

//==========================================================
// Class MaskedAnimatedSprite
// 支持精确碰撞检测的动画精灵
//
//==========================================================
public class MaskedAnimatedSprite extends AnimatedSprite implements Collidable {
	//-----------------
	// Fields and Constants
	private boolean collisionEnabled = true;
	
	//-----------------------------------------
	// Constructors
	
	
	public MaskedAnimatedSprite(float pX, TiledMaskedTextureRegion pTiledMaskedTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, 0.0F, pTiledMaskedTextureRegion, pVertexBufferObjectManager);
		// Kept beside the superclass's region so that getMask can reach the per-tile masks;
		// setTextureRegion updates both together.
		tiles = pTiledMaskedTextureRegion;
	}
	

	//------------------------------------------
	// Methods for/from SuperClass/Interfaces
	
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		if (collisionEnabled){
			if (pOtherShape instanceof Collidable){
				// Then we have a pixel perfect collision test to do if necessary collision is enabled
				if (super.collidesWith(pOtherShape)){
					Collidable other = (Collidable)pOtherShape;
					// The offset is the other shape's position minus this one's, cut to whole
					// pixels; this at (10.0, 5.0) and other at (14.7, 3.0) gives (4, -2).
					return collisionEnabled &&
						this.getMask().overlaps(other.getMask(), (int)(other.getX() - this.getX()), (int)(other.getY() - this.getY()));
				}else
					return false;
			}else
				return super.collidesWith(pOtherShape);
		}else
			return false;
	}

	/**
	 * The tiled region holding one collision mask per tile, used for collision test.
	 * 该精灵使用的分块纹理区域，每块带有一个碰撞面具，对碰撞检测用。
	 */
	TiledMaskedTextureRegion tiles;
	
	@Override
	public final CollisionMask getMask() {
		// Indexes by the current animation tile; an index outside the mask array yields the first
		// tile's mask.
		return tiles.getMask(getCurrentTileIndex());
	}

	/**
	 * Swaps the sheet (same tile grid) together with its per-tile collision masks.
	 * 换用另一张分块纹理，碰撞面具一起更换。
	 */
	public final void setTextureRegion(TiledMaskedTextureRegion pTiledMaskedTextureRegion) {
		super.setTextureRegion(pTiledMaskedTextureRegion);
		tiles = pTiledMaskedTextureRegion;
	}
	
}
