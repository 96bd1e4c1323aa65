/*
 * Returns a PlayerSprite to its idle animation when an animation it listens to finishes. Start,
 * frame and loop events are ignored, so only the final completion triggers the switch.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class AnimationEndListener implements IAnimationListener {
	final PlayerSprite owner;

	AnimationEndListener(PlayerSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationFinished(AnimatedSprite arg0) {
		owner.playIdle();
	}

	@Override
	public final void onAnimationFrameChanged(AnimatedSprite arg0, int arg1, int arg2) {
		
	}

	@Override
	public final void onAnimationLoopFinished(AnimatedSprite arg0, int arg1, int arg2) {
		
	}

	@Override
	public final void onAnimationStarted(AnimatedSprite arg0, int arg1) {
		
	}

}
