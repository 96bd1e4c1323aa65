/*
 * Enemy fighter driven every frame from onManagedUpdate. The AI reads the signed x distance to
 * GameStage.player, turns and walks toward the player through a PhysicsHandler, and calls
 * playAttack on arrival. chooseNextAction randomly picks a follow-up move. Every animation takes
 * its frame range from the GameData for the enemy's kind, and the check*Hit methods damage the
 * player only on one key frame of each attack. Damage to this enemy comes in through takeHit or
 * applyDamage, which update the health bar and play death at 0 hp or below.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.SkillConfig;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * An enemy driven from onManagedUpdate. Its kind selects the GameData; kinds 5 and 6 attack from
 * range, and kind 4's basic attack does double damage.
 */
public final class Boss extends Fighter {
	Boss self;
	private final int farRange;
	GameData data;
	public static BossProjectile projectile;
	/**
	 * Set when the AI starts an attack on reaching the player and cleared whenever it walks again.
	 * As long as the player stays in reach, the AI calls playAttack once, not every frame.
	 */
	private boolean engaged;
	private boolean dead;
	private boolean stunned;
	/**
	 * Values 3 and 4 force a fixed drift in onManagedUpdate and switch the AI off. In
	 * moveHorizontal they also pick the fast walk speed; other values use the normal speed.
	 */
	private int moveDirection;
	private final int closeRange;
	/**
	 * Set by playAttack; the AI in onManagedUpdate stays off while it is true.
	 */
	public boolean attacking;
	public PhysicsHandler physicsHandler;
	/**
	 * Set only by playAttack. It blocks both the AI and a second playAttack, and idle, hurt, walk,
	 * kick and death clear it.
	 */
	boolean busy;
	boolean knockedDown;
	boolean blocked;
	boolean paused;
	String animationName;
	/**
	 * Values set here are 0 by resetState, 1 and 2 by the walks, 3 by playAttack and 4 by takeHit.
	 * playKick skips at 6, and the AI skips at 7.
	 */
	int state;
	boolean hitLanded;
	int kind;
	Runnable attackCheckTask;
	Runnable animateAttackTask;
	Runnable resetFlagTask;
	Runnable chargeTask;
	int counter;
	/**
	 * Starts true; the AI branch of onManagedUpdate runs only while it is set.
	 */
	boolean aiEnabled;

	public Boss(final float pX, final com.a.a.c.texture.TiledMaskedTextureRegion pTextureRegion, VertexBufferObjectManager vbom, SoundManager soundManager, Handler handler, int kind) {
		super(pX, pTextureRegion, vbom, soundManager, handler);
		closeRange = 80;
		farRange = 160;
		counter = 0;
		attackCheckTask = new AttackCheckTask(this);
		resetFlagTask = new ResetFlagTask(this);
		animateAttackTask = new AnimateAttackTask(this);
		aiEnabled = true;
		chargeTask = new ChargeTask(this);
		hitLanded = false;
		// Puts the bottom edge hudHeight above the bottom of the screen, using the sprite's own
		// height from its texture region.
		setY(GameStage.screenHeight - GameStage.hudHeight - getHeight());
		setCullingEnabled(true);
		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
		this.kind = kind;
		self = this;
		// Every hp, power, animation name and frame range below is read from this GameData.
		data = SkillConfig.createWeapon(kind);
		// maxHp is copied after setHp, so this order must stay. The health bar divides by maxHp.
		setHp(data.getStunEnd());
		setPower(data.getThrowStart());
		maxHp = hp;
		animationName = data.getName();
	}

	public final void resetState() {
		state = 0;
	}

	public final void setMoveDirection(int moveDirection) {
		this.moveDirection = moveDirection;
	}

	@Override
	public final void onAction(final String status) {
		animationName = status;
	}

	public final void playRetreat() {
		if (!isIncapacitated()) {
			if (data != null) {
				// There is one duration per frame, inclusive of both ends. For example, frames
				// 10..13 give 4 entries of 50 ms. Retreat plays the death frames faster than
				// playDeath does.
				long[] frameDurations = new long[data.getDeathEnd() - data.getDeathStart() + 1];
				for (int i = 0; i < frameDurations.length; i++) {
					frameDurations[i] = 50;
				}
				// Uses the death frame range but ends in IdleAnimationListener rather than the
				// RecoverAnimationListener that playDeath uses.
				animate(frameDurations, data.getDeathStart(), data.getDeathEnd(), 0, new IdleAnimationListener(this));
			}
		}
	}

	public final void applyDamage(int baseDamage) {
		// Damage is scaled by 2.5 and the result truncated. For example, hp 100 and damage 7 leave
		// 82.
		hp = (int) ((double) hp - baseDamage * 2.5);
		updateHealthBar();
		// Unlike takeHit, there is no incapacitated check and no dodge roll, so every call lowers
		// hp.
		if (hp <= 0) {
			playDeath();
			dead = true;
		}
	}

	final void playIdle() {
		busy = false;
		if (data != null) {
			// busy is cleared first so the AI can choose again. Idle frames run from dodgeEnd to
			// stunStart at 200 ms each.
			long[] frameDurations = new long[data.getStunStart() - data.getDodgeEnd() + 1];
			for (int i = 0; i < frameDurations.length; i++) {
				frameDurations[i] = 200;
			}
			animate(frameDurations, data.getDodgeEnd(), data.getStunStart(), 1, new MoveFrameListener(this));
		}
	}

	public final void takeHit(int playerAttackPower) {
		if (!isIncapacitated()) {
			// state 4 is set and busy cleared before the roll, so even a dodged hit leaves the
			// enemy in the hurt state.
			state = 4;
			// defense is 0..9 and damage lands only at 4 or above, so 40% of hits do nothing.
			final int defense = (int) (Math.random() * 10);
			busy = false;
			if (defense >= 4) {
				hp -= playerAttackPower;
				updateHealthBar();
				if (hp <= 0) {
					playDeath();
					dead = true;
				} else {
					Random randomNo = new Random();
					// abs folds a remainder of -1 into 1, so each effect is picked about half the
					// time.
					if (Math.abs(randomNo.nextInt() % 2) == 0) {
						playFirstEffect();
					} else {
						playSecondEffect();
					}
					if (data != null) {
						long[] frameDurations = new long[data.getHurtEnd() - data.getHurtStart() + 1];
						for (int i = 0; i < frameDurations.length; i++) {
							frameDurations[i] = 80;
						}
						animate(frameDurations, data.getHurtStart(), data.getHurtEnd(), 0, new TurnAnimationListener(this));
					}
				}
			}
		}

	}

	private void startWalk(int battleState) {
		// Once the enemy is walking in either direction (state 1 or 2), this neither restarts the
		// loop nor changes state.
		if (!isIncapacitated() && state != 1 && state != 2) {
			busy = false;
			if (data != null) {
				long frameDurations[] = new long[data.getWalkEnd() - data.getWalkStart() + 1];
				for (int i = 0; i < frameDurations.length; i++) {
					frameDurations[i] = 50;
				}
				// The boolean form loops the walk until another animate call replaces it.
				animate(frameDurations, data.getWalkStart(), data.getWalkEnd(), true);
			}
			state = battleState;
		}
	}

	/**
	 * Direction 0 walks left and sets state 1. Any other value walks right and sets state 2.
	 */
	private void moveHorizontal(final int direction) {
		if (direction == 0) {
			self.startWalk(1);
			// The handler is re-enabled here because the AI disables it when it starts an attack.
			physicsHandler.setEnabled(true);
			// A moveDirection that matches the walk triples the speed. Walking left with 3 gives
			// -240 instead of -80, and walking right with 4 gives 240 instead of 80.
			if (moveDirection == 4) {
				physicsHandler.setVelocityX(-(10 * 8));
			} else if (moveDirection == 3) {
				physicsHandler.setVelocityX(-(10 * 24));
			} else {
				physicsHandler.setVelocityX(-(10 * 8));
			}
		} else {
			self.startWalk(2);
			physicsHandler.setEnabled(true);
			if (moveDirection == 3) {
				physicsHandler.setVelocityX(10 * 8);
			} else if (moveDirection == 4) {
				physicsHandler.setVelocityX(10 * 24);
			} else {
				physicsHandler.setVelocityX(10 * 8);
			}
		}
	}

	/**
	 * Replaces the shared static projectile, so only the newest one stays referenced here.
	 */
	final void spawnProjectile(int direction) {
		// Direction 1 makes the projectile's x speed negative in its constructor; 0 keeps it
		// positive.
		projectile = new BossProjectile(this, GameResources.getInstance().extraTiledRegion, getVertexBufferObjectManager(), GameStage.physicsWorld,
				GameStage.fixtureDef, direction, handler);
	}

	// Damages the player when the basic attack reaches its hit frame; ranged kinds fire a projectile instead.
	final void checkAttackHit(int frameIndex) {
		// Acts only on the offset frame throwEnd - attackStart. Melee reach is 70. Kinds 5 and 6
		// instead turn toward the player and fire: 1 when the player is on the negative side,
		// otherwise 0.
		if (data.getThrowEnd() - data.getAttackStart() == frameIndex) {
			float distance = PositionUtils.signedDistanceX(GameStage.player, self);
			if (kind != 5 && kind != 6) {
				// Flipped faces +x, the side the AI walks toward when the distance is positive.
				// The ranges (0,70] and [-70,0) never both hold, so one check lands at most one
				// basic hit.
				if (mFlippedHorizontal && distance > 0 && distance <= 70) {
					int power = self.getPower();
					// For example, power 12 deals 24 for kind 4 and 12 for the others.
					int damage = kind == 4 ? power * 2 : power;
					playAction(animationName);
					GameStage.player.takeDamage(damage, 0);
				}
				// Also hits when the enemy faces away but the bodies overlap.
				if ((!mFlippedHorizontal || GameStage.player.collidesWith(self)) && distance < 0 && distance >= -70) {
					int power = self.getPower();
					int damage = kind == 4 ? power * 2 : power;
					playAction(animationName);
					GameStage.player.takeDamage(damage, 0);
				}
			} else if (distance < 0) {
				setFlippedHorizontal(false);
				spawnProjectile(1);
			} else {
				setFlippedHorizontal(true);
				spawnProjectile(0);
			}
		}
	}

	// Damages the player when the special attack reaches its hit frame.
	final void checkSpecialHit(int frameIndex) {
		float distance = PositionUtils.signedDistanceX(GameStage.player, self);
		// Melee reach here is 40. Ranged kinds hit anywhere within 250 for 23 damage (kind 6) or
		// 15, ignoring power.
		if (data.getCounterStart() - data.getSpecialStart() == frameIndex) {
			// A flipped melee enemy that misses here falls through to the next block. It can still
			// hit a player within 40 on the negative side if the bodies overlap.
			if (mFlippedHorizontal) {
				if (kind != 5 && kind != 6) {
					if (distance > 0 && distance <= 40) {
						playAction(animationName);
						GameStage.player.takeDamage(self.getPower(), 0);
					}
				} else {
					if (distance < 0) {
						setFlippedHorizontal(false);
					} else {
						setFlippedHorizontal(true);
					}
					if (Math.abs(distance) <= 250) {
						if (kind == 6) {
							GameStage.player.takeDamage(23, 0);
						} else {
							GameStage.player.takeDamage(15, 0);
						}
					}
					// The turn above would let the next block hit the player a second time.
					return;
				}
			}
			if (!mFlippedHorizontal || GameStage.player.collidesWith(self)) {
				if (kind != 5 && kind != 6) {
					if (distance < 0 && distance >= -40) {
						playAction(animationName);
						GameStage.player.takeDamage(self.getPower(), 0);
					}
				} else {
					if (distance < 0) {
						setFlippedHorizontal(false);
					} else {
						setFlippedHorizontal(true);
					}
					if (Math.abs(distance) <= 250) {
						if (kind == 6) {
							GameStage.player.takeDamage(23, 0);
						} else {
							GameStage.player.takeDamage(15, 0);
						}
					}
				}
			}
		}
	}

	// Damages the player when the ultimate attack reaches its hit frame.
	final void checkUltimateHit(int frameIndex) {
		float distance = PositionUtils.signedDistanceX(GameStage.player, self);
		// Ranged kinds reach 200 here and deal 15 damage (kind 6) or 8.
		if (data.getCounterEnd() - data.getUltimateStart() == frameIndex) {
			if (mFlippedHorizontal) {
				if (kind != 5 && kind != 6) {
					if (distance > 0 && distance <= 40) {
						playAction(animationName);
						GameStage.player.takeDamage(self.getPower(), 0);
					}
				} else {
					if (distance < 0) {
						setFlippedHorizontal(false);
					} else {
						setFlippedHorizontal(true);
					}
					if (Math.abs(distance) <= 200) {
						if (kind == 6) {
							GameStage.player.takeDamage(15, 0);
						} else {
							GameStage.player.takeDamage(8, 0);
						}
					}
					// The turn above would let the next block hit the player a second time.
					return;
				}
			}
			if (!mFlippedHorizontal || GameStage.player.collidesWith(self)) {
				if (kind != 5 && kind != 6) {
					if (distance < 0 && distance >= -40) {
						playAction(animationName);
						GameStage.player.takeDamage(self.getPower(), 0);
					}
				} else {
					if (distance < 0) {
						setFlippedHorizontal(false);
					} else {
						setFlippedHorizontal(true);
					}
					if (Math.abs(distance) <= 200) {
						if (kind == 6) {
							GameStage.player.takeDamage(15, 0);
						} else {
							GameStage.player.takeDamage(8, 0);
						}
					}
				}
			}
		}
	}

	// Randomly picks the next move: attack, kick or idle.
	final void chooseNextAction() {
		// chance is 0..4. Values 0–1 attack (40%). Value 2 kicks, or attacks for kinds 4–6 (20%).
		// Values 3–4 idle (40%).
		int chance = Math.abs(new Random().nextInt() % 5);
		// The three checks are separate ifs, but chance holds a single value, so exactly one
		// branch runs.
		if (chance <= 1) {
			playAttack();
		}
		if (chance == 2) {
			if (kind != 4 && kind != 5 && kind != 6) {
				playKick();
			} else {
				playAttack();
			}
		}
		if (chance == 3 || chance == 4) {
			playIdle();
		}
	}

	final void onDefeated() {
		// The reward is a fifth of max hp, so 120 hp yields 24.
		int reward = self.maxHp / 5;
		new GameStorage(GameStage.appContext).addExp(reward);
		handler.sendEmptyMessage(1003);
		((BaseGameActivity) GameStage.appContext).runOnUpdateThread(new RemoveSpriteTask(this));
		handler.sendEmptyMessage(1005);
	}

	final void playAttack() {
		// state 3 together with busy and attacking keeps the AI in onManagedUpdate from starting
		// another attack until they are cleared.
		if (!isIncapacitated() && !busy && state != 3) {
			state = 3;
			busy = true;
			attacking = true;
			int attackStartFrame = data.getAttackStart();
			int attackEndFrame = data.getAttackEnd();
			Random randomNo = new Random();
			// With stanceFrame 4, the special and the ultimate each have about a 1-in-4 chance.
			int chance = Math.abs(randomNo.nextInt() % data.getStanceFrame());
			// Rolls other than 1 and 2 keep the basic attackStart..attackEnd range. With
			// stanceFrame 4, rolls 0 and 3 give the basic attack about half the time; with
			// stanceFrame 1 the roll is always 0. The roll is passed on to AttackFrameListener.
			if (chance == 1) {
				attackStartFrame = data.getSpecialStart();
				attackEndFrame = data.getSpecialEnd();
			} else if (chance == 2) {
				attackStartFrame = data.getUltimateStart();
				attackEndFrame = data.getUltimateEnd();
			}
			if (data != null) {
				long[] frameDurations = new long[attackEndFrame - attackStartFrame + 1];
				for (int i = 0; i < frameDurations.length; i++) {
					frameDurations[i] = 80;
				}
				animate(frameDurations, attackStartFrame, attackEndFrame, 0, new AttackFrameListener(this, chance));
			}
		}
	}

	/**
	 * Death plays once at 200 ms a frame, four times slower than playRetreat, and ends in
	 * RecoverAnimationListener. The callers set dead after this returns.
	 */
	private void playDeath() {
		busy = false;
		if (data != null) {
			long[] frameDurations = new long[data.getDeathEnd() - data.getDeathStart() + 1];
			for (int i = 0; i < frameDurations.length; i++) {
				frameDurations[i] = 200;
			}
			animate(frameDurations, data.getDeathStart(), data.getDeathEnd(), 0, new RecoverAnimationListener(this));
		}
	}

	final boolean isTouchingPlayer() {
		// A horizontal gap of up to 10 counts as touching even without overlap.
		return collidesWith(GameStage.player) || PositionUtils.absoluteDistanceX(GameStage.player, this) <= 10;
	}

	final void playKick() {
		// Only kinds 1, 2 and 3 animate a kick. For any other kind this only clears busy.
		if (!isIncapacitated() && state != 6) {
			busy = false;
			if (data != null) {
				long[] frameDurations = new long[data.getKickEnd() - data.getKickStart() + 1];
				for (int i = 0; i < frameDurations.length; i++) {
					frameDurations[i] = 50;
				}
				if (kind == 1) {
					animate(frameDurations, data.getKickStart(), data.getKickEnd(), 0, new RetreatAnimationListener(this));
				}
				if (kind == 2 || kind == 3) {
					// Kinds 2 and 3 build a new CollisionUpdateHandler on every kick and hand it
					// to DodgeAnimationListener; it is not registered here.
					CollisionUpdateHandler updateHandler = new CollisionUpdateHandler(this);
					animate(frameDurations, data.getKickStart(), data.getKickEnd(), 0, new DodgeAnimationListener(this, updateHandler));
				}
			}
		}
	}

	final boolean isIncapacitated() {
		// Any of these flags blocks hits, walking, attacks and retreats.
		return dead || knockedDown || paused || stunned;
	}

	private void updateHealthBar() {
		// The bar is created on the first health update and placed near the top right, 177 from
		// the screen's right edge.
		if (getHealthBar() == null) {
			Rectangle background = new Rectangle(GameStage.screenWidth - 177, 17, 124, 10, getVertexBufferObjectManager());
			background.setColor(0f, 0f, 0f);
			// The red bar is offset 1 unit inside the 124 by 10 black background. Its full width,
			// 120, is the scale used below.
			Rectangle bar = new Rectangle(1, 1, 120, 7, getVertexBufferObjectManager());
			bar.setColor(1f, 0f, 0f);
			background.attachChild(bar);
			GameStage.mainScene.attachChild(background);
			setHealthBar(bar);
		}
		// The float cast keeps the division fractional, and the width is clamped at 0. For
		// example, 45 of 90 hp gives 60.
		float health = (float) getHp() / maxHp * 120f;
		health = health < 0 ? 0 : health;
		getHealthBar().setWidth(health);
	}

	private boolean isInSpecialRange() {
		// Ranged kinds stop approaching once within 300.
		return (kind == 5 || kind == 6) && PositionUtils.absoluteDistanceX(GameStage.player, self) <= 300;
	}

	@Override
	protected final void onManagedUpdate(final float delta) {
		// moveDirection 3 or 4 forces a drift of 160 units per second and turns off the AI below.
		if (moveDirection == 3) {
			physicsHandler.setVelocityX(-(10 * 16));
		}
		if (moveDirection == 4) {
			physicsHandler.setVelocityX(10 * 16);
		}
		// Sent every frame while the enemy is on screen and enemies remain, except for kind 6.
		if (GameStage.camera.isRectangularShapeVisible(this) && GameStage.enemies.size() > 0 && kind != 6) {
			handler.sendEmptyMessage(1006);
		}
		if (aiEnabled && !knockedDown && state != 7 && !busy && !attacking && moveDirection != 3 && moveDirection != 4) {
			if (busy) {
				return;
			}
			float distance = PositionUtils.signedDistanceX(GameStage.player, self);
			// Ranged kinds notice the player at 600 instead of 300. Beyond sight neither branch
			// runs, so the enemy keeps whatever walk or velocity it had.
			int eyeSight = 300;
			if (kind == 5 || kind == 6) {
				eyeSight = 600;
			}
			// On the positive side, the enemy faces flipped and walks with direction 1. Turning
			// also shifts x by 30.
			if (distance > 0 && Math.abs(distance) <= eyeSight) {
				if (!self.isTouchingPlayer() && !isInSpecialRange()) {
					if (!mFlippedHorizontal) {
						setX(getX() - 30);
						setFlippedHorizontal(true);
					}
					moveHorizontal(1);
					engaged = false;
				} else if (!engaged) {
					engaged = true;
					self.playAttack();
					physicsHandler.setEnabled(false);
				}
			} else if (distance <= 0 && Math.abs(distance) <= eyeSight) {
				// This side checks only overlap, not the 10-unit touch margin used on the positive
				// side.
				if (!self.collidesWith(GameStage.player) && !isInSpecialRange()) {
					if (mFlippedHorizontal) {
						setX(getX() + 30);
						setFlippedHorizontal(false);
					}
					moveHorizontal(0);
					engaged = false;
				} else if (!engaged) {
					engaged = true;
					self.playAttack();
					physicsHandler.setEnabled(false);
				}
			}
		}
		// The parent update runs after the AI, so this frame's velocity is applied this frame.
		super.onManagedUpdate(delta);
	}

}
