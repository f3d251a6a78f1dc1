/*
 * Reads and writes boolean settings in the default SharedPreferences; loadApps reads show_sysapp,
 * which the tests set through putBoolean.
 */
package com.miritix.apphibernation.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default SharedPreferences
 */
public final class PrefUtils {
	public static final void putBoolean(Context context, String key, boolean value) {
		// commit is synchronous, so a getBoolean right after sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * false while the setting is unset
	 */
	public static final boolean getBoolean(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, false);
	}
}
