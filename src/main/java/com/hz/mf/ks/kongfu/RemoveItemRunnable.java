package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Enemy;

final class RemoveItemRunnable implements Runnable {
	final GameStage stage;
	private final Enemy item;
	RemoveItemRunnable(GameStage stage, Enemy item) {
		this.stage = stage;
		this.item = item;
	}

	@Override
	public final void run() {
		// Removed from both the scene and GameStage.enemies, so neither keeps a reference to the
		// item.
		GameStage.mainScene.detachChild(item);
		GameStage.enemies.remove(item);
	}

}
