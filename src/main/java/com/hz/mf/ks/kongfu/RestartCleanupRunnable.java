/*
 * Runs on the update thread after the skill panel closes. It unregisters and detaches any visible
 * pay or app-wall prompt, then removes the panel's children and the panel itself from the main
 * scene.
 */
package com.hz.mf.ks.kongfu;

final class RestartCleanupRunnable implements Runnable {
	final RestartButtonSprite owner;
	
	RestartCleanupRunnable(RestartButtonSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The null check skips prompts that were never built, and hidden prompts are left
		// attached.
		if(owner.stage.payButton != null && owner.stage.payButton.isVisible()) {
			GameStage.mainScene.unregisterTouchArea(owner.stage.payButton);
			GameStage.mainScene.detachChild(owner.stage.payButton);
		}
		if(owner.stage.appWallButton != null && owner.stage.appWallButton.isVisible()) {
			GameStage.mainScene.unregisterTouchArea(owner.stage.appWallButton);
			GameStage.mainScene.detachChild(owner.stage.appWallButton);
		}

		owner.stage.skillPanel.detachChildren();
		GameStage.mainScene.detachChild(owner.stage.skillPanel);
	}

}
