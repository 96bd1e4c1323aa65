/*
 * Handles taps on the game-activation panel. The panel has three horizontal bands inside local x
 * 30–145: paid activation, a download offer, and close. The first two bands open PayActivity or
 * AdListViewActivity with TYPE 1 and request code 1, so GameStage receives their results. The
 * close band resets stageLevel when it is 2 or more and unloads textures when in a stage. It then
 * re-enables the skill panel, stops this sprite from taking touches, and queues
 * CloseActivateMenuRunnable on the update thread.
 */
package com.hz.mf.ks.kongfu;

import android.content.Intent;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ActivateGameTouchSprite extends Sprite {
	final GameStage stage;
	ActivateGameTouchSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0.0f, 0.0f, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}

	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_DOWN acts, but every event returns true and so is consumed.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			final GameStage gameStage = stage;
			// Bands by local y: 16–45 pay, 60–80 download offer, 95–117 close; taps in the gaps
			// between them do nothing.
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 16 && pTouchAreaLocalY <= 45) {
				
				final Intent intent = new Intent(gameStage, PayActivity.class);
				// The goods name is the price placed in front of a fixed label.
				intent.putExtra("GOODS_NAME", gameStage.price + "元激活游戏");
				intent.putExtra("TYPE", 1);
				intent.putExtra("GOODS_PRICE", gameStage.price);
				gameStage.startActivityForResult(intent, 1);
			}
			
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 60 && pTouchAreaLocalY <= 80) {
				
				final Intent intent = new Intent(gameStage, AdListViewActivity.class);
				intent.putExtra("INFO", "免费下载四个应用即可激活游戏~");
				intent.putExtra("TYPE", 1);
				gameStage.startActivityForResult(intent, 1);
			}
			
			if (pTouchAreaLocalX >= 30 && pTouchAreaLocalX <= 145 &&
					pTouchAreaLocalY >= 95 && pTouchAreaLocalY <= 117) {
				
				// Closing the menu resets stageLevel to 1 whenever it is 2 or higher.
				if(GameStage.stageLevel >= 2)
					GameStage.stageLevel = 1;
				
				if(gameStage.inSkillMode) {
					// Inside a stage the game textures are unloaded before the menu closes.
					GameResources.getInstance().unloadTextures();
				}
				
				GameStage.registerSkillPanelTouchAreas(gameStage);
				// Unregistering here blocks further taps at once, while the detach of
				// appWallButton waits for the update thread.
				GameStage.mainScene.unregisterTouchArea(ActivateGameTouchSprite.this);
				gameStage.runOnUpdateThread(new CloseActivateMenuRunnable(this));
			}
		}
		return true;
	}
}
