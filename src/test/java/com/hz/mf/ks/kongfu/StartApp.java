/*
 * Builds the launcher Activity, then follows the chain of started Activities: it waits for each
 * one's next start, builds that Activity from the started intent and prints its name. StartScreen
 * is moved on by clicking its loading image, and GameStage ends the run once its scene has been
 * printed.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program as a user would: the manifest's launcher Activity under Robolectric, the main
 * looper running, a tap on the title image. Prints each Activity that comes to the front and, in
 * GameStage, the scene once it is loaded. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The host's media player plays the assets; an hour-long track keeps its looping events few.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Activity front = Robolectric.buildActivity(SplashScreen.class).setup().get();
		System.out.println("front: " + front.getClass().getSimpleName());
		while (true) {
			Intent next = null;
			// Waits up to 200 steps of 50 ms, 10 s of looper time, for the front Activity to start
			// another; if none starts, the run ends without failing.
			for (int i = 0; i < 200 && next == null; i++) {
				idle(50);
				next = shadowOf(front).getNextStartedActivity();
			}
			if (next == null) {
				return;
			}
			Class<?> type = Class.forName(next.getComponent().getClassName());
			// The class comes from the intent's component; asSubclass throws if that class is not
			// an Activity.
			front = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
			System.out.println("front: " + type.getSimpleName());
			if (front instanceof StartScreen) {
				front.findViewById(R.id.loading_imv).performClick();
			} else if (front instanceof GameStage) {
				GameDriver.awaitLoaded((GameStage) front);
				// Ten more seconds of looper time let the loaded map settle before its scene is
				// listed.
				idle(10000);
				Scene scene = LoadingStage.mainScene;
				StringBuilder shown = new StringBuilder();
				for (int i = 0; i < scene.getChildCount(); i++) {
					shown.append(' ').append(scene.getChildByIndex(i).getClass().getSimpleName());
				}
				System.out.println("scene:" + shown);
				return;
			}
		}
	}
}
