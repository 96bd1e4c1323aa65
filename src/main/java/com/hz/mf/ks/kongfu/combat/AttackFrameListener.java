/*
 * Drives an attack animation frame by frame. On each frame change it steps kinds 4 and 1 forward
 * on fixed frames and runs the hit check that matches attackType. On finish it returns the fighter
 * to idle and queues the next attack check. The direction of each step follows mFlippedHorizontal.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

final class AttackFrameListener implements AnimatedSprite.IAnimationListener {
	/**
	 * Picks the per-frame check: 0 checkAttackHit, 1 checkSpecialHit, 2 checkUltimateHit.
	 */
	private final int attackType;
	final Boss fighter;

	AttackFrameListener(Boss boss, int type) {
		fighter = boss;
		attackType = type;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		// Once the attack finishes, attackCheckTask is scheduled 1000 to 2000 ms later and idle
		// plays.
		fighter.stopAnimation();
		fighter.resetState();

		// E.g. a random value of 0.37 gives a 1370 ms delay before attackCheckTask.
		long delay = Math.round(Math.random() * 1000.0 + 1000.0);
		fighter.handler.postDelayed(fighter.attackCheckTask, delay);

		fighter.playIdle();

	}

	@Override
	public final void onAnimationFrameChanged(AnimatedSprite animatedSprite,
			int oldFrameIndex, int newFrameIndex) {
		// Kind 4 steps 80 units on frame 8, only for attack type 0.
		if (attackType == 0 && fighter.kind == 4 && newFrameIndex == 8) {
			if (fighter.mFlippedHorizontal) {
				fighter.setX(fighter.getX() + 80f);
			} else {
				fighter.setX(fighter.getX() - 80f);
			}
		}

		// Kind 1 steps 40 units on frame 4 for both attack types 0 and 1.
		if ((attackType == 0 || attackType == 1) && fighter.kind == 1
				&& newFrameIndex == 4) {
			if (fighter.mFlippedHorizontal) {
				fighter.setX(fighter.getX() + 40f);
			} else {
				fighter.setX(fighter.getX() - 40f);
			}
		}

		// Only one of these checks can run, since attackType is fixed for each listener.
		if (attackType == 0) {
			fighter.checkAttackHit(newFrameIndex);
		}

		if (attackType == 1) {
			fighter.checkSpecialHit(newFrameIndex);
		}

		// Kind 4 gets no ultimate-frame handling.
		if (fighter.kind != 4 && attackType == 2) {
			fighter.checkUltimateHit(newFrameIndex);
		}
	}

	@Override
	public final void onAnimationLoopFinished(AnimatedSprite animatedSprite,
			int i, int i2) {
	}

	@Override
	public final void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
	}
}
