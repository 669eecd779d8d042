/*
 * Caches goods and gift lists as raw JSON strings in the "gift" SharedPreferences file. The save
 * methods store the JSON exactly as given. The get methods parse it with Gson into typed lists,
 * using anonymous TypeToken subclasses to keep the element type. The preferences object is fetched
 * once and then held statically.
 */
package com.melrinex.phtt.dbutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class LocalJsonDb {
    static private SharedPreferences prefs;

    static synchronized private SharedPreferences getPrefs(Context context) {
        // The first caller's Context opens the file, and every later call reuses the cached object
        // whatever context it passes.
        if (prefs == null)
            prefs = context.getSharedPreferences("gift", Context.MODE_PRIVATE);
        return prefs;
    }

    static public void saveGoods(Context context, String json) {
        SharedPreferences saved = getPrefs(context);
        SharedPreferences.Editor editor = saved.edit();
        editor.putString("goods", json);
        // apply makes the new string visible in memory at once and writes it to disk in the
        // background.
        editor.apply();
    }

    static public List<GoodsEntity> getGoods(Context context) {
        SharedPreferences saved = getPrefs(context);
        // With nothing saved the default is "", and Gson parses an empty string to null, so
        // callers get null instead of an empty list.
        String json = saved.getString("goods", "");
        return new Gson().fromJson(json, new TypeToken<List<GoodsEntity>>() {
        }.getType());
    }

    static public void saveGifts(Context context, String json) {
        SharedPreferences saved = getPrefs(context);
        SharedPreferences.Editor editor = saved.edit();
        editor.putString("gift", json);
        editor.apply();
    }

    static public List<GiftDetailEntity> getGifts(Context context) {
        SharedPreferences saved = getPrefs(context);
        String json = saved.getString("gift", "");
        return new Gson().fromJson(json, new TypeToken<List<GiftDetailEntity>>() {
        }.getType());
    }
}
