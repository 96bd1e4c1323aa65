/*
 * Removes one sprite from the main scene; RemoveSpriteListener queues it on the update thread once
 * that sprite's modifier ends.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteTask implements Runnable
{
	final RemoveSpriteListener listener;
	
	private final Sprite sprite;
	
	DetachSpriteTask(RemoveSpriteListener listener,Sprite sprite)
	{
		this.listener=listener;
		this.sprite=sprite;
	}
	
	@Override
	public final void run()
	{
		GameStage.mainScene.detachChild(sprite);
	}
}
