package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ActionTriggerSprite extends AnimatedSprite
{
	final GameStage stage;

	ActionTriggerSprite(final GameStage gameStage,
			final ITiledTextureRegion mActionTrigger,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(0.0F, 0.0F, mActionTrigger, vertexBufferObjectManager);
		stage = gameStage;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Shows the skill selector on every touch-down. There is no input-lock check, so this works even
		// while GameStage.inputLocked is set.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			GameStage.showSkillSelector(stage);
		
		return true;
	}
}
