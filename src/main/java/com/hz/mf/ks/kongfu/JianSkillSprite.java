/*
 * Handles the jian entry of the skill selector. On touch-down, if its save data shows it unlocked,
 * it puts the jian sheet on the player, sets weapon-button frame 3, switches the stage to the jian
 * action type and then removes the selector panel.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class JianSkillSprite extends AnimatedSprite
{
	final GameStage stage;
	private final SaveData skillItem;
	private final Sprite selectorPanel;

	JianSkillSprite(final GameStage gameStage, final float pY,
			final ITiledTextureRegion jian,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final SaveData jianSkillItem1, final Sprite selectorPanel) {
		// Every selector entry shares x = 2, and pY picks this entry's row in the panel.
		super(2.0F, pY, jian, vertexBufferObjectManager);
		stage = gameStage;
		skillItem = jianSkillItem1;
		this.selectorPanel = selectorPanel;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// The skill cannot be chosen without save data or while its unlock flag is zero or less.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			if (skillItem != null && skillItem.getCombo() > 0)
			{
				GameStage.player
						.setTextureRegion(GameResources.getInstance().jianSprite);
				// Frame 3 is jian's; the sibling selectors use frames 0 for quan, 1 for dao and 2
				// for shuang.
				stage.weaponButton.setCurrentTileIndex(3);
				GameStage.switchActionType(stage, "ACTION_TYPE_JIAN");
				GameStage.removeSprite(stage, selectorPanel);
			}
		// A locked jian entry still returns true, so the touch does not pass to anything beneath
		// it.
		return true;
	}
}
