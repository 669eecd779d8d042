/*
 * Splits long messages so that each Log call gets at most 4000 characters.
 */
package app.logging;

import android.util.Log;

public abstract class LogUtils2 {
    // 使用该方法，支持打印任意长度的日志，适用于单行非常长的日志
    public static void logLong(int priority, String tag, String message) {
        int chunk = 4000;
        // For example, 9000 characters give 2 full chunks (0-4000 and 4000-8000) and then the
        // 1000-character rest. At exactly 8000 the trailing call logs an empty string, and a
        // message under 4000 goes out whole.
        int chunkCount = message.length() / chunk;

        if (chunkCount > 0) {
            int start = 0;

            for (int i = 0; i < chunkCount; i++) {
                int end = start + chunk;
                printByLevel(priority, tag, message.substring(start, end));
                start = end;
            }
            printByLevel(priority, tag, message.substring(start, message.length()));
        } else {
            printByLevel(priority, tag, message);
        }
    }

    private static void printByLevel(int priority, String tag, String message) {
        // Priorities 1 to 6 map to verbose, debug, info, warn, error and wtf; any other value logs
        // nothing.
        switch (priority) {
            case 1 -> Log.v(tag, message);
            case 2 -> Log.d(tag, message);
            case 3 -> Log.i(tag, message);
            case 4 -> Log.w(tag, message);
            case 5 -> Log.e(tag, message);
            case 6 -> Log.wtf(tag, message);
        }
    }
}
