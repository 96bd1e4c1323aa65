/*
 * Runnable holding one Item that, when run, detaches it from GameStage.mainScene and removes it
 * from GameStage.items.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.Item;

final class RemoveItemTask implements Runnable
{
	final GameStage stage;
	
	private final Item item;
	
	RemoveItemTask(GameStage stage,Item item)
	{
		this.stage=stage;
		this.item=item;
	}
	
	@Override
	public final void run()
	{
		GameStage.mainScene.detachChild(item);
		GameStage.items.remove(item);
	}
}
