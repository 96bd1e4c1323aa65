/*
 * A full-screen menu image placed at the origin. Its touch-down is split into two hit boxes: one
 * restarts the stage through resetStage and then startStage, and the other unloads the game's
 * textures through GameResources.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MenuSprite extends Sprite
{
	final GameStage stage;

	MenuSprite(final GameStage gameStage,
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
			// Hit boxes use the sprite's local coordinates, and both span y 85–110. This one (x
			// 45–110) resets the stage and starts it again.
			if (touchAreaLocalX >= 45F && touchAreaLocalX <= 110F && touchAreaLocalY >= 85F && touchAreaLocalY <= 110F)
			{
				stage.resetStage();
				stage.startStage();
			}
			// The second box spans x 187–257 on the same row. A touch in the gap between x 110 and
			// 187, or outside y 85–110, does nothing.
			if (touchAreaLocalX >= 187F && touchAreaLocalX <= 257F && touchAreaLocalY >= 85F && touchAreaLocalY <= 110F)
			{
				GameResources.getInstance().unloadTextures();
			}
		}
		// Always returns true, so every touch on the menu is consumed, whether or not it hit a
		// box.
		return true;
	}
}
