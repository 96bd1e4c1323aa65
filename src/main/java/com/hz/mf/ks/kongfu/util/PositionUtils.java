package com.hz.mf.ks.kongfu.util;

import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.combat.PlayerSprite;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.combat.Boss;

import org.andengine.util.math.MathUtils;

public final class PositionUtils {
	public static SaveData findNextLevel(final SaveData currentData) {
		// Looks up the entry one level above the current one. For name "punch" with score 2 the
		// key is "punchlevel3". Returns null when no such entry exists.
		String key = currentData.getName() + "level" + (currentData.getScore() + 1);
		return SkillConfig.skillLevels.containsKey(key)
				? SkillConfig.skillLevels.get(key) : null;
	}

	/**
	 * Centers an inner box of size (innerX, innerY) inside an outer box of
	 * size (outerX, outerY), shifted by the given offsets.
	 */
	public static float[] centerPosition(float outerX, float outerY,
			float innerX, float innerY, float outerOffsetX, float outerOffsetY) {
		// With outer 800x480, inner 100x50 and no offsets, the result is (350, 215).
		return new float[] { outerX / 2 - innerX / 2 + outerOffsetX,
				outerY / 2 - innerY / 2 + outerOffsetY };
	}

	/**
	 * @return negative value means sprite1 is at the left-hand side of enemy;
	 *         100 if either argument is null
	 */
	public static float signedDistanceX(PlayerSprite sprite1, Boss enemy) {
		if (sprite1 != null && enemy != null) {
			return sprite1.getX() - enemy.getX();
		} else {
			return 100f;
		}
	}

	public static float absoluteDistanceX(PlayerSprite sprite1, Boss enemy) {
		// Unlike signedDistanceX, this has no null guard, so a null argument throws.
		return Math.abs(sprite1.getX() - enemy.getX());
	}

	/**
	 * gap is defined as the distance of two objects in horizontal plane
	 * @return signed gap, or 100 if either argument is null
	 */
	public static float horizontalGap(PlayerSprite player, Enemy enemy) {
		if (player != null && enemy != null) {
			return player.getX() - enemy.getX();
		} else {
			return 100f;
		}
	}
	
	/**
	 * @return absolute distance between sprite1 and enemy
	 */
	public static float distance(PlayerSprite sprite1, Boss enemy) {
		// There is no null guard here either. Both sprites must be non-null.
		return Math.abs(MathUtils.distance(sprite1.getX(), sprite1.getY(), enemy.getX(), enemy.getY()));
	}

}
