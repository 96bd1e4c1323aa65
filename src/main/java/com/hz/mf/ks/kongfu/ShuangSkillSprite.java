/*
 * Handles the shuang entry of the skill selector. On touch-down, and only when its save data
 * exists and getCombo() is positive, it puts the shuang sheet on the player, sets weapon-button
 * frame 2, switches the action type to shuang and removes the selector panel passed in at
 * construction.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShuangSkillSprite extends AnimatedSprite
{
	final GameStage stage;
	private final SaveData skillItem;
	private final Sprite selectorPanel;

	ShuangSkillSprite(final GameStage gameStage, final float pY,
			final ITiledTextureRegion mShuangSkillTiledTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final SaveData shuangSkillItem, final Sprite selectorPanel) {
		// Fixed at x = 2 like the other selector entries, with the row chosen by pY.
		super(2.0F, pY, mShuangSkillTiledTextureRegion,
				vertexBufferObjectManager);

		stage = gameStage;
		skillItem = shuangSkillItem;
		this.selectorPanel = selectorPanel;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {

		// Reacts to touch-down (action 0) only. It needs save data with a positive unlock flag.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			if (skillItem != null && skillItem.getCombo() > 0)
			{
				GameStage.player
						.setTextureRegion(GameResources.getInstance().shuangSprite);
				// Frame 2 is shuang's, between dao's 1 and jian's 3.
				stage.weaponButton.setCurrentTileIndex(2);
				GameStage.switchActionType(stage, "ACTION_TYPE_SHUANG");
				// The panel is removed only after the switch, so a locked entry leaves the
				// selector open.
				GameStage.removeSprite(stage, selectorPanel);
			}
		// Returns true whether or not the skill changed.
		return true;
	}
}
