package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Touch sprite that passes sprite1, itself and sprite2 to GameStage.closeSkillDetail. It starts at
 * 0,0, so the caller must place it.
 */
final class SpriteSwapTouchSprite extends Sprite {
	final GameStage stage;
	private final Sprite sprite1;
	private final Sprite sprite2;
	SpriteSwapTouchSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Sprite sprite1, Sprite sprite2) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
		this.sprite1 = sprite1;
		this.sprite2 = sprite2;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			GameStage.closeSkillDetail(stage, sprite1, this, sprite2);
		}
		
		return true;
	}
}
