package ads.binder;

import android.util.Log;

/**
 * Log output of the ads client, all under one tag.
 */
public final class AdLogger {
    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable thrown) {
        Log.w(TAG, message, thrown);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable thrown) {
        Log.e(TAG, message, thrown);
    }
}
