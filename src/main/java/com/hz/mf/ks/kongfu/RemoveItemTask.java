package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Trap;

final class RemoveEnemyTask implements Runnable
{
	final GameStage stage;
	
	private final Trap trap;
	
	RemoveEnemyTask(GameStage stage,Trap trap)
	{
		this.stage=stage;
		this.trap=trap;
	}
	
	@Override
	public final void run()
	{
		GameStage.mainScene.detachChild(trap);
		GameStage.ownedSkills.remove(trap);
	}
}
