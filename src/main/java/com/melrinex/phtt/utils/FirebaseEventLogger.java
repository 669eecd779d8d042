package com.melrinex.phtt.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrinex.phtt.frame.MyApp;

/**
 * Logs a named event with its Bundle of parameters to Firebase Analytics, through the
 * application's FirebaseAnalytics instance. Used by AnalyticsEvents, AnalyticsUtils and
 * ActivityNavigator beside their tracker events.
 */
public abstract class FirebaseEventLogger {

    public static void logEvent(String eventName, Bundle params) {
        MyApp app = MyApp.getInstance();
        // Before the application exists (early start, plain JVM tests) there is nothing to log to.
        if (app == null) {
            return;
        }
        FirebaseAnalytics.getInstance(app).logEvent(eventName, params);
    }
}
