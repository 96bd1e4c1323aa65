/*
 * Closes the skill panel when its close area (local x 430–475, y 20–40) is tapped. The sprite
 * hides itself and unregisters itself, the close button and all five skill buttons, and clears
 * actionLocked and the cached panel references. Inside a stage it also brings back the enemies,
 * the four HUD buttons and the current action type. Detaching the panel and any open prompts is
 * queued last as RestartCleanupRunnable.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RestartButtonSprite extends Sprite {
	final GameStage stage;
	RestartButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0.0f, 0.0f, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}

	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pTouchAreaLocalX >= 430 && pTouchAreaLocalX <= 475 &&
				pTouchAreaLocalY >= 20 && pTouchAreaLocalY <= 40) {
				
				// Hiding takes effect immediately, before the queued cleanup runs.
				setVisible(false);
				
				GameStage.mainScene.unregisterTouchArea(RestartButtonSprite.this);
				
				GameStage.mainScene.unregisterTouchArea(stage.closeButton);
				GameStage.mainScene.unregisterTouchArea(stage.skillButtonQuan);
				
				GameStage.mainScene.unregisterTouchArea(stage.skillButtonDao);
				GameStage.mainScene.unregisterTouchArea(stage.skillButtonShuang);
				GameStage.mainScene.unregisterTouchArea(stage.skillButtonJian);
				GameStage.mainScene.unregisterTouchArea(stage.skillButtonGun);
				
				GameStage.actionLocked = false;
				

				
				// The panel's texts and prompts are forgotten, so the next panel builds fresh ones.
				GameStage.clearPayButton(stage);
				GameStage.clearAppWallButton(stage);
				GameStage.clearScoreText(stage);
				GameStage.clearQuanAttackText(stage);
				GameStage.clearQuanComboText(stage);
				GameStage.clearDaoAttackText(stage);
				GameStage.clearDaoComboText(stage);
				GameStage.clearShuangAttackText(stage);
				GameStage.clearShuangComboText(stage);
				GameStage.clearJianAttackText(stage);
				GameStage.clearJianComboText(stage);
				GameStage.clearGunAttackText(stage);
				GameStage.clearGunComboText(stage);
				

				
				// Only inside a stage are the enemies and HUD buttons brought back and the chosen
				// weapon reloaded. Otherwise only the deferred cleanup below runs.
				if(stage.inSkillMode) {					
					GameStage.enableEnemies();					
					GameStage.mainScene.registerTouchArea(stage.leftButton);
					GameStage.mainScene.registerTouchArea(stage.rightButton);
					GameStage.mainScene.registerTouchArea(stage.attackButton);
					GameStage.mainScene.registerTouchArea(stage.weaponButton);
					// The static actionType is passed, so the type in use is applied again rather
					// than a new one being chosen.
					GameStage.switchActionType(stage, GameStage.actionType);
				}
				

				// Queued last, so every touch area listed above is already unregistered before the
				// scene graph changes.
				stage.runOnUpdateThread(new RestartCleanupRunnable(this));
			}
		}
		return true;
	}
}
