/*
 * Handles the dao entry of the skill selector. On touch-down, if the skill is unlocked, it loads
 * the dao sheet onto the player, shows dao on the weapon button, switches the stage's action type
 * and removes the selector panel it was given.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DaoSkillSprite extends AnimatedSprite
{
	final GameStage stage;
	private final SaveData skillItem;
	private final Sprite selectorPanel;

	DaoSkillSprite(final GameStage gameStage, final float pY,
			final ITiledTextureRegion dao,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final SaveData daoSkillItem1, final Sprite selectorPanel) {
		// The x position is fixed at 2, and only the vertical slot comes from the caller.
		super(2.0F, pY, dao, vertexBufferObjectManager);
		stage = gameStage;
		skillItem = daoSkillItem1;
		this.selectorPanel = selectorPanel;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Action 0 is touch-down. Nothing happens without save data or with an unlock flag of 0 or
		// less.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			if (skillItem != null && skillItem.getCombo() > 0)
			{
				GameStage.player
						.setTextureRegion(GameResources.getInstance().daoSprite);
				// Frame 1 stands for dao, while the quan, shuang and jian selectors set frames 0,
				// 2 and 3.
				stage.weaponButton.setCurrentTileIndex(1);
				GameStage.switchActionType(stage, "ACTION_TYPE_DAO");
				GameStage.removeSprite(stage, selectorPanel);
			}
		// Returns true even when the skill is locked, so every touch is consumed.
		return true;
	}
}
