/*
 * Chains frame animations: each time an AnimatedSprite finishes, the listener passes the sprite
 * and the frames vector to GameStage.animateCounters, which works from the static
 * GameStage.frameIndex. The other three callbacks do nothing.
 */
package com.hz.mf.ks.kongfu;

import java.util.Vector;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class FrameAnimationListener implements IAnimationListener {
	private final Vector frames;
	private final AnimatedSprite sprite;
	FrameAnimationListener(Vector frames, AnimatedSprite sprite) {
		this.frames = frames;
		this.sprite = sprite;
	}

	@Override
	public void onAnimationFinished(AnimatedSprite animatedSprite) {
		// Once GameStage.frameIndex reaches the size of frames, the sequence is finished.
		// animateCounters is still called after that.
		if(GameStage.frameIndex >= frames.size()) {
			// The bound check comes before animateCounters; with 4 frames, an index of 4 reaches
			// resetFrameIndex first.
			GameStage.resetFrameIndex();
		}
		GameStage.animateCounters(sprite, frames);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite animatedSprite,
			int oldFrameIndex, int newFrameIndex) {
				
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite animatedSprite,
			int remainingLoopCount, int initialLoopCount) {
				
	}

	@Override
	public void onAnimationStarted(AnimatedSprite animatedSprite,
			int initialLoopCount) {
				
	}
}
