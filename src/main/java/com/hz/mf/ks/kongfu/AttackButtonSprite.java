package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class AttackButtonSprite extends Sprite
{
	final GameStage stage;
	
	AttackButtonSprite(GameStage stage,ITextureRegion texture,VertexBufferObjectManager vbom)
	{
		super(10,10,texture,vbom);
		this.stage=stage;
	}
	
	@Override
	public final synchronized boolean onAreaTouched(TouchEvent touchEvent,float touchAreaLocalX,float touchAreaLocalY)
	{
		if(!GameStage.inputLocked&&touchEvent.getAction()==TouchEvent.ACTION_DOWN&&!GameStage.player.actionLocked)
		{
			GameStage.attackHeld=true;
			
			GameStage.player.beginAttack();
			GameStage.comboIndex=0;
			
			GameStage.player.setAttackType(1);
			
			GameStage.performAction(4);
		}
		else if(!GameStage.inputLocked&&touchEvent.getAction()==TouchEvent.ACTION_UP)
		{
			GameStage.attackHeld=false;
			GameStage.player.endAttack();
			GameStage.endAction();
		}
		return true;
	}
}
