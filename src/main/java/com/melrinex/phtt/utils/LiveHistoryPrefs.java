/*
 * Wipes every entry in the private live_history preferences file, which is opened once and cached
 * in a static field for later calls.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class LiveHistoryPrefs {
    private static SharedPreferences prefs;

    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("live_history", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void clearLiveHistory(Context context) {
        SharedPreferences preferences = getPrefs(context);
        preferences.edit().clear().apply();
    }
}
