/*
 * Continues the intro sequence: when the slide-in modifier finishes, it posts the stage's map
 * entrance task to run one second later. The start callback does nothing.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

final class SlideFinishListener implements IModifierListener<IEntity>
{
	final SlideSpriteTask task;
	
	SlideFinishListener(SlideSpriteTask task)
	{
		this.task=task;
	}
	
	@Override
	public final void onModifierFinished(IModifier<IEntity> modifier,IEntity entity)
	{
		task.stage.messageHandler.postDelayed(task.stage.mapEntranceTask,1000);
	}
	
	@Override
	public final void onModifierStarted(IModifier<IEntity> modifier,IEntity entity)
	{
		
	}
}
