package com.hz.mf.ks.kongfu;

/**
 * Detaches the popup and its children from the scene, then resets the game state through
 * GameStage.resetGameState.
 */
final class ExitCleanupRunnable implements Runnable {
	final ExitButtonSprite owner;
	ExitCleanupRunnable(ExitButtonSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.stage.popupSprite.detachChildren();

		GameStage.scene.detachChild(owner.stage.popupSprite);

		GameStage.resetGameState(owner.stage);
	}

}
