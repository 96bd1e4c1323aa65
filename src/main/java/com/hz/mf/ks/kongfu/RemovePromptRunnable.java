/*
 * Unregisters appWallButton's touch area and then detaches it from the main scene; the stage's
 * reference to it is left set.
 */
package com.hz.mf.ks.kongfu;

final class RemovePromptRunnable implements Runnable {
	final GameStage stage;
	RemovePromptRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public final void run() {
		GameStage.mainScene.unregisterTouchArea(stage.appWallButton);
		GameStage.mainScene.detachChild(stage.appWallButton);
	}
}
