/*
 * The player's fighter. Its hp is set from the stage level and it starts in its idle loop. Attack
 * inputs wait in inputQueue and run one at a time through playNextInput and HitFrameListener.
 * turnAndWalk turns the sprite, scrolls the background and loops the walk frames. takeDamage rolls
 * against guard, lowers hp and plays either the guard reaction or the game-over sequence. The
 * health and stamina bars are built on the main scene the first time they are updated. Full
 * stamina reveals the special button and allows playRecovery.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SkillConfig;
import com.hz.mf.ks.kongfu.util.SoundEffect;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.util.Random;
import java.util.Vector;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Player's Character class.
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public final class PlayerSprite extends Fighter {

	public boolean disabled;
	boolean attacking;

	private final long frameDelay = 200;

	PlayerSprite selfSprite;
	float stamina;
	private float maxStamina;

	/**
	 * While walking is true, takeDamage deals no damage.
	 */
	private boolean walking, dying;

	public final float getMaxStamina() {
		return maxStamina;
	}

	public PlayerSprite(final TiledMaskedTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pTiledTextureBuffer,
			final SoundManager effectManager, final Handler handler) {
		super(0, pTiledTextureRegion, pTiledTextureBuffer, effectManager,
				handler);
		setCullingEnabled(true);
		setColor(Color.BLACK);
		this.effectManager = effectManager;
		playIdle();
		// Stage level 2 gives 290 + 26 = 316 hp. maxHp keeps this starting value for the health
		// bar ratio.
		setHp(290 + (GameStage.stageLevel) * 13);
		maxHp = getHp();
		maxStamina = 100;
		// HitFrameListener uses this reference for collision and distance checks.
		selfSprite = this;
	}

	public final void setStamina(float stamina) {
		this.stamina = stamina;
	}

	/**
	 * Rotate and walk the character.
	 * 
	 * @param operation
	 *            a positive and negative value indicates the character should
	 *            move left or right.
	 */
	public final void turnAndWalk(int operation) {
		if (!disabled) {
			attacking = false;
			// operation > 0 faces the sprite flipped and scrolls at -6. Zero or negative unflips
			// it and scrolls at 6. The 30-pixel x shift happens only when the facing actually
			// changes.
			int scrollSpeed = 6;
			if (operation > 0) {
				scrollSpeed = -6;
				if (!mFlippedHorizontal) {
					setX(getX() - 30);
					setFlippedHorizontal(true);
				}
			} else {
				if (mFlippedHorizontal) {
					setX(getX() + 30);
					setFlippedHorizontal(false);
				}
			}
			// playIdle sets the scroll speed to 0 and walking to false, so the scroll speed and
			// walking flag must be set after this call.
			playIdle();
			GameResources.getInstance().stageBackground.setScrollSpeed(scrollSpeed);
			
			final FrameRange frameRange = SkillConfig.skillInfos.get(GameStage.actionType);
			if (frameRange != null) {
				long[] frameTimes = new long[frameRange.getAnimEnd()
						- frameRange.getAnimStart() + 1];
				for (int i = 0; i < frameTimes.length; i++) {
					frameTimes[i] = 50;
				}
				walking = true;
				animate(frameTimes, frameRange.getAnimStart(),
						frameRange.getAnimEnd(), true);
			}
		}
	}

	/**
	 * queue player inputs
	 */
	Vector inputQueue = new Vector();

	public final void queueInput(final int action, final int max) {
		// The buffer never exceeds max entries. With max 3 and queue [1,2,3], input 4 leaves [4].
		if (inputQueue.size() >= max) {
			inputQueue.clear();
		}

		inputQueue.add(action);

		playNextInput();
	}

	public final float getStamina() {
		return stamina;
	}

	/**
	 * takeDamage for player
	 */
	public final void takeDamage(final int power, final int guard) {
		if (!disabled && !dying) {
			clearInputQueue();
			GameStage.comboIndex = 0;
			// The roll gives 0 to 9, so guard 3 lets damage through 7 times in 10, guard 0 always,
			// and 10 or more never. The queue and combo are reset even when no damage lands.
			if (!walking && (int) (Math.random() * 10) >= guard) {
				effectManager.playEffect(SoundEffect.BEATEN);
				setHp(getHp() - power);
				if (getHp() <= 0) {
					// dying makes every later hit do nothing, so death plays and 1002 is sent once.
					dying = true;
					GameStage.disableEnemies();
					effectManager.playEffect(SoundEffect.DEAD);
					Sprite gameOver = new Sprite(0, 0,
							GameResources.getInstance().gameOverBg,
							getVertexBufferObjectManager());
					gameOver.setSize(GameStage.screenWidth,
							GameStage.screenHeight);
					GameStage.mainScene.attachChild(gameOver);

					Sprite gameOverText = new Sprite(0, 0,
							GameResources.getInstance().gameOverLabel,
							getVertexBufferObjectManager());
					float[] postions = PositionUtils.centerPosition(gameOver
							.getWidth(), gameOver.getHeight(), gameOverText.getWidth(),
							gameOverText.getHeight(), 0, 0);
					// The label starts half its width off the left edge and slides over 2 seconds
					// to centerPosition's x. For width 200 and target x 300, it moves from -100 by
					// 400.
					gameOverText.setPosition(-gameOverText.getWidth() / 2,
							postions[1]);
					gameOverText.registerEntityModifier(new MoveByModifier(2,
							gameOverText.getWidth() / 2 + postions[0], 0));
					GameStage.mainScene.attachChild(gameOverText);
					
					handler.sendEmptyMessage(1002);
				} else {
					updateHealthBar();
					Random r = new Random();
					if (Math.abs(r.nextInt()) % 2 == 0) {
						playFirstEffect();
					} else {
						playSecondEffect();
					}

					final FrameRange frameData = SkillConfig.skillInfos
							.get(GameStage.actionType);
					if (frameData != null) {
						long[] frameTimes = new long[frameData.getGuardEnd()
								- frameData.getGuardStart() + 1];
						for (int i = 0; i < frameTimes.length; i++) {
							frameTimes[i] = 80;
						}
						walking = false;
						animate(frameTimes, frameData.getGuardStart(),
								frameData.getGuardEnd(), 0,
								new AnimationEndListener(this));
					}
				}
			}
		}
	}

	public final void playIdle() {
		attacking = false;
		// Stopping the scroll and clearing attacking and walking here makes playIdle the reset
		// step before every other animation.
		GameResources.getInstance().stageBackground.setScrollSpeed(0.0F);
		final FrameRange frameRange = SkillConfig.skillInfos.get(GameStage.actionType);
		if (frameRange != null) {
			long[] frameTimes = new long[frameRange.getIdleEnd()
					- frameRange.getIdleStart() + 1];
			for (int i = 0; i < frameTimes.length; i++) {
				frameTimes[i] = idleDelay;
			}
			walking = false;
			animate(frameTimes, frameRange.getIdleStart(),
					frameRange.getIdleEnd(), true);
		}
	}

	public final void clearInputQueue() {
		GameStage.comboIndex = 0;
		inputQueue.clear();
	}

	public final void playNextInput() {
		if (!disabled && !attacking) {
			FrameRange frameRange = SkillConfig.skillInfos.get(GameStage.actionType);
			if (inputQueue.size() > 0
					&& SkillConfig.actionTimings.containsKey(GameStage.actionType + "" + inputQueue.firstElement())) {
				final Counters frameCount = SkillConfig.actionTimings.get(GameStage.actionType + "" + inputQueue.firstElement());
				if (frameCount != null) {
					playIdle();
					// The frames run from rowIndex to frameIndex inclusive. rowIndex 40 and
					// frameIndex 46 give tiles 40 to 46, seven frames at attackDelay each, played
					// once.
					int[] frames = new int[frameCount.getFrameIndex()
							- frameCount.getRowIndex() + 1];
					for (int i = 0; i < frames.length; i++) {
						frames[i] = frameCount.getRowIndex() + i;
					}

					long[] frameTimes = new long[frames.length];
					for (int i = 0; i < frameTimes.length; i++) {
						frameTimes[i] = attackDelay;
					}

					animate(frameTimes, frames, 0,
							new HitFrameListener(this, frameCount, frameRange));
				}
			}
		}
	}

	public final void updateHealthBar() {
		if (getHealthBar() == null) {
			final Rectangle r = new Rectangle(55, 17, 124, 10,
					getVertexBufferObjectManager());
			r.setColor(0, 0, 0);
			final Rectangle r2 = new Rectangle(1, 1, 120, 7,
					getVertexBufferObjectManager());
			r2.setColor(1 ,0, 0);
			r.attachChild(r2);
			GameStage.mainScene.attachChild(r);
			setHealthBar(r2);
		}
		// The inner bar is 120 wide at full hp. hp 145 of 290 gives 60, and negative hp is clamped
		// to 0.
		float widthIncrement = 120 * ((float) getHp() / (float) maxHp);
		if (widthIncrement < 0) {
			widthIncrement = 0;
		}
		getHealthBar().setWidth(widthIncrement);
	}

	public final void updateStaminaBar() {
		if (getStaminaBar() == null) {
			final Rectangle r = new Rectangle(55, 40, 124, 10,
					getVertexBufferObjectManager());
			r.setColor(0, 0, 0);
			final Rectangle r2 = new Rectangle(1, 1, 0, 7,
					getVertexBufferObjectManager());
			r2.setColor(0, 0, 1);
			r.attachChild(r2);
			GameStage.mainScene.attachChild(r);
			setStaminaBar(r2);
		}

		// The inner bar starts at width 0. stamina 50 of 100 gives 60, and a full or overflowing
		// bar is drawn at 121.
		float widthIncrement = 120 * (stamina / maxStamina);
		if (widthIncrement >= 120) {
			widthIncrement = 121;
		}
		getStaminaBar().setWidth(widthIncrement);

		// The visibility check makes the special button show, register as a touch area and animate
		// only the first time stamina is full.
		if (widthIncrement >= 120 && !GameStage.specialButton.isVisible()) {
			GameStage.specialButton.setVisible(true);
			GameStage.mainScene.registerTouchArea(GameStage.specialButton);
			GameStage.specialButton.animate(150);
		}
	}

	public final void playRecovery() {
		// Runs only once stamina has reached maxStamina. It stops the enemies and plays tiles 83
		// to 89 once, one 200 ms delay per tile.
		if (!(stamina < maxStamina)) {
			GameStage.disableEnemies();
			playIdle();
			animate(new long[] { frameDelay, frameDelay, frameDelay,
					frameDelay, frameDelay, frameDelay, frameDelay }, 83, 89, 0,
					new AttackAnimationListener(this));
		}
	}
}
