/*
 * Drives the skill panel, the skill detail screen, upgrades, buying experience and stage
 * activation by tapping fixed screen points on a GameStage run under Robolectric. Every test
 * starts from seededGame, which runs the splash, marks the first run done, sets the stored exp and
 * opens the game on the map with the started-activity queues emptied. The helpers row,
 * weaponSelectorShown and intent turn scene children and intents into strings or flags, so one
 * assertion can check a whole row or launch. GameStorage and GameStage's static fields carry state
 * across calls, so setUp and clearConfig reset the static level and the config system properties
 * that each test may change.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static com.hz.mf.ks.kongfu.GameDriver.openGame;
import static com.hz.mf.ks.kongfu.GameDriver.shows;
import static com.hz.mf.ks.kongfu.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.SkillConfig;
import com.wanpu.pay.PayConnect;


import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Skill panel, skill detail, buy experience and activation, run from their hotspots. */
@RunWith(RobolectricTestRunner.class)
public class SkillPanelTest {

	/**
	 * Seeds exp before the game opens and reads back exp and saved skill levels after the taps.
	 */
	private GameStorage storage;

	@Before
	public void setUp() throws Exception {
		GameDriver.resetAudio();
		storage = new GameStorage(RuntimeEnvironment.getApplication());
		// stageLevel is static and outlives earlier tests' activities, so each test is put back on
		// stage 1.
		GameStage.stageLevel = 1;
	}

	@After
	public void clearConfig() {
		// System properties are JVM-wide, so a price or app wall setting left here would change
		// the pay intent or the prompt seen by the next test.
		System.clearProperty("kitestudio.config.isShowAppWall");
		System.clearProperty("kitestudio.config.price");
	}

	/** First launch seeds the five skills and 200 exp; the game opens on the map. */
	private GameStage seededGame(int exp) throws Exception {
		// The 1500 ms idle lets the splash's posted work, including the skill seeding, run before
		// storage is changed.
		Robolectric.buildActivity(SplashScreen.class).setup();
		idle(1500);
		storage.markFirstRunDone();
		// addExp takes a difference, so this sets the total: from the seeded 200, seededGame(600)
		// adds 400.
		storage.addExp(exp - storage.getExp());
		GameStage stage = openGame();
		// The loop body is empty: each getNext call in the condition removes one queued launch, so
		// both queues are drained and later asserts see only launches caused by the test's own
		// taps.
		while (shadowOf(stage).getNextStartedActivity() != null
				|| shadowOf(stage).getNextStartedActivityForResult() != null) {
			// drops the splash's start of the title screen
		}
		return stage;
	}

	/** A weapon row as shown: level/attack/combo text, next-level exp, and its colour. */
	private static String row(Entity button) {
		// Child 0 is the level, attack and combo line and child 1 the next level's exp; only
		// fontRed on the first reads "red", any other font "gray".
		Text info = (Text) button.getChildByIndex(0);
		Text next = (Text) button.getChildByIndex(1);
		return info.getText() + " | " + next.getText() + " | "
				+ (info.getFont() == GameResources.getInstance().fontRed ? "red" : "gray");
	}

	private static boolean weaponSelectorShown() {
		// Only direct children of mainScene are checked, for a sprite drawn with popMenuBg.
		for (int i = 0; i < LoadingStage.mainScene.getChildCount(); i++) {
			Object child = LoadingStage.mainScene.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == GameResources.getInstance().popMenuBg) {
				return true;
			}
		}
		return false;
	}

	private static String intent(Intent i) {
		// Missing extras show as -1 and -1.0, so an intent without TYPE or GOODS_PRICE still
		// formats; getComponent must be set, or this throws a NullPointerException.
		return i.getComponent().getShortClassName() + " " + i.getStringExtra("GOODS_NAME") + " "
				+ i.getIntExtra("TYPE", -1) + " " + i.getFloatExtra("GOODS_PRICE", -1);
	}

	@Test
	public void skillPanelFromTheMapAndFromAStageShowsTheRowsAndInAStageFreezesEnemiesAndHudUntilClosed() throws Exception {
		GameStage stage = seededGame(600);
		// From the map, a tap at (150, 20) opens the panel; with 600 exp, quan's 500 is within
		// reach and shows red, while dao's 1400 and gun's 4800 are not and show gray.
		tap(stage, 150, 20);
		assertTrue(shows(RestartButtonSprite.class));
		assertEquals("600", stage.scoreText.getText().toString());
		assertEquals("1  Attack: 8  Combo: 4 | 500 | red", row(stage.skillButtonQuan));
		assertEquals("1  Attack: 7  Combo: 3 | 1400 | gray", row(stage.skillButtonDao));
		assertEquals("1  Attack: 11  Combo: 3 | 4800 | gray", row(stage.skillButtonGun));
		// (450, 30) closes the panel, and the action lock must be released again.
		tap(stage, 450, 30);
		assertFalse(shows(RestartButtonSprite.class));
		assertFalse(GameStage.actionLocked);

		// Start the stage from the map, then open the panel from the stage at (230, 20); while it
		// is open every enemy has its updates ignored.
		tap(stage, 40, 270);
		tap(stage, 230, 20);
		assertTrue(shows(RestartButtonSprite.class));
		for (Object enemy : GameStage.enemies) {
			assertTrue(((Enemy) enemy).isIgnoreUpdate());
		}
		tap(stage, 230, 285); // the gun row, over the HUD's weapon indicator
		// The panel row takes the tap, so the HUD indicator beneath it must not open the selector.
		assertFalse(weaponSelectorShown());
		tap(stage, 450, 30);
		assertFalse(shows(RestartButtonSprite.class));
		for (Object enemy : GameStage.enemies) {
			assertFalse(((Enemy) enemy).isIgnoreUpdate());
		}
		// With the panel closed, the same point reaches the HUD indicator and opens the weapon
		// selector.
		tap(stage, 230, 285);
		assertTrue(weaponSelectorShown());
	}

	@Test
	public void skillDetailPlaysTheComboAndUpgradeUnlocksChargesAndRefreshes() throws Exception {
		GameStage stage = seededGame(800);
		tap(stage, 150, 20);
		tap(stage, 200, 225); // jian: 2300 exp, not enough
		assertTrue(stage.skillPanel.isVisible());
		tap(stage, 200, 140); // dao: unlock for 700
		// Opening the detail hides the panel behind it.
		assertFalse(stage.skillPanel.isVisible());
		StringBuilder frames = new StringBuilder();
		// frameIndex is sampled every 50 ms for 3 s and appended only when it changes, so the
		// string is the order of frames shown; the pattern requires a fall from frame 2 or higher
		// back to 1, which only a looping combo gives.
		for (int t = 0; t < 3000; t += 50) {
			idle(50);
			if (frames.length() == 0 || frames.charAt(frames.length() - 1) != '0' + GameStage.frameIndex) {
				frames.append(GameStage.frameIndex);
			}
		}
		assertTrue("the combo loops: " + frames, frames.toString().matches(".*[2-9]1.*"));
		// Closing the detail without upgrading spends nothing: exp stays 800 and dao's combo stays
		// 0.
		tap(stage, 420, 290); // close
		assertTrue(stage.skillPanel.isVisible());
		assertEquals(800, storage.getExp());
		assertEquals(0, storage.loadLevel("ACTION_TYPE_DAO").getCombo());

		tap(stage, 200, 140);
		// Unlocking dao costs 700, so 800 becomes 100, combo becomes 1 and scoreText follows the
		// new exp.
		tap(stage, 60, 290); // upgrade
		assertTrue(stage.skillPanel.isVisible());
		assertEquals(100, storage.getExp());
		assertEquals(1, storage.loadLevel("ACTION_TYPE_DAO").getCombo());
		assertEquals("100", stage.scoreText.getText().toString());
	}

	@Test
	public void upgradeCostIsTheNextLevelsExpAndMaxLevelShowsFullAndOpensNothing() throws Exception {
		GameStage stage = seededGame(1400);
		// Saving a copy of the level 4 entry puts dao at its top level with combo 1.
		storage.saveLevel("ACTION_TYPE_DAO", copy(SkillConfig.skillLevels.get("ACTION_TYPE_DAOlevel4")));
		tap(stage, 40, 270);
		tap(stage, 230, 20);
		// A top-level row shows MAX and FULL in red even though 1400 exp is below dao's earlier
		// costs.
		assertEquals("MAX  Attack: 20  Combo: 8 | FULL | red", row(stage.skillButtonDao));
		assertEquals("1  Attack: 8  Combo: 4 | 500 | red", row(stage.skillButtonQuan));
		// Tapping the top-level row opens no detail, so the panel stays visible.
		tap(stage, 200, 140);
		assertTrue(stage.skillPanel.isVisible());

		tap(stage, 200, 100); // quan level 2 for 500
		tap(stage, 60, 290);
		// 1400 - 500 = 900; the quan level is held in the score field, now 2.
		assertEquals(900, storage.getExp());
		assertEquals(2, storage.loadLevel("ACTION_TYPE_QUAN").getScore());
		assertEquals("900", stage.experienceText.getText().toString());
		// The panel is closed and reopened so the rows are rebuilt: quan now needs 1500, above the
		// 900 held, so it shows gray.
		tap(stage, 450, 30);
		tap(stage, 230, 20);
		assertEquals("2  Attack: 8  Combo: 6 | 1500 | gray", row(stage.skillButtonQuan));
	}

	/**
	 * Fills a new SaveData from the config entry so saveLevel is not handed the SkillConfig object
	 * itself; combo is forced to 1, which makes the skill count as unlocked.
	 */
	private static SaveData copy(SaveData level) {
		SaveData data = new SaveData();
		data.setName(level.getName());
		data.setScore(level.getScore());
		data.setStage(level.getStage());
		data.setCoins(level.getCoins());
		data.setLives(level.getLives());
		data.setBonusIds(level.getBonusIds());
		data.setCombo(1);
		return data;
	}

	@Test
	public void getExpOpensPayOrThePromptByConfigAndOfflineShowsTheNetworkToast() throws Exception {
		GameStage stage = seededGame(500);
		tap(stage, 150, 20);
		// With a price of "3" and no app wall setting, the exp button at (100, 60) starts
		// PayActivity directly with TYPE 0 and price 3.0.
		System.setProperty("kitestudio.config.price", "3");
		tap(stage, 100, 60);
		assertEquals(".PayActivity 10,000 \u7ecf\u9a8c\u503c 0 3.0", intent(shadowOf(stage).getNextStartedActivity()));

		// With isShowAppWall at "0" the same tap shows a MenuTouchSprite prompt and launches
		// nothing until one of its buttons is tapped.
		System.setProperty("kitestudio.config.isShowAppWall", "0");
		tap(stage, 100, 60);
		assertTrue(shows(MenuTouchSprite.class));
		assertNull(shadowOf(stage).getNextStartedActivity());
		tap(stage, 232, 125);
		assertEquals(".PayActivity 10,000 \u7ecf\u9a8c\u503c 0 3.0", intent(shadowOf(stage).getNextStartedActivity()));
		// The prompt's second button opens AdListViewActivity with TYPE 0, and the third closes
		// the prompt.
		tap(stage, 232, 165);
		Intent wall = shadowOf(stage).getNextStartedActivity();
		assertEquals(AdListViewActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals(0, wall.getIntExtra("TYPE", -1));
		tap(stage, 232, 201);
		assertFalse(shows(MenuTouchSprite.class));
		// Once the prompt is gone the panel rows respond again: tapping quan opens its detail and
		// hides the panel.
		tap(stage, 200, 100); // the rows take taps again
		assertFalse(stage.skillPanel.isVisible());

		ConnectivityManager net = (ConnectivityManager) stage.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device offline; closing the detail returns to the panel,
		// and the exp button then only shows a toast.
		shadowOf(net).setActiveNetworkInfo(null);
		tap(stage, 420, 290);
		tap(stage, 100, 60);
		assertEquals("\u7f51\u7edc\u5f02\u5e38", ShadowToast.getTextOfLatestToast());
		assertFalse(shows(MenuTouchSprite.class));
		assertNull(shadowOf(stage).getNextStartedActivity());
	}

	@Test
	public void nextAfterStageOneAsksForActivationAndAPaidOneRebuildsTheStageAsStageTwo() throws Exception {
		GameStage stage = seededGame(200);
		System.setProperty("kitestudio.config.isShowAppWall", "0");
		tap(stage, 40, 270);
		// Message 1005 ends the stage, after which the next control at (167, 192) is offered.
		stage.messageHandler.sendEmptyMessage(1005);
		idle(300);
		// The old player is kept to prove that a paid activation builds a new one.
		Object before = GameStage.player;
		tap(stage, 167, 192); // next
		assertTrue(shows(ActivateGameTouchSprite.class));
		tap(stage, 232, 125); // pay
		IntentForResult pay = shadowOf(stage).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(1, pay.intent.getIntExtra("TYPE", -1));
		// A non-negative request code means the pay screen was started for a result, so its answer
		// comes back to the stage.
		assertTrue(pay.requestCode >= 0);

		// The pay screen is run with the same intent; PayConnect is told to report result 0, the
		// submit click sets the screen's result, and receiveResult hands that result to the stage.
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		PayConnect.setNextResultForTest(0, "ok");
		screen.findViewById(R.id.submitBtn).performClick();
		shadowOf(stage).receiveResult(pay.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle(300);
		assertTrue(storage.isActivated());
		assertFalse(shows(ActivateGameTouchSprite.class));
		assertFalse(shows(LevelMenuSprite.class));
		assertTrue(GameStage.player != null && GameStage.player != before);
		// The rebuilt stage is stage 2, with neither the activation prompt nor the level menu left
		// on screen.
		assertEquals(2, GameStage.stageLevel);
	}

	@Test
	public void nextBackedOutUnpaidThenBackAndReopenShowsAndPlaysStageOne() throws Exception {
		GameStage stage = seededGame(200);
		tap(stage, 40, 270);
		// Back is refused until the boss textures, loaded on their own thread, are in.
		for (int i = 0; i < 200 && !stage.canPress; i++) {
			// Up to 200 rounds of 50 ms of real sleep, about 10 s; the loading thread needs real
			// time, and the looper is idled so its result message is handled.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		stage.messageHandler.sendEmptyMessage(1005);
		idle(300);
		tap(stage, 167, 192); // next: the pay screen, left without paying
		assertNotNull(shadowOf(stage).getNextStartedActivityForResult());
		// Back is pressed with the pay screen left unpaid, which must finish the stage.
		stage.onBackPressed();
		idle(1000);
		assertTrue(stage.isFinishing());

		// The reopened map has its selector at x 280, and starting from it plays stage 1, so the
		// unpaid next moved nothing forward.
		GameStage again = openGame();
		assertEquals(280f, again.selectorSprite.getX(), 0f);
		tap(again, 40, 270);
		assertNotNull(GameStage.player);
		assertEquals(1, GameStage.stageLevel);
	}
}
