/*
 * Close button of the help overlay: a finger down on it unlocks game actions, hides the help
 * sprite and unregisters that sprite as a touch area so it stops taking taps.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CloseButtonSprite extends Sprite
{
	final GameStage stage;
	
	CloseButtonSprite(GameStage stage,ITextureRegion texture,VertexBufferObjectManager vbom)
	{
		super(0,0,texture,vbom);
		this.stage=stage;
	}
	
	@Override
	public final synchronized boolean onAreaTouched(TouchEvent touchEvent,float touchAreaLocalX,float touchAreaLocalY)
	{
		// Every action returns true so the touch counts as consumed, but only ACTION_DOWN changes
		// state.
		if(touchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			GameStage.actionLocked=false;
			stage.helpSprite.setVisible(false);
			GameStage.mainScene.unregisterTouchArea(stage.helpSprite);
		}
		return true;
	}
}
