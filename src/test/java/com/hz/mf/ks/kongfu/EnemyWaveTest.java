/*
 * Plays stages through the real activities under Robolectric: the splash screen runs first,
 * storage is seeded, static game state is reset, and the map is tapped to choose and start a
 * stage. The first test follows a mook wave from placement to a strike and a kill; the second
 * skips the wave timer on the looper to bring on the boss and defeats it. GameStage keeps its
 * state in static fields, so each test clears them before building the activity and closeStage
 * resets stageLevel afterwards.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static com.hz.mf.ks.kongfu.GameDriver.press;
import static com.hz.mf.ks.kongfu.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.combat.Boss;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Mook waves and the stage boss, played from the map as a user plays them. */
@RunWith(RobolectricTestRunner.class)
public class EnemyWaveTest {

	private ActivityController<GameStage> controller;
	private GameStorage storage;

	/** Seeds the skills, opens the map (intro seen, stages up to 5 unlocked), picks a stage and starts it. */
	private GameStage startStage(float stageX, float stageY) throws InterruptedException {
		Robolectric.buildActivity(SplashScreen.class).setup();
		idle(1500);
		storage = new GameStorage(RuntimeEnvironment.getApplication());
		storage.markFirstRunDone();
		storage.setLevelId(5);
		// These statics outlive a test, so leftovers from an earlier stage are cleared before the
		// activity is built.
		GameStage.enemies.clear();
		GameStage.player = null;
		GameStage.bossSprite = null;
		GameStage.activeSkill = null;
		Boss.projectile = null;
		controller = Robolectric.buildActivity(GameStage.class).setup();
		GameStage stage = controller.get();
		// Waits up to 60 x 500 ms for the map's selector to appear before tapping.
		for (int i = 0; i < 60 && stage.selectorSprite == null; i++) {
			idle(500);
		}
		// The first tap picks the stage at (stageX, stageY) on the map; the second, at (40, 270),
		// starts it.
		tap(stage, stageX, stageY);
		tap(stage, 40, 270);
		return stage;
	}

	@After
	public void closeStage() {
		// stageLevel is static, so it is put back to 1 for the next test.
		GameStage.stageLevel = 1;
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void waveComesAheadStrikesAndEachKillPaysExpAndCallsTheNextFighter() throws Exception {
		// These map coordinates choose stage 1, the stage whose hp bonus the loop below expects.
		GameStage stage = startStage(300, 115);
		float px = GameStage.player.getX();
		assertEquals(5, GameStage.enemies.size());
		Enemy nearest = null;
		for (Object o : GameStage.enemies) {
			Enemy e = (Enemy) o;
			assertEquals("ACTION_TYPE_QUAN", e.getActionType());
			// placed 200 to 1700 px ahead; one within sight may have walked toward the player since
			assertTrue(e.getX() >= px + 200 - 80 * 0.4f && e.getX() <= px + 1700);
			// a style's hp of 100 to 130 plus stage 1's 5
			assertTrue(e.getHp() >= 105 && e.getHp() <= 135 && e.getHp() == e.getMaxHp());
			// Keeps the smallest x, the fighter that meets the player first.
			nearest = nearest == null || e.getX() < nearest.getX() ? e : nearest;
		}

		// Walking right brings the nearest fighter into its 300 px sight; then it closes in and strikes.
		press(stage, MotionEvent.ACTION_DOWN, 120, 270);
		// Holds the press at (120, 270) until the fighter is within 290 px, inside its 300 px
		// sight, for at most 400 x 50 ms.
		for (int i = 0; i < 400 && nearest.getX() - px > 290; i++) {
			idle(50);
		}
		press(stage, MotionEvent.ACTION_UP, 120, 270);
		boolean struck = false;
		for (int i = 0; i < 160 && !struck; i++) {
			idle(50);
			// The test counts tiles 36 to 47 as the strike.
			struck = nearest.getCurrentTileIndex() >= 36 && nearest.getCurrentTileIndex() <= 47;
		}
		assertTrue(struck);
		// When it strikes the fighter is at most 18 px from the player, plus 3 px of slack.
		assertTrue(nearest.getX() - px <= 18 + 3);

		// A far fighter dies on the hit after the one that empties its hp.
		Enemy far = (Enemy) GameStage.enemies.get(GameStage.enemies.indexOf(nearest) == 0 ? 1 : 0);
		// Exp is read before the kill so the gain can be measured.
		int exp = storage.getExp();
		far.takeDamage(far.getHp());
		far.takeDamage(1);
		idle(2500);
		// A kill pays a fifth of max hp, rounded down: 125 max hp pays 25.
		assertEquals(exp + far.getMaxHp() / 5, storage.getExp());
		assertFalse(GameStage.enemies.contains(far));
		assertFalse(far.isVisible());
		assertTrue(far.isIgnoreUpdate());
		assertEquals(5, GameStage.enemies.size()); // 1001 called one more fighter
	}

	@Test
	public void bossComesAfterItsTimeoutThrowsGroundFireAndItsDefeatUnlocksTheNextStage() throws Exception {
		GameStage stage = startStage(130, 90);
		// These map coordinates choose stage 5, the highest unlocked by setLevelId(5).
		assertEquals(5, GameStage.stageLevel);
		for (int i = 0; i < 100 && !stage.canPress; i++) {
			idle(100);
		}
		assertTrue(stage.canPress); // 1004: the boss sheet is loaded
		TiledMaskedTextureRegion sheet = GameResources.getInstance().extraSprite1;
		assertEquals(103, sheet.getWidth(), 0.5f);
		assertEquals(171, sheet.getHeight(), 0.5f);
		assertNotNull(GameResources.getInstance().extraTiledRegion);
		// The wave would wear the idle player down over three minutes.
		GameStage.removeAllEnemies(stage);
		// The boss is still absent after 179 s and present after 2 s more, so its timeout falls
		// between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
		assertNull(GameStage.bossSprite);
		idle(2000);
		Boss boss = GameStage.bossSprite;
		// Placed 5000 px ahead of the player, to within 1 px.
		assertEquals(GameStage.player.getX() + 5000, boss.getX(), 1);
		assertEquals(2000, boss.getHp());
		assertEquals(38, boss.getPower());

		press(stage, MotionEvent.ACTION_DOWN, 120, 270);
		// Walks until the boss is within 300 px, for at most 800 x 50 ms.
		for (int i = 0; i < 800 && boss.getX() - GameStage.player.getX() > 300; i++) {
			idle(50);
		}
		press(stage, MotionEvent.ACTION_UP, 120, 270);
		// Waits up to 600 x 50 ms, 30 s, for the ground fire sprite to become visible.
		for (int i = 0; i < 600 && (GameStage.activeSkill == null || !GameStage.activeSkill.isVisible()); i++) {
			idle(50);
		}
		// The thrown bomb landed (1007): the ground fire burns on the ground line.
		assertNotNull(Boss.projectile);
		assertTrue(GameStage.activeSkill.isVisible());
		// Its bottom edge, y plus height, sits on screenHeight minus hudHeight.
		assertEquals(GameStage.screenHeight - GameStage.hudHeight,
				GameStage.activeSkill.getY() + GameStage.activeSkill.getHeight(), 1);
		assertTrue(GameStage.enemies.isEmpty()); // 1006 clears the mooks while the boss is on screen

		int exp = storage.getExp();
		// With hp 1 the boss is one hit from defeat, so the stagger below ends it.
		boss.setHp(1);
		GameStage.staggerVisibleEnemies(); // what the rage special does to the boss
		idle(3000);
		// The boss pays 2000 / 5 = 400 exp, its starting hp over five.
		assertEquals(exp + 2000 / 5, storage.getExp());
		// Beating stage 5 raises the stored level from 5 to 6.
		assertEquals(6, storage.getLevelId());
		// A null parent shows the boss has been detached from the scene.
		assertNull(boss.getParent());
	}
}
