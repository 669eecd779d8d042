package app.logging;

import android.util.Log;

/**
 * The logging package's shared line separator (JsonLogger splits on it) and the app's one-line
 * log calls: a tagged debug line, an untagged message, an untagged error.
 */
public abstract class LogConstants {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private static final String TAG = "melrinex";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
