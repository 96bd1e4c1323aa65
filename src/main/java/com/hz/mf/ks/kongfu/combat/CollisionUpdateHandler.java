package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.engine.handler.IUpdateHandler;

final class CollisionUpdateHandler implements IUpdateHandler {
	final Boss fighter;

	CollisionUpdateHandler(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		// hitLanded works as a one-hit latch, so the player is hit at most once until it is cleared
		// again.
		if (!fighter.hitLanded) {
			if (fighter.self.collidesWith(GameStage.player)) {
				GameStage.player.takeDamage(fighter.self.getPower(), 2);
				fighter.hitLanded = true;
			}
		}
	}

	@Override
	public final void reset() {
	}
}
