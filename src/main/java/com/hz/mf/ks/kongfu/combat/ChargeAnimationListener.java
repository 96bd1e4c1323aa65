/*
 * Wraps ChargeTask's jump animation. aiEnabled is cleared when the animation starts and set again
 * when it finishes, so it stays false for the whole charge. playAttack follows straight after the
 * finish.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

final class ChargeAnimationListener implements AnimatedSprite.IAnimationListener {
	final ChargeTask owner;

	ChargeAnimationListener(ChargeTask task) {
		owner = task;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		owner.fighter.aiEnabled = true;
		owner.fighter.playAttack();
	}

	@Override
	public final void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {
	}

	@Override
	public final void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {
	}

	@Override
	public final void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
		owner.fighter.aiEnabled = false;
	}
}
