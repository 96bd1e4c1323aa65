package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shuang counterpart of the quan button: it swaps the player texture, sets selector frame 2 and
 * selects ACTION_TYPE_SHUANG. x is fixed at 2 and y comes from the caller.
 */
final class ShuangSkillSprite extends AnimatedSprite
{
	final GameStage stage;
	private final SaveData skillItem;
	private final Sprite icon;

	ShuangSkillSprite(final GameStage gameStage, final float f,
			final ITiledTextureRegion mShuangSkillTiledTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final SaveData shuangSkillItem, final Sprite shuangIcon) {
		super(2.0F, f, mShuangSkillTiledTextureRegion,
				vertexBufferObjectManager);

		stage = gameStage;
		skillItem = shuangSkillItem;
		icon = shuangIcon;
	}

	@Override
	public final synchronized boolean onAreaTouched(
			final TouchEvent touchEvent, final float f, final float f1) {

		// Reacts to touch-down (action 0) only. It needs save data with a positive unlock flag.
		if (touchEvent.getAction() == 0)
			if (skillItem != null && skillItem.getCombo() > 0)
			{
				GameStage.player
						.setTextureRegion(GameResources.getInstance().shuangSprite);
				stage.hintSprite.setCurrentTileIndex(2);
				GameStage.switchActionType(stage, "ACTION_TYPE_SHUANG");
				GameStage.removeSprite(stage, icon);
			}
		return true;
	}
}
