/*
 * Attaches a banner at (0, 10), keeps it in stage.secondBanner, plays a sound and schedules
 * showBannerTask.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.Sprite;

final class ShowSecondBannerRunnable implements Runnable {
	final GameStage stage;
	ShowSecondBannerRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public final void run() {
		// Stored on the stage rather than locally because ShowBannerRunnable places its banner
		// from this sprite's width.
		stage.secondBanner = new Sprite(0, 10, GameResources.getInstance().storyPage13, stage.getVertexBufferObjectManager());
		
		stage.soundPlayer.playEffect(SoundEffect.PIANTOU2);
		GameStage.mainScene.attachChild(stage.secondBanner);
		
		// showBannerTask follows 500 ms later.
		stage.messageHandler.postDelayed(stage.showBannerTask, 500);
	}

}
