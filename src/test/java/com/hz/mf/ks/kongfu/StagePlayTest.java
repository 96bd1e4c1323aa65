/*
 * Plays stages through the HUD by sending taps and holds at fixed points to the engine and by
 * advancing the main looper's clock through GameDriver. startStage, public so other classes can
 * call it, runs the splash to seed skills, unlocks up to the given level, builds GameStage, waits
 * for loading, taps the level's map hotspot, resets GameStage's static state and taps start. Its
 * controller is kept in a static field so stopGame, run after each test, can take it through
 * pause, stop and destroy. Tests then set up fights by moving GameStage's static player, enemies,
 * items and boss directly and read hp, stamina and flags back.
 */
package com.hz.mf.ks.kongfu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.a.a.c.texture.MaskedTextureRegion;
import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.combat.Boss;
import com.hz.mf.ks.kongfu.combat.PlayerSprite;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.combat.Item;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.BackgroundMusic;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.MusicManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A stage played through the HUD: taps and holds on the engine, the looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {

	/** Map hotspots of stages 1 to 6, and the HUD controls (hud top is y 240). */
	private static final float[][] STAGE_SPOT = {{300, 115}, {370, 180}, {190, 250}, {110, 190}, {130, 90}, {225, 150}};
	/**
	 * HUD points along y 270: the walk controls at the left, fire at the right.
	 */
	public static final float WALK_LEFT_X = 40, WALK_RIGHT_X = 120, FIRE_X = 410, HUD_Y = 270;

	/**
	 * Only one controller is tracked: a second startStage replaces it without destroying the
	 * first.
	 */
	private static ActivityController<GameStage> game;

	/** Seeds the skills as the splash does, unlocks up to level (stage 2 activated), picks it and starts it. */
	public static GameStage startStage(int level) throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		GameDriver.idle(1500);
		GameStorage storage = new GameStorage(RuntimeEnvironment.getApplication());
		storage.markFirstRunDone();
		// setLevelId unlocks stages up to level; stage 2 is also activated so its hotspot can be
		// played.
		storage.setLevelId(level);
		if (level == 2) {
			storage.setActivated();
		}
		game = Robolectric.buildActivity(GameStage.class).setup();
		GameStage stage = game.get();
		GameDriver.awaitLoaded(stage);
		GameDriver.idle(500);
		// STAGE_SPOT is zero-based, so level 1 uses index 0; a level outside 1 to 6 throws
		// ArrayIndexOutOfBoundsException.
		tapAt(stage, STAGE_SPOT[level - 1][0], STAGE_SPOT[level - 1][1]);
		// GameStage's statics outlive the activities of earlier tests.
		stage.resetStage();
		// On the map, (40, 270) starts the picked stage.
		tapAt(stage, 40, 270);
		return stage;
	}

	public static void tapAt(GameStage stage, float x, float y) throws InterruptedException {
		GameDriver.tap(stage, x, y);
	}

	/**
	 * Sends a single down or up; a hold is a down, some run time, then an up.
	 */
	public static void press(GameStage stage, boolean down, float x, float y) {
		GameDriver.press(stage, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y);
	}

	public static void run(long millis) throws InterruptedException {
		GameDriver.idle(millis);
	}

	/** Waits until the boss sheet is loaded (message 1004). */
	public static void awaitBossSheet(GameStage stage) throws InterruptedException {
		// At most 600 rounds of 50 ms looper time plus 50 ms real sleep, about 30 s of sleep; the
		// sleep gives the loading thread time, and the assert fails the test if canPress never
		// turns true.
		for (int i = 0; i < 600 && !stage.canPress; i++) {
			run(50);
			Thread.sleep(50);
		}
		assertTrue(stage.canPress);
	}

	/** Destroys the stage, whose onDestroy resets GameStage's statics for the next test. */
	public static void stopGame() {
		if (game != null) {
			// game is cleared so a second stopGame does nothing.
			game.pause().stop().destroy();
			game = null;
		}
	}

	@After
	public void closeStage() {
		stopGame();
	}

	/**
	 * Returns the first direct child of mainScene of the given type, or null.
	 */
	static <T> T find(Class<T> type) {
		for (int i = 0; i < LoadingStage.mainScene.getChildCount(); i++) {
			if (type.isInstance(LoadingStage.mainScene.getChildByIndex(i))) {
				return type.cast(LoadingStage.mainScene.getChildByIndex(i));
			}
		}
		return null;
	}

	private static Enemy enemy(int i) {
		return (Enemy) GameStage.enemies.get(i);
	}

	private static void drop(GameStage stage, MaskedTextureRegion sheet, int what) {
		PlayerSprite player = GameStage.player;
		// The item is centred on the player's x, 20 px to the left, at the player's y, so it is
		// picked up without moving; it must join both the scene and GameStage.items.
		Item item = new Item(player.getX() + player.getWidth() / 2 - 20, player.getY(), sheet,
				stage.messageHandler, stage.getVertexBufferObjectManager(), what);
		LoadingStage.mainScene.attachChild(item);
		GameStage.items.add(item);
	}

	@Test
	public void startStageBuildsHudPlayerOnGroundFirstWaveAndStageMusic() throws Exception {
		GameStage stage = startStage(3);
		// The track field is private, so it is read by reflection.
		Field track = MusicManager.class.getDeclaredField("track");
		track.setAccessible(true);
		assertEquals(BackgroundMusic.BG3, track.get(MusicManager.getInstance(stage)));
		assertSame(GameResources.getInstance().stageBackground, LoadingStage.mainScene.getBackground());
		// The screen is 320 px high, and the top line sits just above the HUD.
		assertEquals(320 - GameStage.hudHeight, GameStage.topLine.getY(), 0);
		PlayerSprite player = GameStage.player;
		assertEquals(GameStage.topLine.getY() + 2, player.getY() + player.getHeight(), 0.01);
		// Player hp is 290 plus 13 per stage: 329 on stage 3, 316 on stage 2 and 303 on stage 1,
		// as the other tests expect.
		assertEquals(290 + 3 * 13, player.getHp());
		assertFalse(GameStage.specialButton.isVisible());
		// Tile 0 is the quan weapon; dao shows as tile 1 in the selector test.
		assertEquals(0, stage.weaponButton.getCurrentTileIndex());
		assertEquals(5, GameStage.enemies.size());
		for (int i = 0; i < 5; i++) {
			// 200 to 1700 px ahead when placed; the nearest may have stepped closer since.
			float ahead = enemy(i).getX() - player.getX();
			assertTrue(ahead >= 150 && ahead <= 1700 && enemy(i).getY() == player.getY());
		}
	}

	@Test
	public void walkingScrollsTheWorldAndWalkingRightBringsAnEncounter() throws Exception {
		GameStage stage = startStage(1);
		float x = enemy(0).getX();
		// Holding the right control walks right while the world scrolls left: movingLeft is set,
		// the background scrolls at 6 and enemy 0 shifts about 160 px in 1 s, within 10 px.
		press(stage, true, WALK_RIGHT_X, HUD_Y);
		run(1000);
		assertTrue(GameStage.movingLeft);
		assertEquals(6, GameResources.getInstance().stageBackground.getScrollSpeed(), 0);
		assertEquals(x - 160, enemy(0).getX(), 10);
		press(stage, false, WALK_RIGHT_X, HUD_Y);
		run(300);
		// 300 ms after release the background has stopped.
		assertEquals(0, GameResources.getInstance().stageBackground.getScrollSpeed(), 0);
		x = enemy(0).getX();
		press(stage, true, WALK_LEFT_X, HUD_Y);
		run(1000);
		// The left control flips the player and moves the world the other way by the same 160 px.
		assertTrue(GameStage.movingRight && GameStage.player.isFlippedHorizontal());
		assertEquals(x + 160, enemy(0).getX(), 10);
		press(stage, false, WALK_LEFT_X, HUD_Y);
		// With the boss 5000 px ahead and no enemy left, a step right starts the next wave.
		awaitBossSheet(stage);
		// Running the spawner directly places the boss without waiting for its timer.
		stage.bossSpawner.run();
		GameStage.removeAllEnemies(stage);
		run(300);
		assertEquals(0, GameStage.enemies.size());
		press(stage, true, WALK_RIGHT_X, HUD_Y);
		run(100);
		press(stage, false, WALK_RIGHT_X, HUD_Y);
		// A 100 ms step right with no enemies left brings a wave of five.
		assertEquals(5, GameStage.enemies.size());
	}

	@Test
	public void attackStrikesAnEnemyInReachOnTheStrikeFrameWithThePlayersPower() throws Exception {
		GameStage stage = startStage(1);
		// Enemies are disabled so only the player acts; the near one stands 10 px ahead, the far
		// one 300 px.
		GameStage.disableEnemies();
		Enemy near = enemy(0);
		near.setX(GameStage.player.getX() + 10);
		enemy(1).setX(GameStage.player.getX() + 300);
		int hp = near.getHp();
		int far = enemy(1).getHp();
		press(stage, true, FIRE_X, HUD_Y);
		press(stage, false, FIRE_X, HUD_Y);
		// The tap starts the first combo move at once, but the damage waits for the strike frame,
		// so hp is unchanged until the run.
		assertEquals(1, GameStage.comboIndex);
		assertEquals(hp, near.getHp());
		run(300);
		assertEquals(hp - GameStage.player.getPower(), near.getHp());
		assertEquals(far, enemy(1).getHp());
		// Each landed hit adds 1 stamina.
		assertEquals(1, GameStage.player.getStamina(), 0);

		// A boss facing the player is in reach as such a fighter is: within 18 + 3 px of the fist.
		awaitBossSheet(stage);
		stage.bossSpawner.run();
		Boss boss = GameStage.bossSprite;
		// The boss is frozen, turned to face the player and put on the player's line.
		boss.setIgnoreUpdate(true);
		boss.setFlippedHorizontal(true);
		boss.setY(GameStage.player.getY());
		// The near enemy is moved out of reach so only a hit on the boss can add stamina.
		near.setX(GameStage.player.getX() + 300);
		// At 40 px the boss is out of reach and at 20 px within it, so stamina rises only from 1
		// to 2; the 1 s run lets the previous attack finish first.
		for (float gap : new float[] {40, 20}) {
			boss.setX(GameStage.player.getX() + gap);
			run(1000);
			press(stage, true, FIRE_X, HUD_Y);
			press(stage, false, FIRE_X, HUD_Y);
			run(300);
		}
		assertEquals(2, GameStage.player.getStamina(), 0);
	}

	@Test
	public void weaponSelectorSwitchesToUnlockedWeaponsOnly() throws Exception {
		GameStage stage = startStage(1);
		SaveData dao = stage.storage.loadLevel("ACTION_TYPE_DAO");
		// combo 1 unlocks dao for the selector.
		dao.setCombo(1);
		stage.storage.saveLevel("ACTION_TYPE_DAO", dao);
		// (230, 275) opens the weapon selector; (235, 120) picks quan and (235, 70) picks dao.
		tapAt(stage, 230, 275);
		tapAt(stage, 235, 120);
		assertEquals("ACTION_TYPE_QUAN", GameStage.actionType);
		tapAt(stage, 235, 70);
		assertEquals("ACTION_TYPE_DAO", GameStage.actionType);
		assertEquals(1, stage.weaponButton.getCurrentTileIndex());
		assertSame(GameResources.getInstance().daoSprite, GameStage.player.getTextureRegion());
		// The combo sequence comes from the save's bonusIds, and the player's power from its
		// coins.
		assertArrayEquals(dao.getBonusIds(), stage.comboSequence);
		assertEquals(dao.getCoins(), GameStage.player.getPower());
	}

	@Test
	public void pickupsHealRageAndExpAndGroundFireBurns() throws Exception {
		GameStage stage = startStage(5);
		awaitBossSheet(stage);
		GameStage.disableEnemies();
		PlayerSprite player = GameStage.player;
		// Hp starts at 100 so the heal stays visible below the maximum.
		player.setHp(100);
		int exp = stage.storage.getExp();
		drop(stage, GameResources.getInstance().itemSheet1, 101);
		drop(stage, GameResources.getInstance().itemSheet2, 102);
		drop(stage, GameResources.getInstance().itemSheet3, 103);
		// Together the three drops bring hp from 100 to 125, stamina to 20 and exp up by 100 in
		// storage and on screen, and all of them are used up.
		run(500);
		assertEquals(125, player.getHp());
		assertEquals(20, player.getStamina(), 0);
		assertEquals(exp + 100, stage.storage.getExp());
		assertEquals(String.valueOf(exp + 100), stage.experienceText.getText().toString());
		assertEquals(0, GameStage.items.size());
		// The boss bomb's ground fire under the player burns 2 hp a frame while it burns.
		Message fire = Message.obtain(stage.messageHandler, 1007);
		// Message 1007 places the fire at the x taken from its data, here the player's centre.
		fire.getData().putFloat("x", player.getX() + player.getWidth() / 2);
		fire.sendToTarget();
		run(300);
		assertTrue(GameStage.activeSkill.isVisible());
		// The hp loss must be even, since the fire takes 2 a frame.
		assertTrue(player.getHp() < 125 && (125 - player.getHp()) % 2 == 0);
	}

	@Test
	public void fullRageShowsTheSpecialWhoseTapHitsWhatIsOnScreenAndShakes() throws Exception {
		GameStage stage = startStage(1);
		awaitBossSheet(stage);
		stage.bossSpawner.run();
		GameStage.disableEnemies();
		PlayerSprite player = GameStage.player;
		GameStage.bossSprite.setX(player.getX() + 200);
		Enemy near = enemy(0), onScreen = enemy(1), offScreen = enemy(2);
		near.setX(player.getX() + 10);
		onScreen.setX(player.getX() + 200);
		offScreen.setX(player.getX() + 1000);
		int far = offScreen.getHp();
		int bossHp = GameStage.bossSprite.getHp();
		// At 99 stamina one hit on the near enemy fills the bar, which shows the special button
		// with its animation running.
		player.setStamina(99);
		tapAt(stage, FIRE_X, HUD_Y);
		assertTrue(GameStage.specialButton.isVisible() && GameStage.specialButton.isAnimationRunning());
		tapAt(stage, GameStage.specialButton.getX() + 20, HUD_Y);
		// During the special, input is locked and the player disabled.
		assertTrue(GameStage.inputLocked && player.disabled);
		float shake = 0;
		// The camera's centre x is sampled every 100 ms for 1.5 s; any distance from 240 means the
		// screen shook.
		for (int i = 0; i < 15; i++) {
			run(100);
			shake = Math.max(shake, Math.abs(LoadingStage.camera.getCenterX() - 240));
		}
		assertTrue(shake > 0);
		assertTrue(near.getHp() <= 0 && onScreen.getHp() <= 0);
		assertEquals(far, offScreen.getHp());
		// The boss takes power times 2.5, truncated by the int cast: power 7 would take 17.
		assertEquals((int) (bossHp - player.getPower() * 2.5), GameStage.bossSprite.getHp());
		assertEquals(0, player.getStamina(), 0);
		assertFalse(GameStage.specialButton.isVisible());
		run(1000);
		// One more second frees input and the player.
		assertFalse(GameStage.inputLocked || player.disabled);
	}

	@Test
	public void stageClearUnlocksTheNextStageWhoseGateLeadsThroughActivation() throws Exception {
		GameStage stage = startStage(1);
		// Message 1005 clears the stage and raises the stored level id to 2.
		stage.messageHandler.sendEmptyMessage(1005);
		run(300);
		assertEquals(2, stage.storage.getLevelId());
		LevelMenuSprite dialog = find(LevelMenuSprite.class);
		// The level menu's next control sits 60, 95 from its corner and starts PayActivity for a
		// result with TYPE 1.
		tapAt(stage, dialog.getX() + 60, dialog.getY() + 95);
		IntentForResult pay = shadowOf(stage).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(1, pay.intent.getIntExtra("TYPE", -1));
		// Activation is stored directly instead of going through the pay screen, and then a
		// RESULT_OK is handed back.
		stage.storage.setActivated();
		shadowOf(stage).receiveResult(pay.intent, Activity.RESULT_OK, null);
		run(300);
		assertEquals(2, GameStage.stageLevel);
		assertNull(find(LevelMenuSprite.class));
		// Stage 2 is built with hp 290 + 2 * 13 = 316.
		assertEquals(290 + 2 * 13, GameStage.player.getHp());
	}

	@Test
	public void deathShowsTheFailDialogWhoseRetryRestartsAndExitLeaves() throws Exception {
		GameStage stage = startStage(1);
		awaitBossSheet(stage);
		// Once the boss sheet is in, the boss spawner is waiting on the handler.
		assertTrue(stage.messageHandler.hasCallbacks(stage.bossSpawner));
		// Damage equal to the current hp kills the player and brings up the fail dialog.
		GameStage.player.takeDamage(GameStage.player.getHp(), 0);
		run(300);
		MenuSprite dialog = find(MenuSprite.class);
		// Retry, 60, 95 from the dialog's corner, is sent as a separate down and up.
		press(stage, true, dialog.getX() + 60, dialog.getY() + 95);
		press(stage, false, dialog.getX() + 60, dialog.getY() + 95);
		// The failed run's boss timer is gone; the retry's boss sheet starts a new one.
		assertFalse(stage.messageHandler.hasCallbacks(stage.bossSpawner));
		assertNull(find(MenuSprite.class));
		// Retrying rebuilds stage 1: full hp of 303 and a fresh wave of five.
		assertEquals(290 + 13, GameStage.player.getHp());
		assertEquals(5, GameStage.enemies.size());
		GameStage.player.takeDamage(GameStage.player.getHp(), 0);
		run(300);
		dialog = find(MenuSprite.class);
		// The exit control, 190, 95 from the corner, finishes the activity.
		tapAt(stage, dialog.getX() + 190, dialog.getY() + 95);
		assertTrue(stage.isFinishing());
	}
}
