/*
 * Watches an enemy's strike animation and damages the player on the frames listed in the strike's
 * frame order while the player is in reach. When the animation ends it returns the enemy to idle
 * and posts approachTask after 2 to 5 seconds.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SkillConfig;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class EnemyAttackListener implements IAnimationListener{
	
	final Enemy enemy;
	
	EnemyAttackListener(final Enemy e, final FrameRange frameRange){
		enemy = e;
		animation = frameRange;
	}

	public final void onAnimationFinished(final AnimatedSprite enter) {
		enemy.idle();
		final long delay = Math.round(Math.random() * 3000 + 2000);
		enemy.handler.postDelayed(enemy.approachTask, delay);
	}

	public final void onAnimationFrameChanged(final AnimatedSprite enter, final int oldParam, final int param) {
		final float gap = PositionUtils.horizontalGap(GameStage.player, enemy.self);
		// An unflipped enemy hits under 80 px, after a second lookup, or when either player-side
		// threshold holds. A flipped enemy needs a gap under 20 px and a player-side threshold.
		if (!enemy.mFlippedHorizontal) {
			// Thresholds here are looked up by GameStage.actionType, not the enemy's own: +10 when
			// the player is unflipped and +35 when flipped.
			final boolean unflippedInRange = ((!GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) <= (SkillConfig.actionIds.get(GameStage.actionType) + 10) || GameStage.player.collidesWith(enemy.self)));
			final boolean flippedInRange = ((GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) <= (SkillConfig.actionIds.get(GameStage.actionType) + 35)));
			if ((Math.abs(gap) < 80 && Math.abs(gap) <= (SkillConfig.actionIds.get(enemy.getActionType() + 1))) || unflippedInRange || flippedInRange) {
				final int[] frames = animation.getFrameOrder();
				// Every entry equal to the new frame deals a hit, so a frame listed twice hits
				// twice.
				for (int i = 0; i < frames.length; i++) {
					if (param == frames[i]) {
						enemy.playAction(enemy.getActionType());
						GameStage.player.takeDamage(enemy.self.getPower(), 4);
					}
				}
			}
		}
		if (enemy.mFlippedHorizontal) {
			final boolean unflippedInRange = (((!GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) <= (SkillConfig.actionIds.get(GameStage.actionType) + 10))));
			final boolean flippedInRange = ((GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) <= (SkillConfig.actionIds.get(GameStage.actionType) + 35)));
			if (Math.abs(gap) < 20 && (unflippedInRange || flippedInRange)) {
				final int[] frames = animation.getFrameOrder();
				for (int i = 0; i < frames.length; i++) {
					if (param == frames[i]) {
						enemy.playAction(enemy.getActionType());
						GameStage.player.takeDamage(enemy.self.getPower(), 4);
					}
				}
			}
		}
	}

	public final void onAnimationLoopFinished(final AnimatedSprite enter, final int oldParam, final int param) {}

	public final void onAnimationStarted(final AnimatedSprite enter, final int param) {}
	
	/**
	 * Frame range of the strike; only its frame order is read.
	 */
	private final FrameRange animation;
}
