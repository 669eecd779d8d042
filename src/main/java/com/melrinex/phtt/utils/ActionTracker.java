package com.melrinex.phtt.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import attribution.AnalyticsTracker;
import tracking.EventBuilder;

/**
 * Named analytics events of the idol (skill and order) screens, sent to the tracker; the order
 * placed and paid events also go to EventBuilder. Event and key names are the contract with the
 * receiving side.
 */
public abstract class ActionTracker {

    private static void track(String event, String key, String value) {
        JSONObject props = new JSONObject();
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, props);
    }

    private static void trackIdol(String event, String username, String skill) {
        JSONObject props = new JSONObject();
        try {
            props.put("idol", username);
            props.put("skill", skill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, props);
    }

    /** The automatic-invite screen was opened from the boss home. */
    public static void record() {
        AnalyticsTracker.trackEvent("boss_auto_invite");
    }

    /** Names the account that cashes out, as a user property. */
    public static void setAccountName(String username) {
        Map<String, Object> props = new HashMap<>();
        props.put("account_name", username);
        AnalyticsTracker.setUserProperties(props);
    }

    public static void trackOnlineSwitch(String username) {
        track("idol_online_switch", "username", username);
    }

    public static void trackBossHome(String username) {
        track("idol_boss_home", "username", username);
    }

    public static void logOrderPlaced(Context context, String seller) {
        track("order_placed", "seller", seller);
        new EventBuilder("order_placed").putParam("seller", seller).send(context);
    }

    public static void logOrderPaid(Context context, String seller) {
        track("order_paid", "seller", seller);
        new EventBuilder("order_paid").putParam("seller", seller).send(context);
    }

    public static void trackRateOrder() {
        AnalyticsTracker.trackEvent("order_rate");
    }

    public static void trackReorder(String seller) {
        track("order_reorder", "seller", seller);
    }

    public static void trackFinishOrder() {
        AnalyticsTracker.trackEvent("order_finish");
    }

    public static void trackLike(String username, String skill) {
        trackIdol("find_idol_like", username, skill);
    }

    public static void trackDislike(String username, String skill) {
        trackIdol("find_idol_dislike", username, skill);
    }

    public static void trackChat(String username, String skill) {
        trackIdol("find_idol_chat", username, skill);
    }

    public static void trackCardClick(String username, String skill) {
        trackIdol("find_idol_card", username, skill);
    }

    /** A skill's order detail was opened from the idol's skill list. */
    public static void trackOrderDetail(String username) {
        track("order_detail_open", "idol", username);
    }

    public static void trackFilterConfirm() {
        AnalyticsTracker.trackEvent("find_idol_filter");
    }
}
