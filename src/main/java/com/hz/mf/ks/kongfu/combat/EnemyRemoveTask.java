package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

final class EnemyRemoveTask implements Runnable{
	
	final Enemy enemy;

	EnemyRemoveTask(final Enemy e){
		enemy = e;
	}

	@Override
	public final void run() {
		// The pool's recycle hides and freezes the sprite and takes it back; the sprite then leaves
		// the scene and the enemies list.
		GameStage.enemyWave.recyclePoolItem(enemy.self);
		GameStage.mainScene.detachChild(enemy.self);
		GameStage.enemies.remove(enemy.self);
	}
}
