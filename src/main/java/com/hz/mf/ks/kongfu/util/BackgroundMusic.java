/*
 * Only the constant names matter: renaming one changes which asset file MusicManager opens for it.
 */
package com.hz.mf.ks.kongfu.util;

/**
 * The looping music tracks: BG1 to BG4 for the stages, PIANTOU3 for the menu. MusicManager plays
 * each from assets/mfx/ under the constant's name in lower case, for example mfx/bg1.wav.
 */
public enum BackgroundMusic {
	BG1, BG2, BG3, BG4, PIANTOU3
}
