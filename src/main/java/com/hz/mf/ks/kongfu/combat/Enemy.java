/*
 * Controls one pooled enemy. On each update it drifts when moveDirection is 3 or 4; otherwise it
 * walks toward a player within 300 px and starts one attack on contact within reach. Animations
 * are looked up by actionType in SkillConfig.skillInfos. The one-shot animations hand off to
 * listener classes, which post approachTask, cooldownTask or recoverTask on the shared Handler.
 * Those listeners and tasks set and clear the busy, stunned and hitCount fields here to pace the
 * enemy's next move.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SkillConfig;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class Enemy extends Fighter {
	
	private String actionType;
	public PhysicsHandler physicsHandler;
	private boolean dead;
	private final int walkSpeed = 80;
	private final int driftSpeed = 160;
	private boolean attacking;
	public boolean busy;
	/**
	 * Animation state: 0 idle, 1 walking left, 2 walking right, 3 attacking, 4 hit.
	 */
	private int state;
	/**
	 * 3 drifts left and 4 drifts right at driftSpeed, and either value suspends the chase.
	 */
	private int moveDirection;
	
	/**
	 * The tasks and listeners reach the sprite through this reference.
	 */
	Enemy self;
	Runnable approachTask = new EnemyApproachTask(this);
	Runnable cooldownTask = new EnemyCooldownTask(this);
	Runnable recoverTask = new EnemyRecoverTask(this);
	private boolean engaged;
	int hitCount;
	/**
	 * Set while the stagger plays and until EnemyRecoverTask runs; it blocks idle, attack,
	 * takeDamage, stagger and the chase.
	 */
	boolean stunned;
	public Enemy(final TiledMaskedTextureRegion texture, final VertexBufferObjectManager vbom, final SoundManager sfx, final Handler handler) {
		super(0, texture, vbom, sfx, handler);
		this.setCullingEnabled(true);
		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
		idle();
		self = this;
		maxHp = hp;
	}
	
	/**
	 * Starts the looping walk for state 1 or 2, at 50 ms a frame. It is skipped while already
	 * walking, so calling it on every update does not restart the loop.
	 */
	private void animateState(final int s) {
		if (!dead && !stunned) {
			if (state != 1 && state != 2) {
				attacking = false;
				idle();
				// fetch animation configuration data
				final FrameRange af = SkillConfig.skillInfos.get(actionType);
				// create and play animation
				if (af != null) {
					final long[] frames = new long[af.getKnockbackStart() - af.getRecoverEnd() + 1];
					for (int i = 0; i < frames.length; i++)
						frames[i] = 50;
					animate(frames, af.getRecoverEnd(), af.getKnockbackStart(), true);
				}
				state = s;
			}
		}
	}
	
	/**
	 * Plays the strike once at 80 ms a frame. State 3 and the attacking flag stop it restarting
	 * mid-swing, and EnemyAttackListener deals the hits.
	 */
	final void attack() {
		if (!dead && !stunned && !attacking) {
			if (state != 3) {
				state = 3;
				attacking = true;
				busy = true;
				// fetch animation config data
				final FrameRange pnf = SkillConfig.skillInfos.get(actionType);
				// create and play animation
				if (pnf != null) {
					final long[] frames = new long[pnf.getBlockEnd() - pnf.getBlockStart() + 1];
					for (int i = 0; i < frames.length; i++)
						frames[i] = 80;
					animate(frames, pnf.getBlockStart(), pnf.getBlockEnd(), 0, new EnemyAttackListener(this, pnf));
				}
			}
		}
	}
	
	private void die() {
		attacking = false;
		final FrameRange df = SkillConfig.skillInfos.get(actionType);
		if (df != null) {
			final long[] frames = new long[df.getKnockbackEnd() - df.getRecoverStart() + 1];
			for (int i = 0; i < frames.length; i++)
				frames[i] = 200;
			animate(frames, df.getRecoverStart(), df.getKnockbackEnd(), 0, new EnemyDeathListener(this));
		}
	}

	public final String getActionType() {
		return actionType;
	}
	
	public final void setMoveDirection(final int movement) {
		moveDirection = movement;
	}
	
	@Override
	public final void onAction(final String actionType) {
		this.actionType = actionType;
	}
	
	/**
	 * Skipped when already idle; otherwise it sets busy, which holds off the chase until
	 * EnemyCooldownTask clears it.
	 */
	public final void idle() {
		if (!dead && !stunned) {
			if (state != 0) {
				attacking = false;
				busy = true;
				final FrameRange nf = SkillConfig.skillInfos.get(actionType);
				if (nf != null) {
					final long[] frames = new long[nf.getIdleEnd() - nf.getIdleStart() + 1];
					for (int i = 0; i < frames.length; i++)
						frames[i] = 200;
					animate(frames, nf.getIdleStart(), nf.getIdleEnd(), true);
				}
				state = 0;
			}
		}
	}

	/**
	 * Only runs while hp is above zero, so a hit that takes hp to zero or below plays the hit
	 * reaction, and the next call plays the death.
	 */
	public final void takeDamage(final int damage) {
		if (!dead && !stunned) {
			if (hp > 0) {
				state = 4;
				if ((int) (Math.random() * 10) >= 0) {
					hitCount++;
					hp -= damage;
					final Random rng = new Random();
					// nextInt() % 2 is -1, 0 or 1, so the absolute value picks one of two effects.
					switch(Math.abs(rng.nextInt() % 2)) {
						case 0 : playFirstEffect(); break;
						case 1 : playSecondEffect();
					}
					// The hit reaction uses this enemy's own sheet's guard frames; the quan frames
					// would show walk or death frames on the shuang, jian and gun sheets.
					final FrameRange df = SkillConfig.skillInfos.get(actionType);
					if (df != null) {
						final long[] frames = new long[df.getGuardEnd() - df.getGuardStart() + 1];
						for (int i = 0; i < frames.length; i++)
							frames[i] = 80;
						animate(frames, df.getGuardStart(), df.getGuardEnd(), 0, new EnemyRetreatListener(this));
					}
				}
			} else {
				die();
				dead = true;
			}
		}
	}

	public final void stagger() {
		if (!dead && !stunned) {
			final FrameRange sf = SkillConfig.skillInfos.get(actionType);
			if (sf != null) {
				final long[] frames = new long[sf.getHitEnd() - sf.getHitStart() + 1];
				for (int i = 0; i < frames.length; i++)
					frames[i] = 50;
				animate(frames, sf.getHitStart(), sf.getHitEnd(), 0, new EnemyStunListener(this));
			}
		}
	}
	
	/**
	 * Damage is scaled by 100, so 2 removes 200 hp. Unlike takeDamage, this method dies on the
	 * same call.
	 */
	public final void takeHeavyDamage(final int damage) {
		hp -= damage * 100;
		if (hp <= 0) {
			die();
			dead = true;
		}
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {
		
		// keep the enemy within reach of the player
		if (PositionUtils.horizontalGap(GameStage.player, this) > 1000) {
			// More than 1000 px away, the enemy jumps to 400 px right of the player.
			this.setX(GameStage.player.getX() + 400);
		}

		if (moveDirection == 3) {
			physicsHandler.setVelocityX(-driftSpeed);
		}
		if(moveDirection == 4) {
			physicsHandler.setVelocityX(driftSpeed);
		}
		
		if (!stunned) {
			// The chase runs only when not attacking, busy or drifting; past 300 px nothing here
			// changes the velocity.
			if (!attacking && !busy && moveDirection != 3 && moveDirection != 4) {
				final float gap = PositionUtils.horizontalGap(GameStage.player, self);
				if (gap > 0 && Math.abs(gap) <= 300) {
					// Reach is this enemy's actionIds value plus 35 px when the player is flipped,
					// or plus 3 px otherwise. For example, with 60, a gap of 80 is in reach only
					// while the player is flipped.
					final boolean flippedTooFar = ((GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) > (SkillConfig.actionIds.get(actionType) + 35)));
					final boolean unflippedTooFar = ((!GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) > (SkillConfig.actionIds.get(actionType) + 3)));
					if (self.collidesWith(GameStage.player) && !flippedTooFar && !unflippedTooFar) {
						// engaged makes the attack start once per contact; walking again clears
						// it.
						if (!engaged) {
							engaged = true;
							self.attack();
							physicsHandler.setEnabled(false);
						}
					} else {
						if (mFlippedHorizontal) {
							self.setX(self.getX() + 30);
							self.setFlippedHorizontal(false);
						}
						self.animateState(2);
						physicsHandler.setEnabled(true);
						physicsHandler.setVelocityX(walkSpeed);
						engaged = false;
					}
				} else if (gap <= 0 && Math.abs(gap) <= 300) {
					final boolean flippedTooFar = ((GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) > (SkillConfig.actionIds.get(actionType) + 35)));
					final boolean unflippedTooFar = ((!GameStage.player.isFlippedHorizontal()) && (Math.abs(gap) > (SkillConfig.actionIds.get(actionType) + 3)));
					if (flippedTooFar || unflippedTooFar || !self.collidesWith(GameStage.player)) {
						if (!mFlippedHorizontal) {
							self.setX(self.getX() - 30);
							self.setFlippedHorizontal(true);
						}
						self.animateState(1);
						physicsHandler.setEnabled(true);
						physicsHandler.setVelocityX(-walkSpeed);
						engaged = false;
					} else if (!engaged) {
						engaged = true;
						self.attack();
						physicsHandler.setEnabled(false);
					}
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
