package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Passes the end of the recovery animation to onRecoverEnd; the other callbacks do nothing.
 */
final class RecoverAnimationListener implements AnimatedSprite.IAnimationListener {
	final Enemy2 fighter;

	RecoverAnimationListener(Enemy2 ai2) {
		fighter = ai2;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		Enemy2.onRecoverEnd(fighter);
	}

	@Override
	public final void onAnimationFrameChanged(AnimatedSprite animatedSprite,
			int i, int i2) {
	}

	@Override
	public final void onAnimationLoopFinished(AnimatedSprite animatedSprite,
			int i, int i2) {
	}

	@Override
	public final void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
	}
}
