package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Selects the quan skill on touch-down: swaps the player's texture, sets selector frame 0 and
 * closes the selector panel. It sits at the fixed position (2, -2).
 */
final class QuanSkillSprite extends AnimatedSprite
{
	final GameStage stage;
	private final SaveData skillItem;
	private final Sprite selectorPanel;

	QuanSkillSprite(final GameStage gameStage,
			final ITiledTextureRegion quanSkill,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final SaveData quanSkillItem1, final Sprite selectorPanel) {
		super(2.0F, -2.0F, quanSkill, vertexBufferObjectManager);
		stage = gameStage;
		skillItem = quanSkillItem1;
		this.selectorPanel = selectorPanel;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Ignored until the skill's save data exists and it is unlocked.
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN)
			if (skillItem != null && skillItem.getCombo() > 0)
			{
				GameStage.player
						.setTextureRegion(GameResources.getInstance().quanSprite);
				stage.weaponButton.setCurrentTileIndex(0);
				GameStage.switchActionType(stage, "ACTION_TYPE_QUAN");
				GameStage.removeSprite(stage, selectorPanel);
			}
		return true;
	}
}
