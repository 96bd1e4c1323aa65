/*
 * Only the names matter: SoundManager loads one pool sample per constant, so renaming one changes
 * its file.
 */
package com.hz.mf.ks.kongfu.util;

/**
 * The short sound effects. SoundManager plays each from assets/sfx/ under the constant's name in
 * lower case, for example QUAN2 from sfx/quan2.wav.
 */
public enum SoundEffect {
	BEATEN, DEAD, QUAN, QUAN2, DAO, DAO_BEATEN, GUN, SHUANG, HA, WUSHANG, HP, WIN, PIANTOU1, PIANTOU2
}
