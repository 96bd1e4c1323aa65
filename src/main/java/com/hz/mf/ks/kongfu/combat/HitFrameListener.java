/*
 * Drives a single player attack animation. It marks the player as attacking when the animation
 * starts. On the strike frame it tests every enemy and the boss for a hit, then applies damage,
 * stamina and sounds. When the animation finishes, it drops the finished input and either returns
 * to idle or starts the next queued attack. queueInput, playNextInput, this listener and back to
 * playNextInput form the combo loop, and GameStage holds the shared state it reads.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SkillConfig;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

final class HitFrameListener implements IAnimationListener {
	private final FrameRange frameData;
	final PlayerSprite player;
	private final Counters frameCount;

	HitFrameListener(PlayerSprite player, Counters frameCount, FrameRange frameRange) {
		this.player = player;
		this.frameCount = frameCount;
		this.frameData = frameRange;
	}

	@Override
	public void onAnimationFinished(final AnimatedSprite animatedSprite) {
		// Cleared before playNextInput is called, because playNextInput does nothing while
		// attacking is true.
		player.attacking = false;
		// takeDamage can clear the queue mid-attack, so it may already be empty here.
		if (player.inputQueue.size() > 0) {
			player.inputQueue.remove(0);
		}
		if (player.inputQueue.size() == 0) {
			player.playIdle();
		} else {
			player.playNextInput();
		}
	}

	@Override
	public void onAnimationFrameChanged(final AnimatedSprite animatedSprite, int oldFrameIndex, int pIndex) {
		// only the strike frame of the attack checks for hits
		if (frameCount.getColIndex() - frameCount.getRowIndex() == pIndex) {
			// playNextInput builds its frames array starting at tile rowIndex, so offset colIndex
			// - rowIndex shows tile colIndex. For rowIndex 40 and colIndex 43, hits are checked at
			// offset 3 only.
			boolean attackSucceed = false;
			// Clearing the queue here means that when this animation finishes the queue is empty,
			// so the player returns to idle.
			if (frameCount.getColIndex() == frameData.getDeadFrame()) {
				player.clearInputQueue();
			}
			for (Enemy e : (java.util.List<Enemy>) GameStage.enemies) {
				boolean positiveCollided = false;
				boolean negativeCollided = false;
				float horizontalGap = PositionUtils.horizontalGap(GameStage.player, e);
				// When not flipped, an enemy facing the same way is hit within the range stored
				// under actionType plus "1", or on sprite overlap. An enemy facing the other way
				// is hit within the base range plus 3. Either case also needs an absolute gap
				// under 80.
				if (!player.mFlippedHorizontal) {
					positiveCollided = !e.isFlippedHorizontal()
							&& (Math.abs(horizontalGap) <= SkillConfig.actionIds.get(GameStage.actionType + "" + 1) || player.selfSprite.collidesWith(e));
					negativeCollided = e.isFlippedHorizontal()
							&& Math.abs(horizontalGap) <= SkillConfig.actionIds.get(GameStage.actionType) + 3;
					if (Math.abs(horizontalGap) < 80
							&& (positiveCollided || negativeCollided)) {
						attackSucceed = true;
						e.takeDamage(player.getPower());
						// Stamina rises by one for each target hit, so striking three enemies with
						// one swing adds 3.
						player.stamina++;
						if (frameCount.getColIndex() == frameData.getDeadStart()) {
							e.stagger();
						}
					}
				}
				// When flipped, same-facing targets use the base range or overlap, opposite-facing
				// targets use the base range plus 35, and the gap limit is 60.
				if (player.mFlippedHorizontal) {
					positiveCollided = !e.isFlippedHorizontal()
							&& (Math.abs(horizontalGap) <= SkillConfig.actionIds.get(GameStage.actionType) || player.selfSprite.collidesWith(e));
					negativeCollided = e.isFlippedHorizontal()
							&& Math.abs(horizontalGap) <= SkillConfig.actionIds.get(GameStage.actionType) + 35;
					if (Math.abs(horizontalGap) < 60
							&& (positiveCollided || negativeCollided)) {
						attackSucceed = true;
						e.takeDamage(player.getPower());
						player.stamina++;
						if (frameCount.getColIndex() == frameData.getDeadStart()) {
							e.stagger();
						}
					}
				}
			}

			// The boss gets the same facing rules, but its range tests use PositionUtils.distance
			// and its gap limit uses signedDistanceX.
			if (GameStage.bossSprite != null) {
				float horizontalGap = PositionUtils.signedDistanceX(GameStage.player, GameStage.bossSprite);
				boolean positiveCollided = false;
				boolean negativeCollided = false;
				if (!player.mFlippedHorizontal) {
					positiveCollided = !GameStage.bossSprite.isFlippedHorizontal()
							&& (PositionUtils.distance(player.selfSprite, GameStage.bossSprite) <= SkillConfig.actionIds.get(GameStage.actionType + "" + 1) || player.selfSprite.collidesWith(GameStage.bossSprite));
					negativeCollided = GameStage.bossSprite.isFlippedHorizontal()
							&& PositionUtils.distance(player.selfSprite, GameStage.bossSprite) <= SkillConfig.actionIds.get(GameStage.actionType) + 3;
					if (Math.abs(horizontalGap) < 80
							&& (positiveCollided || negativeCollided)) {
						attackSucceed = true;
						GameStage.bossSprite.takeHit(player.getPower());
						player.stamina++;
						if (frameCount.getColIndex() == frameData.getDeadStart()) {
							GameStage.bossSprite.playRetreat();
						}
					}
				}
				if (player.mFlippedHorizontal) {
					positiveCollided = !GameStage.bossSprite.isFlippedHorizontal()
							&& (PositionUtils.distance(player.selfSprite, GameStage.bossSprite) <= SkillConfig.actionIds.get(GameStage.actionType) || player.selfSprite.collidesWith(GameStage.bossSprite));
					negativeCollided = GameStage.bossSprite.isFlippedHorizontal()
							&& PositionUtils.distance(player.selfSprite, GameStage.bossSprite) <= SkillConfig.actionIds.get(GameStage.actionType) + 35;
					if (Math.abs(horizontalGap) < 60
							&& (positiveCollided || negativeCollided)) {
						attackSucceed = true;
						GameStage.bossSprite.takeHit(player.getPower());
						player.stamina++;
						if (frameCount.getColIndex() == frameData.getDeadStart()) {
							GameStage.bossSprite.playRetreat();
						}
					}
				}
			}

			// The hit sound and stamina bar update run once per strike however many targets were
			// hit. A swing that hits nothing plays the fallback sound instead.
			if (attackSucceed) {
				player.playAction(GameStage.actionType);
				player.updateStaminaBar();

				if (frameCount.getColIndex() == frameData.getDeadStart()) {
					if (player.effectManager != null) {
						player.effectManager.playEffect(SoundEffect.HA);
					}
				}
			} else {
				player.playFallbackAction(GameStage.actionType);
			}
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite animatedSprite, int pIndex) {
		// While this is true, playNextInput ignores calls, so inputs made during the swing only
		// wait in the queue.
		player.attacking = true;
	}
}
