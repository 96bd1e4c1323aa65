/*
 * A button at (60, 50) that starts the buy-experience flow through GameStage.buyExperience on
 * ACTION_DOWN.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShowMenuButtonSprite extends Sprite {
	final GameStage stage;
	ShowMenuButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(60, 50, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				
			// A non-null payButton blocks the call, so taps while a purchase panel exists open no
			// second one; CloseMenuRunnable and RestartButtonSprite call clearPayButton.
			if(stage.payButton == null)
				GameStage.buyExperience(stage);
		}
		
		return true;
	}
}
