/*
 * Launch-flow tests. The splash hands off to the start screen after 1.5 s of looper time and
 * finishes, and a tap on the start screen opens GameStage once. The first splash run seeds stored
 * progress, and a second run leaves it alone.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.util.GameStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensStartScreenWhoseTapOpensTheGame() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle(1500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		StartScreen start = Robolectric.buildActivity(StartScreen.class, next).setup().get();
		start.findViewById(R.id.loading_imv).performClick();
		Intent game = shadowOf(start).getNextStartedActivity();
		assertEquals(GameStage.class.getName(), game.getComponent().getClassName());
		// A second tap in the same visit starts nothing more.
		start.findViewById(R.id.loading_imv).performClick();
		assertEquals(null, shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void firstLaunchSeedsFiveSkillsAnd200ExpOnce() throws Exception {
		GameStorage storage = new GameStorage(RuntimeEnvironment.getApplication());
		// Each test gets a fresh application, so storage starts in its first-launch state.
		assertTrue(storage.isFirstLaunch());
		Robolectric.buildActivity(SplashScreen.class).setup();
		idle(1500);
		assertFalse(storage.isFirstLaunch());
		assertEquals(200, storage.getExp());
		for (String type : new String[] {"ACTION_TYPE_QUAN", "ACTION_TYPE_DAO", "ACTION_TYPE_SHUANG",
				"ACTION_TYPE_JIAN", "ACTION_TYPE_GUN"}) {
			assertNotNull(type, storage.loadLevel(type));
		}
		SaveData quan = storage.loadLevel("ACTION_TYPE_QUAN");
		SaveData dao = storage.loadLevel("ACTION_TYPE_DAO");
		// QUAN starts with a combo, while DAO has none and a stored stage of 700.
		assertTrue(quan.getCombo() > 0);
		assertEquals(0, dao.getCombo());
		assertEquals(700, dao.getStage());

		Robolectric.buildActivity(SplashScreen.class).setup();
		idle(1500);
		// A second splash run must not seed again: exp stays at 200 rather than growing by another
		// 200.
		assertEquals(200, storage.getExp());
	}
}
