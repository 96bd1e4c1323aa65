package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * On touch-down this starts the stage: it locks input and schedules the boss spawn. It sits at y
 * 10, with x from the caller.
 */
final class StageStartSprite extends AnimatedSprite
{
	final GameStage stage;

	StageStartSprite(final GameStage gameStage, final float f,
			final ITiledTextureRegion mStageMessage,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(f, 10F, mStageMessage, vertexBufferObjectManager);
		stage = gameStage;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float f, final float f1) {
		// Acts on touch-down only, while input is unlocked and player.physicsHandler is false.
		if (!GameStage.inputLocked && touchEvent.getAction() == 0 && !GameStage.player.physicsHandler) {
			// Locking first makes later taps fail this check, so repeat taps post no second
			// spawner.
			GameStage.inputLocked = true;
			GameStage.pauseIcon.setVisible(false);
			GameStage.scene.unregisterTouchArea(GameStage.pauseIcon);
			GameStage.player.isIncapacitated();
			// bossSpawner runs 2000 ms after the tap.
			stage.messageHandler.postDelayed(stage.bossSpawner, 2000L);
		}
		return true;
	}
}
