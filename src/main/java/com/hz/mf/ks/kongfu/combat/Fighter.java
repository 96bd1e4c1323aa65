/*
 * Base sprite for every combatant: it holds hit points, attack power and the health and stamina
 * bar rectangles, and it plays hit sounds and hit-effect animations. playAction chooses the sound
 * for a landed hit from an action-type string and hands types it does not handle to
 * playFallbackAction. The two effect methods create their effect sprite on first use, attach it as
 * a child, set its x from the facing, and play it once. A listener toggles the effect's visibility
 * around that playback.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.a.a.b.sprite.MaskedAnimatedSprite;
import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.SoundEffect;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fighter extends MaskedAnimatedSprite {
	protected AnimatedSprite firstEffect;
	protected AnimatedSprite secondEffect;
    protected Rectangle healthBar;
	
	protected SoundManager effectManager;
	protected Handler handler;
	protected int hp;
	protected Rectangle staminaBar;
	/**
	 * Per-frame durations in milliseconds passed to animate. PlayerSprite uses idleDelay for every
	 * idle frame and attackDelay for every attack frame.
	 */
	protected final long idleDelay = 200;
	protected final long hitDelay = 50;
	protected final long blockDelay = 100;
	protected final long attackDelay = 80;
	protected final long recoverDelay = 50;
	protected int maxHp;
	protected int power;
	
	public final void setStaminaBar(Rectangle staminaBar) {
		this.staminaBar = staminaBar;
	}
	
	public final Rectangle getStaminaBar() {
		return staminaBar;
	}
	
	public final Rectangle getHealthBar() {
		return healthBar;
	}
	
	public final void setHealthBar(Rectangle healthBar) {
		this.healthBar = healthBar;
	}
	
	public final int getPower() {
		return power;
	}
	
	public final void setPower(int power) {
		this.power = power;
	}
	
	public final int getHp() {
		return hp;
	}
	
	public final void setHp(int hp) {
		this.hp = hp;
	}

	public final int getMaxHp() {
		return maxHp;
	}
	
	public final void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
	}
	
	public Fighter(float pX, TiledMaskedTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledTextureBuffer, SoundManager effectManager,
			Handler handler) {
		super(pX, pTiledTextureRegion, pTiledTextureBuffer);
		this.effectManager = effectManager;
		this.handler = handler;
	}

	/**
	 * Plays the sound for an attack that hit nothing, and for action types that playAction does
	 * not match. A type matching none of the strings plays no sound. type must not be null,
	 * because equals is called on it.
	 */
	protected final void playFallbackAction(String type) {
		if(type.equals("ACTION_TYPE_QUAN")) {
			effectManager.playEffect(SoundEffect.QUAN);
		} else if(type.equals( "ACTION_TYPE_DAO")) {
			effectManager.playEffect(SoundEffect.DAO);
		} else if(type.equals("ACTION_TYPE_GUN")) {
			effectManager.playEffect(SoundEffect.GUN);
		} else if(type.equals( "ACTION_TYPE_SHUANG")) {
			effectManager.playEffect(SoundEffect.GUN);
		} else if(type.equals("ACTION_TYPE_JIAN")) {
			effectManager.playEffect(SoundEffect.DAO_BEATEN);
		} else if(type.equals("ACTION_TYPE_GUN")) {
			effectManager.playEffect(SoundEffect.GUN);
		}
	}
	
	/**
	 * For QUAN a fresh Random picks between two sounds: an even value such as 4 plays QUAN and an
	 * odd value such as 7 plays QUAN2. Any type not listed here goes to playFallbackAction.
	 */
	protected final void playAction(String type) {
		if(type.equals("ACTION_TYPE_QUAN")) {
			Random r = new Random();
			if(Math.abs(r.nextInt())%2 == 0) {
				effectManager.playEffect(SoundEffect.QUAN);
			} else {
				effectManager.playEffect(SoundEffect.QUAN2);
			}
		} else if(type.equals("ACTION_TYPE_DAO")) {
			effectManager.playEffect(SoundEffect.DAO_BEATEN);
		} else if(type.equals( "ACTION_TYPE_SHUANG")) {
				effectManager.playEffect(SoundEffect.SHUANG);
		} else if(type.equals("ACTION_TYPE_GUN")) {
			effectManager.playEffect(SoundEffect.QUAN2);
		} else {
			playFallbackAction(type);
		}
	}
	
	// Hook for subclasses; does nothing here.
	protected void onAction(String type) {
	}
	
	/**
	 * The sprite is created only once and reused. Because it is a child of the fighter, its
	 * position is relative to the fighter. x is overwritten on every call (65 when flipped, 17
	 * otherwise), so only the y from centerPosition lasts. It plays at 50 ms per frame with loop
	 * count 0.
	 */
	protected final void playFirstEffect() {
		if(firstEffect == null) {
			firstEffect = new AnimatedSprite(0,0,GameResources.getInstance().effect1Sprites, getVertexBufferObjectManager());
			float[] postion = PositionUtils.centerPosition(this.getWidth(), this.getHeight(), firstEffect.getWidth(), firstEffect.getHeight(), 30, 10);
			firstEffect.setPosition(postion[0], postion[1]);
			this.attachChild(firstEffect);
		} 
		if(this.mFlippedHorizontal) {
			firstEffect.setX(65);
		} else {
			firstEffect.setX(17);
		}
		firstEffect.animate(50,0, new FirstEffectListener(this));
	}
	
	/**
	 * Works like playFirstEffect but with a different sprite sheet and a y offset of 40 instead of
	 * 10, so the two effects appear at different heights.
	 */
	protected final void playSecondEffect() {
		if(secondEffect == null) {
			secondEffect = new AnimatedSprite(0,0,GameResources.getInstance().effect2Sprites, getVertexBufferObjectManager());
			float[] postion = PositionUtils.centerPosition( this.getWidth(), this.getHeight(), secondEffect.getWidth(), secondEffect.getHeight(), 30, 40);
			secondEffect.setPosition(postion[0], postion[1]);
			this.attachChild(secondEffect);
		}
		if(this.mFlippedHorizontal) {
			secondEffect.setX(65);
		} else {
			secondEffect.setX(17);
		}
		secondEffect.animate(50,0, new SecondEffectListener(this));
	}
}
