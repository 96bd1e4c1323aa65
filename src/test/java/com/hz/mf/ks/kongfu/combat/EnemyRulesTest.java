/*
 * Checks enemy and boss rules on a real stage 1 under Robolectric. startStage clears GameStage's
 * static enemies, player and stageLevel and the resources' extraSprite1 left by earlier tests,
 * builds GameStage, waits for the new scene, then taps start until extraSprite1, the sheet boss()
 * builds from, is loaded. Tests then call enemy and boss methods directly and check hp, frames and
 * flags, with the local idle advancing the main looper. closeStage puts stageLevel back to 1 and
 * destroys the activity, because one test leaves the level at 6.
 */
package com.hz.mf.ks.kongfu.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.SplashScreen;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Enemy and boss rules, checked on a running stage 1. */
@RunWith(RobolectricTestRunner.class)
public class EnemyRulesTest {

	private ActivityController<GameStage> controller;
	private GameStage stage;

	private static void idle(long millis) throws InterruptedException {
		// Steps are 50 ms, so a time that is not a multiple rounds up (120 runs 150); the 2 ms
		// real sleep gives loading threads time.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(2);
		}
	}

	/** Seeds the skills, opens the map and taps its start hotspot until stage 1 runs with its boss sheet. */
	private void startStage() throws InterruptedException {
		Robolectric.buildActivity(SplashScreen.class).setup();
		idle(1500);
		new GameStorage(RuntimeEnvironment.getApplication()).markFirstRunDone();
		// These statics outlive earlier tests, so they are cleared for the loops below to detect
		// the new player and sheet.
		GameStage.enemies.clear();
		GameStage.player = null;
		GameStage.stageLevel = 1;
		GameResources.getInstance().extraSprite1 = null;
		// The old scene is kept so the wait is for this activity's scene and not a stale one.
		Object oldScene = GameStage.mainScene;
		controller = Robolectric.buildActivity(GameStage.class).setup();
		stage = controller.get();
		// The map is up once the new scene holds more than the loading bar.
		for (int i = 0; i < 60 && (GameStage.mainScene == oldScene || GameStage.mainScene.getChildCount() < 2); i++) {
			idle(500);
		}
		idle(2000);
		// Start is tapped only while there is no player; after that each round just waits, for at
		// most 60 rounds of 500 ms.
		for (int i = 0; i < 60 && GameResources.getInstance().extraSprite1 == null; i++) {
			long now = SystemClock.uptimeMillis();
			if (GameStage.player == null) {
				stage.getEngine().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 270, 0));
			}
			idle(500);
		}
	}

	@After
	public void closeStage() {
		GameStage.stageLevel = 1;
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Places the boss offsetFromPlayer px to the right of the player, with its own main-looper
	 * Handler rather than the stage's.
	 */
	private Boss boss(int kind, float offsetFromPlayer) {
		return new Boss(GameStage.player.getX() + offsetFromPlayer, GameResources.getInstance().extraSprite1,
				stage.getVertexBufferObjectManager(), SoundManager.getInstance(stage), new Handler(Looper.getMainLooper()), kind);
	}

	@Test
	public void fighterStyleFollowsStageAndChance() throws Exception {
		startStage();
		GameResources res = GameResources.getInstance();
		String[] styles = {"ACTION_TYPE_QUAN", "ACTION_TYPE_DAO", "ACTION_TYPE_SHUANG", "ACTION_TYPE_JIAN", "ACTION_TYPE_GUN"};
		Object[] sheets = {res.quanSprite, res.daoSprite, res.shuangSprite, res.jianSprite, res.gunSprite};
		// Styles per stage while two or more fighters are up: quan, plus 30 % / 20 % alternates.
		int[][] expected = {{0}, {0, 1}, {0, 1, 2}, {0, 1, 3}, {0, 2, 3}, {0, 3, 4}};
		for (int level = 1; level <= 6; level++) {
			GameStage.stageLevel = level;
			Set<String> seen = new TreeSet<>();
			// Each spawn is read from the vector's last element; 50 draws per stage, and set
			// equality requires every allowed style to appear and no other.
			for (int i = 0; i < 50; i++) {
				stage.spawnEnemies();
				Enemy e = (Enemy) GameStage.enemies.lastElement();
				int style = Arrays.asList(styles).indexOf(e.getActionType());
				assertSame(sheets[style], e.getTiledTextureRegion());
				seen.add(e.getActionType());
			}
			Set<String> want = new TreeSet<>();
			for (int style : expected[level - 1]) {
				want.add(styles[style]);
			}
			assertEquals("stage " + level, want, seen);
		}
		// With fewer than two left, a wave of five fist fighters comes, whatever the stage.
		GameStage.enemies.setSize(1);
		stage.spawnEnemies();
		// setSize(1) cuts the vector to one fighter, so the wave of five makes six.
		assertEquals(6, GameStage.enemies.size());
		for (int i = 1; i < 6; i++) {
			assertEquals(styles[0], ((Enemy) GameStage.enemies.get(i)).getActionType());
		}
	}

	@Test
	public void bossPicksItsAttacksByKindAndHitsOnlyOnTheHitFrameWithinReach() throws Exception {
		startStage();
		GameStage.disableEnemies();
		// kind 1 (and 2, 3, 5, 6): basic, special or ultimate; kind 4 has no ultimate.
		int[][] starts = {{1, 12, 29, 34}, {4, 9, 34}};
		// The first number of each row is the boss kind and the rest the first frames of its
		// allowed attacks.
		for (int[] kind : starts) {
			Boss boss = boss(kind[0], 300);
			Set<Integer> seen = new HashSet<>();
			for (int i = 0; i < 40; i++) {
				// Resetting the state and clearing busy lets each playAttack pick again instead of
				// being refused.
				boss.resetState();
				boss.busy = false;
				boss.playAttack();
				seen.add(boss.getCurrentTileIndex());
			}
			Set<Integer> want = new HashSet<>();
			for (int i = 1; i < kind.length; i++) {
				want.add(kind[i]);
			}
			assertEquals("kind " + kind[0], want, seen);
		}

		PlayerSprite player = GameStage.player;
		int hp = player.getHp();
		// Facing the player 50 px away: the basic attack (reach 70) lands its power on its hit frame
		// only, the special (reach 40) misses; kind 4's basic deals double.
		Boss first = boss(1, 50);
		// At 50 px neither basic frame 2 nor special frame 4 hurts; only frame 3 takes 17, and the
		// running total is kept in hp.
		first.checkAttackHit(2);
		first.checkSpecialHit(4);
		assertEquals(hp, player.getHp());
		first.checkAttackHit(3);
		assertEquals(hp -= 17, player.getHp());
		boss(4, 50).checkAttackHit(9);
		assertEquals(hp -= 2 * 38, player.getHp());
		// A ranged boss facing away turns round and hits once, whatever its former facing.
		Boss ranged = boss(5, 100);
		ranged.setFlippedHorizontal(true);
		ranged.checkSpecialHit(4);
		assertEquals(hp -= 15, player.getHp());
		ranged.setFlippedHorizontal(true);
		ranged.checkUltimateHit(5);
		assertEquals(hp -= 8, player.getHp());
		// Its projectile turns along its line of travel; one at rest keeps its angle.
		World world = new World(new Vector2(0, 0), false);
		Body body = world.createBody(new BodyDef());
		body.setTransform(0, 0, 0.5f);
		// The connector is given no shape, only the boss and the body.
		UpdateRotationTask turn = new UpdateRotationTask(new ProjectileConnector(null, ranged, body));
		turn.run();
		// A new body is static and has no velocity, so its 0.5 angle stays.
		assertEquals(0.5f, body.getAngle(), 0f);
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setLinearVelocity(-2, 2);
		turn.run();
		// Made dynamic with velocity (-2, 2), the body is expected to turn to -π/4.
		assertEquals(-Math.PI / 4, body.getAngle(), 1e-6);
		// The Box2D world is disposed so its native memory is freed.
		world.dispose();
	}

	@Test
	public void hitsStunAndDeathOfMooksAndBoss() throws Exception {
		startStage();
		// The farthest fighter: one within 300 px of the player walks, which replaces a stagger.
		Enemy e = (Enemy) GameStage.enemies.get(0);
		// Picks the enemy with the greatest x.
		for (Object o : GameStage.enemies) {
			if (((Enemy) o).getX() > e.getX()) {
				e = (Enemy) o;
			}
		}
		int hp = e.getHp();
		e.takeDamage(10);
		assertEquals(hp - 10, e.getHp());
		assertEquals(22, e.getCurrentTileIndex()); // the fist sheet's hit frames
		// Staggered: stunned for the stagger and the 1 to 2.5 s after it, taking no hits meanwhile.
		e.stagger();
		idle(100);
		// After 100 ms the fighter is stunned, and a further 10 damage is ignored.
		assertTrue(e.stunned);
		e.takeDamage(10);
		assertEquals(hp - 10, e.getHp());
		// 3.5 s covers the stagger and the longest 2.5 s after it.
		idle(3500);
		assertFalse(e.stunned);
		// The hit that empties hp only hurts; the next kills, and the pool hides and freezes it.
		e.takeDamage(e.getHp());
		idle(500);
		// Half a second after the first lethal hit the fighter is still in the list.
		assertTrue(GameStage.enemies.contains(e));
		e.takeDamage(1);
		idle(2000);
		// Two seconds after the second hit it is gone from the list, hidden, frozen and detached.
		assertFalse(GameStage.enemies.contains(e));
		assertFalse(e.isVisible());
		assertTrue(e.isIgnoreUpdate());
		assertNull(e.getParent());
		// The special's heavy damage counts a hundredfold.
		Enemy f = (Enemy) GameStage.enemies.get(0);
		f.takeHeavyDamage(2);
		// From a full 135 hp, 2 counted as 200 leaves at most -65.
		assertTrue(f.getHp() <= 135 - 200);
		idle(2000);
		assertFalse(GameStage.enemies.contains(f));

		// The boss takes the special at 2.5 times, truncated, and lies knocked down, taking no hits.
		Boss boss = boss(1, 400);
		GameStage.mainScene.attachChild(boss);
		boss.applyDamage(7);
		// The boss starts at 830 hp, and applyDamage(7) leaves 812.
		assertEquals(830 - 18, boss.getHp());
		boss.playRetreat();
		idle(100);
		// playRetreat leaves the boss knocked down 100 ms later, and takeHit(100) then changes
		// nothing.
		assertTrue(boss.knockedDown);
		boss.takeHit(100);
		assertEquals(830 - 18, boss.getHp());
		idle(4000);
		assertFalse(boss.knockedDown);
	}

	@Test
	public void bossKickedAgainBeforeItsChargeStillLandsOnItsGroundLine() throws Exception {
		startStage();
		GameStage.disableEnemies();
		Boss boss = boss(1, 400);
		GameStage.mainScene.attachChild(boss);
		// The ground line is taken before any kick.
		float ground = boss.getY();
		// The kick rises a screen height; its charge comes back down 1.5 to 3 s later. The boss
		// kicks again each time it is free until that charge and the next are past due.
		boss.playKick();
		// For 5 s in 10 ms looper steps the boss kicks again whenever it is free; no real sleep
		// happens in this loop.
		for (int t = 0; t < 5000; t += 10) {
			if (!boss.isIncapacitated()) {
				boss.playKick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		boolean landed = false;
		// Then up to 15 s is allowed for the boss to come back within 1 px of its ground line.
		for (int t = 0; t < 15000 && !landed; t += 50) {
			idle(50);
			landed = Math.abs(boss.getY() - ground) < 1;
		}
		assertTrue("boss left at y " + boss.getY() + ", ground " + ground, landed);
	}
}
