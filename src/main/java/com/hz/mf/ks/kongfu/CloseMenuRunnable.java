package com.hz.mf.ks.kongfu;

/**
 * Detaches the purchase panel and clears payButton, running on the update thread.
 */
final class CloseMenuRunnable implements Runnable {
	final MenuTouchSprite owner;
	CloseMenuRunnable(MenuTouchSprite owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		GameStage.mainScene.detachChild(owner.stage.payButton);
		GameStage.clearPayButton(owner.stage);
	}

}
