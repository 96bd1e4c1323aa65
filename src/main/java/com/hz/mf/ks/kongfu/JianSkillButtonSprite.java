package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class JianSkillButtonSprite extends Sprite {
	final GameStage stage;
	JianSkillButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(85, 215, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			SaveData skill = stage.playerData.findSkill("ACTION_TYPE_JIAN");
			SaveData nextSkill = PositionUtils.findNextLevel(skill);
			
			// Purchases set the combo to 1, so a combo of 0 offers the current level first if
			// coins cover it. Otherwise the next level is tried. skill must be non-null.
			if(skill.getCombo() == 0 && stage.playerData.getCoins() >= skill.getStage())
				GameStage.useSkill(stage, skill);
			else if(nextSkill != null && stage.playerData.getCoins() >= nextSkill.getStage())
				GameStage.useSkill(stage, nextSkill);
		}
		
		return true;
	}
}
