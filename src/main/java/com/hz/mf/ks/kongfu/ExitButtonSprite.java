/*
 * Closes the options popup when its close area (local x 430–475, y 20–40) is tapped on
 * ACTION_DOWN. The sound toggle, the music toggle and optionPanel are unregistered first, so no
 * further taps reach them. Detaching the panel is then queued as ExitCleanupRunnable on the update
 * thread.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ExitButtonSprite extends Sprite {
	final GameStage stage;
	private final AnimatedSprite soundToggle;
	private final AnimatedSprite musicToggle;
	ExitButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, AnimatedSprite soundToggle, AnimatedSprite musicToggle) {
		super(0.0f, 0.0f, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
		this.soundToggle = soundToggle;
		this.musicToggle = musicToggle;
	}

	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pTouchAreaLocalX >= 430 && pTouchAreaLocalX <= 475 && pTouchAreaLocalY >= 20 && pTouchAreaLocalY <= 40) {
				GameStage.mainScene.unregisterTouchArea(soundToggle);
				GameStage.mainScene.unregisterTouchArea(musicToggle);
				GameStage.mainScene.unregisterTouchArea(stage.optionPanel);
				
				stage.runOnUpdateThread(new ExitCleanupRunnable(this));
				
				
				// actionLocked is cleared at once, before the queued detach has run.
				GameStage.actionLocked = false;
			}
		}
		return true;
	}

}
