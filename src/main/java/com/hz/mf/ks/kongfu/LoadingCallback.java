/*
 * Loading step for LoadingStage: execute marks the stage ready and prepares its resources, and
 * onFinished hands off to the stage's update task.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.LoadStep;

final class LoadingCallback implements LoadStep
{
	final LoadingStage stage;
	
	LoadingCallback(LoadingStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void execute()
	{
		stage.stageReady=true;
		stage.prepareResources();
	}
	
	@Override
	public final void onFinished()
	{
		LoadingStage.runUpdateTask(stage);
	}
	
}
