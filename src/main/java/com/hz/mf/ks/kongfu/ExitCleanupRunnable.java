package com.hz.mf.ks.kongfu;

/**
 * Detaches the popup and its children from the scene, then clears the stage's reference through
 * GameStage.clearOptionPanel.
 */
final class ExitCleanupRunnable implements Runnable {
	final ExitButtonSprite owner;
	ExitCleanupRunnable(ExitButtonSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.stage.optionPanel.detachChildren();

		GameStage.mainScene.detachChild(owner.stage.optionPanel);

		GameStage.clearOptionPanel(owner.stage);
	}

}
