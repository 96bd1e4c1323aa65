package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Passes the end of the death animation to onDefeated; the other callbacks do nothing.
 */
final class RecoverAnimationListener implements AnimatedSprite.IAnimationListener {
	final Boss fighter;

	RecoverAnimationListener(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		fighter.onDefeated();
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
