/*
 * Shows the fighter's second hit-effect sprite when its animation starts and hides it when the
 * animation ends, mirroring FirstEffectListener.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class SecondEffectListener implements IAnimationListener {
	final Fighter fighter;

	SecondEffectListener(Fighter fighter) {
		this.fighter = fighter;
	}

	/**
	 * Keeps the effect hidden until the next playSecondEffect call.
	 */
	public void onAnimationFinished(AnimatedSprite animatedSprite) {
		fighter.secondEffect.setVisible(false);
	}

	public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex) {}

	public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {}

	public void onAnimationStarted(AnimatedSprite animatedSprite,int initialLoopCount) {
		fighter.secondEffect.setVisible(true);
	}
}
