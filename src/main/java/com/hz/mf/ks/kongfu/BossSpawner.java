/*
 * Builds the boss when run, but only once both the player and the boss texture region in
 * GameResources exist. It places the boss 5000 units to the right of the player and adds it to the
 * main scene.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Boss;
import com.hz.mf.ks.kongfu.resources.GameResources;

final class BossSpawner implements Runnable
{
	final GameStage stage;

	BossSpawner(final GameStage gameStage) {
		stage = gameStage;
	}

	@Override
	public final void run() {
		if (GameStage.player != null && GameResources.getInstance().extraSprite1 != null)
		{
			GameStage.bossSprite = new Boss(GameStage.player.getX() + 5000F,
					GameResources.getInstance().extraSprite1,
					stage.bufferManager, stage.soundPlayer,
					stage.messageHandler, GameStage.stageLevel);
			if (GameStage.stageLevel > 1)
			{
				GameStage.bossSprite.setScale(1.3F);
				// The scale pivots at the bottom centre, so the 1.3x growth keeps the sprite's
				// bottom edge where it was.
				GameStage.bossSprite.setScaleCenter(GameStage.bossSprite.getWidth() / 2.0F,
						GameStage.bossSprite.getHeight());
			}
			GameStage.mainScene.attachChild(GameStage.bossSprite);
			if (Boss.projectile != null)
				Boss.projectile.setVisible(false);
		}
	}
}
