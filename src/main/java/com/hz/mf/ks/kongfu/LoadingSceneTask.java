/*
 * Replaces the loading screen with the stage's scene: it clears the main scene, sets a black
 * background and installs the scene that the stage builds.
 */
package com.hz.mf.ks.kongfu;

import android.os.Looper;

import org.andengine.entity.scene.background.Background;

final class LoadingSceneTask implements Runnable
{
	final LoadingStage stage;
	
	LoadingSceneTask(LoadingStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		// Prepares a Looper for the thread running this task; Looper.prepare throws if that thread
		// already has one.
		Looper.prepare();
		LoadingStage.mainScene.detachChildren();
		LoadingStage.mainScene.setBackground(new Background(0,0,0));
		stage.engine.setScene(stage.createStageScene());
	}
}
