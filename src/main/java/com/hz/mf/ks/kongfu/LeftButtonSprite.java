/*
 * Hold-to-move button at 10,10. Touch-down, unless input is locked or the player is disabled, sets
 * GameStage.movingRight, drops queued input, resets comboIndex, walks with turnAndWalk(1) and
 * resumes enemies with 4. Touch-up clears the flag, idles the player and halts enemies.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LeftButtonSprite extends Sprite
{
	final GameStage stage;
	
	LeftButtonSprite(GameStage stage,ITextureRegion texture,VertexBufferObjectManager vbom)
	{
		super(10,10,texture,vbom);
		this.stage=stage;
	}
	
	@Override
	public final synchronized boolean onAreaTouched(TouchEvent touchEvent,float touchAreaLocalX,float touchAreaLocalY)
	{
		if(!GameStage.inputLocked&&touchEvent.getAction()==TouchEvent.ACTION_DOWN&&!GameStage.player.disabled)
		{
			GameStage.movingRight=true;
			
			GameStage.player.clearInputQueue();
			GameStage.comboIndex=0;
			
			GameStage.player.turnAndWalk(1);
			
			GameStage.resumeEnemies(4);
		}
		else if(!GameStage.inputLocked&&touchEvent.getAction()==TouchEvent.ACTION_UP)
		{
			// Release ignores player.disabled, so the walk still stops while the player is
			// disabled.
			GameStage.movingRight=false;
			GameStage.player.playIdle();
			GameStage.haltEnemies();
		}
		return true;
	}
}
