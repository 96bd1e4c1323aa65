package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class GunSkillButtonSprite extends Sprite {
	final GameStage stage;
	GunSkillButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(85, 259, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			SaveData skill = stage.storage.loadLevel("ACTION_TYPE_GUN");
			SaveData nextSkill = PositionUtils.findNextLevel(skill);
			
			// Purchases set the unlock flag to 1, so a locked skill offers its current level first if
			// exp covers it. Otherwise the next level is tried. skill must be non-null.
			if(skill.getCombo() == 0 && stage.storage.getExp() >= skill.getStage())
				GameStage.showSkillDetail(stage, skill);
			else if(nextSkill != null && stage.storage.getExp() >= nextSkill.getStage())
				GameStage.showSkillDetail(stage, nextSkill);
		}
		
		return true;
	}
}
