package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.modifier.MoveByModifier;

final class ChargeTask implements Runnable {
	final Boss fighter;

	ChargeTask(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void run() {
		// No charge while incapacitated or in state 6, but the fall back down is still made, so a
		// kick that started before this ran does not leave the fighter a screen height up.
		if (fighter.isIncapacitated()
				|| (fighter.state == 6)) {
			fighter.registerEntityModifier(new MoveByModifier(0.5f, 0, GameStage.screenHeight));
			return;
		}
		fighter.stopAnimation();
		if (fighter.data == null)
			return;
		// Inclusive frame span at 250 ms each: frames 2 to 5 give 4 entries, one second.
		final long[] frames = new long[(fighter.data.getJumpStart() - fighter.data
				.getMoveSpeed()) + 1];
		for (int i = 0; i < frames.length; i++)
			frames[i] = 250;
		final float distance = PositionUtils.signedDistanceX(GameStage.player,
				fighter.self);
		// Covers the whole horizontal gap to the player and a screen height vertically in half a
		// second.
		fighter.registerEntityModifier(new MoveByModifier(0.5f, distance,
				GameStage.screenHeight,
				new ChargeModifierListener(this)));
		fighter.animate(frames,
				fighter.data.getMoveSpeed(),
				fighter.data.getJumpStart(),
				0,
				new ChargeAnimationListener(this));
	}
}
