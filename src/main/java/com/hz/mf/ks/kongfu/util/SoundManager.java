/*
 * All asset work happens in the constructor, so the first getInstance call loads every effect and
 * later calls only look up ids. playEffect reads the sample id and the stored option on each call;
 * an effect whose load failed has no entry in soundIds and is passed over.
 */
package com.hz.mf.ks.kongfu.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Plays the short sound effects through one SoundPool. Every effect is loaded once from
 * assets/sfx/; an effect whose file is missing stays silent. Nothing plays while the stored
 * OPTION_SOUND is 0.
 */
public final class SoundManager {
	private static SoundManager instance;
	private Context context;
	private SoundPool soundPool;
	private HashMap<SoundEffect, Integer> soundIds = new HashMap<SoundEffect, Integer>();

	private SoundManager(Context context) {
		this.context = context;
		// At most four effects sound together, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (SoundEffect effect : SoundEffect.values()) {
			try {
				AssetFileDescriptor file = context.getAssets().openFd(
						"sfx/" + effect.name().toLowerCase(Locale.US) + ".wav");
				// SoundPool loads asynchronously, so an effect played just after start-up may not
				// sound yet.
				soundIds.put(effect, soundPool.load(file, 1));
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Called from the UI thread and the update thread alike.
	 */
	public final void playEffect(SoundEffect effect) {
		final Integer soundId = soundIds.get(effect);
		if (soundId != null && new GameStorage(context).getInt("OPTION_SOUND") != 0) {
			soundPool.play(soundId.intValue(), 1.0F, 1.0F, 1, 0, 1.0F);
		}
	}
}
