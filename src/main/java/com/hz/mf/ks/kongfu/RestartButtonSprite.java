package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The restart hotspot uses the same local box as the exit button: x 430..475, y 20..40.
 */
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
				
				// Hidden and unregistered before anything else, so a second tap cannot start the
				// restart twice.
				setVisible(false);
				
				GameStage.scene.unregisterTouchArea(RestartButtonSprite.this);
				
				GameStage.scene.unregisterTouchArea(stage.menuButton);
				GameStage.scene.unregisterTouchArea(stage.pauseButton);
				
				GameStage.scene.unregisterTouchArea(stage.restartSprite);
				GameStage.scene.unregisterTouchArea(stage.exitSprite);
				GameStage.scene.unregisterTouchArea(stage.helpSprite);
				GameStage.scene.unregisterTouchArea(stage.closeSprite);
				
				GameStage.menuOpen = false;
				

				
				// Every level collection is torn down on this thread before any new level is
				// started.
				GameStage.clearLevelSprites(stage);
				GameStage.clearEnemies(stage);
				GameStage.clearEffects(stage);
				GameStage.clearItems(stage);
				GameStage.clearBackground(stage);
				GameStage.clearHud(stage);
				GameStage.clearPopups(stage);
				GameStage.clearBossSprites(stage);
				GameStage.clearSkillButtons(stage);
				GameStage.clearMessages(stage);
				GameStage.clearTimers(stage);
				GameStage.clearTouchAreas(stage);
				GameStage.clearCachedSprites(stage);
				

				
				// Only in extra mode is the menu scene rebuilt and the current level started
				// again. Otherwise only the deferred cleanup below runs.
				if(stage.extraModeEnabled) {					
					GameStage.initMenuScene();					
					GameStage.scene.registerTouchArea(stage.musicButton);
					GameStage.scene.registerTouchArea(stage.soundButton);
					GameStage.scene.registerTouchArea(stage.backButton);
					GameStage.startLevel(stage, GameStage.currentLevel);
				}
				

				// Panel detaching is posted to the update thread after all the steps above.
				stage.runOnUpdateThread(new RestartCleanupRunnable(this));
			}
		}
		return true;
	}
}
