package com.hz.mf.ks.kongfu;

/**
 * Detaches the app-wall panel and clears appWallButton, running on the update thread.
 */
final class CloseActivateMenuRunnable implements Runnable {
	final ActivateGameTouchSprite owner;
	CloseActivateMenuRunnable(ActivateGameTouchSprite owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		GameStage.mainScene.detachChild(owner.stage.appWallButton);
		GameStage.clearAppWallButton(owner.stage);
	}

}
