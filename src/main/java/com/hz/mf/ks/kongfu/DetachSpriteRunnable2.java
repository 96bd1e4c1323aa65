/*
 * Detaches the given sprite from the shared main scene when run; building it changes nothing.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteRunnable2 implements Runnable {
	final GameStage stage;
	private final Sprite sprite;
	DetachSpriteRunnable2(GameStage stage, Sprite sprite) {
		this.stage = stage;
		this.sprite = sprite;
	}
	
	@Override
	public final void run() {
		GameStage.mainScene.detachChild(sprite);
	}
}
