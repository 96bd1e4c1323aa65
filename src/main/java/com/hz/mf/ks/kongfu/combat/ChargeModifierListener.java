package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class ChargeModifierListener implements IEntityModifier.IEntityModifierListener {
	final ChargeTask owner;

	ChargeModifierListener(ChargeTask task) {
		super();
		owner = task;
	}

	@Override
	public final void onModifierFinished(IModifier<IEntity> iModifier, IEntity entity) {
		// Shake and hit happen when the move lands, not when the animation ends. The hit needs the
		// fighter touching the player.
		GameStage.camera.startShake(0.8f, 2.0f);
		if (owner.fighter.self.isTouchingPlayer()) {
			GameStage.player.takeDamage(owner.fighter.getPower(), 0);
		}
	}

	@Override
	public final void onModifierStarted(IModifier<IEntity> iModifier, IEntity entity) {

	}
}
