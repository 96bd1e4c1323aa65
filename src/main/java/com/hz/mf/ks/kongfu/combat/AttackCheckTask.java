package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;

/**
 * Each run either attacks at once or marks the fighter busy and retries through resetFlagTask later.
 */
final class AttackCheckTask implements Runnable {
	final Boss fighter;

	AttackCheckTask(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void run() {
		// Attacks only when overlapping the player and less than 4 units apart horizontally.
		if ((fighter.self.collidesWith(GameStage.player))
				&& !(PositionUtils.absoluteDistanceX(GameStage.player,
						fighter.self) >= 4.0f)) {
			fighter.playAttack();
		} else {
			fighter.attacking = true;
			// Random retry delay in milliseconds, from 1500 up to 3500.
			final long delay = Math.round(Math.random() * 2000.0 + 1500.0);
			fighter.handler.postDelayed(fighter.resetFlagTask, delay);
		}
	}
}
