/*
 * Clears the static input lock on GameStage so that input is accepted again.
 */
package com.hz.mf.ks.kongfu;

final class ResetLockTask implements Runnable
{
	final GameStage stage;
	
	ResetLockTask(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		GameStage.inputLocked=false;
	}
}
