package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class AttackTouchSprite extends Sprite
{
	final GameStage stage;

	AttackTouchSprite(final GameStage gameStage, final float pX,
			final ITextureRegion mAttackTouch,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, 10F, mAttackTouch, vertexBufferObjectManager);
		stage = gameStage;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Touch-down (action 0) halts the enemies and plays the next combo step. Touch-up (action 1)
		// stamps lastTouchTime even when player.disabled is set. Both need input unlocked.
		if (!GameStage.inputLocked && touchEvent.getAction() == TouchEvent.ACTION_DOWN && !GameStage.player.disabled) {
			GameStage.haltEnemies();
			GameStage.playNextCombo(stage, System.currentTimeMillis());
		} else if (!GameStage.inputLocked && touchEvent.getAction() == TouchEvent.ACTION_UP)
			stage.lastTouchTime = System.currentTimeMillis();
		
		return true;
	}
}
