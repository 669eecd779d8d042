/*
 * Reports chat-room and live-broadcast events. Each method builds a JSONObject of room, host and
 * user identifiers and sends it under a fixed event name to AnalyticsTracker. Most methods that
 * take a Context also send a matching EventBuilder event with the same identifiers as parameters.
 * Failures from put are caught and printed, so an event still goes out even if some properties are
 * missing. Calls keep no state and may come in any order; the 30, 300 and 3000 second reports are
 * separate methods that send the same two fields under different event names.
 */
package com.melrinex.phtt.utils;

import android.content.Context;

import attribution.AnalyticsTracker;
import tracking.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室/直播间相关事件上报。
 */
public abstract class RoomEventTracker {

    public static void reportCastCreate(String hostId) {
        JSONObject object = new JSONObject();
        try {
            object.put("host_id", hostId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_creat", object);
    }

    public static void reportLiveCastExit(String roomId, String hostId, long duration) {
        JSONObject object = new JSONObject();
        try {
            // The duration is stored as a long number next to the two ids; its unit is whatever
            // the caller measured.
            object.put("Duration_live", duration);
            object.put("room_id", roomId);
            object.put("host_id", hostId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("live_cast_exit", object);
    }

    public static void reportFirebaseLost(final String guid, String roomId) {
        JSONObject object = new JSONObject();
        try {
            object.put("guid", guid);
            object.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("firebase_lost", object);
    }

    /**
     * Sends the same two fields as reportFirebaseLost; only the event name tells the two reports
     * apart.
     */
    public static void reportFirebaseLost30s(final String guid, String roomId) {
        JSONObject object = new JSONObject();
        try {
            object.put("guid", guid);
            object.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("firebase_lost_30s", object);
    }

    public static void reportRoomFollow(Context context, String guid, String hostId) {
        JSONObject object = new JSONObject();
        try {
            // guid is reported as the follower and hostId as the host being followed.
            object.put("follower_id", guid);
            object.put("host_id", hostId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_follow", object);
    }

    public static void reportCastInvite(String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            // The accountId argument is reported under the host_id key.
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_invite", object);
    }

    public static void reportCastOnMic(Context context, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent("cast_onmic");
        new EventBuilder("cast_onmic").send(context);
    }

    /**
     * 进入房间事件
     */
    public static void reportCastEnter(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Room entry goes to both sinks with identical keys and values.
        AnalyticsTracker.trackWithProperties("cast_enter", object);
        new EventBuilder("cast_enter")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    /**
     * Does no timing itself; the caller decides when 3000 seconds have passed and then calls this.
     */
    public static void reportCast3000s(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_3000s", object);
        new EventBuilder("cast_3000s")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    /**
     * As with the 3000 s report, the caller decides when 300 seconds have passed.
     */
    public static void reportCast300s(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_300s", object);
        new EventBuilder("cast_300s")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    /**
     * As with the longer reports, the caller decides when 30 seconds have passed.
     */
    public static void reportCast30s(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_30s", object);
        new EventBuilder("cast_30s")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    public static void reportCastMute(String hostId, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            // hostId is sent as from and accountId as to, next to the room id.
            object.put("from", hostId);
            object.put("room_id", roomId);
            object.put("to", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_mute", object);
    }

    public static void reportCastSendGem(Context context, String roomId, String accountIdTo, String gemCount) {
        JSONObject object = new JSONObject();
        try {
            // gemCount is passed as a String, so this property is stored as text, not as a number.
            object.put("gems", gemCount);
            object.put("receive_id", accountIdTo);
            object.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_send_gem", object);

        new EventBuilder("cast_send_gem")
                .putParam("room_id", roomId)
                .putParam("receive_id", accountIdTo)
                .putParam("gem_id", gemCount)
                .send(context);
    }

    public static void reportCastSendGemSuccess(Context context, String roomId, String accountIdTo, String gemCount) {
        JSONObject object = new JSONObject();
        try {
            object.put("gem_id", gemCount);

            object.put("receive_id", accountIdTo);
            object.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_send_gem_success", object);

        new EventBuilder("cast_send_gem_success")
                .putParam("room_id", roomId)
                .putParam("receive_id", accountIdTo)
                .putParam("gems", gemCount)
                .send(context);
    }

    public static void reportCastRaiseHand(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_raisehand", object);
        new EventBuilder("cast_raisehand")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    /**
     * The negative and positive emoji reports share the same fields and differ only in event name.
     */
    public static void reportCastNegativeEmoji(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_negative_emoji", object);
        new EventBuilder("cast_negative_emoji")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    public static void reportCastPositiveEmoji(Context context, String roomId, String accountId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_positive_emoji", object);
        new EventBuilder("cast_positive_emoji")
                .putParam("room_id", roomId)
                .putParam("host_id", accountId)
                .send(context);
    }

    /**
     * Share is reported only to AnalyticsTracker; with no Context here, there is no EventBuilder
     * copy.
     */
    public static void reportCastShare(String roomId, String hostId) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_id", roomId);
            object.put("host_id", hostId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cast_share", object);
    }

    public static void reportAgoraSdkLog(String guid, String logText) {
        JSONObject object = new JSONObject();
        try {
            object.put("guid", guid);
            // The log text is stored under the link key, together with the user's guid.
            object.put("link", logText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("agorasdk_logs", object);
    }
}
