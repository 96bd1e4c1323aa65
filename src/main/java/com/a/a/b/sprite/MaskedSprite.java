/*
 * Static sprite that refines the engine's bounding-shape collision with a pixel mask when both
 * shapes are Collidable, using the single mask of its MaskedTextureRegion.
 */
package com.a.a.b.sprite;

import com.a.a.collision.CollisionMask;
import com.a.a.b.shape.Collidable;
import com.a.a.c.texture.MaskedTextureRegion;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

//==========================================================
// Class MaskedSprite
// 支持精确碰撞测试的精灵类
//==========================================================
public class MaskedSprite extends Sprite implements Collidable {

	//--------------------
	// Fields and Constants

	private boolean collisionEnabled = true;
	
	//--------------------------------------
	// Constructors
	
	public MaskedSprite(float pX, float pY, MaskedTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// Stored with the narrower type so that getMask can reach the mask without casting the
		// superclass's region.
		this.maskRegion = pTextureRegion;
	}

	//------------------------------------------
	// Methods for/from SuperClass/Interfaces
	
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		if (collisionEnabled){
			// Shapes without a mask fall back to the plain bounding test alone.
			if (pOtherShape instanceof Collidable){
				// Then we have a pixel perfect collision test to do if necessary collision is enabled
				if (super.collidesWith(pOtherShape)){
					Collidable other = (Collidable)pOtherShape;
					// The offset is cast to int, so fractions are dropped toward zero; other at x
					// 7.9 and this at x 3.0 gives 4.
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
	 * The region holding the collision mask used by this sprite, used for collision test.
	 * 该精灵使用的带碰撞面具的纹理区域，对碰撞检测用。
	 */
	MaskedTextureRegion maskRegion;
	
	@Override
	public final CollisionMask getMask() {
		return maskRegion.getMask();
	}
	
	
}
