/*
 * Robolectric tests that open GameStage, tap it at scene coordinates through GameDriver, and read
 * the results from the static scene, GameStage's statics and a GameStorage over the same
 * application. The background load is routed through ShadowPausedAsyncTask's executor. With
 * Runnable::run it loads at once, while a held list lets a test start the load on its own thread
 * at a chosen moment. setUp resets audio and stageLevel because both are static and survive
 * between tests, and tearDown clears the app-wall system property that some tests set.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static com.hz.mf.ks.kongfu.GameDriver.shows;
import static com.hz.mf.ks.kongfu.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.SoundEffect;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** GameStage's loading scene, first-run intro, stage-select map, menu hotspots, back and pause. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	/**
	 * Lets tests seed levels, activation and first-run state before GameStage is opened, and read
	 * back what it stored.
	 */
	private GameStorage storage;

	@Before
	public void setUp() throws Exception {
		GameDriver.resetAudio();
		storage = new GameStorage(RuntimeEnvironment.getApplication());
		// stageLevel is static, so without this a test that changed it would leak its stage into
		// the next test.
		GameStage.stageLevel = 1;
	}

	@After
	public void tearDown() {
		System.clearProperty("kitestudio.config.isShowAppWall");
	}

	/** Opens GameStage with its background load handed to the given executor. */
	private static ActivityController<GameStage> open(Executor loader) {
		// Set before setup so that the activity's background load goes to loader.
		ShadowPausedAsyncTask.overrideExecutor(loader);
		return Robolectric.buildActivity(GameStage.class).setup();
	}

	/** A later run (intro seen): the load runs at once, then the map slides in. */
	private ActivityController<GameStage> openMap() throws InterruptedException {
		// Marking the intro as seen skips the story pages, and the 2 s idle then lets the map
		// slide in.
		storage.markFirstRunDone();
		ActivityController<GameStage> game = open(Runnable::run);
		idle(2000);
		return game;
	}

	/** Effects played so far by the sound manager's pool. */
	private static int sounds() throws Exception {
		// Reaches the private pool by reflection and counts the plays its shadow recorded; tests
		// compare against an earlier count rather than zero.
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		Object shadow = shadowOf((SoundPool) pool.get(SoundManager.getInstance(RuntimeEnvironment.getApplication())));
		Field played = shadow.getClass().getDeclaredField("playedSounds");
		played.setAccessible(true);
		return ((List<?>) played.get(shadow)).size();
	}

	private static Sprite child(int index) {
		return (Sprite) LoadingStage.mainScene.getChildByIndex(index);
	}

	private static AnimatedSprite indicator() {
		for (int i = 0; i < LoadingStage.mainScene.getChildCount(); i++) {
			// Finds the level indicator by the identity of its texture region, and returns null
			// when the map has none.
			if (child(i).getTextureRegion() == GameResources.getInstance().levelIcons) {
				return (AnimatedSprite) child(i);
			}
		}
		return null;
	}

	@Test
	public void loadingSceneMovesItsBarUntilTheLoadSwapsInTheStageSceneOnTheUpdateThread() throws Exception {
		// The load is held here instead of run, so the loading scene stays up for inspection.
		List<Runnable> held = new ArrayList<>();
		GameStage stage = open(held::add).get();
		Scene scene = LoadingStage.mainScene;
		Sprite image = ((SpriteBackground) scene.getBackground()).getSprite();
		assertEquals(480f, image.getWidth(), 0f);
		assertEquals(320f, image.getHeight(), 0f);
		assertTrue("loading.png was read", image.getTextureRegion().getWidth() > 0);
		Rectangle bar = (Rectangle) scene.getChildByIndex(0);
		Rectangle progress = (Rectangle) bar.getChildByIndex(0);
		// The bar sits at y 310 and is black (zero RGB sum); the progress check holds for pure
		// red, where 1 - 0 - 0 = 1.
		assertEquals(310f, bar.getY(), 0f);
		assertEquals(0f, bar.getRed() + bar.getGreen() + bar.getBlue(), 0f);
		assertEquals(1f, progress.getRed() - progress.getGreen() - progress.getBlue(), 0f);
		float start = progress.getX();
		// A second of looper time must move the progress more than 10 units right while no load
		// has run, so the bar animates on its own.
		idle(1000);
		assertTrue(progress.getX() > start + 10);

		// Runs the held load on a real thread and waits for it, then stops the engine so the swap
		// it posts cannot run yet.
		Thread load = new Thread(held.get(0));
		load.start();
		load.join();
		stage.getEngine().stop();
		idle(500);
		// The bar is still attached after the load, so the scene swap is queued for the update
		// thread rather than done on the load thread.
		assertSame("the swap waits for the update thread", scene, bar.getParent());
		stage.getEngine().start();
		idle(100);
		assertNull(bar.getParent());
		assertFalse(scene.getBackground() instanceof SpriteBackground);
	}

	@Test
	public void firstRunPlaysTheStoryInOrderWithItsSoundsThenTheMapAndLaterRunsGoStraightToTheMap() throws Exception {
		GameResources res = GameResources.getInstance();
		int before = sounds();
		ActivityController<GameStage> first = open(Runnable::run);
		StringBuilder seen = new StringBuilder();
		List<Object> shown = new ArrayList<>();
		// Samples every 100 ms for 10 s and logs each newly visible texture region once, together
		// with the number of sounds played since the start.
		for (int t = 0; t < 10000; t += 100) {
			idle(100);
			// A tap during the story must not add a sound, which the flat count after page 12
			// confirms.
			if (t == 1000) {
				tap(first.get(), 300, 115); // the stage-1 box, before the map is built
			}
			for (int i = 0; i < LoadingStage.mainScene.getChildCount(); i++) {
				Object region = child(i).getTextureRegion();
				if (child(i).isVisible() && !shown.contains(region)) {
					shown.add(region);
					seen.append(name(res, region)).append(':').append(sounds() - before).append(' ');
				}
			}
		}
		// Page 15 shows with 1 sound, 13 with 2, 14 with 3 and 12 with 4; from page 11 through the
		// map and level icons no further sound plays.
		assertEquals("15:1 13:2 14:3 12:4 11:4 17:4 16:4 2:4 map:4 level:4 ", seen.toString());
		assertFalse(storage.isFirstRun());
		first.pause().stop().destroy();

		before = sounds();
		GameStage later = open(Runnable::run).get();
		// Only 300 ms of idle is given, so the map must appear without the intro's wait.
		idle(300);
		assertEquals(1, LoadingStage.mainScene.getChildCount());
		assertSame(res.mapBg, child(0).getTextureRegion());
		assertFalse(later.loading);
		assertEquals(0, sounds() - before);
	}

	/**
	 * Maps a region to a short label by identity; an unknown region falls back to toString, so it
	 * shows up in a failed assertion.
	 */
	private static String name(GameResources res, Object region) {
		Object[] pages = {res.storyPage11, res.storyPage12, res.storyPage13, res.storyPage14, res.storyPage15,
				res.storyPage16, res.storyPage17, res.storyPage2, res.mapBg, res.levelIcons};
		String[] names = {"11", "12", "13", "14", "15", "16", "17", "2", "map", "level"};
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] == region) {
				return names[i];
			}
		}
		return String.valueOf(region);
	}

	@Test
	public void mapTapSelectsAnUnlockedStageAndStageTwoWithoutActivationAsksForItAndStartStillPlaysStageOne() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup(); // seeds the skills a stage needs
		idle(1500);
		// With level 3 stored, the stage-3 box at (190, 250) accepts a tap.
		storage.setLevelId(3);
		ActivityController<GameStage> game = openMap();
		GameStage stage = game.get();
		// Each call pops one recorded start, so the empty loop drains both queues until no earlier
		// intent is left to confuse the checks below.
		while (shadowOf(stage).getNextStartedActivity() != null
				|| shadowOf(stage).getNextStartedActivityForResult() != null) {
			// drops the splash's start of the title screen
		}
		tap(stage, 190, 250);
		assertEquals(3, GameStage.stageLevel);
		// Stage 3 puts the selector at (160, 220) and the indicator on tile 2, one less than the
		// stage number.
		assertEquals(160f, stage.selectorSprite.getX(), 0f);
		assertEquals(220f, stage.selectorSprite.getY(), 0f);
		assertEquals(2, indicator().getCurrentTileIndex());

		// Stage 2 at (370, 180) without activation starts PayActivity for a result with TYPE 1 and
		// leaves stageLevel at 1.
		tap(stage, 370, 180);
		IntentForResult pay = shadowOf(stage).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(1, pay.intent.getIntExtra("TYPE", -1));
		assertTrue(pay.requestCode >= 0);
		assertFalse(shows(ActivateGameTouchSprite.class));
		assertEquals(1, GameStage.stageLevel);

		// With the app-wall property at "0", the same tap shows the in-scene activation prompt
		// instead of starting PayActivity.
		System.setProperty("kitestudio.config.isShowAppWall", "0");
		tap(stage, 370, 180);
		assertTrue(shows(ActivateGameTouchSprite.class));
		assertNull(shadowOf(stage).getNextStartedActivityForResult());
		tap(stage, 40, 270); // Start, outside the open prompt
		// A non-null player shows that a stage started, and it is stage 1 despite the stage-2 tap.
		assertNotNull(GameStage.player);
		assertEquals(1, GameStage.stageLevel);
		game.pause().stop().destroy();
	}

	@Test
	public void closingTheActivationPromptLeavesAClosedSkillPanelUntouchable() throws Exception {
		storage.setLevelId(2);
		GameStage stage = openMap().get();
		// Opens the skills panel at (150, 20) and closes it with (450, 30), so a closed panel is
		// still around while the prompt is used.
		tap(stage, 150, 20);
		tap(stage, 450, 30);
		System.setProperty("kitestudio.config.isShowAppWall", "0");
		tap(stage, 370, 180);
		Sprite prompt = stage.appWallButton;
		// Taps the prompt's close area, 80 right of and 105 below its corner; the later help tap
		// at (50, 20) proves the closed panel took no touch.
		tap(stage, prompt.getX() + 80, prompt.getY() + 105);
		assertFalse(shows(ActivateGameTouchSprite.class));
		assertEquals(1, GameStage.stageLevel);
		tap(stage, 50, 20);
		assertTrue(shows(CloseButtonSprite.class));
	}

	@Test
	public void stageTapsAreGatedByTheStoredLevelAndStageTwoAlsoByActivation() throws Exception {
		// Default storage opens only stage 1, so the selector stays on stage 1 at (280, 65), tile
		// 0, and no pay screen starts.
		GameStage stage = openMap().get();
		tap(stage, 190, 250);
		tap(stage, 370, 180);
		assertEquals(1, GameStage.stageLevel);
		assertEquals(280f, stage.selectorSprite.getX(), 0f);
		assertEquals(65f, stage.selectorSprite.getY(), 0f);
		assertEquals(0, indicator().getCurrentTileIndex());
		assertNull(shadowOf(stage).getNextStartedActivityForResult());

		// Storage changes take effect on the open map; stage 2 then puts the selector at x 330 and
		// the indicator on tile 1.
		storage.setLevelId(2);
		storage.setActivated();
		tap(stage, 370, 180);
		assertEquals(2, GameStage.stageLevel);
		assertEquals(330f, stage.selectorSprite.getX(), 0f);
		assertEquals(1, indicator().getCurrentTileIndex());
	}

	@Test
	public void menuHotspotsOpenAndCloseHelpOptionsAndSkillsAndExitUnloadsAndFinishes() throws Exception {
		GameStage stage = openMap().get();
		// Hotspots: (50, 20) help, (300, 20) options, (150, 20) skills; (240, 160) closes help,
		// (450, 30) closes the other panels, and (455, 30) with no panel open exits.
		tap(stage, 50, 20);
		assertTrue(shows(CloseButtonSprite.class));
		tap(stage, 240, 160);
		assertFalse(shows(CloseButtonSprite.class));

		tap(stage, 300, 20);
		assertTrue(shows(ExitButtonSprite.class));
		assertTrue(stage.musicPlayer.isPlaying());
		// Inside options, (260, 120) toggles music and (260, 180) toggles sound; music off stops
		// the playing music at once.
		tap(stage, 260, 120);
		tap(stage, 260, 180);
		assertEquals(0, storage.getInt("OPTION_MUSIC"));
		assertEquals(0, storage.getInt("OPTION_SOUND"));
		assertFalse(stage.musicPlayer.isPlaying());
		tap(stage, 450, 30);
		assertFalse(shows(ExitButtonSprite.class));

		tap(stage, 150, 20);
		assertTrue(shows(RestartButtonSprite.class));
		tap(stage, 450, 30);
		assertFalse(shows(RestartButtonSprite.class));

		tap(stage, 455, 30);
		// Exit releases the loaded resources, seen as a null map background, before finishing.
		assertNull(GameResources.getInstance().mapBg);
		assertTrue(stage.isFinishing());
	}

	@Test
	public void switchedOffOptionsAreHonouredUntilSwitchedBackOn() throws Exception {
		ActivityController<GameStage> game = openMap();
		GameStage stage = game.get();
		tap(stage, 300, 20);
		tap(stage, 260, 120);
		tap(stage, 260, 180);
		int played = sounds();
		// The effect is requested with sound off, and pause/resume must not restart the music;
		// neither adds to the play count.
		stage.soundPlayer.playEffect(SoundEffect.HP);
		game.pause().resume();
		assertFalse(stage.musicPlayer.isPlaying());
		assertEquals(played, sounds());

		// The same two taps store 1 for both options and restart the music, and the next effect
		// counts exactly one play.
		tap(stage, 260, 120);
		tap(stage, 260, 180);
		stage.soundPlayer.playEffect(SoundEffect.HP);
		assertEquals(1, storage.getInt("OPTION_MUSIC"));
		assertEquals(1, storage.getInt("OPTION_SOUND"));
		assertTrue(stage.musicPlayer.isPlaying());
		assertEquals(played + 1, sounds());
	}

	@Test
	public void backWhileLoadingAsksToWaitAndPauseHoldsMusicAndEnemiesUntilResume() throws Exception {
		// Runs the splash's background work at once so its seeding is done before the game's load,
		// which is held separately.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(SplashScreen.class).setup(); // seeds the skills a stage needs
		storage.markFirstRunDone();
		List<Runnable> held = new ArrayList<>();
		ActivityController<GameStage> game = open(held::add);
		GameStage stage = game.get();
		Thread load = new Thread(held.get(0));
		load.start();
		load.join();
		// Back is pressed right after the load thread ends and before any looper time, which still
		// counts as loading.
		stage.onBackPressed();
		assertEquals("\u8bf7\u7a0d\u5019...", ShadowToast.getTextOfLatestToast());
		idle(2000);
		assertFalse(stage.isFinishing());

		// Start spawns enemies and music; pause must stop the music and freeze each enemy by both
		// ignoring updates and disabling physics, and resume must undo both.
		tap(stage, 40, 270);
		assertFalse(GameStage.enemies.isEmpty());
		assertTrue(stage.musicPlayer.isPlaying());
		game.pause();
		assertFalse(stage.musicPlayer.isPlaying());
		for (Object enemy : GameStage.enemies) {
			assertTrue(((Enemy) enemy).isIgnoreUpdate());
			assertFalse(((Enemy) enemy).physicsHandler.isEnabled());
		}
		game.resume();
		assertTrue(stage.musicPlayer.isPlaying());
		for (Object enemy : GameStage.enemies) {
			assertFalse(((Enemy) enemy).isIgnoreUpdate());
			assertTrue(((Enemy) enemy).physicsHandler.isEnabled());
		}
	}
}
