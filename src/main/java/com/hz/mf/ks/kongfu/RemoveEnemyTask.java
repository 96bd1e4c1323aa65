package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Trap;

final class RemoveEnemyTask implements Runnable
{
	final GameStage stage;
	
	private final Trap enemy;
	
	RemoveEnemyTask(GameStage stage,Trap enemy)
	{
		this.stage=stage;
		this.enemy=enemy;
	}
	
	@Override
	public final void run()
	{
		GameStage.mainScene.detachChild(enemy);
		GameStage.ownedSkills.remove(enemy);
	}
}
