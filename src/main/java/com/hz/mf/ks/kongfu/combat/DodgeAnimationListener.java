/*
 * Runs the movement part of a dodge. The animation start sets paused, and on finish the fighter is
 * given a three-step move sequence. The sideways direction follows the sign of signedDistanceX.
 * DodgeModifierListener keeps the given update handler registered only while the sequence runs.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;

final class DodgeAnimationListener implements AnimatedSprite.IAnimationListener {
	/**
	 * The update handler is handed through to DodgeModifierListener, which registers it on start
	 * and unregisters it on finish.
	 */
	private final IUpdateHandler handler;
	final Boss fighter;

	DodgeAnimationListener(Boss boss, IUpdateHandler iUpdateHandler) {
		fighter = boss;
		handler = iUpdateHandler;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
		// The value is negated when signedDistanceX is negative, e.g. a value of -50 gives -200
		// out and +200 back.
		float axis = 200.0f;
		if (PositionUtils.signedDistanceX(GameStage.player, fighter.self) < 0) {
			axis = -axis;
		}
		// Out 200, back 200, then a full screen height vertically, one second each, so three
		// seconds in total.
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new MoveByModifier(1f, axis, 0), new MoveByModifier(1f, -axis,
						0), new MoveByModifier(1f, 0, -GameStage.screenHeight));
		sem.addModifierListener(new DodgeModifierListener(this, handler));
		fighter.registerEntityModifier(sem);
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
		// paused stays true through the animation and all three moves, until DodgeModifierListener
		// clears it.
		fighter.paused = true;
	}
}
