/*
 * Attaches a banner 60 px left of the second banner's right edge at y 10, plays a sound and
 * schedules showBannerTwoTask.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.Sprite;

final class ShowBannerRunnable implements Runnable {
	final GameStage stage;
	ShowBannerRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public final void run() {
		// stage.secondBanner must already be set, as ShowSecondBannerRunnable does; a width of 400
		// puts this banner at x 340.
		final Sprite banner3 = new Sprite(stage.secondBanner.getWidth() - 60, 10, GameResources.getInstance().storyPage14, stage.getVertexBufferObjectManager());
		
		stage.soundPlayer.playEffect(SoundEffect.PIANTOU2);
		GameStage.mainScene.attachChild(banner3);
		
		// showBannerTwoTask follows 400 ms later.
		stage.messageHandler.postDelayed(stage.showBannerTwoTask, 400);
	}
}
