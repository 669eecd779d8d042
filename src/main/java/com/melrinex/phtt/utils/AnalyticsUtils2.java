package com.melrinex.phtt.utils;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AnalyticsTracker;

/**
 * The second set of analytics events (wallet purchase submit, match-call gift and speaker
 * events), sent through AnalyticsTracker with their values as properties, as AnalyticsEvents does.
 */
public final class AnalyticsUtils2 {

    private AnalyticsUtils2() {
    }

    /** Google Play purchases handed to the server for verification. */
    public static void trackPurchaseSubmit(int count) {
        track("purchase_submit", "count", count, null, null);
    }

    /** A gift received in a match call: its gold value and the sender. */
    public static void trackGiftReceived(Object golds, String guid) {
        track("gift_received", "golds", golds, "guid", guid);
    }

    /** A speaker with no seat heard unmuted in the channel. */
    public static void trackUnmutedSpeaker(String uid, String channelId) {
        track("unmuted_speaker", "uid", uid, "channel_id", channelId);
    }

    private static void track(String event, String key1, Object value1, String key2, Object value2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key1, value1);
            if (key2 != null) properties.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, properties);
    }
}
