package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelMenuSprite extends Sprite
{
	final GameStage stage;

	LevelMenuSprite(final GameStage gameStage,
			final ITextureRegion mMenuTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(0.0F, 0.0F, mMenuTextureRegion, vertexBufferObjectManager);
		stage = gameStage;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (touchAreaLocalX >= 45F && touchAreaLocalX <= 110F && touchAreaLocalY >= 85F && touchAreaLocalY <= 110F)
			{
				// Every press advances stageLevel, even past 6. Above 6 the menu then stays open.
				GameStage.stageLevel++;
				// At 2 the game resumes only if the game is activated. Otherwise all touch
				// areas are cleared and the activation prompt opens, unless it already exists.
				if (GameStage.stageLevel == 2)
				{
					if (stage.storage.isActivated())
					{
						stage.resetStage();
						stage.startStage();
					} else
					{
						GameStage.mainScene.clearTouchAreas();
						if (stage.appWallButton == null)
							stage.showPurchaseOrAppWall();
					}
				} else
				if (GameStage.stageLevel <= 6)
				{
					stage.resetStage();
					stage.startStage();
				}
			}
			if (touchAreaLocalX >= 187F && touchAreaLocalX <= 257F && touchAreaLocalY >= 85F && touchAreaLocalY <= 110F)
			{
				GameResources.getInstance().unloadTextures();
			}
		}
		return true;
	}
}
