/*
 * Handles the end of a retreat. paused is set when the animation starts. On finish the fighter
 * moves a screen height over half a second, RetreatModifierListener clears paused when that move
 * ends, and chargeTask is posted after a random delay.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;

final class RetreatAnimationListener implements AnimatedSprite.IAnimationListener {
	final Boss fighter;

	RetreatAnimationListener(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		// Moves the fighter by a full screen height over half a second; the listener clears paused
		// when the move ends.
		fighter.registerEntityModifier(new MoveByModifier(0.5f, 0,
				-GameStage.screenHeight, new RetreatModifierListener(this)));

		// The delay is 1500 to just under 3000 ms from the animation's end, independent of the 0.5
		// s move, e.g. a random value of 0.1 gives 1650.
		long delay = Math.round(Math.random() * 1500.0 + 1500.0);
		fighter.handler.postDelayed(fighter.chargeTask, delay);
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
		fighter.paused = true;
	}
}
