/*
 * Calls a_2.a with the stage, an app id and a fixed string, then calls a on what that returns.
 */
package com.hz.mf.ks.kongfu;

final class StartAdTask implements Runnable
{
	final LoadingStage stage;
	
	StartAdTask(LoadingStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		String appId="YOUR_APP_ID";
		
		com.vg.ccp.a_2.a(stage,appId,"ch").a();
	}
}
