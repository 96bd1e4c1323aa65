/*
 * Runs the player's special attack from its animation events. At the start the player is locked
 * and stamina is emptied. On frame 5 the blow lands on visible enemies, with sounds and a camera
 * shake. At the end the player is unlocked, the special button is hidden and the idle animation
 * resumes.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class AttackAnimationListener implements IAnimationListener {
	final PlayerSprite owner;

	AttackAnimationListener(PlayerSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
		// Hides the special button and also removes it as a touch area, so taps on the hidden icon do
		// nothing.
		owner.disabled = false;
		GameStage.specialButton.setVisible(false);
		GameStage.mainScene.unregisterTouchArea(GameStage.specialButton);
		owner.playIdle();
	}

	@Override
	public final void onAnimationFrameChanged(AnimatedSprite secondParam, int oldFrameIndex, int newFrameIndex) {
		// The effects fire once per play, when the animation enters frame 5; an animation with
		// fewer than six frames never triggers them.
		if (newFrameIndex == 5) {
			GameStage.staggerVisibleEnemies();
			owner.effectManager.playEffect(SoundEffect.HA);
			owner.effectManager.playEffect(SoundEffect.WUSHANG);
			GameStage.camera.startShake(1.0f, 3.0f);
			GameStage.enableEnemies();
			// Stamina was already zeroed at the start; the bar is refreshed here so it shows the
			// spent state.
			owner.setStamina(0.0f);
			owner.updateStaminaBar();
		}
	}

	@Override
	public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		owner.disabled = true;
		owner.setStamina(0.0f);
	}

	@Override
	public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		
	}

}
