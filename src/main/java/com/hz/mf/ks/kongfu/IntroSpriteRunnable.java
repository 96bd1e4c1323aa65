/*
 * Builds the opening scene on the update thread. A background is placed against the bottom of the
 * screen, and a shaking portrait is centred on it as its child. Both are attached to the main
 * scene, then a sound plays and the shake starts. Two follow-up tasks are then handed to
 * messageHandler.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.ShakeSprite;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

final class IntroSpriteRunnable implements Runnable {
	final GameStage stage;
	IntroSpriteRunnable(GameStage stage) {
		this.stage = stage;
	}

	@Override
	public final void run() {
		Sprite background = new Sprite(5.0f, 0.0f, GameResources.getInstance().storyPage15, stage.getVertexBufferObjectManager());
		// y is screenHeight minus the background height, e.g. 480 − 300 = 180.
		background.setY(GameStage.screenHeight - background.getHeight());
		
		
		TextureRegion portraitRegion = GameResources.getInstance().storyPage18;
		ShakeSprite portrait = new ShakeSprite(portraitRegion.getWidth(), portraitRegion.getHeight(), portraitRegion, stage.getVertexBufferObjectManager());
		// The result is [x, y] in the background's local space, because the portrait is attached
		// as the background's child, not to the scene.
		float[] position = PositionUtils.centerPosition(background.getWidth(), background.getHeight(), portrait.getWidth(), portrait.getHeight(), 0.0f, 0.0f);
		portrait.setPosition(position[0], position[1]);
		background.attachChild(portrait);
		

		GameStage.mainScene.attachChild(background);
		
		stage.soundPlayer.playEffect(SoundEffect.PIANTOU1);
		portrait.startShake();
		
		// showSecondBannerTask runs 2300 ms later, but spriteSetupTask is posted at once, not waiting
		// for it.
		stage.messageHandler.postDelayed(stage.showSecondBannerTask, 2300);
		stage.messageHandler.post(stage.spriteSetupTask);
	}

}
