/*
 * Brackets the dodge move sequence. On start it registers the update handler it was given. On
 * finish it unregisters that handler, clears paused and hitLanded, and posts chargeTask after a
 * random delay.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.modifier.IModifier;

final class DodgeModifierListener implements IModifier.IModifierListener {
	private final IUpdateHandler handler;
	final DodgeAnimationListener owner;

	DodgeModifierListener(DodgeAnimationListener listener, IUpdateHandler iUpdateHandler) {
		this.owner = listener;
		handler = iUpdateHandler;
	}

	@Override
	public final void onModifierFinished(IModifier iModifier, Object item) {
		// Clearing hitLanded re-arms the one-hit latch for the next time the collision handler runs.
		owner.fighter.paused = false;
		owner.fighter.hitLanded = false;
		owner.fighter.unregisterUpdateHandler(handler);
		// The delay is 1500 to just under 3000 ms, e.g. a random value of 0.5 gives 2250.
		long delay = Math.round(Math.random() * 1500.0 + 1500.0);
		owner.fighter.handler.postDelayed(owner.fighter.chargeTask, delay);
	}

	@Override
	public final void onModifierStarted(IModifier iModifier, Object item) {
		owner.fighter.registerUpdateHandler(handler);
	}
}
