package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

final class EnemyRemoveTask implements Runnable{
	
	final Enemy enemy;

	EnemyRemoveTask(final Enemy e){
		enemy = e;
	}

	@Override
	public final void run() {
		// Recycling hides and freezes the sprite before it leaves the enemies list.
		GameStage.enemyWave.recycleEnemy(enemy.self);
		GameStage.enemies.remove(enemy.self);
	}
}
