/*
 * Builds the map screen and slides it in. A background starting one screen width to the left,
 * carrying an animated selector at 280,65, moves right by screenWidth over 1.5 seconds, then
 * EntranceFinishListener receives this task. stageLevel is reset to 1, and GameStage.clearLoading
 * runs at once rather than after the slide.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

final class MapEntranceTask implements Runnable
{
	final GameStage stage;
	
	MapEntranceTask(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		Sprite mapBg=new Sprite(-GameStage.screenWidth,0,GameResources.getInstance().mapBg,stage.getVertexBufferObjectManager());
		GameStage.mainScene.attachChild(mapBg);
		
		stage.selectorSprite=new AnimatedSprite(280,65,GameResources.getInstance().mapSelect,stage.getVertexBufferObjectManager());
		GameStage.stageLevel = 1;
		mapBg.attachChild(stage.selectorSprite);
		stage.selectorSprite.animate(200);
		
		mapBg.registerEntityModifier(new MoveByModifier(1.5f,GameStage.screenWidth,0,new EntranceFinishListener(this)));
		
		GameStage.clearLoading(stage);
	}
}
