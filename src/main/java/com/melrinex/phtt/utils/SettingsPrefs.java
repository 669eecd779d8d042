/*
 * Clears all entries of the settings preferences file, which is opened on first use with
 * MODE_MULTI_PROCESS and cached statically.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SettingsPrefs {
    private static SharedPreferences prefs;

    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }

    public static void clearSettings(Context context) {
        SharedPreferences preferences = getPrefs(context);
        preferences.edit().clear().apply();
    }
}
