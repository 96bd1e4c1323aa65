/*
 * Takes a fighter out of play: it stops its updates, hides it, and removes self from both the main
 * scene and GameStage.enemies.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

final class RemoveSpriteTask implements Runnable {
	final Boss fighter;

	RemoveSpriteTask(Boss boss) {
		fighter = boss;
	}

	@Override
	public final void run() {
		fighter.setIgnoreUpdate(true);
		fighter.setVisible(false);
		GameStage.mainScene.detachChild(fighter.self);
		GameStage.enemies.remove(fighter.self);
	}
}
