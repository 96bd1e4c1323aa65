package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Confirms buying a skill: it marks the skill as bought, stores it under its name and deducts its
 * price in exp.
 */
final class PurchaseSkillSprite extends Sprite {
	final GameStage stage;
	private final SaveData skill;
	private final Sprite sourceSprite;
	PurchaseSkillSprite(GameStage stage, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SaveData skill, Sprite sourceSprite) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.stage = stage;
		this.skill = skill;
		this.sourceSprite = sourceSprite;
	}
	
	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			skill.setCombo(1);
			stage.storage.saveLevel(skill.getName(), skill);
			// Exp is reduced by getStage(). For example, 500 exp and a stage of 200 leave
			// 300.
			stage.storage.addExp(-skill.getStage());
			
			// The skill is saved and the exp is charged before the detail is closed and the
			// skill panel is refreshed, so the panel shows the new balance.
			GameStage.closeSkillDetail(stage, sourceSprite, stage.detailSprite, this);
			stage.refreshSkillPanel();
			stage.messageHandler.sendEmptyMessage(1003);
		}
		
		return true;
	}
}
