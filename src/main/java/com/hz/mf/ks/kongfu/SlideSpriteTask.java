/*
 * Attaches a story page just past the right edge of the screen and slides it left by a full screen
 * width over 1.5 seconds, so it ends at x 0. The SlideFinishListener on that move then schedules
 * the map entrance.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.Sprite;

final class SlideSpriteTask implements Runnable
{
	final GameStage stage;
	
	SlideSpriteTask(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		Sprite experience=new Sprite(GameStage.screenWidth,0,GameResources.getInstance().storyPage2,stage.getVertexBufferObjectManager());
		GameStage.mainScene.attachChild(experience);
		
		MoveByModifier modifier=new MoveByModifier(1.5f,-GameStage.screenWidth,0);
		modifier.addModifierListener(new SlideFinishListener(this));
		
		experience.registerEntityModifier(modifier);
	}
}
