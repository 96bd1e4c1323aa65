/*
 * Close control for a skill detail view with no logic of its own. It keeps the detail and
 * upgrade-button sprites it is built with and, on touch-down only, hands them to the stage's
 * closeSkillDetail. Every touch, including moves and releases, is reported as handled.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Touch sprite that passes detail, itself and upgradeButton to GameStage.closeSkillDetail. It starts at
 * 0,0, so the caller must place it.
 */
final class SkillDetailCloseSprite extends Sprite {
	final GameStage stage;
	private final Sprite detail;
	private final Sprite upgradeButton;
	SkillDetailCloseSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Sprite detail, Sprite upgradeButton) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
		this.detail = detail;
		this.upgradeButton = upgradeButton;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			GameStage.closeSkillDetail(stage, detail, this, upgradeButton);
		}
		
		return true;
	}
}
