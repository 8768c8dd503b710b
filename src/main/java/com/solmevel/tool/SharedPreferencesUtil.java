/*
 * Typed wrappers over one private preferences file. Every setter opens its own editor and commits
 * synchronously, and every getter reads with either a given default or a built-in one.
 * removeKeyArray drops only the signed-in user's keys in a single commit and leaves every other
 * setting in place.
 */
package com.solmevel.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of ProfileUtil's settings live in one preferences file. Getters without a default return
 * 0, 0, 0f, false or "" for a key that was never set.
 */
public class SharedPreferencesUtil {

	/**
	 * Renaming this file starts an empty store; values saved under the old name stay in the old
	 * file.
	 */
	private static final String PREFS_NAME = "solmevel_prefs";

	/**
	 * The signed-in user's keys, the same strings as ProfileUtil's USER_ID, LOGIN_RESPONSE,
	 * IS_THIRD_PARTY_LOGIN and THIRD_PARTY_* (private there). removeKeyArray clears only these.
	 */
	private static final String[] USER_KEYS = { "UserId", "login_response", "IsThirdPartyLogin",
			"ThirdPartyUid", "ThirdPartyToken", "ThirdPartyType" };

	/**
	 * Looked up on every call; Android returns the same cached instance for the same name, so
	 * repeated lookups are cheap.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setValue(Context context, String key, int value) {
		// commit writes on the calling thread, so the value is on disk before the method returns.
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void setValue(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	public static void setValue(Context context, String key, float value) {
		getPrefs(context).edit().putFloat(key, value).commit();
	}

	public static void setValue(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setValue(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static int getIntValue(Context context, String key) {
		// A missing key reads as 0, which looks the same as a stored 0.
		return getIntValue(context, key, 0);
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static long getLongValue(Context context, String key) {
		return getLongValue(context, key, 0l);
	}

	public static long getLongValue(Context context, String key, long defValue) {
		return getPrefs(context).getLong(key, defValue);
	}

	public static float getFloatValue(Context context, String key) {
		return getFloatValue(context, key, 0f);
	}

	public static float getFloatValue(Context context, String key, float defValue) {
		return getPrefs(context).getFloat(key, defValue);
	}

	public static boolean getBooleanValue(Context context, String key) {
		return getBooleanValue(context, key, false);
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static String getStringValue(Context context, String key) {
		return getStringValue(context, key, "");
	}

	public static String getStringValue(Context context, String key, String defValue) {
		// Reading a key that was stored as another type throws ClassCastException.
		return getPrefs(context).getString(key, defValue);
	}

	// 退出登录时清除用户相关的配置
	public static void removeKeyArray(Context context) {
		// One editor handles all the removals, so they are committed together.
		SharedPreferences.Editor editor = getPrefs(context).edit();
		// Removing a key that is not in the file does nothing.
		for (String key : USER_KEYS) {
			editor.remove(key);
		}
		editor.commit();
	}
}
