/*
 * Writes and reads single string values in the context's default shared preferences.
 */
package ccjy.com.bxp2p.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

	public static void putString(Context context, String key, String value) {
		// apply() saves to disk in the background, but getString sees the new value at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Returns null when the key was never put.
	 */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
