/*
 * Plays the fighter's wind-up frames, getHealth through getGuardStart at 100 ms each, then
 * AnimateEndListener calls playAttack.
 */
package com.hz.mf.ks.kongfu.combat;

final class AnimateAttackTask implements Runnable {
	final Boss fighter;

	AnimateAttackTask(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void run() {
		fighter.knockedDown = false;
		if (fighter.isIncapacitated()) {
			return;
		}
		fighter.stopAnimation();
		if (fighter.data == null)
			return;
		// The frame range is inclusive, so frames 3 to 7 need five durations.
		long[] frames = new long[(fighter.data
				.getGuardStart() - fighter.data.getHealth()) + 1];
		for (int i = 0; i < frames.length; i++)
			frames[i] = 100;
		fighter.animate(
				frames,
				fighter.data.getHealth(),
				fighter.data.getGuardStart(),
				0,
				new AnimateEndListener(this));
	}
}
