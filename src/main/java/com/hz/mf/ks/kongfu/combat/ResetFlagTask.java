package com.hz.mf.ks.kongfu.combat;

final class ResetFlagTask implements Runnable {
	final Enemy2 fighter;

	ResetFlagTask(Enemy2 ai2) {
		fighter = ai2;
	}

	@Override
	public final void run() {
		// Undoes the flag that AttackCheckTask sets while it waits to retry.
		fighter.attacking = false;
	}
}
