package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.util.PositionUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class QuanSkillButtonSprite extends Sprite {
	final GameStage stage;
	QuanSkillButtonSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(85, 83, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				
			// Looks up the next level of the quan skill. Nothing happens when there is no next
			// level or when exp is below its getStage() value.
			SaveData skill = PositionUtils.findNextLevel(stage.storage.loadLevel("ACTION_TYPE_QUAN"));
			if(skill != null && stage.storage.getExp() >= skill.getStage())
				GameStage.showSkillDetail(stage, skill);
		}
		
		return true;
	}
}
