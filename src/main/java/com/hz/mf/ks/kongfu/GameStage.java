/*
 * GameStage runs both the stage-selection map and a side-scrolling combat stage on the one shared
 * mainScene, with the map's hit boxes switched off while a stage is running. prepareResources
 * loads textures and builds the physics world. createStageScene then posts either the first-run
 * intro or the map entrance, and registers this activity as the scene touch listener. Map touches
 * pick a stage, gated by saved progress and activation, or open help, options and the skill panel.
 * The start box calls startStage, which builds the HUD, background, player and first enemy wave.
 * Combat state is static so helper sprites and runnables can reach it, and resetStage clears it
 * before the next build.
 */
package com.hz.mf.ks.kongfu;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hz.mf.kitestudio.AppConnect;
import com.hz.mf.ks.kongfu.combat.Counters;
import com.hz.mf.ks.kongfu.combat.Enemy;
import com.hz.mf.ks.kongfu.combat.Boss;
import com.hz.mf.ks.kongfu.combat.EnemyPool;
import com.hz.mf.ks.kongfu.combat.PlayerSprite;
import com.hz.mf.ks.kongfu.combat.Projectile;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.combat.SpriteConfig;
import com.hz.mf.ks.kongfu.combat.Item;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.resources.RepeatingShapeLayer;
import com.hz.mf.ks.kongfu.resources.ScrollBackground;
import com.hz.mf.ks.kongfu.resources.SingleShapeLayer;
import com.hz.mf.ks.kongfu.util.BackgroundMusic;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.PositionUtils;
import com.hz.mf.ks.kongfu.util.PurchaseChecker;
import com.hz.mf.ks.kongfu.util.SkillConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameStage extends LoadingStage implements IOnSceneTouchListener {

	/**
	 * Created in prepareResources and registered on mainScene as an update handler in
	 * createStageScene, so it steps with every scene update.
	 */
	public static PhysicsWorld physicsWorld;
	/**
	 * Action type of the current weapon. startStage resets it to quan at every stage start, and
	 * switchActionType replaces it.
	 */
	public static String actionType = "ACTION_TYPE_QUAN";
	/**
	 * Ranges from 1 to 6. Map touches set it and fall back to 1 when a stage is locked. It picks
	 * the music, background and enemy mix, adds to enemy hp, and selects level indicator tile
	 * stageLevel - 1.
	 */
	public static int stageLevel = 1;

	/**
	 * Set by startStage from the control panel height. Player placement and showSkillSelector
	 * measure from screenHeight - hudHeight, so they are only valid after startStage.
	 */
	public static float hudHeight;

	/**
	 * Two pixel strip drawn along the top edge of the HUD.
	 */
	public static Rectangle topLine;

	/**
	 * Raw Vectors shared by every class in the game; every reader casts their elements. resetStage
	 * clears both, and spawnEnemies reads the enemy count to choose a wave size.
	 */
	public static Vector enemies = new Vector();
	public static Vector items = new Vector();
	/**
	 * Null from resetStage until startStage creates it. playNextCombo, spawnEnemies,
	 * showFloatingSprite and the stagger code all dereference it.
	 */
	public static PlayerSprite player;

	public static boolean movingLeft;
	Sprite secondBanner;
	Sprite skillPanel;
	Sprite optionPanel;
	Sprite helpSprite;
	AnimatedSprite selectorSprite;
	AnimatedSprite weaponButton;
	/**
	 * Built lazily by updateLevelIndicator and then reused; only its tile changes.
	 */
	private AnimatedSprite levelIndicator;
	/**
	 * Close sprite of the open skill detail overlay, placed at its bottom right.
	 */
	Sprite detailSprite = null;
	Sprite gunAttackSprite;
	Sprite gunComboSprite;
	Sprite daoComboSprite;
	/**
	 * Replaced by a new pool on each spawnEnemies call, so it only ever holds the texture of the
	 * latest spawn.
	 */
	public static EnemyPool enemyWave;

	/**
	 * Attached hidden at stage start.
	 */
	public static AnimatedSprite specialButton;

	public static Boss bossSprite;
	/**
	 * Arguments are density 1.0, elasticity 0.5 and friction 0.5, in PhysicsFactory order.
	 */
	public static final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(
			1.0F, 0.5F, 0.5F);

	/**
	 * One-based position in comboSequence of the last queued input; 0 means the next input starts
	 * from the first entry.
	 */
	public static int comboIndex;
	public static boolean movingRight;

	/**
	 * Set when a map popup or texture unload starts, and checked by every map hit box so a second
	 * popup cannot open. onResume and resetStage clear it.
	 */
	public static boolean actionLocked;
	/**
	 * While false, leaving the app stops the music in onUserLeaveHint.
	 */
	private boolean touchLocked;
	/**
	 * onBackPressed only unloads when this is true. startStage and resetStage clear it, and
	 * enablePress sets it again.
	 */
	boolean canPress = true;

	/**
	 * True while the first-run intro is loading. Scene touches are ignored and back shows a wait
	 * toast until it is cleared.
	 */
	boolean loading;
	/**
	 * startStage sets this and resetStage clears it. All map hit boxes except the in-stage panel
	 * box require it to be false.
	 */
	boolean inSkillMode;
	/**
	 * Bonus ids of the loaded skill, queued one at a time by playNextCombo. It must be non-null
	 * before the first attack.
	 */
	int[] comboSequence;
	/**
	 * A value of 0 means there was no earlier touch, so playNextCombo skips its pause check.
	 */
	long lastTouchTime;

	GameStorage storage;
	/**
	 * 基本招式按钮
	 */
	Sprite skillButtonQuan;
	Sprite skillButtonDao;
	Sprite skillButtonShuang;
	Sprite skillButtonJian;
	Sprite skillButtonGun;
	Text quanAttackText;
	Text scoreText;
	Text quanComboText;
	Text daoAttackText;
	Text daoComboText;
	Text shuangAttackText;
	Text shuangComboText;

	Text jianAttackText;
	Text jianComboText;
	Text gunAttackText;
	Text gunComboText;
	Text experienceText;
	Sprite leftButton;
	Sprite rightButton;
	Sprite attackButton;
	Sprite payButton;
	Sprite appWallButton;
	Sprite closeButton;

	VertexBufferObjectManager bufferManager;

	PurchaseChecker purchaseChecker;

	/**
	 * Runs the posted tasks below and message 1009. It is also handed to GameResources,
	 * PlayerSprite and EnemyPool so they can post back here.
	 */
	Handler messageHandler = new GameMessageHandler(this);

	/**
	 * resetStage cancels this before a new stage is built.
	 */
	Runnable bossSpawner = new BossSpawner(this);

	private Runnable introSpriteTask = new IntroSpriteRunnable(this);

	Runnable showSecondBannerTask = new ShowSecondBannerRunnable(this);

	Runnable showBannerTask = new ShowBannerRunnable(this);

	Runnable showBannerTwoTask = new ShowBannerTwoRunnable(this);

	Runnable spriteSetupTask = new SpriteSetupTask(this);

	Runnable showSpritesTask = new ShowSpritesTask(this);

	Runnable slideSpriteTask = new SlideSpriteTask(this);

	Runnable mapEntranceTask = new MapEntranceTask(this);

	Runnable resetLockTask = new ResetLockTask(this);

	/**
	 * Defaults to 2.0. buyExperience overwrites it from the remote "price" config, and both
	 * payment paths send it as GOODS_PRICE.
	 */
	float price = 2.0F;

	static Projectile activeSkill;

	/**
	 * Number of Counters entries animateCounters has already started; closeSkillDetail and
	 * resetFrameIndex set it back to 0.
	 */
	static int frameIndex = 0;

	static boolean inputLocked;

	/**
	 * These clear helpers let outside sprite and runnable classes drop a package field once they
	 * have detached its entity, so later null checks see it as gone.
	 */
	static void clearOptionPanel(GameStage stage) {
		stage.optionPanel = null;
	}

	static void clearPayButton(GameStage stage) {
		stage.payButton = null;
	}

	static void clearAppWallButton(GameStage stage) {
		stage.appWallButton = null;
	}

	static void clearScoreText(GameStage stage) {
		stage.scoreText = null;
	}

	static void clearQuanAttackText(GameStage stage) {
		stage.quanAttackText = null;
	}

	static void clearQuanComboText(GameStage stage) {
		stage.quanComboText = null;
	}

	static void clearDaoAttackText(GameStage stage) {
		stage.daoAttackText = null;
	}

	static void clearDaoComboText(GameStage stage) {
		stage.daoComboText = null;
	}

	static void clearShuangAttackText(GameStage stage) {
		stage.shuangAttackText = null;
	}

	static void clearShuangComboText(GameStage stage) {
		stage.shuangComboText = null;
	}

	static void clearJianAttackText(GameStage stage) {
		stage.jianAttackText = null;
	}

	static void clearJianComboText(GameStage stage) {
		stage.jianComboText = null;
	}

	static void clearGunAttackText(GameStage stage) {
		stage.gunAttackText = null;
	}

	static void clearGunComboText(GameStage stage) {
		stage.gunComboText = null;
	}

	/**
	 * items is cast to Item and enemies to Enemy, so each list must hold only that type.
	 */
	static void resumeEnemies(int direction) {
		// Each entity gets the given direction and its physics re-enabled. This undoes
		// haltEnemies, which parks everything on direction 5.
		for (Object item : enemies) {
			Enemy enemy = (Enemy) item;
			enemy.setMoveDirection(direction);
			enemy.physicsHandler.setEnabled(true);
		}
		for (Object entry : items) {
			Item item = (Item) entry;
			item.setDirection(direction);
			item.physicsHandler.setEnabled(true);
		}
		// The boss, active skill and boss projectile are optional, so each one is restored only
		// when present.
		if (bossSprite != null) {
			bossSprite.setMoveDirection(direction);
			bossSprite.physicsHandler.setEnabled(true);
		}
		if (activeSkill != null) {
			activeSkill.setDirection(direction);
			activeSkill.physicsHandler.setEnabled(true);
		}
		if (Boss.projectile != null) {
			Boss.projectile.setMoveDirection(direction);
			Boss.projectile.physicsHandler.setEnabled(true);
		}
	}

	/**
	 * Result 1 shows the stage clear dialog; any other value shows the stage fail dialog. Both are
	 * centered and become touch areas.
	 */
	static void showResultDialog(GameStage stage, int result) {
		if (result == 1) {
			Sprite dialog = new LevelMenuSprite(stage,
					GameResources.getInstance().completedBg,
					stage.getVertexBufferObjectManager());
			// centerPosition returns the top-left x and y that centre the dialog on screen, with
			// zero extra offset.
			float[] position = PositionUtils.centerPosition(screenWidth,
					screenHeight, dialog.getWidth(), dialog.getHeight(), 0.0F,
					0.0F);
			dialog.setPosition(position[0], position[1]);
			mainScene.registerTouchArea(dialog);
			mainScene.attachChild(dialog);
		} else {
			Sprite dialog = new MenuSprite(stage,
					GameResources.getInstance().failedBg,
					stage.getVertexBufferObjectManager());
			float[] position = PositionUtils.centerPosition(screenWidth,
					screenHeight, dialog.getWidth(), dialog.getHeight(), 0.0F,
					0.0F);
			dialog.setPosition(position[0], position[1]);
			mainScene.registerTouchArea(dialog);
			mainScene.attachChild(dialog);
		}
	}

	static void playNextCombo(GameStage stage, long time) {
		// a pause of more than half a second restarts the combo
		if (time - stage.lastTouchTime > 500L && stage.lastTouchTime != 0L) {
			player.clearInputQueue();
			comboIndex = 0;
		}
		// With a three-entry sequence the indexes run 1, 2, 3 and then wrap to 1. After a pause,
		// for example last touch at 1000 ms and now 1600 ms, the 600 ms gap exceeds 500, the queue
		// is cleared, and the next input is entry 1 again.
		if (++comboIndex > stage.comboSequence.length) {
			comboIndex = 1;
		}
		// The sequence length goes along with each input so the player can tell where the chain
		// ends.
		player.queueInput(stage.comboSequence[comboIndex - 1],
				stage.comboSequence.length);
	}

	static void removeItem(GameStage stage, Item item) {
		stage.runOnUpdateThread(new RemoveItemTask(stage, item));
	}

	static void showSkillDetail(GameStage stage, SaveData skill) {
		// All five skill buttons and the panel stop taking touches, so only the detail overlay
		// reacts; closeSkillDetail registers them again.
		mainScene.unregisterTouchArea(stage.skillButtonDao);
		mainScene.unregisterTouchArea(stage.skillButtonQuan);
		mainScene.unregisterTouchArea(stage.skillButtonShuang);
		mainScene.unregisterTouchArea(stage.skillButtonJian);
		mainScene.unregisterTouchArea(stage.skillButtonGun);
		stage.skillPanel.setVisible(false);
		mainScene.unregisterTouchArea(stage.skillPanel);
		VertexBufferObjectManager vbom = stage.getVertexBufferObjectManager();
		TiledMaskedTextureRegion quanRegion = GameResources.getInstance().quanSprite;
		// Picks the fighter texture by skill name; any name other than the four listed falls back
		// to the quan texture.
		TiledMaskedTextureRegion fighterRegion = skill.getName().equals(
				"ACTION_TYPE_DAO") ? GameResources.getInstance().daoSprite
				: skill.getName().equals("ACTION_TYPE_SHUANG") ? GameResources
						.getInstance().shuangSprite
				: skill.getName().equals("ACTION_TYPE_JIAN") ? GameResources
						.getInstance().jianSprite
				: skill.getName().equals("ACTION_TYPE_GUN") ? GameResources
						.getInstance().gunSprite : quanRegion;
		Sprite detail = new Sprite(0.0F, 0.0F,
				GameResources.getInstance().technologyBg, vbom);
		detail.setSize(screenWidth, screenHeight);
		if (skill != null) {
			// Score, coins and lives joined by runs of spaces. The Text capacity is its length
			// plus 5.
			String info = skill.getScore() + "              "
					+ skill.getCoins() + "                "
					+ skill.getLives();
			detail.attachChild(new Text(170.0F, 80.0F,
					GameResources.getInstance().fontRed, info,
					info.length() + 5, vbom));
			// The level key is the name, then "level", then the score; for example ACTION_TYPE_DAO
			// at score 3 gives ACTION_TYPE_DAOlevel3. Each of its bonus ids, appended to the name,
			// looks up a Counters frame range in actionTimings.
			int[] comboFrames = SkillConfig.skillLevels.get(skill
					.getName() + "level" + skill.getScore())
					.getBonusIds();
			Vector counters = new Vector();
			for (int i = 0; i < comboFrames.length; i++) {
				counters.add(SkillConfig.actionTimings.get(skill
						.getName() + comboFrames[i]));
			}
			AnimatedSprite fighter = new AnimatedSprite(0.0F, 0.0F,
					fighterRegion, vbom);
			// Centred in the detail with a 10 px shift to the left.
			float[] position = PositionUtils.centerPosition(detail.getWidth(),
					detail.getHeight(), fighter.getWidth(),
					fighter.getHeight(), -10.0F, 0.0F);
			fighter.setPosition(position[0], position[1]);
			// Starts the chain of frame ranges at the current frameIndex, which closeSkillDetail
			// resets to 0.
			animateCounters(fighter, counters);
			detail.attachChild(fighter);
			Sprite upgradeButton = new PurchaseSkillSprite(stage,
					GameResources.getInstance().upgradeBtn, vbom,
					skill, detail);
			// Upgrade button sits at the bottom left and the close sprite at the bottom right,
			// each 10 px in. Both are registered as scene touch areas, because attaching a child
			// does not make it touchable.
			upgradeButton.setPosition(10.0F,
					screenHeight - upgradeButton.getHeight() - 10.0F);
			detail.attachChild(upgradeButton);
			mainScene.registerTouchArea(upgradeButton);
			stage.detailSprite = new SkillDetailCloseSprite(stage,
					GameResources.getInstance().ungradeBtn, vbom,
					detail, upgradeButton);
			stage.detailSprite.setPosition(
					screenWidth - stage.detailSprite.getWidth() - 10.0F,
					screenHeight - stage.detailSprite.getHeight() - 10.0F);
			detail.attachChild(stage.detailSprite);
			mainScene.registerTouchArea(stage.detailSprite);
			mainScene.attachChild(detail);
		}
	}

	static void switchActionType(GameStage stage, String type) {
		// The queue is cleared first so inputs of the old weapon do not play with the new one. A
		// fresh GameStorage loads the saved skill, which supplies both the combo sequence and the
		// player's power.
		player.clearInputQueue();
		actionType = type;
		SaveData skill = new GameStorage(stage.getApplicationContext())
				.loadLevel(type);
		stage.comboSequence = skill.getBonusIds();
		player.setPower(skill.getCoins());
	}

	static void closeSkillDetail(GameStage stage, Sprite detail,
			Sprite upgradeButton, Sprite closeSprite) {
		// Resetting here makes the next detail replay its animation from the first entry.
		frameIndex = 0;
		detail.setVisible(false);
		mainScene.registerTouchArea(stage.skillButtonQuan);
		mainScene.registerTouchArea(stage.skillButtonDao);
		mainScene.registerTouchArea(stage.skillButtonShuang);
		mainScene.registerTouchArea(stage.skillButtonJian);
		mainScene.registerTouchArea(stage.skillButtonGun);
		mainScene.registerTouchArea(stage.skillPanel);
		mainScene.unregisterTouchArea(upgradeButton);
		mainScene.unregisterTouchArea(closeSprite);
		stage.skillPanel.setVisible(true);
		// The detail is removed on the update thread because the scene graph must not change while
		// the engine iterates it. removeItem, removeSprite and removeAllEnemies follow the same
		// rule.
		stage.runOnUpdateThread(new DetachSpriteRunnable(stage, detail));
	}

	static void showFloatingSprite(GameStage stage, TextureRegion region) {
		// Starts at the player's position. MoveByModifier(0.5, 0, -10) lifts it 10 px in half a
		// second, and the listener built from the stage and sprite is notified when the move ends.
		Sprite sprite = new Sprite(player.getX(), player.getY(), region,
				stage.getVertexBufferObjectManager());
		sprite.registerEntityModifier(new MoveByModifier(0.5F, 0.0F, -10.0F,
				new RemoveSpriteListener(stage, sprite)));
		mainScene.attachChild(sprite);
	}

	static void buyExperience(GameStage stage) {
		// When canPurchase is false, only message 1009 is sent to the handler.
		if (stage.purchaseChecker.canPurchase()) {
			String config = AppConnect.getInstance(stage).getConfig(
					"isShowAppWall", "1");
			// The "price" config defaults to "2". Float.valueOf throws NumberFormatException if
			// the config is not a number.
			stage.price = Float.valueOf(AppConnect.getInstance(
					stage.getApplicationContext()).getConfig("price", "2"));
			// Config value "0" shows the in-scene popup1 prompt. Any other value, including the
			// default "1", opens PayActivity with TYPE 0 and the current price.
			if (config.equals("0")) {
				// The skill panel stops taking touches so only the prompt over it reacts.
				stage.unregisterSkillPanelTouchAreas();
				stage.payButton = new MenuTouchSprite(stage,
						GameResources.getInstance().popup1,
						stage.getVertexBufferObjectManager());
				float[] position = PositionUtils.centerPosition(screenWidth,
						screenHeight, stage.payButton.getWidth(),
						stage.payButton.getHeight(), 0.0F, 0.0F);
				stage.payButton.setPosition(position[0], position[1]);
				mainScene.registerTouchArea(stage.payButton);
				mainScene.attachChild(stage.payButton);
			} else {
				Intent intent = new Intent(stage, PayActivity.class);
				intent.putExtra("GOODS_NAME", "10,000 \u7ecf\u9a8c\u503c");
				intent.putExtra("TYPE", 0);
				intent.putExtra("GOODS_PRICE", stage.price);
				stage.startActivity(intent);
			}
		} else {
			stage.messageHandler.sendEmptyMessage(1009);
		}
	}

	static void registerSkillPanelTouchAreas(GameStage stage) {
		// A prompt closed while no skill panel is shown gives nothing back to touch.
		if (stage.skillPanel == null || stage.skillPanel.getParent() == null) {
			return;
		}
		if (stage.skillButtonQuan != null) {
			mainScene.registerTouchArea(stage.skillButtonQuan);
		}
		if (stage.skillButtonDao != null) {
			mainScene.registerTouchArea(stage.skillButtonDao);
		}
		if (stage.skillButtonShuang != null) {
			mainScene.registerTouchArea(stage.skillButtonShuang);
		}
		if (stage.skillButtonJian != null) {
			mainScene.registerTouchArea(stage.skillButtonJian);
		}
		if (stage.skillButtonGun != null) {
			mainScene.registerTouchArea(stage.skillButtonGun);
		}
		if (stage.skillPanel != null) {
			mainScene.registerTouchArea(stage.skillPanel);
		}
	}

	static void enablePress(GameStage stage) {
		// Lets onBackPressed unload textures again.
		stage.canPress = true;
	}

	static void removeAllEnemies(GameStage stage) {
		if (enemies.size() > 0) {
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy = (Enemy) enemies.get(i);
				// Physics and updates stop at once, so the enemies freeze in place while each
				// detach waits on the update thread.
				enemy.physicsHandler.setEnabled(false);
				enemy.setIgnoreUpdate(true);
				stage.runOnUpdateThread(new RemoveEnemyRunnable(stage, enemy));
			}
		}
	}

	static void removeSprite(GameStage stage, Sprite sprite) {
		stage.runOnUpdateThread(new DetachSpriteRunnable2(stage, sprite));
	}

	static void resetFrameIndex() {
		frameIndex = 0;
	}

	static void clearLoading(GameStage stage) {
		stage.loading = false;
	}

	/**
	 * Places the five weapon icons stacked above the HUD, each step being icon height - 10. With a
	 * 60 px icon the offsets are 0, 50, 100, 150 and 200. Tile 1 marks an unlocked skill
	 * (getCombo() > 0); tile 0 marks a locked or missing one. hudHeight must already be set.
	 */
	static void showSkillSelector(GameStage stage) {
		// Starts at x screenWidth / 2 - 37; the next line lifts it so its bottom rests on the top
		// of the HUD.
		Sprite selectBack = new Sprite(screenWidth / 2 - 37, 0.0F,
				GameResources.getInstance().popMenuBg,
				stage.getVertexBufferObjectManager());
		selectBack.setY(screenHeight - hudHeight - selectBack.getHeight());
		mainScene.attachChild(selectBack);
		// Each icon subclass receives its loaded skill and the background. A null skill is drawn
		// with tile 0.
		SaveData quanSkill = stage.storage.loadLevel("ACTION_TYPE_QUAN");
		AnimatedSprite quanIcon = new QuanSkillSprite(stage,
				GameResources.getInstance().fistIcon,
				stage.getVertexBufferObjectManager(), quanSkill, selectBack);
		quanIcon.setScale(0.8F);
		if (quanSkill != null && quanSkill.getCombo() > 0) {
			quanIcon.setCurrentTileIndex(1);
		} else {
			quanIcon.setCurrentTileIndex(0);
		}
		selectBack.attachChild(quanIcon);
		mainScene.registerTouchArea(quanIcon);
		SaveData daoSkill = stage.storage.loadLevel("ACTION_TYPE_DAO");
		// Vertical offset for the second icon, one step below the quan icon.
		AnimatedSprite daoIcon = new DaoSkillSprite(stage,
				quanIcon.getHeight() - 10.0F,
				GameResources.getInstance().bladeIcon,
				stage.getVertexBufferObjectManager(), daoSkill, selectBack);
		daoIcon.setScale(0.8F);
		if (daoSkill != null && daoSkill.getCombo() > 0) {
			daoIcon.setCurrentTileIndex(1);
		} else {
			daoIcon.setCurrentTileIndex(0);
		}
		selectBack.attachChild(daoIcon);
		mainScene.registerTouchArea(daoIcon);
		SaveData shuangSkill = stage.storage.loadLevel("ACTION_TYPE_SHUANG");
		AnimatedSprite shuangIcon = new ShuangSkillSprite(stage,
				quanIcon.getHeight() * 2.0F - 20.0F,
				GameResources.getInstance().dualIcon,
				stage.getVertexBufferObjectManager(), shuangSkill, selectBack);
		shuangIcon.setScale(0.8F);
		if (shuangSkill != null && shuangSkill.getCombo() > 0) {
			shuangIcon.setCurrentTileIndex(1);
		} else {
			shuangIcon.setCurrentTileIndex(0);
		}
		selectBack.attachChild(shuangIcon);
		mainScene.registerTouchArea(shuangIcon);
		SaveData jianSkill = stage.storage.loadLevel("ACTION_TYPE_JIAN");
		AnimatedSprite jianIcon = new JianSkillSprite(stage,
				quanIcon.getHeight() * 3.0F - 30.0F,
				GameResources.getInstance().swordIcon,
				stage.getVertexBufferObjectManager(), jianSkill, selectBack);
		jianIcon.setScale(0.8F);
		if (jianSkill != null && jianSkill.getCombo() > 0) {
			jianIcon.setCurrentTileIndex(1);
		} else {
			jianIcon.setCurrentTileIndex(0);
		}
		selectBack.attachChild(jianIcon);
		mainScene.registerTouchArea(jianIcon);
		SaveData gunSkill = stage.storage.loadLevel("ACTION_TYPE_GUN");
		AnimatedSprite gunIcon = new GunSkillSprite(stage,
				quanIcon.getHeight() * 4.0F - 40.0F,
				GameResources.getInstance().staffIcon,
				stage.getVertexBufferObjectManager(), gunSkill, selectBack);
		gunIcon.setScale(0.8F);
		if (gunSkill != null && gunSkill.getCombo() > 0) {
			gunIcon.setCurrentTileIndex(1);
		} else {
			gunIcon.setCurrentTileIndex(0);
		}
		selectBack.attachChild(gunIcon);
		mainScene.registerTouchArea(gunIcon);
	}

	@Override
	protected final void prepareResources() {
		// GameResources gets the engine, context and handler before loadTextures runs.
		GameResources.getInstance().init(mEngine, appContext, messageHandler);

		// Gravity is (1.0, 9.80665): standard earth gravity downward plus a small pull along x.
		// The true flag lets bodies sleep.
		physicsWorld = new PhysicsWorld(new Vector2(1.0F, 9.80665F), true);
		purchaseChecker = new PurchaseChecker(appContext);
		bufferManager = getVertexBufferObjectManager();
		GameResources.getInstance().loadTextures();
	}

	@Override
	protected final Scene createStageScene() {
		// stageReady is cleared before either entry path is posted.
		stageReady = false;

		engine.registerUpdateHandler(new FPSLogger());
		storage = new GameStorage(this);
		if (storage.isFirstRun()) {
			loading = true;
			// The first run shows the intro after 200 ms with touches blocked by loading. The
			// first-run flag is stored at once, so later launches go straight to the map entrance.
			messageHandler.postDelayed(introSpriteTask, 200L);
			new GameStorage(getApplicationContext()).markFirstRunDone();
		} else {
			messageHandler.post(mapEntranceTask);
		}
		// Both paths register the touch listener and the physics stepping on the same scene.
		mainScene.setOnSceneTouchListener(this);
		mainScene.registerUpdateHandler(physicsWorld);
		return mainScene;
	}

	static void animateCounters(AnimatedSprite counterSprite,
			Vector vector) {
		// Each call plays one frame range. frameIndex must be below the vector size, so once every
		// entry has played, further calls do nothing.
		if ((vector != null) && (vector.size() > 0)
				&& (frameIndex <= vector.size() - 1)) {
			frameIndex++;
			// frameIndex was just incremented, so this reads the entry it pointed to before the
			// call.
			Counters counters = (Counters) vector.get(-1 + frameIndex);
			// One 100 ms duration per tile from getRowIndex to getFrameIndex inclusive. For
			// example rows 4 to 7 give four tiles and 400 ms. getFrameIndex must not be below
			// getRowIndex, or the array size would be negative.
			long[] durations = new long[1 + (counters.getFrameIndex() - counters.getRowIndex())];
			for (int i = 0;; i++) {
				if (i >= durations.length) {
					// Loop count 0 plays the range once. The listener receives the vector and
					// sprite, so it can chain the next entry.
					counterSprite.animate(durations, counters
							.getRowIndex(), counters.getFrameIndex(), 0,
							new FrameAnimationListener(vector,
									counterSprite));
					return;
				}
				durations[i] = 100L;
			}
		}
	}

	/**
	 * Sets direction 5 and disables physics for every enemy, item, the boss, the active skill and
	 * the boss projectile. resumeEnemies restores them with a given direction.
	 */
	public static void haltEnemies() {
		// Enemies are halted first, then items, then the single entities; the method returns only
		// after all of them.
		Iterator localIterator1 = enemies.iterator();
		while (true) {
			if (!localIterator1.hasNext()) {
				Iterator localIterator2 = items.iterator();
				while (true) {
					if (!localIterator2.hasNext()) {
						if (bossSprite != null) {
							bossSprite.setMoveDirection(5);
							bossSprite.physicsHandler.setEnabled(false);
						}
						if (activeSkill != null) {
							activeSkill.setDirection(5);
							activeSkill.physicsHandler.setEnabled(false);
						}
						if (Boss.projectile != null) {
							Boss.projectile.setMoveDirection(5);
							Boss.projectile.physicsHandler
									.setEnabled(false);
						}
						return;
					}
					Item localItem = (Item) localIterator2.next();
					localItem.setDirection(5);
					localItem.physicsHandler.setEnabled(false);
				}
			}
			Enemy localEnemy = (Enemy) localIterator1.next();
			localEnemy.setMoveDirection(5);
			localEnemy.physicsHandler.setEnabled(false);
		}
	}

	/**
	 * Only enemies visible on the camera take damage. The boss is hit whenever it exists,
	 * visible or not.
	 */
	public static void staggerVisibleEnemies() {
		Iterator localIterator = enemies.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				if (bossSprite != null) {
					// The damage is the player's current power, the same amount each visible enemy
					// takes.
					bossSprite.applyDamage(player.getPower());
					bossSprite.playRetreat();
					bossSprite.attacking = false;
				}

				return;
			}
			Enemy localEnemy = (Enemy) localIterator.next();
			if (camera.isRectangularShapeVisible(localEnemy)) {
				localEnemy.takeHeavyDamage(player.getPower());
				localEnemy.stagger();
				localEnemy.busy = false;
			}
		}
	}

	final void resetStage() {
		// The scene is only cleared once both it and the physics world exist, so a reset before
		// the first build touches nothing.
		if (physicsWorld != null && mainScene != null) {
			mainScene.detachChildren();
			mainScene.clearChildScene();
			mainScene.clearEntityModifiers();
			mainScene.clearTouchAreas();
		}
		// The boss timer of the stage being left must not spawn a second boss in the next one.
		messageHandler.removeCallbacks(bossSpawner);
		canPress = false;
		if (enemies != null) {
			// These lists are static and outlive the activity, so they must be emptied here or a
			// new stage would start with stale enemies.
			enemies.clear();
		}
		if (items != null) {
			items.clear();
		}
		inSkillMode = false;
		secondBanner = null;
		gunAttackSprite = null;
		gunComboSprite = null;
		daoComboSprite = null;
		touchLocked = false;
		actionLocked = false;
		loading = false;
		helpSprite = null;
		player = null;
		lastTouchTime = 0L;
		comboIndex = 0;
		comboSequence = null;
		specialButton = null;
		skillPanel = null;
		skillButtonQuan = null;
		activeSkill = null;
		bossSprite = null;
		if (Boss.projectile != null) {
			// Modifiers and update handlers come off before the static reference is dropped, so
			// nothing keeps running on the old projectile.
			Boss.projectile.clearEntityModifiers();
			Boss.projectile.clearUpdateHandlers();
			Boss.projectile = null;
		}
		movingRight = false;
		movingLeft = false;
		inputLocked = false;
		topLine = null;
		selectorSprite = null;
		skillPanel = null;
		optionPanel = null;
		skillButtonQuan = null;
		skillButtonGun = null;
		skillButtonJian = null;
		skillButtonShuang = null;
		skillButtonDao = null;
		gunComboText = null;
		gunAttackText = null;
		jianComboText = null;
		jianAttackText = null;
		shuangComboText = null;
		shuangAttackText = null;
		daoComboText = null;
		daoAttackText = null;
		quanComboText = null;
		scoreText = null;
		quanAttackText = null;
		experienceText = null;
		attackButton = null;
		rightButton = null;
		leftButton = null;
		enemyWave = null;
		weaponButton = null;
	}

	final void startStage() {
		// Setting this switches off all the map hit boxes while the stage runs.
		inSkillMode = true;
		BackgroundMusic music = BackgroundMusic.BG1;
		ITextureRegion backRegion = GameResources.getInstance().level1Back;
		ITextureRegion middleRegion = GameResources.getInstance().level1Front1;
		ITextureRegion frontRegion = GameResources.getInstance().level1Front2;
		// Stage 1 and any value outside 2 to 6 keep the level 1 art and BG1. Stage 5 reuses BG2
		// and stage 6 reuses BG3.
		switch (stageLevel) {
		case 2:
			music = BackgroundMusic.BG2;
			backRegion = GameResources.getInstance().level2Back;
			middleRegion = GameResources.getInstance().level2Front1;
			frontRegion = GameResources.getInstance().level2Front2;
			break;
		case 3:
			music = BackgroundMusic.BG3;
			backRegion = GameResources.getInstance().level3Back;
			middleRegion = GameResources.getInstance().level3Front1;
			frontRegion = GameResources.getInstance().level3Front2;
			break;
		case 4:
			music = BackgroundMusic.BG4;
			backRegion = GameResources.getInstance().level4Back;
			middleRegion = GameResources.getInstance().level4Front1;
			frontRegion = GameResources.getInstance().level4Front2;
			break;
		case 5:
			music = BackgroundMusic.BG2;
			backRegion = GameResources.getInstance().level5Back;
			middleRegion = GameResources.getInstance().level5Front1;
			frontRegion = GameResources.getInstance().level5Front2;
			break;
		case 6:
			music = BackgroundMusic.BG3;
			backRegion = GameResources.getInstance().level6Back;
			middleRegion = GameResources.getInstance().level6Front1;
			frontRegion = GameResources.getInstance().level6Front2;
			break;
		default:
			break;
		}
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.play(music);
		}
		// Every stage begins with the quan weapon, whatever was selected before.
		comboSequence = new GameStorage(getApplicationContext()).loadLevel(
				"ACTION_TYPE_QUAN").getBonusIds();
		actionType = "ACTION_TYPE_QUAN";
		Sprite hudSprite = new Sprite(0.0F, 0.0F,
				GameResources.getInstance().controlPanelBg,
				getVertexBufferObjectManager());
		// The HUD sits on the screen's bottom edge, and its height is recorded before anything is
		// measured from it.
		hudSprite.setY(screenHeight - hudSprite.getHeight());
		hudHeight = hudSprite.getHeight();
		topLine = new Rectangle(0.0F, screenHeight - hudHeight, screenWidth,
				2.0F, getVertexBufferObjectManager());
		mainScene.attachChild(topLine);
		// A new scroll background replaces the previous stage's in GameResources. The back image
		// is one single layer. The middle and front images repeat together, both resting on the
		// HUD top.
		GameResources.getInstance().stageBackground = new ScrollBackground();
		Sprite backSprite = new Sprite(0.0F, 0.0F, backRegion,
				getVertexBufferObjectManager());
		Sprite middleSprite = new Sprite(0.0F, 0.0F, middleRegion,
				getVertexBufferObjectManager());
		middleSprite.setPosition(0.0F, screenHeight - hudSprite.getHeight()
				- middleSprite.getHeight());
		Sprite frontSprite = new Sprite(0.0F, 0.0F, frontRegion,
				getVertexBufferObjectManager());
		frontSprite.setPosition(0.0F, screenHeight - hudSprite.getHeight()
				- frontSprite.getHeight());
		GameResources.getInstance().stageBackground.addLayer(new SingleShapeLayer(
				backSprite));
		ArrayList layers = new ArrayList();
		layers.add(middleSprite);
		layers.add(frontSprite);
		GameResources.getInstance().stageBackground.addLayer(new RepeatingShapeLayer(
				layers));
		mainScene.setBackground(GameResources.getInstance().stageBackground);
		leftButton = new LeftButtonSprite(this,
				GameResources.getInstance().leftButton,
				getVertexBufferObjectManager());
		hudSprite.attachChild(leftButton);
		rightButton = new RightButtonSprite(this,
				GameResources.getInstance().rightButton,
				getVertexBufferObjectManager());
		hudSprite.attachChild(rightButton);
		// Special and attack buttons sit 200 and 100 px from the HUD's right end.
		specialButton = new SpecialButtonSprite(this, hudSprite.getWidth() - 200.0F,
				GameResources.getInstance().specialButtonBg,
				getVertexBufferObjectManager());
		hudSprite.attachChild(specialButton);
		specialButton.setVisible(false);
		attackButton = new AttackTouchSprite(this, hudSprite.getWidth() - 100.0F,
				GameResources.getInstance().fireButton,
				getVertexBufferObjectManager());
		hudSprite.attachChild(attackButton);
		weaponButton = new ActionTriggerSprite(this, GameResources.getInstance().weaponSelectItem,
				getVertexBufferObjectManager());
		// The weapon button is centred in a screenWidth by hudHeight box, shifted 10 px left and 5
		// px up, in HUD coordinates.
		float[] position = PositionUtils.centerPosition(screenWidth, hudHeight,
				weaponButton.getWidth(), weaponButton.getHeight(), -10.0F, -5.0F);
		weaponButton.setPosition(position[0], position[1]);
		weaponButton.setCurrentTileIndex(0);
		hudSprite.attachChild(weaponButton);
		// Children of the HUD only take touches once they are registered on the scene.
		mainScene.registerTouchArea(weaponButton);
		mainScene.registerTouchArea(leftButton);
		mainScene.registerTouchArea(rightButton);
		mainScene.registerTouchArea(specialButton);
		mainScene.registerTouchArea(attackButton);
		mainScene.attachChild(hudSprite);
		player = new PlayerSprite(GameResources.getInstance().quanSprite,
				getVertexBufferObjectManager(), soundPlayer, messageHandler);
		// Centred horizontally, with its bottom 2 px below the HUD top line.
		player.setPosition(screenWidth / 2 - player.getWidth() / 2.0F,
				screenHeight - hudHeight - player.getHeight() + 2.0F);
		mainScene.attachChild(player);
		player.playIdle();
		SaveData skill = new GameStorage(getApplicationContext())
				.loadLevel(actionType);
		// Power comes from the coins value of the saved quan skill.
		player.setPower(skill.getCoins());
		// Must run after the player exists, because spawn positions are measured from the player.
		spawnEnemies();
		canPress = false;
		// the sixth stage reuses the resources of the fifth
		if (stageLevel == 6) {
			GameResources.getInstance().loadStageResources(stageLevel - 1);
		} else {
			GameResources.getInstance().loadStageResources(stageLevel);
		}
		Sprite topBar = new Sprite(0.0F, 0.0F,
				GameResources.getInstance().photoBg,
				getVertexBufferObjectManager());
		mainScene.attachChild(topBar);
		topBar.attachChild(new Sprite(50.0F, 3.0F,
				GameResources.getInstance().healthIcon,
				getVertexBufferObjectManager()));
		topBar.attachChild(new Sprite(45.0F, 30.0F,
				GameResources.getInstance().rageIcon,
				getVertexBufferObjectManager()));
		// Experience is capped for display; 123456 shows as 99999.
		String exp = String.valueOf(storage.getExp() > 99999 ? 99999 : storage
				.getExp());
		experienceText = new Text(topBar.getWidth() / 2.0F - 10.0F, 25.0F,
				GameResources.getInstance().fontRed, exp, exp.length() + 5,
				getVertexBufferObjectManager());
		topBar.attachChild(experienceText);
	}

	private void showSkillPanel() {
		// Full-screen panel built fresh on each call. It holds a close button and five buttons
		// that share the peekSelectBg texture.
		skillPanel = new RestartButtonSprite(this,
				GameResources.getInstance().weaponUpdateBg,
				getVertexBufferObjectManager());
		skillPanel.setSize(screenWidth, screenHeight);
		closeButton = new ShowMenuButtonSprite(this,
				GameResources.getInstance().getBtn,
				getVertexBufferObjectManager());
		skillPanel.attachChild(closeButton);
		mainScene.registerTouchArea(closeButton);
		skillButtonQuan = new QuanSkillButtonSprite(this,
				GameResources.getInstance().peekSelectBg,
				getVertexBufferObjectManager());
		skillPanel.attachChild(skillButtonQuan);
		skillButtonDao = new DaoSkillButtonSprite(this,
				GameResources.getInstance().peekSelectBg,
				getVertexBufferObjectManager());
		skillPanel.attachChild(skillButtonDao);
		skillButtonShuang = new ShuangSkillButtonSprite(this,
				GameResources.getInstance().peekSelectBg,
				getVertexBufferObjectManager());
		skillPanel.attachChild(skillButtonShuang);
		skillButtonJian = new JianSkillButtonSprite(this,
				GameResources.getInstance().peekSelectBg,
				getVertexBufferObjectManager());
		skillPanel.attachChild(skillButtonJian);
		skillButtonGun = new GunSkillButtonSprite(this,
				GameResources.getInstance().peekSelectBg,
				getVertexBufferObjectManager());
		skillPanel.attachChild(skillButtonGun);
		// Weapon icons sit at x 35, stacked about 43 px apart from y 80, at scale 0.9 with tile 1.
		AnimatedSprite quanIcon = new AnimatedSprite(35.0F, 80.0F,
				GameResources.getInstance().fistIcon,
				getVertexBufferObjectManager());
		quanIcon.setCurrentTileIndex(1);
		quanIcon.setScale(0.9F);
		AnimatedSprite daoIcon = new AnimatedSprite(35.0F, 123.0F,
				GameResources.getInstance().bladeIcon,
				getVertexBufferObjectManager());
		daoIcon.setCurrentTileIndex(1);
		daoIcon.setScale(0.9F);
		AnimatedSprite shuangIcon = new AnimatedSprite(35.0F, 166.0F,
				GameResources.getInstance().dualIcon,
				getVertexBufferObjectManager());
		shuangIcon.setCurrentTileIndex(1);
		shuangIcon.setScale(0.9F);
		AnimatedSprite jianIcon = new AnimatedSprite(35.0F, 210.0F,
				GameResources.getInstance().swordIcon,
				getVertexBufferObjectManager());
		jianIcon.setCurrentTileIndex(1);
		jianIcon.setScale(0.9F);
		AnimatedSprite gunIcon = new AnimatedSprite(35.0F, 254.0F,
				GameResources.getInstance().staffIcon,
				getVertexBufferObjectManager());
		gunIcon.setCurrentTileIndex(1);
		gunIcon.setScale(0.9F);
		skillPanel.attachChild(quanIcon);
		skillPanel.attachChild(daoIcon);
		skillPanel.attachChild(shuangIcon);
		skillPanel.attachChild(jianIcon);
		skillPanel.attachChild(gunIcon);
		mainScene.registerTouchArea(skillButtonQuan);
		mainScene.registerTouchArea(skillButtonDao);
		mainScene.registerTouchArea(skillButtonShuang);
		mainScene.registerTouchArea(skillButtonJian);
		mainScene.registerTouchArea(skillButtonGun);
		mainScene.attachChild(skillPanel);
		mainScene.registerTouchArea(skillPanel);
		// Runs last because it attaches labels to the panel and its five buttons, which must
		// already exist.
		refreshSkillPanel();
	}

	final void refreshSkillPanel() {
		String exp = String.valueOf(storage.getExp() <= 99999 ? storage
				.getExp() : 99999);
		// The score label is created on first use and rewritten after that.
		if (scoreText == null) {
			scoreText = new Text(screenWidth - 90, 60.0F,
					GameResources.getInstance().fontGray, exp,
					exp.length() + 4, getVertexBufferObjectManager());
			skillPanel.attachChild(scoreText);
		} else {
			scoreText.setWidth(exp.length() + 5);
			scoreText.setText(exp);
		}
		// Each weapon's saved skill is reloaded, and a null load leaves that button's labels
		// unchanged.
		SaveData quanSkill = storage.loadLevel("ACTION_TYPE_QUAN");
		if (quanSkill != null) {
			updateComboTexts(quanSkill);
		}
		SaveData daoSkill = storage.loadLevel("ACTION_TYPE_DAO");
		if (daoSkill != null) {
			updateComboTexts(daoSkill);
		}
		SaveData shuangSkill = storage.loadLevel("ACTION_TYPE_SHUANG");
		if (shuangSkill != null) {
			updateComboTexts(shuangSkill);
		}
		SaveData jianSkill = storage.loadLevel("ACTION_TYPE_JIAN");
		if (jianSkill != null) {
			updateComboTexts(jianSkill);
		}
		SaveData gunSkill = storage.loadLevel("ACTION_TYPE_GUN");
		if (gunSkill != null) {
			updateComboTexts(gunSkill);
		}
	}

	final void updateLevelIndicator() {
		// Created once at the bottom right with a 20 px margin; later calls only change its tile.
		if (levelIndicator == null) {
			levelIndicator = new AnimatedSprite(0.0F, 0.0F,
					GameResources.getInstance().levelIcons,
					getVertexBufferObjectManager());
			levelIndicator.setPosition(
					screenWidth - levelIndicator.getWidth() - 20.0F,
					screenHeight - levelIndicator.getHeight() - 20.0F);
			mainScene.attachChild(levelIndicator);
		}
		// Tile index is stageLevel - 1; for example stage 3 shows tile 2.
		levelIndicator.setCurrentTileIndex(stageLevel - 1);
	}

	final void showPurchaseOrAppWall() {
		// Same decision as buyExperience, but it uses popup2 and TYPE 1 and the price field as it
		// currently stands.
		if (purchaseChecker.canPurchase()) {
			if (AppConnect.getInstance(this).getConfig("isShowAppWall", "1")
					.equals("0")) {
				unregisterSkillPanelTouchAreas();
				appWallButton = new ActivateGameTouchSprite(this,
						GameResources.getInstance().popup2,
						getVertexBufferObjectManager());
				float[] position = PositionUtils.centerPosition(screenWidth,
						screenHeight, appWallButton.getWidth(),
						appWallButton.getHeight(), 0.0F, 0.0F);
				appWallButton.setPosition(position[0], position[1]);
				mainScene.registerTouchArea(appWallButton);
				mainScene.attachChild(appWallButton);
			} else {
				Intent intent = new Intent(this, PayActivity.class);
				intent.putExtra("GOODS_NAME", "1\u5143\u6fc0\u6d3b\u6e38\u620f");
				intent.putExtra("TYPE", 1);
				intent.putExtra("GOODS_PRICE", price);
				// Request code 1 sends the result back to onActivityResult.
				startActivityForResult(intent, 1);
			}
		} else {
			messageHandler.sendEmptyMessage(1009);
		}
	}

	final void unregisterSkillPanelTouchAreas() {
		// Each area is null-checked because the panel or its buttons may never have been built.
		if (skillPanel != null) {
			mainScene.unregisterTouchArea(skillPanel);
		}
		if (skillButtonQuan != null) {
			mainScene.unregisterTouchArea(skillButtonQuan);
		}
		if (skillButtonDao != null) {
			mainScene.unregisterTouchArea(skillButtonDao);
		}
		if (skillButtonShuang != null) {
			mainScene.unregisterTouchArea(skillButtonShuang);
		}
		if (skillButtonJian != null) {
			mainScene.unregisterTouchArea(skillButtonJian);
		}
		if (skillButtonGun != null) {
			mainScene.unregisterTouchArea(skillButtonGun);
		}
	}

	public final void spawnEnemies() {
		// Defaults to a wave of five quan fighters.
		TiledMaskedTextureRegion enemyTexture = GameResources.getInstance().quanSprite;
		int spawnCount = 5;
		int roll = (int) (10.0D * Math.random());
		String enemyActionType = "ACTION_TYPE_QUAN";
		// While fewer than two enemies remain, a wave of 5 quan fighters spawns. Otherwise a
		// single enemy spawns and its type depends on the stage and on roll, a random value from 0 to
		// 9.
		if ((enemies.size() >= 2)) {
			spawnCount = 1;
			switch (stageLevel) {
			case 1:
				enemyTexture = GameResources.getInstance().quanSprite;
				break;
			case 2:
				// On stage 2, roll of 7 to 9 (30%) gives a dao fighter. Otherwise the fighter is
				// quan.
				if (roll >= 7) {
					enemyTexture = GameResources.getInstance().daoSprite;
					enemyActionType = "ACTION_TYPE_DAO";
				}
				break;
			// Stages 3 to 6 share one pattern: roll of 5 to 7 (30%) picks the first alternate type, roll
			// of 8 or 9 (20%) overrides it with the second, and roll of 0 to 4 keeps quan. The
			// texture and the action string must change together.
			case 3:
				if ((roll >= 5) && (roll <= 7)) {
					enemyTexture = GameResources.getInstance().daoSprite;
					enemyActionType = "ACTION_TYPE_DAO";
				} else
					enemyActionType = "ACTION_TYPE_QUAN";
				if ((roll < 8) || (roll > 9)) {
					break;
				}
				enemyTexture = GameResources.getInstance().shuangSprite;
				enemyActionType = "ACTION_TYPE_SHUANG";
				break;
			case 4:
				if ((roll >= 5) && (roll <= 7)) {
					enemyTexture = GameResources.getInstance().daoSprite;
					enemyActionType = "ACTION_TYPE_DAO";
				} else
					enemyActionType = "ACTION_TYPE_QUAN";
				if ((roll < 8) || (roll > 9)) {
					break;
				}
				enemyTexture = GameResources.getInstance().jianSprite;
				enemyActionType = "ACTION_TYPE_JIAN";
				break;
			case 5:
				if ((roll >= 5) && (roll <= 7)) {
					enemyTexture = GameResources.getInstance().shuangSprite;
					enemyActionType = "ACTION_TYPE_SHUANG";
				} else
					enemyActionType = "ACTION_TYPE_QUAN";
				if ((roll < 8) || (roll > 9)) {
					break;
				}
				enemyTexture = GameResources.getInstance().jianSprite;
				enemyActionType = "ACTION_TYPE_JIAN";
				break;
			case 6:
				if ((roll >= 5) && (roll <= 7)) {
					enemyTexture = GameResources.getInstance().jianSprite;
					enemyActionType = "ACTION_TYPE_JIAN";
				} else {
					enemyActionType = "ACTION_TYPE_QUAN";
				}
				if ((roll < 8) || (roll > 9)) {
					break;
				}
				enemyTexture = GameResources.getInstance().gunSprite;
				enemyActionType = "ACTION_TYPE_GUN";
				break;
			}

		}

		enemyWave = null;
		// One pool per call, so all enemies of a call share the chosen texture and action type.
		enemyWave = new EnemyPool(enemyTexture, soundPlayer, messageHandler,
				getVertexBufferObjectManager());
		for (int i = 0; i < spawnCount; i++) {
			// Math.random gives a value in [0, 1), so enemies appear 200 to just under 1700 px to
			// the right of the player, rounded to whole pixels.
			float spawnDistance = Math.round(200.0D + Math.random() * 1500.0D);
			// The index is the absolute value of nextInt modulo the size, which lands in 0 to size
			// - 1. An empty styleData makes the modulo throw ArithmeticException.
			SpriteConfig sc = SkillConfig.styleData.get(Math
					.abs(new Random().nextInt() % SkillConfig.styleData.size()));
			float spawnX = spawnDistance + player.getX();
			// On stage 6 with the boss on camera, enemies instead line up 10 px apart from half a
			// screen width to the right of the player.
			if ((bossSprite != null)
					&& (camera.isRectangularShapeVisible(bossSprite))
					&& (stageLevel == 6)) {
				spawnX = i * 10 + (player.getX() + screenWidth / 2);
			}
			// Hp is the style's first frame plus 5 per stage; a first frame of 20 on stage 3 gives
			// 35. The same value becomes both hp and max hp, and the last frame becomes power.
			int hp = sc.getFirstFrame() + stageLevel * 5;
			Enemy localEnemy = enemyWave.obtainEnemy(spawnX, player.getY(),
					hp, sc.getLastFrame(), sc.getTint());
			localEnemy.onAction(enemyActionType);
			localEnemy.setHp(hp);
			localEnemy.setPower(sc.getLastFrame());
			localEnemy.setMaxHp(hp);
			mainScene.attachChild(localEnemy);
			enemies.add(localEnemy);
			localEnemy.setFlippedHorizontal(true);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// -1 is Activity.RESULT_OK, and the check ignores the request code. A running stage is
		// rebuilt, and an open activation prompt is removed on the update thread.
		if (resultCode == -1) {
			if (inSkillMode) {
				resetStage();
				startStage();
			}
			if (appWallButton != null) {
				runOnUpdateThread(new RemovePromptRunnable(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only when nothing is loading and presses are allowed does back hand the handler to
		// GameResources and unload textures. Otherwise a short toast is shown. super is never
		// called, so this method does not finish the activity.
		if ((!stageReady) && (!loading) && (canPress)) {
			GameResources.getInstance().handler = messageHandler;
			GameResources.getInstance().unloadTextures();
			System.gc();
		} else {
			Toast.makeText(getApplicationContext(), "请稍候...",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static fields outlive the activity, so they are cleared after the engine shuts down.
		resetStage();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Music stops and enemies freeze only once the game has loaded.
		if (isGameLoaded()) {
			musicPlayer.stop();
			disableEnemies();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Locks are cleared so the map reacts again after returning from another activity.
		actionLocked = false;
		loading = false;
		if ((musicPlayer != null) && (!musicPlayer.isPlaying())) {
			musicPlayer.play(BackgroundMusic.PIANTOU3);
		}
		// Runs unconditionally, so it also wakes enemies frozen when the in-stage skill panel
		// opened.
		enableEnemies();
		if (storage != null) {
			// The score label shows the same 99999 cap as the other experience texts.
			int expCap = 99999;
			String exp = String.valueOf((storage.getExp() <= expCap ? storage
					.getExp() : expCap));
			if (scoreText != null) {
				scoreText.setWidth(exp.length() + 5);
				scoreText.setText(exp);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene,
			TouchEvent event) {
		// Only action 0 (ACTION_DOWN) is handled. Each rectangle is a hit box in scene
		// coordinates, tested in order, and the first match wins. The options box (260-340)
		// overlaps the last box (180-280), so the earlier branch takes the shared strip.
		// Nothing on the map reacts while the first-run intro is loading.
		if ((event.getAction() == TouchEvent.ACTION_DOWN) && (!loading)) {
			float touchX = event.getX();
			float touchY = event.getY();
			// Same texture unload as onBackPressed, guarded by actionLocked so it starts only
			// once.
			if ((touchX >= 440.0F) && (touchX <= 470.0F) && (touchY >= 20.0F)
					&& (touchY <= 40.0F) && (!actionLocked) && (!inSkillMode)) {
				actionLocked = true;
				GameResources.getInstance().handler = messageHandler;
				GameResources.getInstance().unloadTextures();
				System.gc();
			} else if ((touchX >= 20.0F) && (touchX <= 80.0F) && (touchY >= 0.0F)
					&& (touchY <= 40.0F) && (!actionLocked) && (!inSkillMode)) {
				actionLocked = true;
				// The help overlay is built once, then shown and registered again on later taps.
				if (helpSprite == null) {
					helpSprite = new CloseButtonSprite(this,
							GameResources.getInstance().helpBg,
							getVertexBufferObjectManager());
					helpSprite.setSize(screenWidth, screenHeight);
					mainScene.attachChild(helpSprite);
					mainScene.registerTouchArea(helpSprite);
				} else {
					helpSprite.setVisible(true);
					mainScene.registerTouchArea(helpSprite);
				}
			} else if ((touchX >= 120.0F) && (touchX <= 180.0F) && (touchY >= 0.0F)
					&& (touchY <= 40.0F) && (!actionLocked) && (!inSkillMode)) {
				actionLocked = true;
				showSkillPanel();
			} else if ((touchX >= 260.0F) && (touchX <= 340.0F) && (touchY >= 0.0F)
					&& (touchY <= 40.0F) && (!actionLocked) && (!inSkillMode)) {
				actionLocked = true;
				// Each switch starts on the tile stored under OPTION_MUSIC or OPTION_SOUND. The
				// panel receives both switches.
				MusicToggleSprite tempMusicToggle = new MusicToggleSprite(this,
						GameResources.getInstance().optionSwitch,
						getVertexBufferObjectManager());
				tempMusicToggle.setCurrentTileIndex(storage
						.getInt("OPTION_MUSIC"));
				SoundToggleSprite tempSoundToggle = new SoundToggleSprite(this,
						GameResources.getInstance().optionSwitch,
						getVertexBufferObjectManager());
				tempSoundToggle.setCurrentTileIndex(storage
						.getInt("OPTION_SOUND"));
				optionPanel = new ExitButtonSprite(this,
						GameResources.getInstance().optionBg,
						getVertexBufferObjectManager(), tempSoundToggle,
						tempMusicToggle);
				optionPanel.attachChild(tempMusicToggle);
				optionPanel.attachChild(tempSoundToggle);
				mainScene.registerTouchArea(tempMusicToggle);
				mainScene.registerTouchArea(tempSoundToggle);
				mainScene.attachChild(optionPanel);
				mainScene.registerTouchArea(optionPanel);
			} else if ((touchX >= 280.0F) && (touchX <= 340.0F) && (touchY >= 105.0F)
					&& (touchY <= 130.0F) && (!actionLocked) && (!inSkillMode)) {
				// Stage 1 is always selectable.
				stageLevel = 1;
				selectorSprite.setPosition(280.0F, 65.0F);
				updateLevelIndicator();
			} else if ((touchX >= 320.0F) && (touchX <= 420.0F) && (touchY >= 140.0F)
					&& (touchY <= 220.0F) && (!actionLocked) && (!inSkillMode)) {
				// Stage 2 needs both a level id of at least 2 and activation. An inactive game
				// falls back to stage 1 and opens the purchase prompt, but only while no prompt is
				// already open.
				stageLevel = 2;
				if (2 <= storage.getLevelId()) {
					if (!storage.isActivated()) {
						stageLevel = 1;
						if (appWallButton == null) {
							showPurchaseOrAppWall();
						}
					} else {
						selectorSprite.setPosition(330.0F, 140.0F);
						updateLevelIndicator();
					}
				} else {
					stageLevel = 1;
				}
			} else if ((touchX >= 150.0F) && (touchX <= 230.0F) && (touchY >= 230.0F)
					&& (touchY <= 270.0F) && (!actionLocked) && (!inSkillMode)) {
				// Stages 3 to 6 only need a saved level id of at least their number. Otherwise
				// stageLevel reverts to 1 and the selector stays where it was.
				stageLevel = 3;

				if (3 <= storage.getLevelId()) {
					selectorSprite.setPosition(160.0F, 220.0F);
					updateLevelIndicator();
				} else {
					stageLevel = 1;
				}
			} else if ((touchX >= 80.0F) && (touchX <= 140.0F) && (touchY >= 160.0F)
					&& (touchY <= 220.0F) && (!actionLocked) && (!inSkillMode)) {
				stageLevel = 4;
				if (4 <= storage.getLevelId()) {
					selectorSprite.setPosition(80.0F, 160.0F);
					updateLevelIndicator();
				} else {
					stageLevel = 1;
				}
			} else if ((touchX >= 100.0F) && (touchX <= 160.0F) && (touchY >= 60.0F)
					&& (touchY <= 120.0F) && (!actionLocked) && (!inSkillMode)) {
				stageLevel = 5;

				if (5 <= storage.getLevelId()) {
					selectorSprite.setPosition(95.0F, 75.0F);
					updateLevelIndicator();
				} else {
					stageLevel = 1;
				}
			} else if ((touchX >= 190.0F) && (touchX <= 260.0F) && (touchY >= 120.0F)
					&& (touchY <= 180.0F) && (!actionLocked) && (!inSkillMode)) {
				stageLevel = 6;

				if (6 <= storage.getLevelId()) {
					selectorSprite.setPosition(190.0F, 120.0F);
					updateLevelIndicator();
				} else {
					stageLevel = 1;
				}
			} else if ((touchX <= 75.0F) & (touchX >= 15.0F) & (touchY >= 250.0F)
					& (touchY <= 285.0F) & (!actionLocked) & (!inSkillMode)) {
				mainScene.detachChildren();
				mainScene.clearTouchAreas();
				startStage();
			} else if ((touchX <= 280.0F) & (touchX >= 180.0F) & (touchY >= 5.0F)
					& (touchY <= 40.0F) & (!actionLocked)) {
				disableEnemies();
				mainScene.unregisterTouchArea(leftButton);
				mainScene.unregisterTouchArea(rightButton);
				mainScene.unregisterTouchArea(attackButton);
				mainScene.unregisterTouchArea(weaponButton);
				showSkillPanel();
			}
		}
		// Returning false leaves the event unconsumed for every branch.
		return false;
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Music stops when the user leaves, unless touchLocked is set.
		if ((!touchLocked) && (musicPlayer != null)) {
			musicPlayer.stop();
		}
	}

	/**
	 * Builds or updates the two labels on one skill button. The font is gray when a next level
	 * exists and the skill is either locked (getCombo() == 0) or the stored exp is below that
	 * level's required exp; otherwise it is red. At max level the labels read "MAX" and "FULL" and
	 * the attack text starts at x 45 instead of 65. Example: level 2, attack 30, combo 4 gives "2
	 * Attack: 30  Combo: 4".
	 */
	private void updateComboTexts(SaveData paramSaveData) {
		Font font;
		// Each of the five blocks matches one name, so at most one runs per call, and an unknown
		// name changes nothing.
		if (paramSaveData.getName().equals("ACTION_TYPE_QUAN")) {
			font = GameResources.getInstance().fontRed;
			if ((PositionUtils.findNextLevel(paramSaveData) != null)
					&& ((paramSaveData.getCombo() == 0) || (storage.getExp() < PositionUtils
							.findNextLevel(paramSaveData).getStage()))) {
				font = GameResources.getInstance().fontGray;
			}
			String m1 = paramSaveData.getScore() + "";
			SaveData nextSaveData = PositionUtils.findNextLevel(paramSaveData);
			int j1;
			String m2;
			// No next level means max level. The attack label moves to x 45 and the right label
			// shows FULL.
			if (nextSaveData == null) {
				j1 = 45;
				m2 = "FULL";
				m1 = "MAX";
			} else {
				j1 = 65;
				m2 = String.valueOf(nextSaveData.getStage());
				if (storage.getExp() < nextSaveData.getStage()) {
					font = GameResources.getInstance().fontGray;
				}
			}
			String m3 = m1 + "  Attack: " + paramSaveData.getCoins() + "  Combo: "
					+ paramSaveData.getLives();
			// Labels are built on first use and rewritten after that; the attack label sits at y
			// 12 and the right label 45 px from the button's right edge.
			if (this.quanAttackText == null) {
				this.quanAttackText = new Text(j1, 12.0F,
						font, m3, m3.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonQuan.attachChild(this.quanAttackText);
			} else {
				this.quanAttackText.setWidth(m3.length());
				this.quanAttackText.setText(m3);
			}
			if (this.quanComboText == null) {
				this.quanComboText = new Text(this.skillButtonQuan.getWidth()
						- 45.0F, 12.0F, font, m2, m2.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonQuan.attachChild(this.quanComboText);
			} else {
				this.quanComboText.setWidth(m2.length());
				this.quanComboText.setText(m2);
			}
		}
		// The dao block and the three below it repeat the quan layout for their own button and
		// text fields.
		if (paramSaveData.getName().equals("ACTION_TYPE_DAO")) {
			font = GameResources.getInstance().fontRed;
			if ((PositionUtils.findNextLevel(paramSaveData) != null)
					&& ((paramSaveData.getCombo() == 0) || (storage.getExp() < PositionUtils
							.findNextLevel(paramSaveData).getStage()))) {
				font = GameResources.getInstance().fontGray;
			}
			String m1 = paramSaveData.getScore() + "";
			int j1;
			String m2;
			if (PositionUtils.findNextLevel(paramSaveData) == null) {
				m2 = "FULL";
				m1 = "MAX";
				j1 = 45;
			} else {
				j1 = 65;
				m2 = String.valueOf(PositionUtils.findNextLevel(paramSaveData)
						.getStage());
			}
			m1 = m1 + "  Attack: " + paramSaveData.getCoins() + "  Combo: "
					+ paramSaveData.getLives();
			if (this.daoAttackText == null) {
				this.daoAttackText = new Text(j1, 12.0F,
						font, m1, m1.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonDao.attachChild(this.daoAttackText);
			} else {
				this.daoAttackText.setWidth(m1.length());
				this.daoAttackText.setText(m1);
			}
			if (this.daoComboText == null) {
				this.daoComboText = new Text(this.skillButtonDao.getWidth()
						- 45.0F, 12.0F, font, m2, m2.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonDao.attachChild(this.daoComboText);
			} else {
				this.daoComboText.setWidth(m2.length());
				this.daoComboText.setText(m2);
			}
		}
		if (paramSaveData.getName().equals("ACTION_TYPE_SHUANG")) {
			font = GameResources.getInstance().fontRed;
			if ((PositionUtils.findNextLevel(paramSaveData) != null)
					&& ((paramSaveData.getCombo() == 0) || (storage.getExp() < PositionUtils
							.findNextLevel(paramSaveData).getStage()))) {
				font = GameResources.getInstance().fontGray;
			}
			String m1 = paramSaveData.getScore() + "";
			int j1;
			String m2;
			if (PositionUtils.findNextLevel(paramSaveData) == null) {
				m2 = "FULL";
				m1 = "MAX";
				j1 = 45;
			} else {
				j1 = 65;
				m2 = String.valueOf(PositionUtils.findNextLevel(paramSaveData)
						.getStage());
			}
			m1 = m1 + "  Attack: " + paramSaveData.getCoins() + "  Combo: "
					+ paramSaveData.getLives();
			if (this.shuangAttackText == null) {
				this.shuangAttackText = new Text(j1, 12.0F,
						font, m1, m1.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonShuang.attachChild(this.shuangAttackText);
			} else {
				this.shuangAttackText.setWidth(m1.length());
				this.shuangAttackText.setText(m1);
			}
			if (this.shuangComboText == null) {
				this.shuangComboText = new Text(this.skillButtonShuang
						.getWidth() - 45.0F, 12.0F, font, m2, m2
						.length() + 4, getVertexBufferObjectManager());
				this.skillButtonShuang.attachChild(this.shuangComboText);
			} else {
				this.shuangComboText.setWidth(m2.length());
				this.shuangComboText.setText(m2);
			}
		}
		if (paramSaveData.getName().equals("ACTION_TYPE_JIAN")) {
			font = GameResources.getInstance().fontRed;
			if ((PositionUtils.findNextLevel(paramSaveData) != null)
					&& ((paramSaveData.getCombo() == 0) || (storage.getExp() < PositionUtils
							.findNextLevel(paramSaveData).getStage()))) {
				font = GameResources.getInstance().fontGray;
			}
			String m1 = paramSaveData.getScore() + "";
			int j1;
			String m2;
			if (PositionUtils.findNextLevel(paramSaveData) == null) {
				m2 = "FULL";
				m1 = "MAX";
				j1 = 45;
			} else {
				j1 = 65;
				m2 = String.valueOf(PositionUtils.findNextLevel(paramSaveData)
						.getStage());
			}
			m1 = m1 + "  Attack: " + paramSaveData.getCoins() + "  Combo: "
					+ paramSaveData.getLives();
			if (this.jianAttackText == null) {
				this.jianAttackText = new Text(j1, 12.0F, font,
						m1, m1.length() + 4, getVertexBufferObjectManager());
				this.skillButtonJian.attachChild(this.jianAttackText);
			} else {
				this.jianAttackText.setWidth(m1.length());
				this.jianAttackText.setText(m1);
			}
			if (this.jianComboText == null) {
				this.jianComboText = new Text(
						this.skillButtonJian.getWidth() - 45.0F, 12.0F,
						font, m2, m2.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonJian.attachChild(this.jianComboText);
			} else {
				this.jianComboText.setWidth(m2.length());
				this.jianComboText.setText(m2);
			}
		}
		if (paramSaveData.getName().equals("ACTION_TYPE_GUN")) {
			font = GameResources.getInstance().fontRed;
			if ((PositionUtils.findNextLevel(paramSaveData) != null)
					&& ((paramSaveData.getCombo() == 0) || (storage.getExp() < PositionUtils
							.findNextLevel(paramSaveData).getStage()))) {
				font = GameResources.getInstance().fontGray;
			}
			String m1 = paramSaveData.getScore() + "";
			int j1;
			String m2;
			if (PositionUtils.findNextLevel(paramSaveData) == null) {
				j1 = 45;
				m2 = "FULL";
				m1 = "MAX";
			} else {
				j1 = 65;
				m2 = String.valueOf(PositionUtils.findNextLevel(paramSaveData)
						.getStage());
			}
			m1 = m1 + "  Attack: " + paramSaveData.getCoins() + "  Combo: "
					+ paramSaveData.getLives();
			if (this.gunAttackText == null) {
				this.gunAttackText = new Text(j1, 12.0F, font, m1, m1
						.length() + 4, getVertexBufferObjectManager());
				this.skillButtonGun.attachChild(this.gunAttackText);
			} else {
				this.gunAttackText.setWidth(m1.length());
				this.gunAttackText.setText(m1);
			}
			if (this.gunComboText == null) {
				this.gunComboText = new Text(
						this.skillButtonGun.getWidth() - 45.0F, 12.0F,
						font, m2, m2.length() + 4,
						getVertexBufferObjectManager());
				this.skillButtonGun.attachChild(this.gunComboText);
			} else {
				this.gunComboText.setWidth(m2.length());
				this.gunComboText.setText(m2);
			}
		}
	}

	/**
	 * Unlike haltEnemies, this leaves items and projectiles running; enableEnemies is its exact
	 * inverse.
	 */
	public static void disableEnemies() {
		if (enemies != null) {
			Iterator localIterator = enemies.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					break;
				}
				Enemy localEnemy = (Enemy) localIterator.next();
				localEnemy.physicsHandler.setEnabled(false);
				// Ignoring updates also stops the enemy's own update handlers, not only its
				// physics.
				localEnemy.setIgnoreUpdate(true);
			}
		}

		if (bossSprite != null) {
			bossSprite.physicsHandler.setEnabled(false);
			bossSprite.setIgnoreUpdate(true);
		}
	}

	public static void enableEnemies() {
		if (enemies != null) {
			Iterator localIterator = enemies.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					break;
				}
				Enemy localEnemy = (Enemy) localIterator.next();
				localEnemy.physicsHandler.setEnabled(true);
				localEnemy.setIgnoreUpdate(false);
			}
		}

		// The boss is woken the same way as the enemies when it exists.
		if (bossSprite != null) {
			bossSprite.physicsHandler.setEnabled(true);
			bossSprite.setIgnoreUpdate(false);
		}
	}
}
