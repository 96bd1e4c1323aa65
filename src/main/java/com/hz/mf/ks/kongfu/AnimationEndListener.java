/*
 * Hides the shared skill sprite and stops its updates when its one-shot animation ends, so the
 * next 1007 message in GameMessageHandler can reuse the same sprite. The frame, loop and start
 * callbacks do nothing.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class AnimationEndListener implements IAnimationListener
{
	final GameMessageHandler handler;
	
	AnimationEndListener(GameMessageHandler handler)
	{
		this.handler=handler;
	}
	
	@Override
	public final void onAnimationFinished(AnimatedSprite animation)
	{
		// The sprite is reached through the static field on GameStage, not through the animation
		// argument.
		GameStage.activeSkill.setVisible(false);
		GameStage.activeSkill.setIgnoreUpdate(true);
	}
	
	@Override
	public final void onAnimationFrameChanged(AnimatedSprite animation,int oldFrameIndex,int newFrameIndex)
	{
		
	}
	
	@Override
	public final void onAnimationLoopFinished(AnimatedSprite animation,int remainingLoopCount,int initialLoopCount)
	{
		
	}
	
	@Override
	public final void onAnimationStarted(AnimatedSprite animation,int initialLoopCount)
	{
		
	}
}
