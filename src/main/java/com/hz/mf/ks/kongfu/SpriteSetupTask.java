/*
 * Creates the three story sprites, anchors each to the bottom right corner of the screen, attaches
 * them to the main scene and hides them until ShowSpritesTask reveals them.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.Sprite;

final class SpriteSetupTask implements Runnable
{
	final GameStage stage;
	
	SpriteSetupTask(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void run()
	{
		stage.gunAttackSprite=new Sprite(0,0,GameResources.getInstance().storyPage11,stage.getVertexBufferObjectManager());
		// The position uses the sprite's own size, so it is set after construction; on an 800 by
		// 480 screen a 200 by 100 sprite lands at 600, 380.
		stage.gunAttackSprite.setPosition(GameStage.screenWidth-stage.gunAttackSprite.getWidth(),GameStage.screenHeight-stage.gunAttackSprite.getHeight());
		
		stage.daoComboSprite=new Sprite(0,0,GameResources.getInstance().storyPage16,stage.getVertexBufferObjectManager());
		// Starts 40 pixels past the right edge, so the later 60 pixel slide left in
		// ShowSpritesTask leaves its right edge 20 pixels inside the screen.
		stage.daoComboSprite.setPosition(GameStage.screenWidth-stage.daoComboSprite.getWidth()+40,GameStage.screenHeight-stage.daoComboSprite.getHeight());
		
		stage.gunComboSprite=new Sprite(0,0,GameResources.getInstance().storyPage17,stage.getVertexBufferObjectManager());
		stage.gunComboSprite.setPosition(GameStage.screenWidth-stage.gunComboSprite.getWidth(),GameStage.screenHeight-stage.gunComboSprite.getHeight());
		
		GameStage.mainScene.attachChild(stage.gunAttackSprite);
		GameStage.mainScene.attachChild(stage.gunComboSprite);
		GameStage.mainScene.attachChild(stage.daoComboSprite);
		
		// They are attached while hidden so that ShowSpritesTask only has to toggle visibility and
		// add modifiers.
		stage.gunAttackSprite.setVisible(false);
		stage.gunComboSprite.setVisible(false);
		stage.daoComboSprite.setVisible(false);
	}
}
