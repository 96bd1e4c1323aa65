/*
 * Button for the rage special, with x chosen by the caller. A touch-down while input is unlocked
 * and the player is enabled hides and unregisters GameStage.specialButton, plays the player's
 * recovery animation and posts stage.resetLockTask on stage.messageHandler. Until that task runs,
 * the same inputLocked flag also blocks the left and right movement buttons.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * On touch-down this starts the rage special: it locks input and schedules the lock's reset. It
 * sits at y 10, with x from the caller.
 */
final class SpecialButtonSprite extends AnimatedSprite
{
	final GameStage stage;

	SpecialButtonSprite(final GameStage gameStage, final float pX,
			final ITiledTextureRegion mStageMessage,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, 10F, mStageMessage, vertexBufferObjectManager);
		stage = gameStage;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Acts on touch-down only, while input is unlocked and player.disabled is false.
		if (!GameStage.inputLocked && touchEvent.getAction() == TouchEvent.ACTION_DOWN && !GameStage.player.disabled) {
			// Locking first makes later taps fail this check, so repeat taps post no second
			// reset.
			GameStage.inputLocked = true;
			GameStage.specialButton.setVisible(false);
			// Unregistering stops further touches from reaching the button until it is registered
			// again.
			GameStage.mainScene.unregisterTouchArea(GameStage.specialButton);
			GameStage.player.playRecovery();
			// resetLockTask clears the lock 2000 ms after the tap.
			stage.messageHandler.postDelayed(stage.resetLockTask, 2000L);
		}
		return true;
	}
}
