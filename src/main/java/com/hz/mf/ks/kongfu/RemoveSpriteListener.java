/*
 * Removes a sprite from the main scene once its entity modifier finishes. The removal is posted to
 * the update thread through DetachSpriteTask rather than done inside the modifier callback itself.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class RemoveSpriteListener implements IEntityModifierListener
{
	final GameStage stage;
	
	private final Sprite sprite;
	
	RemoveSpriteListener(GameStage stage,Sprite sprite)
	{
		this.stage=stage;
		this.sprite=sprite;
	}
	
	@Override
	public final void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
	{
		stage.runOnUpdateThread(new DetachSpriteTask(this,sprite));
	}
	
	@Override
	public final void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
	{
		
	}
}
