package com.melrinex.phtt.utils;

import android.content.Context;

/**
 * The cached friend list (the JSON of a friends page) that the explore follow screen shows before it loads the
 * list again; kept in its own preferences file.
 */
public final class CacheUtils {

    private static final String FILE = "friends_cache";
    private static final String KEY_FRIENDS = "friends";

    private CacheUtils() {
    }

    /** The cached JSON, or "" when nothing was saved. */
    public static String load(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getString(KEY_FRIENDS, "");
    }

    public static void save(Context context, String json) {
        context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit().putString(KEY_FRIENDS, json).apply();
    }
}
