/*
 * Clears busy so the enemy's per-update chase can run again.
 */
package com.hz.mf.ks.kongfu.combat;

final class EnemyCooldownTask implements Runnable {
	final Enemy enemy;

	EnemyCooldownTask(final Enemy enemy) {
		this.enemy = enemy;
	}
	
	public final void run() {
		enemy.busy = false;
	}
}
