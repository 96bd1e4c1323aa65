/*
 * Links the idle animation to the next wind-up. knockedDown is set when idle starts, and
 * AnimateAttackTask clears it again when it runs after the delay.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

final class IdleAnimationListener implements AnimatedSprite.IAnimationListener {
	final Boss fighter;

	IdleAnimationListener(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		// animateAttackTask runs 500 to 3000 ms after the animation ends.
		long delay = Math.round(Math.random() * 2500.0 + 500.0);
		// E.g. a random value of 0.2 gives 0.2 * 2500 + 500 = 1000 ms.
		fighter.handler.postDelayed(fighter.animateAttackTask, delay);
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
		fighter.knockedDown = true;
	}
}
