/*
 * Carries a player's progress as a Java-serializable value object: name, score, coins, lives,
 * stage, combo and a bonus-id array.
 */
package com.hz.mf.ks.kongfu.combat;

import java.io.Serializable;

/**
 * No serial version is declared, so Java computes one from the class shape; adding, removing or
 * retyping fields makes earlier serialized instances unreadable.
 */
public final class SaveData implements Serializable {
	private String name;
	private int score;
	private int coins;
	private int lives;
	private int stage;
	private int[] bonusIds;
	private int combo;

	public final String getName() {
		return name;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * The array is stored by reference, so later changes by the caller show up through
	 * getBonusIds.
	 */
	public final void setBonusIds(int[] bonusIds) {
		this.bonusIds = bonusIds;
	}

	public final int getScore() {
		return score;
	}

	public final void setCoins(int coins) {
		this.coins = coins;
	}

	public final int getCoins() {
		return coins;
	}

	public final void setLives(int lives) {
		this.lives = lives;
	}

	public final int getLives() {
		return lives;
	}

	public final void setStage(int stage) {
		this.stage = stage;
	}

	public final int getStage() {
		return stage;
	}

	public final void setCombo(int combo) {
		this.combo = combo;
	}

	public final int getCombo() {
		return combo;
	}

	public final int[] getBonusIds() {
		return bonusIds;
	}

}
