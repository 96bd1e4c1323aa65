/*
 * Turns the fighter after the turn animation. blocked is true while the animation plays. On finish
 * the fighter flips when signedDistanceX disagrees with mFlippedHorizontal, shifts 30 units to
 * offset the flip, and calls chooseNextAction.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.sprite.AnimatedSprite;

final class TurnAnimationListener implements AnimatedSprite.IAnimationListener {
	final Boss fighter;

	TurnAnimationListener(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		fighter.blocked = false;

		// At most one branch runs, because the sign tests exclude each other, and a distance of
		// exactly 0 leaves the facing unchanged.
		if (!fighter.mFlippedHorizontal
				&& PositionUtils.signedDistanceX(GameStage.player, fighter.self) > 0.0f) {
			fighter.setFlippedHorizontal(true);
			// Each opposite turn undoes this 30-unit shift, so turning back and forth leaves x
			// where it was.
			fighter.setX(fighter.getX() - 30.0f);
		}
		if (fighter.mFlippedHorizontal
				&& PositionUtils.signedDistanceX(GameStage.player, fighter.self) < 0.0f) {
			fighter.setFlippedHorizontal(false);
			fighter.setX(fighter.getX() + 30.0f);
		}

		fighter.chooseNextAction();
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
		fighter.blocked = true;
	}
}
