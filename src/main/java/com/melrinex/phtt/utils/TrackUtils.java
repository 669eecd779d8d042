package com.melrinex.phtt.utils;

import android.content.Context;
import android.os.Bundle;

import com.melrinex.phtt.bean.MomentDetailEntity;

import attribution.AnalyticsTracker;

/**
 * Named analytics events of the other version's screens, sent to the tracker and to Firebase under one name,
 * as AnalyticsEvents does.
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    public static void track(String event) {
        trackEvent(event);
    }

    public static void trackEvent(String event) {
        AnalyticsTracker.trackEvent(event);
        FirebaseEventLogger.logEvent(event, new Bundle());
    }

    /** The user opened the watch history from the profile. */
    public static void trackHistory(Context context) {
        trackEvent("profile_history");
    }

    public static void trackDialogOpen(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        AnalyticsTracker.trackEvent("dialog_open");
        FirebaseEventLogger.logEvent("dialog_open", bundle);
    }

    public static void trackDialogClose() {
        trackEvent("dialog_close");
    }

    /** A moment was published; the feed id goes with the event. */
    public static void onMomentPublished(MomentDetailEntity moment) {
        Bundle bundle = new Bundle();
        bundle.putString("feed_id", moment.feed_id);
        AnalyticsTracker.trackEvent("moment_publish");
        FirebaseEventLogger.logEvent("moment_publish", bundle);
    }
}
