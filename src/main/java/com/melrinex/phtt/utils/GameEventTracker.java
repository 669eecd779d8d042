/*
 * Reports game and matching events: each method packs its arguments into a JSONObject and hands
 * it, with a fixed event name, to AnalyticsTracker. Methods that take a Context also send the same
 * event through an EventBuilder. A JSONException from put is printed, and the event is still sent
 * with whatever properties were added. No state is kept between calls, so each report stands
 * alone.
 */
package com.melrinex.phtt.utils;

import android.content.Context;

import attribution.AnalyticsTracker;
import tracking.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配/游戏流程相关事件上报。
 */
public abstract class GameEventTracker {

    public static void reportGameQuit(long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_quit", object);
    }

    public static void reportGameFollow(String oneGuid, Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("GUID_UserB", oneGuid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_follow", object);
        // The follow is reported twice, once to AnalyticsTracker with the JSON properties and once
        // through EventBuilder with the same key and value.
        new EventBuilder("game_follow")
                .putParam("GUID_UserB", oneGuid)
                .send(context);
    }

    public static void reportGameProfileClick(String guidUserB) {
        JSONObject object = new JSONObject();
        try {
            object.put("GUID_UserB", guidUserB);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_profile_click", object);
    }

    public static void reportGameEnter(Context context, String roomId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_enter", object);
        new EventBuilder("game_enter")
                .putParam("room_id", roomId)
                .send(context);
    }


    public static void reportHomeMatchSuccess(long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("home_match_s&L_success", object);
    }


    public static void reportGameGift() {
        AnalyticsTracker.trackEvent("game_gift");
    }


    public static void reportGameGiftSent(String guidUserB) {
        JSONObject object = new JSONObject();
        try {
            object.put("GUID_UserB", guidUserB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_gift_sent", object);
    }

    public static void reportGameResult(int gameTime, Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("game_time", gameTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("game_result", object);
        // The EventBuilder copy gets the game time as text through String.valueOf, while the JSON
        // copy keeps the int value.
        new EventBuilder("game_result")
                .putParam("game_time", String.valueOf(gameTime))
                .send(context);
    }


    public static void reportEvent(String guidUserB) {
        // The argument itself is used as the event name, and no properties are attached.
        AnalyticsTracker.trackEvent(guidUserB);
    }
}
