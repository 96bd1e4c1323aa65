/*
 * Keeps one process-wide player for the current track. play(music) always releases the old player
 * before switching, while play() alone restarts a paused player or builds a new one. Every public
 * method is synchronized on the single instance, so all threads share one player and one track.
 */
package com.hz.mf.ks.kongfu.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.Locale;

/**
 * Loops one music track from assets/mfx/. play() starts the current track again after pause() or
 * stop(); stop() releases the player, so the next play() prepares it anew. Nothing starts while
 * the stored OPTION_MUSIC is 0, and a missing file stays silent.
 */
public final class MusicManager {
	private static MusicManager instance;
	private Context context;
	private MediaPlayer player;
	private BackgroundMusic track;

	private MusicManager(Context context) {
		this.context = context;
	}

	public static synchronized MusicManager getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is kept; later calls get the same instance whatever
			// they pass.
			instance = new MusicManager(context.getApplicationContext());
		}
		return instance;
	}

	public final synchronized void play(BackgroundMusic music) {
		stop();
		track = music;
		play();
	}

	public final synchronized void play() {
		// The option is read from storage on every call, so switching music back on takes effect
		// at the next play().
		if (track == null || new GameStorage(context).getInt("OPTION_MUSIC") == 0) {
			return;
		}
		try {
			if (player == null) {
				final AssetFileDescriptor afd = context.getAssets().openFd(
						"mfx/" + track.name().toLowerCase(Locale.US) + ".wav");
				player = new MediaPlayer();
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				player.setLooping(true);
				player.prepare();
			}
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a missing file included, releases the half-built player so the next
			// play() starts from scratch.
			stop();
		}
	}

	public final synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public final synchronized void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public final synchronized boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}
