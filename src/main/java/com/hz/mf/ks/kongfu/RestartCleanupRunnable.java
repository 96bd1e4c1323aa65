package com.hz.mf.ks.kongfu;

final class RestartCleanupRunnable implements Runnable {
	final RestartButtonSprite owner;
	
	RestartCleanupRunnable(RestartButtonSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The purchase and app-wall panels may be null or hidden. Only visible ones are
		// unregistered and detached.
		if(owner.stage.purchasePanel != null && owner.stage.purchasePanel.isVisible()) {
			GameStage.scene.unregisterTouchArea(owner.stage.purchasePanel);
			GameStage.scene.detachChild(owner.stage.purchasePanel);
		}
		if(owner.stage.appWallPanel != null && owner.stage.appWallPanel.isVisible()) {
			GameStage.scene.unregisterTouchArea(owner.stage.appWallPanel);
			GameStage.scene.detachChild(owner.stage.appWallPanel);
		}

		// skillPanel is used without a null check, so it must exist whenever a restart runs.
		owner.stage.skillPanel.detachChildren();
		GameStage.scene.detachChild(owner.stage.skillPanel);
	}

}
