package com.melrinex.phtt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.onesignal.OneSignal;

import io.rong.imlib.RongIMClient;

import config.AppSettings;

import java.text.DecimalFormat;
import java.util.Locale;

public abstract class AppUtils {

    /**
     * Guards logout so the teardown runs once. It is never reset here, so it must be cleared
     * elsewhere before a later logout can run.
     */
    public static boolean loggedOut = false;

    public static void clearOneSignalPrefs(Context context) {
        // Wipes every entry in the private "OneSignal" preferences file, not one key; apply()
        // writes asynchronously.
        SharedPreferences sp = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static String getCountryCode(Context context) {
        // Returns the country of the current resource configuration, which can be empty when the
        // locale has no region.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Caches the id for the life of the process, so later calls with another context return the
     * first value.
     */
    static private String cachedDeviceId = null;

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID through Settings.System although the constant is from Settings.Secure;
        // if that gives null, Build.SERIAL is used instead.
        if (cachedDeviceId == null)
            cachedDeviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (cachedDeviceId == null) {
            cachedDeviceId = Build.SERIAL;
        }
        return cachedDeviceId;
    }

    public static String formatCount(long count) {
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(count);
    }

    public static void logout(Context context) {

        // Steps run only on the first call; the RTM logout and the float window dismissal happen
        // before the Agora service is stopped.
        if (!AppUtils.loggedOut) {
            AppUtils.loggedOut = true;
            if (MyApp.getInstance() != null) {
                MyApp.getInstance().logoutRtm();
            }
            if (AgoraManagerService.isWorking) {
                if (FloatWindowManager.getWindow() != null) {
                    FloatWindowManager.dismiss();
                }
                // This is reached only while AgoraManagerService.isWorking is true, and it assumes
                // MyApp.getInstance() is non-null here.
                MyApp.getInstance().stopAgoraService(context);
            }

            OneSignal.removeExternalUserId();
            OneSignal.setAppId(AppSettings.ONESIGNAL_APP_ID);

            // Remote sessions are logged out before local user data and caches are cleared.
            RongIMClient.getInstance().logout();
            SettingsPrefs.clearSettings(context);
            LiveHistoryPrefs.clearLiveHistory(context);
            UserPrefs.clearUserData(context);
            CacheHelper.clearCache(context);
        }
    }

    /**
     * 改变语言
     */
    public static void changeLanguage(Context c, String language, String country) {
        // The stored language overrides both arguments for the three known codes; other values
        // keep the caller's language and country. A null stored language makes the switch throw.
        String lang = UserPrefs.getLanguage(c);
        switch (lang) {
            case "ph_bi":
                language = "bi";
                country = "VU";
                break;
            case "en":
                language = "en";
                country = "";
                break;
            case "ph_ta":
                language = "tl";
                country = "PH";
                break;
        }
        Resources resources = c.getResources();
        Configuration configuration = resources.getConfiguration();
        // Compares language plus country, for example "tl"+"PH" against "tlPH", and returns early
        // if they already match. For "en" the target is "en", so it only matches English with no country.
        if ((configuration.locale.getLanguage() + configuration.locale
            .getCountry()).equals(language + country)) {
            return;
        }
        Log.d("language", "change.....");
        DisplayMetrics dm = resources.getDisplayMetrics();
        // An empty language from the caller falls back to the JVM default locale.
        if (TextUtils.isEmpty(language)) {
            configuration.locale = Locale.getDefault();
        } else {
            configuration.locale = new Locale(language, country);
        }
        resources.updateConfiguration(configuration, dm);
    }
}
