/*
 * Turns app events into analytics reports, one static method per event, each packing its arguments
 * as properties under a fixed event name (logMuteEvent takes the name from its caller). Most
 * methods send only a JSONObject through AnalyticsTracker. The wallet, room-entry and gift methods
 * also send through EventBuilder with a Context, and some also log a Bundle through the
 * application's events logger when MyApp returns one. Every method catches JSONException, prints
 * it, and still sends the event with whatever properties were added.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrinex.phtt.frame.MyApp;

import io.agora.rtm.ErrorInfo;

import attribution.AnalyticsTracker;
import tracking.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it is never instantiated and callers use the
 * methods directly.
 */
public abstract class AnalyticsUtils {

    public static void reportRtmLost(String guid, String roomId) {
        JSONObject json_info = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key rather than storing null, so a null
            // guid or roomId just leaves that property out of the event.
            json_info.put("guid", guid);
            json_info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the properties failed, carrying only the keys that made it in.
        AnalyticsTracker.trackWithProperties("rtm_lost", json_info);
    }

    /**
     * Sends wallet_initial with no properties. The events logger is skipped when MyApp has none,
     * but AnalyticsTracker and EventBuilder always run; the Context is only needed by
     * EventBuilder.send.
     */
    public static void logWalletInitial(Context context) {
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            MyApp.getInstance().getEventsLogger().logEvent("wallet_initial", params);
        }
        AnalyticsTracker.trackEvent("wallet_initial");
        EventBuilder builder = new EventBuilder("wallet_initial");
        builder.send(context);
    }

    public static void logRoomGiftSent(Context context, String users, String num,
                                      String star1, String gift_id, String roomId, String gift_name) {
        JSONObject json_info = new JSONObject();
        try {
            json_info.put("users", users);
            json_info.put("num", num);
            // star1 must be a numeric string: Double.valueOf turns "12.7" into 12.7 and intValue
            // truncates it to 12. A null or non-numeric star1 throws out of the method, because
            // the catch only handles JSONException, so no channel sends anything.
            json_info.put("room_gift_star1", Double.valueOf(star1).intValue());
            json_info.put("gift_id", gift_id);
            json_info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_gift_sent", json_info);
        // The Bundle copies the JSON properties; without an events logger this step is skipped and
        // EventBuilder still sends.
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("users", users);
            params.putString("num", num);
            // Parsed a second time, with the same truncation as the JSON copy, so both channels
            // get the same whole number.
            params.putInt("room_gift_star1", Double.valueOf(star1).intValue());
            params.putString("gift_id", gift_id);
            params.putString("room_id", roomId);
            MyApp.getInstance().getEventsLogger().logEvent("room_gift_sent", params);
        }

        EventBuilder builder = new EventBuilder("room_gift_sent");
        builder.putParam("users", users);
        builder.putParam("num", num);
        // EventBuilder gets the raw star1 string under gift_star rather than the truncated int,
        // and it is the only channel given gift_name.
        builder.putParam("gift_star", star1);
        builder.putParam("gift_id", gift_id);
        builder.putParam("gift_name", gift_name);
        builder.putParam("room_id", roomId);
        builder.send(context);


    }

    public static void logRoomGiftClick() {
        AnalyticsTracker.trackEvent("room_gift_click");
    }

    public static void logRoomGiftReceive(String value, String from) {
        JSONObject info = new JSONObject();
        try {
            info.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_gift_recieve", info);
    }

    public static void logRoomTicketClick() {
        AnalyticsTracker.trackEvent("room_ticket_click");
    }

    /**
     * Sends the same three string properties through AnalyticsTracker, the events logger when
     * present, and EventBuilder, in that order.
     */
    public static void logWalletStarSuccess(Context context, String amount, String value, String order) {
        JSONObject info = new JSONObject();
        try {
            info.put("amount", amount);
            info.put("value", value);
            info.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("wallet_star_success", info);
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("amount", amount);
            params.putString("value", value);
            params.putString("order", order);
            MyApp.getInstance().getEventsLogger().logEvent("wallet_star_success", params);
        }

        EventBuilder builder = new EventBuilder("wallet_star_success");
        builder.putParam("amount", amount);
        builder.putParam("value", value);
        builder.putParam("order", order);
        builder.send(context);
    }

    /**
     * Builds exactly the same payload as logChangeRoleHost and differs only in the event name; the
     * uid argument is written under room_id.
     */
    public static void logChangeRoleAudience(String role, String audio, String uid) {
        JSONObject info = new JSONObject();
        try {
            info.put("change_role", role);
            info.put("enable_audio", audio);
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("change_role_audience", info);
    }

    /**
     * Same payload as logChangeRoleAudience, reported as change_role_host; uid again goes under
     * room_id.
     */
    public static void logChangeRoleHost(String role, String audio, String uid) {
        JSONObject info = new JSONObject();
        try {
            info.put("change_role", role);
            info.put("enable_audio", audio);
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("change_role_host", info);
    }

    public static void logSpeakersSlots(String uid, String roomId) {
        JSONObject info = new JSONObject();
        try {
            info.put("uid", uid);
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("speakers_slots", info);
    }

    public static void logGetBonus(Context context, String stars) {
        JSONObject info = new JSONObject();
        try {
            info.put("stars", stars);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("Get_bonus", info);
    }

    /**
     * Reports room_topup with no properties to AnalyticsTracker and EventBuilder; there is no
     * events-logger call here.
     */
    public static void logRoomTopup(Context context) {
        AnalyticsTracker.trackEvent("room_topup");
        EventBuilder builder = new EventBuilder("room_topup");
        builder.send(context);
    }

    public static void logEditBetPrice(Context context, String stars) {
        JSONObject info = new JSONObject();
        try {
            info.put("stars", stars);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("Edit_bet_price", info);
    }

    public static void logRoomExit(String uid, long duration) {
        JSONObject info = new JSONObject();
        try {
            // duration is stored as a JSON number under the capitalized key Duration, while uid is
            // reported as room_id.
            info.put("Duration", duration);
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_exit", info);
    }

    public static void logRoomFollow(Context context, String follow_uid, String host_uid) {
        JSONObject info = new JSONObject();
        try {
            info.put("follower_id", follow_uid);
            info.put("host_id", host_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_follow", info);
    }

    /**
     * Unlike the other wallet methods, the events logger runs before AnalyticsTracker here. All
     * three channels get only amount, as a string.
     */
    public static void logWalletGemSuccess(Context context, String amount) {
        JSONObject info = new JSONObject();
        try {
            info.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("amount", amount);
            MyApp.getInstance().getEventsLogger().logEvent("wallet_gem_success", params);
        }
        AnalyticsTracker.trackWithProperties("wallet_gem_success", info);
        EventBuilder builder = new EventBuilder("wallet_gem_success");
        builder.putParam("amount", amount);
        builder.send(context);
    }

    public static void logJoinGame(Context context, String roomId, String gameId) {
        JSONObject info = new JSONObject();
        try {
            info.put("room_id", roomId);
            info.put("game_id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("Join_game", info);
    }

    public static void logJoinGameSlot(Context context) {
        JSONObject info = new JSONObject();
        // Sent with an empty property object.
        AnalyticsTracker.trackWithProperties("Join_game_slot", info);
    }

    public static void logGameState(Context context, String state) {
        JSONObject info = new JSONObject();
        try {
            info.put("game_state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("Game_loging", info);
    }

    /**
     * A null or empty uid returns before anything is sent. The uid is reported under room_id.
     */
    public static void logRoomJoinMic(String uid) {
        if (uid == null || TextUtils.isEmpty(uid)) {
            return;
        }

        JSONObject info = new JSONObject();
        try {
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_join_mic", info);
    }

    /**
     * Same guard and tracker event as logRoomJoinMic, plus an EventBuilder event of the same name;
     * calling both methods for one join sends room_join_mic to the tracker twice.
     */
    public static void logRoomJoinMicAndTrack(String uid, Context context) {
        if (uid == null || TextUtils.isEmpty(uid)) {
            return;
        }

        JSONObject info = new JSONObject();
        try {
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_join_mic", info);

        EventBuilder builder = new EventBuilder("room_join_mic");
        builder.putParam("room_id", uid);
        builder.send(context);
    }

    /**
     * Reports room_enter with room_id through all three channels, skipping only the events logger
     * when MyApp has none.
     */
    public static void logRoomEnter(Context context, String roomId) {
        JSONObject info = new JSONObject();
        try {
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_enter", info);
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("room_id", roomId);
            MyApp.getInstance().getEventsLogger().logEvent("room_enter", params);
        }

        EventBuilder builder = new EventBuilder("room_enter");
        builder.putParam("room_id", roomId);
        builder.send(context);

    }

    /**
     * Like logRoomEnter, but without the events-logger step.
     */
    public static void logRoomTenSeconds(Context context, String roomId) {
        JSONObject info = new JSONObject();
        try {
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_10s", info);

        EventBuilder builder = new EventBuilder("room_10s");
        builder.putParam("room_id", roomId);
        builder.send(context);
    }

    /**
     * Same null-or-empty guard as logRoomJoinMic; uid goes under room_id.
     */
    public static void logRoomLeaveMic(String uid) {
        if (uid == null || TextUtils.isEmpty(uid)) {
            return;
        }

        JSONObject info = new JSONObject();
        try {
            info.put("room_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_leave_mic", info);
    }

    public static void logRtcStateChange(String guid, int state, int error) {
        JSONObject info = new JSONObject();
        try {
            info.put("guid", guid);
            // state and error are stored as JSON ints, and error appears under the key reason.
            info.put("state", state);
            info.put("reason", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("rtc_state_change", info);
    }

    public static void logRoomKickMessage(String roomId, String message) {
        JSONObject info = new JSONObject();
        try {
            // message is stored under response.
            info.put("response", message);
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("rec_room_kick_msg", info);
    }

    public static void logImageError(String url) {
        JSONObject info = new JSONObject();
        try {
            info.put("msg", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("image_error", info);
    }

    public static void logReportUserOffline(String uid, String roomId) {
        JSONObject info = new JSONObject();
        try {
            info.put("uid", uid);
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("report_user_offline", info);
    }

    public static void logMuteEvent(Context context,
                                    String eventName,
                                    String uid,
                                    boolean muted,
                                    String roomId,
                                    String callerClass) {
        JSONObject info = new JSONObject();

        try {
            // put returns the same JSONObject, so the chain fills one object. muted is stored as a
            // JSON boolean, and eventName is passed straight to the tracker as the event name.
            info.put("user_uid", uid)
                    .put("mute", muted)
                    .put("room_id", roomId)
                    .put("source", callerClass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(eventName, info);


    }

    public static void logRtmLoginError(String guid, ErrorInfo errorInfo) {
        JSONObject info = new JSONObject();
        try {
            info.put("guid", guid);
            // errorInfo must be non-null. A null one throws NullPointerException, which the
            // JSONException catch does not stop, so nothing is sent.
            info.put("code", errorInfo.getErrorCode());
            info.put("info", errorInfo.getErrorDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("rtm_login_error", info);

    }

    public static void logRtmTokenExpired(String guid, String tokenPrivilegeWillExpire) {
        JSONObject info = new JSONObject();
        try {
            info.put("guid", guid);
            info.put("token", tokenPrivilegeWillExpire);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("rtm_token_expired", info);

    }

    public static void logLeaveRoomByApi(String type, String guid, String roomId) {
        JSONObject info = new JSONObject();
        try {
            info.put("type", type);
            info.put("guid", guid);
            info.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("leave_room_by_api", info);
    }

    public static void logUserOffline(int uid, int reason, String roomUid) {
        JSONObject info = new JSONObject();

        try {
            // uid and reason are stored as JSON ints, while the room is a string under room_id.
            info.put("uid", uid);
            info.put("reason", reason);
            info.put("room_id", roomUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackWithProperties("user_offline", info);
    }

    public static void logWalletPurchaseError(String msg) {
        JSONObject info = new JSONObject();

        try {
            info.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("wallet_purchase_error", info);
    }

    public static void logWalletPurchaseFail(int responseCode) {
        JSONObject info = new JSONObject();

        try {
            // responseCode is stored as a JSON int under code.
            info.put("code", responseCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("wallet_purchase_fail", info);
    }

    public static void logWalletPurchaseSuccess(Context context, String orderId, String originalJson, String signature) {
        JSONObject info = new JSONObject();

        try {
            info.put("json", originalJson);
            info.put("sign", signature);
            info.put("order", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes only to AnalyticsTracker and FirebaseEventLogger. There is no EventBuilder call and
        // no MyApp events-logger check, and the Bundle carries the same three strings as the JSON.
        AnalyticsTracker.trackWithProperties("wallet_purchase_success", info);
        Bundle params = new Bundle();
        params.putString("json", originalJson);
        params.putString("sign", signature);
        params.putString("order", orderId);
        FirebaseEventLogger.logEvent("wallet_purchase_success", params);
    }
}
