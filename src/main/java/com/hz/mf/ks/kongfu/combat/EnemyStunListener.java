/*
 * Marks the enemy stunned as its stagger animation starts, which halts its actions and hit
 * reactions. When the animation ends it posts recoverTask after 1 to 2.5 seconds to lift the stun.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class EnemyStunListener implements IAnimationListener{
	
	final Enemy enemy;
	
	EnemyStunListener(final Enemy e){
		enemy = e;
	}

	public final void onAnimationFinished(final AnimatedSprite enter) {
		final long delay = Math.round(Math.random() * 1500 + 1000);
		enemy.handler.postDelayed(enemy.recoverTask, delay);
	}

	public final void onAnimationFrameChanged(final AnimatedSprite enter, final int oldParam, final int param) {}

	public final void onAnimationLoopFinished(final AnimatedSprite enter, final int oldParam, final int param) {}

	public final void onAnimationStarted(final AnimatedSprite enter, final int param) {
		enemy.stunned = true;
	}
}
