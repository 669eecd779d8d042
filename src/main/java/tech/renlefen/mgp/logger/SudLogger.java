package tech.renlefen.mgp.logger;

import android.util.Log;

/**
 * Debug, warning and error lines of the game layer, each under the caller's tag.
 */
public final class SudLogger {

    private SudLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
