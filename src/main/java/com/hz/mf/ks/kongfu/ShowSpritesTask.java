/*
 * Reveals the three story sprites. One fades in over a second, and another slides 60 pixels left
 * over 1.2 seconds. It then schedules the slide task on the stage's handler two seconds later.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveByModifier;

final class ShowSpritesTask implements Runnable
{
	final GameStage stage;
	
	ShowSpritesTask(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		stage.gunAttackSprite.setVisible(true);
		stage.gunComboSprite.setVisible(true);
		stage.daoComboSprite.setVisible(true);
		
		stage.gunComboSprite.registerEntityModifier(new AlphaModifier(1,0,1));
		stage.daoComboSprite.registerEntityModifier(new MoveByModifier(1.2f,-60,0));
		
		stage.messageHandler.postDelayed(stage.slideSpriteTask,2000);
	}
}
