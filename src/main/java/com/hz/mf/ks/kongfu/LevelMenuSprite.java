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
			final TouchEvent touchEvent, final float f, final float f1) {
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (f >= 45F && f <= 110F && f1 >= 85F && f1 <= 110F)
			{
				// Every press advances progress, even past 6. Above 6 the menu then stays open.
				GameStage.progress++;
				// At 2 the game resumes only if the story page is showing. Otherwise all touch
				// areas are cleared and the level menu opens, unless it already exists.
				if (GameStage.progress == 2)
				{
					if (stage.storyPage.isShown())
					{
						stage.closeMenu();
						stage.resumeGame();
					} else
					{
						GameStage.scene.clearTouchAreas();
						if (stage.levelMenu == null)
							stage.openLevelMenu();
					}
				} else
				if (GameStage.progress <= 6)
				{
					stage.closeMenu();
					stage.resumeGame();
				}
			}
			if (f >= 187F && f <= 257F && f1 >= 85F && f1 <= 110F)
			{
				GameResources.getInstance().unloadTextures();
			}
		}
		return true;
	}
}
