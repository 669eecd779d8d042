package com.melrinex.phtt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/**
 * Network helpers: the connection type, and the common step both OkHttp clients of MyApp (the API
 * client and Fresco's) pass through before they are built.
 */
public abstract class NetworkUtils2 {

    /** No active connection. */
    public static final int TYPE_NONE = -1;

    /**
     * The type of the active connection as ConnectivityManager names it (1 = WiFi, 0 = mobile),
     * or TYPE_NONE without a connection.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return TYPE_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }

    /**
     * Settings every client of the app shares; returns the same builder for chaining. The
     * caller's own timeouts and interceptors stay as they are.
     */
    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.retryOnConnectionFailure(true);
    }
}
