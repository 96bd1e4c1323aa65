/*
 * Ends an enemy's hit reaction by idling it. After more than four hits it resets the count and
 * posts cooldownTask after 2.5 to 7 seconds; otherwise it posts approachTask after 2 to 4.5
 * seconds.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class EnemyRetreatListener implements IAnimationListener{
	
	final Enemy enemy;
	
	EnemyRetreatListener(final Enemy enemy){
		this.enemy = enemy;
	}

	public final void onAnimationFinished(final AnimatedSprite enter) {
		enemy.idle();
		// The fifth hit since the last reset is the first to pass this check.
		if (enemy.hitCount > 4) {
			enemy.hitCount = 0;
			final long delay = Math.round(Math.random() * 4500 + 2500);
			enemy.handler.postDelayed(enemy.cooldownTask, delay);
		} else {
			final long delay = Math.round(Math.random() * 2500 + 2000);
			enemy.handler.postDelayed(enemy.approachTask, delay);
		}
		
	}
	public final void onAnimationFrameChanged(final AnimatedSprite enter, final int oldParam, final int param) {}
	
	public final void onAnimationLoopFinished(final AnimatedSprite enter, final int oldParam, final int param) {}

	public final void onAnimationStarted(final AnimatedSprite enter, final int param) {}

}
