/*
 * Saves and loads lists as JSON in one lazily created SharedPreferences instance shared by all
 * methods. saveList serializes on a new background thread and applies asynchronously, while
 * loadList reads synchronously. loadList always decodes into an ArrayList of MomentDetailEntity,
 * whatever the key.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists as JSON strings in the "melrinex_cache" preferences file, keyed by key followed by
 * requestCode.
 */
public abstract class CacheHelper {
    /**
     * Returns null when the key is absent or holds an empty string; for example, key "feed" with
     * requestCode 2 reads the entry "feed2".
     */
    public static List loadList(final Context context, final String key, int requestCode) {
        SharedPreferences preferences = getPreferences(context);
        String listJson = preferences.getString(key + requestCode, "");
        List list;
        if (StringUtils.isNotEmpty(listJson)) {
            Gson gson = new Gson();
            list = gson.fromJson(
                    listJson, new TypeToken<ArrayList<MomentDetailEntity>>(){}.getType());
        } else {
            list = null;
        }
        return list;
    }
    public static void saveList(final Context context, final String key, final int requestCode, final List list) {
        // The thread writes a copy, so the caller may go on changing its list.
        final List copy = new ArrayList<>(list);
        // saveList returns before the write happens, so a loadList right after it may still see
        // the previous value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String listJson = gson.toJson(copy);
                SharedPreferences preferences = getPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key + requestCode, listJson);
                editor.apply();
            }
        }).start();
    }
    /**
     * The lock ensures only one instance is created; the first caller's context opens it, and
     * contexts from later calls are ignored.
     */
    private static SharedPreferences getPreferences(Context context) {
        synchronized(CacheHelper.class) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("melrinex_cache", Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    public static void clearCache(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences;
}
