/*
 * Ends a stun, then idles and attacks; stunned must be cleared first or both calls return early.
 */
package com.hz.mf.ks.kongfu.combat;

final class EnemyRecoverTask implements Runnable {
	
	final Enemy enemy;

	EnemyRecoverTask(final Enemy enemy) {
		this.enemy = enemy;
	}

	public final void run() {
		enemy.stunned = false;
		enemy.idle();
		enemy.attack();
	}
}
