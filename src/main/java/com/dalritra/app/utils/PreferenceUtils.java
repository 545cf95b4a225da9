/*
 * Thin static wrappers over the app's default SharedPreferences. Typed getters return the caller's
 * default when a key is absent, and typed setters write one key each. Other helpers test for,
 * remove or clear keys. Every write goes through commit(), so it is saved synchronously on the
 * calling thread before the method returns. The string constants are key names meant to be passed
 * to these methods.
 */
package com.dalritra.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	/**
	 * These hold only key names; the stored values are written and read through the setters and
	 * getters below.
	 */
	public static final String USER ="fttapp_r_e_s_u";
	public static final String USERUID = "fttapp_u_s_e_r_u_i_d";
	public static final String USERID = "fttapp_u_s_e_r_i_d";

	//存储新的cookies信息
	public static final String USER_COOKIE = "ftt_u_cookie";



	/**
	 * A null p falls back to the default preferences. clear() removes every key in that file,
	 * including any stored under the key constants above.
	 */
	public static void clearPreference(Context context, SharedPreferences p) {
		SharedPreferences sp;
		if (p == null) {
			sp = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			sp = p;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Each getter passes defValue straight through when the key is missing. If the key holds a
	 * value of another type, SharedPreferences throws ClassCastException instead of returning the
	 * default.
	 */
	public static boolean getPrefBoolean(Context context, String key,
			boolean defValue) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getBoolean(key, defValue);
	}

	public static float getPrefFloat(Context context, String key,
			float defValue) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getFloat(key, defValue);
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getInt(key, defValue);
	}

	public static long getPrefLong(Context context, String key, long defValue) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getLong(key, defValue);
	}

	public static String getPrefString(Context context, String key,
			String defValue) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getString(key, defValue);
	}

	

	/**
	 * Reports presence only, so it tells a stored value apart from an absent key even when the
	 * stored value equals a getter's default.
	 */
	public static boolean hasKey(Context context, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.contains(key);
	}

	public static void removePref(Context context, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Removing a key that is not there leaves the file unchanged.
		prefs.edit().remove(key).commit();
	}

	/**
	 * This setter, and the float and int setters, pass context on unchecked, so a null context
	 * fails inside PreferenceManager.
	 */
	public static void setPrefBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).commit();
	}

	public static void setPrefFloat(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putFloat(key, value).commit();
	}

	public static void setPrefInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(key, value).commit();
	}

	

	public static void setPrefString(Context context, String key, String value) {
		// A null context makes this a silent no-op instead of a failure.
		if (context != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			if (prefs != null) {
				prefs.edit().putString(key, value).commit();
			}
		}
	}

	/**
	 * Writes the long value that getPrefLong reads back, under the same default preferences.
	 */
	public static void setSettingLong(Context context, String key, long value) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putLong(key, value).commit();
		}
	}


}
