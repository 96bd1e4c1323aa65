/*
 * Ends the pause that RetreatAnimationListener began. When the retreat move finishes, paused is
 * set back to false through the owning listener. The start callback does nothing.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class RetreatModifierListener implements IEntityModifier.IEntityModifierListener {
	final RetreatAnimationListener owner;

	RetreatModifierListener(RetreatAnimationListener listener) {
		owner = listener;
	}

	@Override
	public final void onModifierFinished(IModifier<IEntity> iModifier, IEntity entity) {
		owner.fighter.paused = false;
	}

	@Override
	public final void onModifierStarted(IModifier<IEntity> iModifier, IEntity entity) {
	}
}
