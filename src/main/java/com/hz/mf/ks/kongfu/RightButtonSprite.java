/*
 * Hold-to-move button at 90,10. Touch-down, unless input is locked or the player is disabled, sets
 * GameStage.movingLeft, drops queued input, resets comboIndex, walks with turnAndWalk(0) and
 * resumes enemies with 3. Touch-up clears the flag, idles the player and halts enemies. When a
 * boss exists and is off camera, a press may also reveal it or spawn enemies.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RightButtonSprite extends Sprite
{
	final GameStage stage;
	
	RightButtonSprite(GameStage stage,ITextureRegion texture,VertexBufferObjectManager vbom)
	{
		super(90,10,texture,vbom);
		this.stage=stage;
	}
	
	@Override
	public final synchronized boolean onAreaTouched(TouchEvent event,float x,float y)
	{
		if(!GameStage.inputLocked&&event.getAction()==TouchEvent.ACTION_DOWN&&!GameStage.player.disabled)
		{
			GameStage.movingLeft=true;
			GameStage.player.clearInputQueue();
			GameStage.comboIndex=0;
			
			GameStage.player.turnAndWalk(0);
			
			GameStage.resumeEnemies(3);
			
			if(GameStage.bossSprite!=null)
			{
				if(!GameStage.camera.isRectangularShapeVisible(GameStage.bossSprite))
				{
					float distance=PositionUtils.absoluteDistanceX(GameStage.player,GameStage.bossSprite);
					// Within 1000 units a hidden boss is shown; nothing here hides it again.
					if(distance<=1000&&!GameStage.bossSprite.isVisible())
					{
						GameStage.bossSprite.setVisible(true);
					}
					// An encounter starts at fixed distance bands when no enemies are present
					if((distance>=800&&distance<=1000)||(distance>=1800&&distance<=2000)||(distance>=2800&&distance<=3000)||(distance>=3800&&distance<=4000)||(distance>=4800&&distance<=5000)||(distance>=5800&&distance<=6000))
					{
						// Spawning also needs an empty enemy list. At distance 850 with no enemies
						// spawnEnemies runs; at 850 with one enemy, or at 1500, it does not.
						if(GameStage.enemies.size()==0)
						{
							stage.spawnEnemies();
						}
					}
				}
			}
		}
		else if(!GameStage.inputLocked&&event.getAction()==TouchEvent.ACTION_UP)
		{
			GameStage.movingLeft=false;
			GameStage.player.playIdle();
			GameStage.haltEnemies();
		}
		return true;
	}
}
