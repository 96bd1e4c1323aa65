package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Enemy2;
import com.hz.mf.ks.kongfu.resources.GameResources;

final class BossSpawner implements Runnable
{
	final GameStage stage;

	BossSpawner(final GameStage gameStage) {
		stage = gameStage;
	}

	@Override
	public final void run() {
		// If the boss texture is not loaded yet, this run spawns nothing.
		if (GameStage.player != null && GameResources.getInstance().extraSprite1 != null)
		{
			GameStage.bossEnemy = new Enemy2(GameStage.player.getX() + 5000F,
					GameResources.getInstance().extraSprite1,
					stage.effectManager, stage.soundPlayer,
					stage.messageHandler, GameStage.progress);
			if (GameStage.progress > 1)
			{
				// Scaling is about the bottom-center, so the larger boss grows upward and keeps
				// its baseline.
				GameStage.bossEnemy.setScale(1.3F);
				GameStage.bossEnemy.setScaleCenter(GameStage.bossEnemy.getWidth() / 2.0F,
						GameStage.bossEnemy.getHeight());
			}
			GameStage.scene.attachChild(GameStage.bossEnemy);
			if (Enemy2.projectile != null)
				Enemy2.projectile.setVisible(false);
		}
	}
}
