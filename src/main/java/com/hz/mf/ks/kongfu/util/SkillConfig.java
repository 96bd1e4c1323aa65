/*
 * Builds the fighting-style tables once, in the static initializer that runs when the class is
 * first used. It also offers createWeapon, which builds one GameData per call. The string-keyed
 * tables share a naming scheme: a style name alone, plus a step number in actionTimings, or plus
 * "level" and a number in skillLevels, while styleData is keyed by the ints 0 to 3. Every stored
 * value is its own instance, so editing one entry through its setters changes no other key, and
 * createWeapon reads none of the tables.
 */
package com.hz.mf.ks.kongfu.util;

import com.hz.mf.ks.kongfu.combat.FrameRange;
import com.hz.mf.ks.kongfu.combat.Counters;
import com.hz.mf.ks.kongfu.combat.GameData;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.combat.SpriteConfig;

import java.util.HashMap;

import org.andengine.util.color.Color;

/**
 * Static lookup tables keyed by style strings such as "ACTION_TYPE_QUAN", plus a factory for
 * per-weapon GameData. The maps are public and mutable; each is typed by the values it holds. Any
 * code can replace or edit them, and every reader sees the change. Nothing here is
 * synchronized.
 */
public final class SkillConfig {
	/**
	 * Holds both a bare key and a key with suffix 1 for each style, and the two forms are not
	 * interchangeable: QUAN and QUAN1 both give 18, but DAO gives 47 where DAO1 gives 71, and
	 * SHUANG gives 18 where SHUANG1 gives 59.
	 */
	public static HashMap<String, Integer> actionIds;
	/**
	 * Keyed only by a style name plus a step number starting at 1, so a get with a bare name such
	 * as "ACTION_TYPE_QUAN" returns null. Step counts differ per style: 11 for QUAN and JIAN, 8
	 * for DAO, 10 for SHUANG and 9 for GUN.
	 */
	public static HashMap<String, Counters> actionTimings;
	/**
	 * Keys are the style name followed by "level" and a number from 1. SHUANG has five levels and
	 * the other four styles have four.
	 */
	public static HashMap<String, SaveData> skillLevels;
	/**
	 * One FrameRange per bare style name, five entries in all.
	 */
	public static HashMap<String, FrameRange> skillInfos;
	/**
	 * Keyed by the ints 0 to 3, not by style strings, so lookups here need an int and not a style
	 * name.
	 */
	public static HashMap<Integer, SpriteConfig> styleData;
	
	static {
		// Each table is filled inside its own null check, and a static initializer runs once per
		// class load. The values below are what every reader sees until some code edits an entry
		// or replaces a map.
		if (actionIds == null) {
			actionIds = new HashMap();
			// A put replaces any earlier value for the same key, so if a key is written twice,
			// only its last line survives.
			actionIds.put("ACTION_TYPE_QUAN1", 18);
			actionIds.put("ACTION_TYPE_DAO1", 71);
			actionIds.put("ACTION_TYPE_SHUANG1", 59);
			actionIds.put("ACTION_TYPE_JIAN1", 79);
			actionIds.put("ACTION_TYPE_GUN1", 94);
			actionIds.put("ACTION_TYPE_QUAN", 18);
			actionIds.put("ACTION_TYPE_DAO", 47);
			actionIds.put("ACTION_TYPE_SHUANG", 18);
			actionIds.put("ACTION_TYPE_JIAN", 43);
			actionIds.put("ACTION_TYPE_GUN", 80);
		}
		if (actionTimings == null) {
			actionTimings = new HashMap();
			// The variable is reused, but a new Counters is assigned before each put, so no two
			// keys share an instance. Dropping one of the new calls would leave several keys
			// pointing at one object that holds only the last values set.
			Counters counters = new Counters();
			// Within a style the steps tile a run of indices, because each rowIndex is one past
			// the previous step's frameIndex: QUAN1 ends at 37 and QUAN2 starts at 38. colIndex
			// lies from rowIndex to frameIndex, as QUAN4 shows with 44, 46 and 47.
			counters.setRowIndex(36);
			counters.setFrameIndex(37);
			counters.setColIndex(37);
			actionTimings.put("ACTION_TYPE_QUAN1", counters);
			counters = new Counters();
			counters.setRowIndex(38);
			counters.setFrameIndex(40);
			counters.setColIndex(40);
			actionTimings.put("ACTION_TYPE_QUAN2", counters);
			counters = new Counters();
			counters.setRowIndex(41);
			counters.setFrameIndex(43);
			counters.setColIndex(43);
			actionTimings.put("ACTION_TYPE_QUAN3", counters);
			counters = new Counters();
			counters.setRowIndex(44);
			counters.setFrameIndex(47);
			counters.setColIndex(46);
			actionTimings.put("ACTION_TYPE_QUAN4", counters);
			counters = new Counters();
			counters.setRowIndex(48);
			counters.setFrameIndex(49);
			counters.setColIndex(49);
			actionTimings.put("ACTION_TYPE_QUAN5", counters);
			counters = new Counters();
			counters.setRowIndex(50);
			counters.setFrameIndex(51);
			counters.setColIndex(51);
			actionTimings.put("ACTION_TYPE_QUAN6", counters);
			counters = new Counters();
			counters.setRowIndex(52);
			counters.setFrameIndex(54);
			counters.setColIndex(54);
			actionTimings.put("ACTION_TYPE_QUAN7", counters);
			counters = new Counters();
			counters.setRowIndex(55);
			counters.setFrameIndex(59);
			counters.setColIndex(59);
			actionTimings.put("ACTION_TYPE_QUAN8", counters);
			counters = new Counters();
			counters.setRowIndex(60);
			counters.setFrameIndex(62);
			counters.setColIndex(62);
			actionTimings.put("ACTION_TYPE_QUAN9", counters);
			counters = new Counters();
			counters.setRowIndex(63);
			counters.setFrameIndex(68);
			counters.setColIndex(68);
			actionTimings.put("ACTION_TYPE_QUAN10", counters);
			counters = new Counters();
			// The last step of every style ends at frameIndex 82: QUAN11, DAO8, SHUANG10, JIAN11
			// and GUN9 all do. Editing one of them moves that style off the common end.
			counters.setRowIndex(69);
			counters.setFrameIndex(82);
			counters.setColIndex(74);
			actionTimings.put("ACTION_TYPE_QUAN11", counters);
			// Styles do not share a first index: DAO starts at 38, QUAN and JIAN at 36, SHUANG at
			// 40 and GUN lowest at 31.
			counters = new Counters();
			counters.setRowIndex(38);
			counters.setFrameIndex(39);
			counters.setColIndex(39);
			actionTimings.put("ACTION_TYPE_DAO1", counters);
			counters = new Counters();
			counters.setRowIndex(40);
			counters.setFrameIndex(43);
			counters.setColIndex(42);
			actionTimings.put("ACTION_TYPE_DAO2", counters);
			counters = new Counters();
			counters.setRowIndex(44);
			counters.setFrameIndex(49);
			counters.setColIndex(47);
			actionTimings.put("ACTION_TYPE_DAO3", counters);
			counters = new Counters();
			counters.setRowIndex(50);
			counters.setFrameIndex(52);
			counters.setColIndex(52);
			actionTimings.put("ACTION_TYPE_DAO4", counters);
			counters = new Counters();
			counters.setRowIndex(53);
			counters.setFrameIndex(59);
			counters.setColIndex(58);
			actionTimings.put("ACTION_TYPE_DAO5", counters);
			counters = new Counters();
			counters.setRowIndex(60);
			counters.setFrameIndex(64);
			counters.setColIndex(63);
			actionTimings.put("ACTION_TYPE_DAO6", counters);
			counters = new Counters();
			counters.setRowIndex(65);
			counters.setFrameIndex(70);
			counters.setColIndex(70);
			actionTimings.put("ACTION_TYPE_DAO7", counters);
			counters = new Counters();
			counters.setRowIndex(71);
			counters.setFrameIndex(82);
			counters.setColIndex(77);
			actionTimings.put("ACTION_TYPE_DAO8", counters);
			counters = new Counters();
			counters.setRowIndex(40);
			counters.setFrameIndex(42);
			counters.setColIndex(41);
			actionTimings.put("ACTION_TYPE_SHUANG1", counters);
			counters = new Counters();
			counters.setRowIndex(43);
			counters.setFrameIndex(46);
			counters.setColIndex(44);
			actionTimings.put("ACTION_TYPE_SHUANG2", counters);
			counters = new Counters();
			counters.setRowIndex(47);
			counters.setFrameIndex(48);
			counters.setColIndex(48);
			actionTimings.put("ACTION_TYPE_SHUANG3", counters);
			counters = new Counters();
			counters.setRowIndex(49);
			counters.setFrameIndex(53);
			counters.setColIndex(51);
			actionTimings.put("ACTION_TYPE_SHUANG4", counters);
			counters = new Counters();
			counters.setRowIndex(54);
			counters.setFrameIndex(57);
			counters.setColIndex(57);
			actionTimings.put("ACTION_TYPE_SHUANG5", counters);
			counters = new Counters();
			counters.setRowIndex(58);
			counters.setFrameIndex(61);
			counters.setColIndex(60);
			actionTimings.put("ACTION_TYPE_SHUANG6", counters);
			counters = new Counters();
			counters.setRowIndex(62);
			counters.setFrameIndex(66);
			counters.setColIndex(63);
			actionTimings.put("ACTION_TYPE_SHUANG7", counters);
			counters = new Counters();
			counters.setRowIndex(67);
			counters.setFrameIndex(72);
			counters.setColIndex(70);
			actionTimings.put("ACTION_TYPE_SHUANG8", counters);
			counters = new Counters();
			counters.setRowIndex(73);
			counters.setFrameIndex(76);
			counters.setColIndex(74);
			actionTimings.put("ACTION_TYPE_SHUANG9", counters);
			counters = new Counters();
			counters.setRowIndex(77);
			counters.setFrameIndex(82);
			counters.setColIndex(81);
			actionTimings.put("ACTION_TYPE_SHUANG10", counters);
			counters = new Counters();
			counters.setRowIndex(36);
			counters.setFrameIndex(38);
			counters.setColIndex(37);
			actionTimings.put("ACTION_TYPE_JIAN1", counters);
			counters = new Counters();
			counters.setRowIndex(39);
			counters.setFrameIndex(43);
			counters.setColIndex(41);
			actionTimings.put("ACTION_TYPE_JIAN2", counters);
			counters = new Counters();
			counters.setRowIndex(44);
			counters.setFrameIndex(46);
			counters.setColIndex(45);
			actionTimings.put("ACTION_TYPE_JIAN3", counters);
			counters = new Counters();
			counters.setRowIndex(47);
			counters.setFrameIndex(51);
			counters.setColIndex(49);
			actionTimings.put("ACTION_TYPE_JIAN4", counters);
			counters = new Counters();
			counters.setRowIndex(52);
			counters.setFrameIndex(55);
			counters.setColIndex(54);
			actionTimings.put("ACTION_TYPE_JIAN5", counters);
			counters = new Counters();
			counters.setRowIndex(56);
			counters.setFrameIndex(58);
			counters.setColIndex(58);
			actionTimings.put("ACTION_TYPE_JIAN6", counters);
			counters = new Counters();
			counters.setRowIndex(59);
			counters.setFrameIndex(66);
			counters.setColIndex(65);
			actionTimings.put("ACTION_TYPE_JIAN7", counters);
			counters = new Counters();
			counters.setRowIndex(67);
			counters.setFrameIndex(69);
			counters.setColIndex(68);
			actionTimings.put("ACTION_TYPE_JIAN8", counters);
			counters = new Counters();
			counters.setRowIndex(70);
			counters.setFrameIndex(73);
			counters.setColIndex(71);
			actionTimings.put("ACTION_TYPE_JIAN9", counters);
			counters = new Counters();
			counters.setRowIndex(74);
			counters.setFrameIndex(78);
			counters.setColIndex(77);
			actionTimings.put("ACTION_TYPE_JIAN10", counters);
			counters = new Counters();
			counters.setRowIndex(79);
			counters.setFrameIndex(82);
			counters.setColIndex(82);
			actionTimings.put("ACTION_TYPE_JIAN11", counters);
			counters = new Counters();
			counters.setRowIndex(31);
			counters.setFrameIndex(33);
			counters.setColIndex(33);
			actionTimings.put("ACTION_TYPE_GUN1", counters);
			counters = new Counters();
			counters.setRowIndex(34);
			counters.setFrameIndex(36);
			counters.setColIndex(35);
			actionTimings.put("ACTION_TYPE_GUN2", counters);
			counters = new Counters();
			counters.setRowIndex(37);
			counters.setFrameIndex(39);
			counters.setColIndex(38);
			actionTimings.put("ACTION_TYPE_GUN3", counters);
			counters = new Counters();
			counters.setRowIndex(40);
			counters.setFrameIndex(42);
			counters.setColIndex(42);
			actionTimings.put("ACTION_TYPE_GUN4", counters);
			counters = new Counters();
			counters.setRowIndex(43);
			counters.setFrameIndex(46);
			counters.setColIndex(45);
			actionTimings.put("ACTION_TYPE_GUN5", counters);
			counters = new Counters();
			counters.setRowIndex(47);
			counters.setFrameIndex(54);
			counters.setColIndex(54);
			actionTimings.put("ACTION_TYPE_GUN6", counters);
			counters = new Counters();
			counters.setRowIndex(55);
			counters.setFrameIndex(57);
			counters.setColIndex(57);
			actionTimings.put("ACTION_TYPE_GUN7", counters);
			counters = new Counters();
			counters.setRowIndex(58);
			counters.setFrameIndex(73);
			counters.setColIndex(70);
			actionTimings.put("ACTION_TYPE_GUN8", counters);
			counters = new Counters();
			counters.setRowIndex(74);
			counters.setFrameIndex(82);
			counters.setColIndex(82);
			actionTimings.put("ACTION_TYPE_GUN9", counters);
		}
		// Level records are SaveData objects, each created fresh before its put for the same
		// reason as the Counters above.
		if (skillLevels == null) {
			skillLevels = new HashMap();
			// score repeats the level number from the key, so QUANlevel3 holds score 3. Within a
			// style, stage, coins and lives all rise with every level; for QUAN, stage goes 200,
			// 500, 1500, 2500 and lives go 4, 6, 8, 11.
			SaveData data = new SaveData();
			data.setScore(1);
			data.setStage(200);
			data.setCoins(5);
			data.setLives(4);
			data.setName("ACTION_TYPE_QUAN");
			// Each level's bonus ids are the previous level's ids plus more, kept ascending. Every
			// array of a style carries that style's own tail id, 11 for QUAN, and level4 here is
			// the full run 1 to 11.
			data.setBonusIds(new int[] { 1, 2, 4, 11 });
			skillLevels.put("ACTION_TYPE_QUANlevel1", data);
			data = new SaveData();
			data.setScore(2);
			data.setStage(500);
			data.setCoins(8);
			data.setLives(6);
			data.setName("ACTION_TYPE_QUAN");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5, 11 });
			skillLevels.put("ACTION_TYPE_QUANlevel2", data);
			data = new SaveData();
			data.setScore(3);
			data.setStage(1500);
			data.setCoins(11);
			data.setLives(8);
			data.setName("ACTION_TYPE_QUAN");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5, 6, 7, 11 });
			skillLevels.put("ACTION_TYPE_QUANlevel3", data);
			data = new SaveData();
			data.setScore(4);
			data.setStage(2500);
			data.setCoins(16);
			data.setLives(11);
			data.setName("ACTION_TYPE_QUAN");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
			skillLevels.put("ACTION_TYPE_QUANlevel4", data);
			data = new SaveData();
			data.setScore(1);
			data.setStage(700);
			data.setCoins(7);
			data.setLives(3);
			data.setName("ACTION_TYPE_DAO");
			// All of DAO's arrays end in 8, and they grow from 1, 2, 8 at level1 to the full run 1
			// to 8 at level4.
			data.setBonusIds(new int[] { 1, 2, 8 });
			skillLevels.put("ACTION_TYPE_DAOlevel1", data);
			data = new SaveData();
			data.setScore(2);
			data.setStage(1400);
			data.setCoins(10);
			data.setLives(4);
			data.setName("ACTION_TYPE_DAO");
			data.setBonusIds(new int[] { 1, 2, 3, 8 });
			skillLevels.put("ACTION_TYPE_DAOlevel2", data);
			data = new SaveData();
			data.setScore(3);
			data.setStage(2500);
			data.setCoins(15);
			data.setLives(6);
			data.setName("ACTION_TYPE_DAO");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5, 8 });
			skillLevels.put("ACTION_TYPE_DAOlevel3", data);
			data = new SaveData();
			data.setScore(4);
			data.setStage(3000);
			data.setCoins(20);
			data.setLives(8);
			data.setName("ACTION_TYPE_DAO");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5, 6, 7, 8 });
			skillLevels.put("ACTION_TYPE_DAOlevel4", data);
			data = new SaveData();
			data.setScore(1);
			data.setStage(1700);
			data.setCoins(8);
			data.setLives(3);
			data.setName("ACTION_TYPE_SHUANG");
			// All of SHUANG's arrays end in 10. It is the only style with a fifth level, and that
			// level's array is the full run 1 to 10.
			data.setBonusIds(new int[] {1, 2, 10 });
			skillLevels.put("ACTION_TYPE_SHUANGlevel1", data);
			data = new SaveData();
			data.setScore(2);
			data.setStage(2300);
			data.setCoins(11);
			data.setLives(4);
			data.setName("ACTION_TYPE_SHUANG");
			data.setBonusIds(new int[] { 1, 2, 3, 10 });
			skillLevels.put("ACTION_TYPE_SHUANGlevel2", data);
			data = new SaveData();
			data.setScore(3);
			data.setStage(3100);
			data.setCoins(16);
			data.setLives(6);
			data.setName("ACTION_TYPE_SHUANG");
			data.setBonusIds(new int[] {  1, 2, 3, 4, 5,  10 });
			skillLevels.put("ACTION_TYPE_SHUANGlevel3", data);
			data = new SaveData();
			data.setScore(4);
			data.setStage(4100);
			data.setCoins(22);
			data.setLives(8);
			data.setName("ACTION_TYPE_SHUANG");
			data.setBonusIds(new int[] {  1, 2, 3, 4, 5, 6, 7, 10 });
			skillLevels.put("ACTION_TYPE_SHUANGlevel4", data);
			data = new SaveData();
			data.setScore(5);
			data.setStage(5000);
			data.setCoins(28);
			data.setLives(10);
			data.setName("ACTION_TYPE_SHUANG");
			data.setBonusIds(new int[] {  1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
			skillLevels.put("ACTION_TYPE_SHUANGlevel5", data);
			data = new SaveData();
			data.setScore(1);
			data.setStage(2300);
			data.setCoins(10);
			data.setLives(4);
			data.setName("ACTION_TYPE_JIAN");
			data.setBonusIds(new int[] {1, 2, 3, 11 });
			skillLevels.put("ACTION_TYPE_JIANlevel1", data);
			data = new SaveData();
			data.setScore(2);
			data.setStage(3300);
			data.setCoins(16);
			data.setLives(6);
			data.setName("ACTION_TYPE_JIAN");
			data.setBonusIds(new int[] { 1, 2, 3, 4, 5,  11 });
			skillLevels.put("ACTION_TYPE_JIANlevel2", data);
			data = new SaveData();
			data.setScore(3);
			data.setStage(4700);
			data.setCoins(20);
			data.setLives(8);
			data.setName("ACTION_TYPE_JIAN");
			data.setBonusIds(new int[] {  1, 2, 3, 4, 5, 6, 7, 11 });
			skillLevels.put("ACTION_TYPE_JIANlevel3", data);
			data = new SaveData();
			data.setScore(4);
			data.setStage(6000);
			data.setCoins(24);
			data.setLives(11);
			data.setName("ACTION_TYPE_JIAN");
			data.setBonusIds(new int[] {  1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
			skillLevels.put("ACTION_TYPE_JIANlevel4", data);
			data = new SaveData();
			data.setScore(1);
			data.setStage(2800);
			data.setCoins(11);
			data.setLives(3);
			data.setName("ACTION_TYPE_GUN");
			// All of GUN's arrays keep 8 and 9. GUN's level1 is the only first level without 2, as
			// it starts at 1, 8, 9.
			data.setBonusIds(new int[] { 1, 8, 9 });
			skillLevels.put("ACTION_TYPE_GUNlevel1", data);
			data = new SaveData();
			data.setScore(2);
			data.setStage(4800);
			data.setCoins(19);
			data.setLives(5);
			data.setName("ACTION_TYPE_GUN");
			data.setBonusIds(new int[] {1, 2, 3, 8, 9 });
			skillLevels.put("ACTION_TYPE_GUNlevel2", data);
			data = new SaveData();
			data.setScore(3);
			data.setStage(6300);
			data.setCoins(26);
			data.setLives(7);
			data.setName("ACTION_TYPE_GUN");
			data.setBonusIds(new int[] {1, 2, 3, 4, 5, 8, 9 });
			skillLevels.put("ACTION_TYPE_GUNlevel3", data);
			data = new SaveData();
			data.setScore(4);
			data.setStage(10000);
			data.setCoins(33);
			data.setLives(9);
			data.setName("ACTION_TYPE_GUN");
			data.setBonusIds(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9 });
			skillLevels.put("ACTION_TYPE_GUNlevel4", data);
		}

		if (skillInfos == null) {
			skillInfos = new HashMap();
			// The setters fill adjacent frame spans. recoverEnd is one past idleEnd, animStart one
			// past knockbackStart, guardStart one past animEnd, recoverStart one past guardEnd,
			// hitStart one past knockbackEnd and blockStart one past hitEnd. For QUAN these pairs
			// are 7/8, 15/16, 21/22, 23/24, 29/30 and 35/36, and every style keeps these one-frame
			// steps.
			FrameRange frameRange = new FrameRange();
			// The reset calls take their values from FrameRange itself. Every style makes the same
			// six reset calls, so only the setter arguments differ between styles.
			frameRange.resetIdleStart();
			frameRange.setIdleEnd(7);
			frameRange.setRecoverEnd(8);
			frameRange.setKnockbackStart(15);
			frameRange.setAnimStart(16);
			frameRange.setAnimEnd(21);
			frameRange.setGuardStart(22);
			frameRange.setGuardEnd(23);
			frameRange.setRecoverStart(24);
			frameRange.setKnockbackEnd(29);
			frameRange.setHitStart(30);
			frameRange.setHitEnd(35);
			// deadStart sits past blockEnd in every style: 74 against 47 here, and 82 against 37
			// for GUN.
			frameRange.setDeadStart(74);
			frameRange.resetDeadFrame();
			frameRange.setBlockStart(36);
			frameRange.setBlockEnd(47);
			// Every style's frameOrder array starts at 1 and ascends. QUAN's has four entries and
			// each other style's has three.
			frameRange.setFrameOrder(new int[] { 1, 4, 7, 10 });
			frameRange.resetFallFrame();
			frameRange.resetStandFrame();
			frameRange.resetLoopCount();
			frameRange.resetIdleCount();
			skillInfos.put("ACTION_TYPE_QUAN", frameRange);

			// A new FrameRange is created for each style, so styles never share one object and a
			// change to DAO's spans cannot leak into QUAN's.
			frameRange = new FrameRange();
			frameRange.resetIdleStart();
			frameRange.setIdleEnd(7);
			frameRange.setRecoverEnd(8);
			frameRange.setKnockbackStart(15);
			frameRange.setAnimStart(16);
			frameRange.setAnimEnd(21);
			frameRange.setGuardStart(22);
			frameRange.setGuardEnd(23);
			frameRange.setRecoverStart(24);
			frameRange.setKnockbackEnd(31);
			frameRange.setHitStart(32);
			frameRange.setHitEnd(37);
			frameRange.setDeadStart(77);
			frameRange.resetDeadFrame();
			frameRange.setBlockStart(38);
			frameRange.setBlockEnd(48);
			frameRange.setFrameOrder(new int[] { 1, 4, 9 });
			frameRange.resetFallFrame();
			frameRange.resetStandFrame();
			frameRange.resetLoopCount();
			frameRange.resetIdleCount();
			skillInfos.put("ACTION_TYPE_DAO", frameRange);

			frameRange = new FrameRange();
			frameRange.resetIdleStart();
			frameRange.setIdleEnd(6);
			frameRange.setRecoverEnd(7);
			frameRange.setKnockbackStart(14);
			frameRange.setAnimStart(15);
			frameRange.setAnimEnd(24);
			frameRange.setGuardStart(25);
			frameRange.setGuardEnd(26);
			frameRange.setRecoverStart(27);
			frameRange.setKnockbackEnd(32);
			frameRange.setHitStart(33);
			frameRange.setHitEnd(39);
			frameRange.setDeadStart(81);
			frameRange.resetDeadFrame();
			frameRange.setBlockStart(40);
			frameRange.setBlockEnd(47);
			frameRange.setFrameOrder(new int[] { 1, 4, 7 });
			frameRange.resetFallFrame();
			frameRange.resetStandFrame();
			frameRange.resetLoopCount();
			frameRange.resetIdleCount();
			skillInfos.put("ACTION_TYPE_SHUANG", frameRange);

			frameRange = new FrameRange();
			frameRange.resetIdleStart();
			frameRange.setIdleEnd(6);
			frameRange.setRecoverEnd(7);
			frameRange.setKnockbackStart(14);
			frameRange.setAnimStart(15);
			frameRange.setAnimEnd(20);
			frameRange.setGuardStart(21);
			frameRange.setGuardEnd(22);
			frameRange.setRecoverStart(23);
			frameRange.setKnockbackEnd(29);
			frameRange.setHitStart(30);
			frameRange.setHitEnd(35);
			frameRange.setDeadStart(82);
			frameRange.resetDeadFrame();
			frameRange.setBlockStart(36);
			frameRange.setBlockEnd(45);
			frameRange.setFrameOrder(new int[] { 1, 5, 9 });
			frameRange.resetFallFrame();
			frameRange.resetStandFrame();
			frameRange.resetLoopCount();
			frameRange.resetIdleCount();
			skillInfos.put("ACTION_TYPE_JIAN", frameRange);

			frameRange = new FrameRange();
			frameRange.resetIdleStart();
			// GUN's spans are the shortest: idle ends at 5 and its anim span runs 12 to 15, four
			// frames against six for QUAN's 16 to 21.
			frameRange.setIdleEnd(5);
			frameRange.setRecoverEnd(6);
			frameRange.setKnockbackStart(11);
			frameRange.setAnimStart(12);
			frameRange.setAnimEnd(15);
			frameRange.setGuardStart(16);
			frameRange.setGuardEnd(17);
			frameRange.setRecoverStart(18);
			frameRange.setKnockbackEnd(23);
			frameRange.setHitStart(24);
			frameRange.setHitEnd(30);
			frameRange.setDeadStart(82);
			frameRange.resetDeadFrame();
			frameRange.setBlockStart(31);
			frameRange.setBlockEnd(37);
			frameRange.setFrameOrder(new int[] { 1, 2, 6 });
			frameRange.resetFallFrame();
			frameRange.resetStandFrame();
			frameRange.resetLoopCount();
			frameRange.resetIdleCount();
			skillInfos.put("ACTION_TYPE_GUN", frameRange);
		}
		if(styleData==null){
			styleData = new HashMap();
			// Entries 0 to 3 step firstFrame by 10 from 100 and lastFrame by 1 from 3, so entry 2
			// holds 120 and 5. Each entry gets its own Color object.
			SpriteConfig data = new SpriteConfig();
			data.setFirstFrame(100);
			data.setLastFrame(3);
			data.setTint(new Color(0.45490196f,0.2784314f,0.2784314f));
			styleData.put(0, data);
			data = new SpriteConfig();
			data.setFirstFrame(110);
			data.setLastFrame(4);
			data.setTint(new Color(0.27058825f,0.2784314f,0.28235295f));
			styleData.put(1, data);
			data = new SpriteConfig();
			data.setFirstFrame(120);
			data.setLastFrame(5);
			data.setTint(new Color(0.5686275f,0.12156863f,0.6156863f));
			styleData.put(2, data);
			data = new SpriteConfig();
			data.setFirstFrame(130);
			data.setLastFrame(6);
			data.setTint(new Color(0.7176471f,0.11764706f,0.11764706f));
			styleData.put(3, data);
		}
	}
	
	/**
	 * Builds a new GameData on every call, so a caller can mutate the result without affecting
	 * later calls. Ids outside 1 to 6, including 0 and negatives, match no branch and return null,
	 * so callers must check for null.
	 */
	public static GameData createWeapon(int weaponId) {
		GameData data = null;
		// Slots as Boss and BossTextureLoader read them: throwStart is the power; attack, special
		// and ultimate are the three attack ranges, hit at throwEnd, counterStart and counterEnd;
		// blockStart and blockEnd are the sheet's pixel height and rows.
		if (weaponId == 1) {
			// This is the only id named GUN, and each hit frame lies inside its range. The attack
			// range is 12 to 16 with its hit at 15, the special range is 29 to 33 with its hit at
			// 33, and the ultimate range is 34 to 41 with its hit at 37.
			data = new GameData();
			data.setStanceFrame(3);
			data.setStunEnd(830);
			data.setThrowStart(17);
			data.setWalkStart(0);
			data.setWalkEnd(5);
			data.setDodgeEnd(6);
			data.setStunStart(11);
			data.setAttackStart(12);
			data.setAttackEnd(16);
			data.setThrowEnd(15);
			data.setKickStart(17);
			data.setKickEnd(20);
			data.setMoveSpeed(22);
			data.setJumpStart(28);
			data.setSpecialStart(29);
			data.setSpecialEnd(33);
			data.setCounterStart(33);// special hit frame
			data.setUltimateStart(34);// ultimate
			data.setUltimateEnd(41);
			data.setCounterEnd(37);
			data.setHurtStart(42);
			data.setHurtEnd(43);
			data.setDeathStart(44);
			data.setDeathEnd(51);
			data.setHealth(52);
			data.setGuardStart(53);
			// Every branch calls initCodePage, then setBlockStart, then initBlockEnd. A new id
			// should copy that sequence, since what the two init calls read is defined in
			// GameData.
			data.initCodePage();
			data.setBlockStart(1041);
			data.initBlockEnd();
			data.setDodgeStart(8);
			data.setName("ACTION_TYPE_GUN");
		} else if (weaponId == 2) {
			// Ids 2 and 3 differ only in stunEnd, 1000 against 1200, and throwStart, 20 against
			// 25. Every other setter gets the same value, and here the special range 36 to 37 is
			// hit at its last frame.
			data = new GameData();
			data.setStanceFrame(3);
			data.setStunEnd(1000);
			data.setThrowStart(20);
			data.setWalkStart(0);
			data.setWalkEnd(5);
			data.setDodgeEnd(6);
			data.setStunStart(18);
			data.setKickStart(19);
			data.setKickEnd(29);
			data.setMoveSpeed(30);
			data.setJumpStart(32);
			data.setAttackStart(33);
			data.setAttackEnd(35);
			data.setThrowEnd(35);
			data.setSpecialStart(36);
			data.setSpecialEnd(37);
			data.setCounterStart(37);
			data.setUltimateStart(38);
			data.setUltimateEnd(40);
			data.setCounterEnd(40);
			data.setHurtStart(41);
			data.setHurtEnd(44);
			data.setDeathStart(45);
			data.setDeathEnd(53);
			data.setHealth(54);
			data.setGuardStart(56);
			data.initCodePage();
			data.setBlockStart(1198);
			data.initBlockEnd();
			data.setDodgeStart(9);
			data.setName("ACTION_TYPE_JIAN");
		} else if (weaponId == 3) {
			data = new GameData();
			data.setStanceFrame(3);
			data.setStunEnd(1200);
			data.setThrowStart(25);
			data.setWalkStart(0);
			data.setWalkEnd(5);
			data.setDodgeEnd(6);
			data.setStunStart(18);
			data.setKickStart(19);
			data.setKickEnd(29);
			data.setMoveSpeed(30);
			data.setJumpStart(32);
			data.setAttackStart(33);
			data.setAttackEnd(35);
			data.setThrowEnd(35);
			data.setSpecialStart(36);
			data.setSpecialEnd(37);
			data.setCounterStart(37);
			data.setUltimateStart(38);
			data.setUltimateEnd(40);
			data.setCounterEnd(40);
			data.setHurtStart(41);
			data.setHurtEnd(44);
			data.setDeathStart(45);
			data.setDeathEnd(53);
			data.setHealth(54);
			data.setGuardStart(56);
			data.initCodePage();
			data.setBlockStart(1198);
			data.initBlockEnd();
			data.setDodgeStart(9);
			data.setName("ACTION_TYPE_JIAN");
		} else if (weaponId == 4) {
			// This id never sets kickStart, kickEnd, moveSpeed, jumpStart, ultimateStart,
			// ultimateEnd or counterEnd, so those keep whatever a new GameData holds.
			data = new GameData();
			// Unlike the other ids, walking here starts at 3 and dodgeEnd is 0. The attack range
			// spans 9 to 33 with its hit at 18, and the special range 34 to 38 with its hit at 36.
			data.setStanceFrame(2);
			data.setStunEnd(2000);
			data.setThrowStart(38);
			data.setWalkStart(3);
			data.setWalkEnd(8);
			data.setDodgeEnd(0);
			data.setStunStart(2);
			data.setAttackStart(9);
			data.setAttackEnd(33);
			data.setThrowEnd(18);
			data.setSpecialStart(34);
			data.setSpecialEnd(38);
			data.setCounterStart(36);
			data.setHurtStart(39);
			data.setHurtEnd(41);
			data.setDeathStart(42);
			data.setDeathEnd(50);
			data.setHealth(51);
			data.setGuardStart(52);
			data.initCodePage();
			data.setBlockStart(1065);
			data.initBlockEnd();
			data.setDodgeStart(8);
			data.setName("ACTION_TYPE_JIAN");
		}else if (weaponId == 5) {
			// Ids 5 and 6 differ only in stunEnd, 2000 against 2500. All three ranges are set:
			// attack 10 to 17 hit at 14, special 18 to 32 hit at 22, and ultimate 33 to 45 hit at
			// 38.
			data = new GameData();
			data.setStanceFrame(3);
			data.setStunEnd(2000);
			data.setThrowStart(38);
			data.setWalkStart(0);
			data.setWalkEnd(6);
			data.setDodgeEnd(7);
			data.setStunStart(9);
			data.setAttackStart(10);
			data.setAttackEnd(17);
			data.setThrowEnd(14);
			data.setSpecialStart(18);
			data.setSpecialEnd(32);
			data.setCounterStart(22);
			data.setUltimateStart(33);
			data.setUltimateEnd(45);
			data.setCounterEnd(38);
			data.setHurtStart(46);
			data.setHurtEnd(47);
			data.setDeathStart(48);
			data.setDeathEnd(54);
			data.setHealth(55);
			data.setGuardStart(56);
			data.initCodePage();
			// The value 1198 is shared by ids 2, 3, 5 and 6; only ids 1 and 4 use other values,
			// 1041 and 1065.
			data.setBlockStart(1198);
			data.initBlockEnd();
			data.setDodgeStart(9);
			data.setName("ACTION_TYPE_JIAN");
		}else if (weaponId == 6) {
			data = new GameData();
			data.setStanceFrame(3);
			data.setStunEnd(2500);
			data.setThrowStart(38);
			data.setWalkStart(0);
			data.setWalkEnd(6);
			data.setDodgeEnd(7);
			data.setStunStart(9);
			data.setAttackStart(10);
			data.setAttackEnd(17);
			data.setThrowEnd(14);
			data.setSpecialStart(18);
			data.setSpecialEnd(32);
			data.setCounterStart(22);
			data.setUltimateStart(33);
			data.setUltimateEnd(45);
			data.setCounterEnd(38);
			data.setHurtStart(46);
			data.setHurtEnd(47);
			data.setDeathStart(48);
			data.setDeathEnd(54);
			data.setHealth(55);
			data.setGuardStart(56);
			data.initCodePage();
			data.setBlockStart(1198);
			data.initBlockEnd();
			data.setDodgeStart(9);
			data.setName("ACTION_TYPE_JIAN");
		}
		// Null here can only mean the id matched no branch, because every branch assigns a new
		// GameData.
		return data;
	}
}
