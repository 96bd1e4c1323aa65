/*
 * Refreshes the stage's level indicator when the map entrance modifier it listens to has finished.
 * The start callback does nothing.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

final class EntranceFinishListener implements IEntityModifierListener
{
	final MapEntranceTask task;
	
	EntranceFinishListener(MapEntranceTask task)
	{
		this.task=task;
	}
	
	@Override
	public final void onModifierFinished(IModifier<IEntity> pModifier,IEntity entity)
	{
		// The stage is reached through the task that created this listener.
		task.stage.updateLevelIndicator();
	}
	
	@Override
	public final void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
	{
		
	}
}
