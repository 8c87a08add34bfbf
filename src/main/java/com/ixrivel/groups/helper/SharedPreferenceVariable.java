/*
 * Reads a string from the app's default shared preferences; a missing key returns an empty string.
 */
package com.ixrivel.groups.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferenceVariable {

    public static String loadSavedPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
