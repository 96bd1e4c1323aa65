/*
 * Drives a running stage through StagePlayTest's helpers to check the player's combo queue, damage
 * rules, pickup caps and stage unlocking. Each test starts a stage, usually with enemies off, and
 * then acts through HUD presses or direct calls on GameStage.player. It reads the results from
 * GameStage's static fields, the scene's children and GameStorage. That state is static, so the
 * stage is stopped after every test and no test sees another's scene.
 */
package com.hz.mf.ks.kongfu.combat;

import static com.hz.mf.ks.kongfu.StagePlayTest.FIRE_X;
import static com.hz.mf.ks.kongfu.StagePlayTest.HUD_Y;
import static com.hz.mf.ks.kongfu.StagePlayTest.WALK_RIGHT_X;
import static com.hz.mf.ks.kongfu.StagePlayTest.press;
import static com.hz.mf.ks.kongfu.StagePlayTest.run;
import static com.hz.mf.ks.kongfu.StagePlayTest.startStage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.StagePlayTest;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;

import java.util.Arrays;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's rules with branches, in a running stage. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

	@After
	public void closeStage() {
		StagePlayTest.stopGame();
	}

	/**
	 * Matches on simple class name only, so a subclass with a name of its own is not counted.
	 */
	private static int count(String type) {
		int n = 0;
		for (int i = 0; i < GameStage.mainScene.getChildCount(); i++) {
			n += GameStage.mainScene.getChildByIndex(i).getClass().getSimpleName().equals(type) ? 1 : 0;
		}
		return n;
	}

	/**
	 * The newest child is the last one attached; the cast throws if that child is not a Sprite.
	 */
	private static Sprite last() {
		return (Sprite) GameStage.mainScene.getChildByIndex(GameStage.mainScene.getChildCount() - 1);
	}

	/**
	 * One full tap: a press and then a release on the fire button.
	 */
	private static void fire(GameStage stage) {
		press(stage, true, FIRE_X, HUD_Y);
		press(stage, false, FIRE_X, HUD_Y);
	}

	@Test
	public void comboWrapsAfterItsLastStepAndRestartsAfterAPauseOverHalfASecond() throws Exception {
		GameStage stage = startStage(1);
		GameStage.disableEnemies();
		PlayerSprite player = GameStage.player;
		// Quan level 1 is {1, 2, 4, 11}; quick taps queue its steps up to that length.
		for (int i = 0; i < 4; i++) {
			fire(stage);
		}
		assertEquals(4, GameStage.comboIndex);
		assertEquals(Arrays.asList(1, 2, 4, 11), player.inputQueue);
		// A fifth quick tap after the four-step length wraps the index to 1 and starts a new queue
		// with only the first step.
		fire(stage);
		assertEquals(1, GameStage.comboIndex);
		assertEquals(Arrays.asList(1), player.inputQueue);
		fire(stage);
		assertEquals(2, GameStage.comboIndex);
		// This is real time, not run(). The pause of more than half a second must pass on the
		// clock, so that the next tap restarts at step 1 instead of going on to step 3.
		Thread.sleep(600);
		fire(stage);
		assertEquals(1, GameStage.comboIndex);
		assertEquals(Arrays.asList(1), player.inputQueue);
	}

	@Test
	public void hitsOnThePlayerFollowTheGuardRollWalkingImmunityAndDieOnce() throws Exception {
		GameStage stage = startStage(1);
		GameStage.disableEnemies();
		PlayerSprite player = GameStage.player;
		int hp = player.getHp();
		// A second argument of 10 leaves hp unchanged, while 0 lets the 10 points through.
		player.takeDamage(10, 10);
		assertEquals(hp, player.getHp());
		player.takeDamage(10, 0);
		assertEquals(hp - 10, player.getHp());
		// While walking right is held down, the hit takes nothing.
		press(stage, true, WALK_RIGHT_X, HUD_Y);
		player.takeDamage(10, 0);
		assertEquals(hp - 10, player.getHp());
		press(stage, false, WALK_RIGHT_X, HUD_Y);
		// A lethal hit, then a further hit after death: hp stays 0 and only one MenuSprite is
		// attached, so death is handled once.
		player.takeDamage(player.getHp(), 0);
		run(300);
		player.takeDamage(10, 0);
		run(300);
		assertEquals(0, player.getHp());
		assertEquals(1, count("MenuSprite"));
	}

	@Test
	public void pickupsStopAtTheHpAndRageCaps() throws Exception {
		GameStage stage = startStage(1);
		GameStage.disableEnemies();
		PlayerSprite player = GameStage.player;
		// Both values start below their caps, so the asserts check that each pickup brings its
		// value up to the cap and not past it.
		player.setHp(player.getMaxHp() - 10);
		player.setStamina(90);
		// Placed 20 left of the player's centre, at y 0.
		float x = player.getX() + player.getWidth() / 2 - 20;
		for (int what = 101; what <= 102; what++) {
			Item item = new Item(x, 0, what == 101 ? GameResources.getInstance().itemSheet1
					: GameResources.getInstance().itemSheet2, player.handler, player.getVertexBufferObjectManager(), what);
			GameStage.mainScene.attachChild(item);
			GameStage.items.add(item);
		}
		// Half a second lets the stage collect both items.
		run(500);
		assertEquals(player.getMaxHp(), player.getHp());
		assertEquals(player.getMaxStamina(), player.getStamina(), 0);
	}

	@Test
	public void clearUnlocksTheNextStageUpToSixWhoseClearShowsTheAllClearArt() throws Exception {
		GameStage stage = startStage(5);
		// Message 1005 on the player's handler is how these tests clear the current stage.
		GameStage.player.handler.sendEmptyMessage(1005);
		run(300);
		assertEquals(6, new GameStorage(stage).getLevelId());
		// The clear dialog is the newest scene child.
		Sprite dialog = last();
		assertEquals("LevelMenuSprite", dialog.getClass().getSimpleName());
		StagePlayTest.tapAt(stage, dialog.getX() + 60, dialog.getY() + 95);
		// A tap at that spot in the dialog starts the next stage.
		assertEquals(6, GameStage.stageLevel);
		GameStage.player.handler.sendEmptyMessage(1005);
		run(300);
		// Stage 6 has no next stage. The all-clear art shows instead of a level menu, and the
		// stored level stays 6.
		assertSame(GameResources.getInstance().allClean,
				last().getTextureRegion());
		assertEquals(0, count("LevelMenuSprite"));
		assertEquals(6, new GameStorage(stage).getLevelId());
	}

	@Test
	public void clearingAnEarlierStageAgainKeepsTheLaterStagesUnlocked() throws Exception {
		GameStage stage = startStage(1);
		// Stored progress is ahead of the stage being cleared, so clearing stage 1 must not lower
		// it to 2.
		new GameStorage(stage).setLevelId(4);
		GameStage.player.handler.sendEmptyMessage(1005);
		run(300);
		assertEquals(4, new GameStorage(stage).getLevelId());
	}
}
