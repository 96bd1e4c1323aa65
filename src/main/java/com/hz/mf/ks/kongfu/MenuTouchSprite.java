/*
 * Handles taps on the buy-experience panel, which uses the same three bands as the activation
 * panel (local x 30–145; y 16–45, 60–80, 95–117). The first band opens PayActivity and the second
 * AdListViewActivity, both with TYPE 0. Both use startActivity, so no result returns to GameStage.
 * The third band re-enables the skill panel, stops this sprite from taking touches and queues
 * CloseMenuRunnable to detach payButton.
 */
package com.hz.mf.ks.kongfu;

import android.content.Intent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MenuTouchSprite extends Sprite {
	final GameStage stage;
	MenuTouchSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0.0f, 0.0f, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}

	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			final GameStage gameStage = stage;
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 16 && pTouchAreaLocalY <= 45) {
				
				final Intent intent = new Intent(gameStage, PayActivity.class);
				intent.putExtra("GOODS_NAME", "10,000 经验值");
				intent.putExtra("TYPE", 0);
				intent.putExtra("GOODS_PRICE", gameStage.price);
				gameStage.startActivity(intent);
			}
			
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 60 && pTouchAreaLocalY <= 80) {
				
				final Intent intent = new Intent(gameStage, AdListViewActivity.class);
				intent.putExtra("INFO", "免费下载应用可赚取EXP~");
				intent.putExtra("TYPE", 0);
				gameStage.startActivity(intent);
			}
			
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 95 && pTouchAreaLocalY <= 117) {
				GameStage.registerSkillPanelTouchAreas(gameStage);
				// Unregistering stops further taps right away; the detach itself waits for the
				// update thread.
				GameStage.mainScene.unregisterTouchArea(MenuTouchSprite.this);
				gameStage.runOnUpdateThread(new CloseMenuRunnable(this));
			}
		}
		return true;
	}
}
