package app.logging;

import android.util.Log;

/**
 * Debug trace of the other version's screens: logEvent() logs the class and method that called it.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void logEvent() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The caller is the first frame after this class's own frames.
        boolean inLogger = false;
        for (StackTraceElement element : stack) {
            boolean isLogger = Logger.class.getName().equals(element.getClassName());
            if (inLogger && !isLogger) {
                Log.d(TAG, element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber());
                return;
            }
            inLogger = isLogger;
        }
    }
}
