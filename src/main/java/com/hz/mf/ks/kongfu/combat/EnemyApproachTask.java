/*
 * Runs after a strike or a hit reaction. It strikes again if the enemy overlaps the player within
 * 100 px; otherwise it idles and posts cooldownTask after 1.5 to 3.5 seconds.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

final class EnemyApproachTask implements Runnable {
	
	final Enemy enemy;
	
	EnemyApproachTask(final Enemy enemy){
		this.enemy = enemy;
	}

	public final void run() {
		if (enemy.self.collidesWith(GameStage.player) && Math.abs(GameStage.player.getX() - enemy.self.getX()) < 100) {
			enemy.attack();
		} else {
			enemy.busy = true;
			enemy.idle();
			final long delay = Math.round(Math.random() * 2000 + 1500);
			enemy.handler.postDelayed(enemy.cooldownTask, delay);
		}
	}
}
