/*
 * Clears attacking; AttackCheckTask posts this task after it marks the fighter busy.
 */
package com.hz.mf.ks.kongfu.combat;

final class ResetFlagTask implements Runnable {
	final Boss fighter;

	ResetFlagTask(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void run() {
		fighter.attacking = false;
	}
}
