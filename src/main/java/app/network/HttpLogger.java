package app.network;

import android.util.Log;

import network.LoggingInterceptor;

/**
 * Sends the lines of the logging interceptor to logcat under the tag "HttpLogger".
 */
public class HttpLogger implements LoggingInterceptor.Logger {

    private static final String TAG = "HttpLogger";
    private static final int MAX_LINE = 4000;

    @Override
    public void log(String message) {
        // Logcat cuts long lines, so a long body goes out in pieces.
        for (int i = 0; i < message.length(); i += MAX_LINE) {
            Log.d(TAG, message.substring(i, Math.min(message.length(), i + MAX_LINE)));
        }
        if (message.isEmpty()) {
            Log.d(TAG, message);
        }
    }
}
