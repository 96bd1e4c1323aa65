/*
 * Stores player progress in two Android SharedPreferences files. "base64" holds SaveData objects,
 * written with Java serialization and then Base64-encoded, under keys the caller chooses;
 * isFirstLaunch also checks this file. "GAME_STATUS" holds plain flags and integers. Every method
 * opens its preferences file again from the stored Context, and writers use commit, so the value
 * is written before the method returns.
 */
package com.hz.mf.ks.kongfu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.mf.ks.kongfu.combat.SaveData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * This class is in charge of the persistent saving of Player data
 *
 */
public final class GameStorage {
	private Context context;
	
	public GameStorage(Context context) {
		this.context = context;
	}

	public final void saveLevel(final String key, final SaveData save) {
		// Mode 0 is Context.MODE_PRIVATE.
		final SharedPreferences settings = context.getSharedPreferences(
				"base64", 0);
		try {
			// 基本数据转成byte[]
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(save);
			// Base64 turns the serialized bytes into text, because SharedPreferences stores
			// strings; a record already under the same key is replaced.
			String saveString = new String(Base64.encodeBase64(baos
					.toByteArray()));
			final SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, saveString);
			// commit writes synchronously; its boolean success result is ignored.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True until SplashScreen has seeded the skills, i.e. while no skill record is stored yet. This
	 * is not the intro flag that GameStage clears, so seeding runs once even if GameStage never ran.
	 */
	public final boolean isFirstLaunch() {
		return !context.getSharedPreferences("base64", 0).contains("ACTION_TYPE_QUAN");
	}

	public final boolean isFirstRun() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		// Defaults to true, so a fresh install counts as a first run until markFirstRunDone stores
		// false.
		return settings.getBoolean("ISFIRSTRUN", true);

	}

	public final void markFirstRunDone() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ISFIRSTRUN", false);
		editor.commit();
	}

	public final boolean isActivated() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		return settings.getBoolean("ISJIHUO", false);
	}

	public final void setActivated() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ISJIHUO", true);
		editor.commit();
	}

	public final void setLevelId(final int levelId) {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt("levelid", levelId);
		editor.commit();
	}

	public final int getLevelId() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		// An unset level id reads as 1.
		return settings.getInt("levelid", 1);
	}

	public final void addExp(final int exp) {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		final SharedPreferences.Editor editor = settings.edit();
		// Read-modify-write with no locking: stored 40 plus addExp(15) stores 55, but two
		// concurrent calls can lose one addition.
		editor.putInt("exp", this.getExp() + exp);
		editor.commit();
	}

	public final int getExp() {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		return settings.getInt("exp", 0);
	}

	public final void saveInt(final String key, final int value) {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public final int getInt(final String key) {
		final SharedPreferences settings = context.getSharedPreferences(
				"GAME_STATUS", 0);
		// A missing key yields 1, not 0 as in getExp.
		return settings.getInt(key, 1);
	}

	public final SaveData loadLevel(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				"base64", 0);
		SaveData save = null;
		try {
			// A missing key gives empty text, so the stream header cannot be read and the method
			// returns null.
			String base64 = settings.getString(key, "");
			// 将base64的字符转换为byte[]
			byte[] b64 = Base64.decodeBase64(base64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(b64);
			ObjectInputStream ois = new ObjectInputStream(bais);
			save = (SaveData) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			save = null;
		}
		return save;
	}

}
