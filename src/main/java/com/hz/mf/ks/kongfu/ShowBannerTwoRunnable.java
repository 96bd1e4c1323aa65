/*
 * Attaches a banner at x 85, 50 px above the bottom of the screen, plays a sound and schedules
 * showSpritesTask.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.Sprite;

final class ShowBannerTwoRunnable implements Runnable {
	final GameStage stage;
	ShowBannerTwoRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public final void run() {
		final Sprite banner2 = new Sprite(85, 0, GameResources.getInstance().storyPage12, stage.getVertexBufferObjectManager());
		// y is set after construction because it needs the sprite height: a screenHeight of 480
		// and a height of 100 give 330.
		banner2.setY(GameStage.screenHeight - banner2.getHeight() - 50);
		
		stage.soundPlayer.playEffect(SoundEffect.PIANTOU2);		
		GameStage.mainScene.attachChild(banner2);
		
		// showSpritesTask follows 200 ms later.
		stage.messageHandler.postDelayed(stage.showSpritesTask, 200);
	}

}
