/*
 * Stores small app-wide flags, counters and strings in the private preferences file named init,
 * mostly as setter and getter pairs. Each getter returns a fixed default when its key was never
 * written. getPrefs opens the file once and caches it in a static field, so the Context only
 * matters on the first call. Every write uses apply, which updates the in-memory values at once
 * and writes to disk in the background, so a getter called right after a setter already sees the
 * new value.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrinex.phtt.bean.IdolSelectEntity;

public abstract class AppPrefs2 {
    /**
     * Set by the first getPrefs call and never reset afterwards.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Synchronized so that threads racing on first use open and assign the file only once; later
     * calls ignore their Context.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("init", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    // Login Time
    public static void incrementLoginTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Read-modify-write: a missing key counts as 0, so the first call stores 1 and a stored n
        // becomes n+1.
        int current = prefs.getInt("login_time", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("login_time", current + 1);
        editor.apply();
    }

    public static int getLoginTime(Context context) {
        return getPrefs(context).getInt("login_time", 0);
    }

    // Face App Link
    public static void setFaceAppLink(Context context, String link) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("face_app_link", link);
        editor.apply();
    }

    public static String getFaceAppLink(Context context) {
        // Returns an empty string until a link is stored.
        return getPrefs(context).getString("face_app_link", "");
    }

    // Connect Show Flag
    public static void setConnectShow(Context context, boolean shown) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("connect_show", shown);
        editor.apply();
    }

    public static boolean isConnectShow(Context context) {
        return getPrefs(context).getBoolean("connect_show", false);
    }

    // Start Title & Share Welcome
    public static void setStartTitleAndShareWelcome(Context context, String startTitle, String shareWelcome) {
        // Both strings go through one editor and one apply, so they are saved together.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("start_title", startTitle);
        editor.putString("share_welcome", shareWelcome);
        editor.apply();
    }

    public static String getStartTitle(Context context) {
        // Falls back to the built-in notice text until a title is stored. A stored empty string is
        // returned as is, while passing null to the setter removes the key and brings this default
        // back.
        return getPrefs(context).getString("start_title",
                "We believe in keeping our community free but friendly. Please avoid any harassment, using vulgar or insulting language, or posting advertisements. You can make Brightroom a great place by reporting such incidents to us. Let’s respect each other and have fun!");
    }

    public static String getShareWelcome(Context context) {
        return getPrefs(context).getString("share_welcome",
                "Trophy Milestone Challenge: When room reaches 1k trophy and above, room will be featured and have more people to join. Have fun!");
    }

    // Download Count
    public static void setDownloadCount(Context context, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("download_count", value);
        editor.apply();
    }

    public static int getDownloadCount(Context context) {
        return getPrefs(context).getInt("download_count", 0);
    }

    // Onesignal
    public static void setOnesignalEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("onesignal", enabled);
        editor.apply();
    }

    public static boolean isOnesignalEnabled(Context context) {
        return getPrefs(context).getBoolean("onesignal", false);
    }

    // Gift
    public static void setGift(Context context, String key, String json) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Each key gets its own entry with a gift_ prefix, so key 42 is stored as gift_42. A null
        // json removes that entry, and getGift then returns an empty string.
        editor.putString("gift_" + key, json);
        editor.apply();
    }

    public static String getGift(Context context, String key) {
        return getPrefs(context).getString("gift_" + key, "");
    }

    // Check Gift
    public static void setCheckGift(Context context, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("check_gift", value);
        editor.apply();
    }

    // Watch Count
    public static void setWatchCount(Context context, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("watch_count", value);
        editor.apply();
    }

    public static int getWatchCount(Context context) {
        return getPrefs(context).getInt("watch_count", 0);
    }

    // First Open
    public static void setFirstOpenDone(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Writes false rather than removing the key; isFirstOpen defaults to true, so it stays
        // true until this is called.
        editor.putBoolean("first_open", false);
        editor.apply();
    }

    public static boolean isFirstOpen(Context context) {
        return getPrefs(context).getBoolean("first_open", true);
    }

    // Swipe
    public static void setSwipeEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("swipe", enabled);
        editor.apply();
    }

    public static boolean isSwipeEnabled(Context context) {
        return getPrefs(context).getBoolean("swipe", false);
    }

    // Match Gender
    public static void setMatchGender(Context context, int genderValue) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("match_gender", genderValue);
        editor.apply();
    }

    public static int getMatchGender(Context context) {
        // Returns -100 when no gender was ever saved.
        return getPrefs(context).getInt("match_gender", -100);
    }

    // Clear Gender
    public static void clearGender(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Stores false under gender. It does not remove the key and leaves match_gender and
        // idol_gender unchanged.
        editor.putBoolean("gender", false);
        editor.apply();
    }

    // IFID Time
    public static void setIfidTime(Context context, long time) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("ifid_time", time);
        editor.apply();
    }

    public static long getIfidTime(Context context) {
        // Returns 0 until a time is stored.
        return getPrefs(context).getLong("ifid_time", 0L);
    }

    public static void setGuideShown(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("guide", true);
        editor.apply();
    }

    public static boolean isGuideShown(Context context) {
        return getPrefs(context).getBoolean("guide", false);
    }

    // Idol Select (the find-idol filter: gender, game, tags)
    public static void saveIdolSelect(Context context, IdolSelectEntity entity) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // entity must be non-null. Putting a null game or tags is equivalent to removing that key,
        // so getIdolSelect reads it back as empty.
        editor.putInt("idol_gender", entity.gender);
        editor.putString("idol_game", entity.game);
        editor.putString("idol_tags", entity.tags);
        editor.apply();
    }

    /**
     * The last saved filter; before any save, gender -1 (none) and empty game and tags, never null
     * (the dialog switches on game).
     */
    public static IdolSelectEntity getIdolSelect(Context context) {
        SharedPreferences prefs = getPrefs(context);
        IdolSelectEntity entity = new IdolSelectEntity();
        entity.gender = prefs.getInt("idol_gender", -1);
        entity.game = prefs.getString("idol_game", "");
        entity.tags = prefs.getString("idol_tags", "");
        if (entity.game == null) {
            entity.game = "";
        }
        return entity;
    }
}
