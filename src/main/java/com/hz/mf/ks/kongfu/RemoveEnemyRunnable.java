/*
 * Runnable holding one Enemy that, when run, takes that enemy out of the static
 * GameStage.mainScene and GameStage.enemies.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Enemy;

final class RemoveEnemyRunnable implements Runnable {
	final GameStage stage;
	private final Enemy enemy;
	RemoveEnemyRunnable(GameStage stage, Enemy enemy) {
		this.stage = stage;
		this.enemy = enemy;
	}

	@Override
	public final void run() {
		// Removed from both the scene and GameStage.enemies, so neither keeps a reference to the
		// enemy.
		GameStage.mainScene.detachChild(enemy);
		GameStage.enemies.remove(enemy);
	}

}
