/*
 * Test helpers that drive GameStage under Robolectric as a user would. idle advances the paused
 * main looper in 50 ms slices with short real sleeps so background work can progress, and press
 * and tap feed touch events straight into the engine. openGame and awaitLoaded poll until the
 * activity's storage field is set. resetAudio must run before each test, and shows inspects the
 * static main scene the game keeps.
 */
package com.hz.mf.ks.kongfu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.hz.mf.ks.kongfu.util.MusicManager;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app as a user does: the main looper's clock, and taps on the 480x320 scene. */
final class GameDriver {

	private GameDriver() {
	}

	/** Lets the main looper run for the given time, giving background threads room to finish. */
	static void idle(long millis) throws InterruptedException {
		// Steps in 50 ms slices, so a request that is not a multiple of 50 rounds up: idle(120)
		// runs three slices, 150 ms of looper time.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(2);
		}
	}

	/** The sound and music singletons keep the (per-test) application they were made with. */
	static void resetAudio() throws ReflectiveOperationException {
		for (Class<?> type : new Class<?>[] {SoundManager.class, MusicManager.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			// Nulling the static instance field drops the manager bound to an earlier test's
			// application.
			instance.set(null, null);
		}
		// Every media source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static void press(GameStage stage, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		stage.getEngine().onTouchEvent(event);
		event.recycle();
	}

	static void tap(GameStage stage, float x, float y) throws InterruptedException {
		press(stage, MotionEvent.ACTION_DOWN, x, y);
		press(stage, MotionEvent.ACTION_UP, x, y);
		// The 300 ms idle lets the touch be handled before the caller checks the result.
		idle(300);
	}

	/** Opens GameStage and runs it until the stage scene is up (and, on a first run, the intro is over). */
	static GameStage openGame() throws InterruptedException {
		GameStage stage = Robolectric.buildActivity(GameStage.class).setup().get();
		awaitLoaded(stage);
		idle(10000);
		return stage;
	}

	/** Runs the looper until the background load has built the stage scene (60 s of real time at most). */
	static void awaitLoaded(GameStage stage) throws InterruptedException {
		// Up to 1200 rounds of 50 ms idle plus a 50 ms sleep; on timeout it returns quietly and
		// leaves the failure to the caller's checks.
		for (int i = 0; i < 1200 && stage.storage == null; i++) {
			idle(50);
			Thread.sleep(50);
		}
	}

	/** True when an entity of the given class is attached to the scene. */
	static boolean shows(Class<?> type) {
		Scene scene = LoadingStage.mainScene;
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = (Entity) scene.getChildByIndex(i);
			// Only direct, visible children count, so a hidden entity that is still attached reads
			// as not shown.
			if (type.isInstance(child) && child.isVisible()) {
				return true;
			}
		}
		return false;
	}
}
