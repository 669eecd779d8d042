package com.melrinex.phtt.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AnalyticsTracker;

/**
 * Event log of purchases, gifts, rooms, mic slots and the RTC/RTM connection. Every method sends
 * one named event to AnalyticsTracker, with its arguments under fixed keys (a value is stored as
 * given; null leaves its key out). The Context arguments are not needed for that and are unused.
 */
public final class BillingLogUtils {
    private static final String TAG = "BillingLog";

    private BillingLogUtils() {
    }

    /**
     * Builds the properties from key/value pairs and sends the event.
     */
    private static void track(String event, Object... keyValues) {
        JSONObject properties = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                properties.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsTracker.trackWithProperties(event, properties);
    }

    // ---- plain log lines ----

    public static void i(Context context, String message) {
        Log.i(TAG, String.valueOf(message));
        track("app_log", "message", message);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
        track("app_log", "message", message);
    }

    public static void logError(String error) {
        track("app_error", "error", error);
    }

    // ---- billing ----

    public static void logBillingError(String error) {
        track("billing_error", "error", error);
    }

    public static void logBillingFail(Object responseCode) {
        track("billing_fail", "response_code", responseCode);
    }

    public static void logBillingFailure(Object responseCode) {
        logBillingFail(responseCode);
    }

    public static void logFailCode(Object responseCode) {
        logBillingFail(responseCode);
    }

    public static void logFailure(Object responseCode) {
        logBillingFail(responseCode);
    }

    public static void logCoinBuy(Context context) {
        track("coin_buy");
    }

    public static void logOpenRecharge(Context context) {
        track("open_recharge");
    }

    public static void logFirstPurchase(Context context) {
        track("first_purchase");
    }

    public static void logPurchase(Context context, Object orderId, Object packageName, Object purchaseTime) {
        track("purchase", "order_id", orderId, "package_name", packageName, "purchase_time", purchaseTime);
    }

    public static void logPurchaseSuccess(Context context, Object orderId, Object packageName, Object purchaseTime) {
        track("purchase_success", "order_id", orderId, "package_name", packageName, "purchase_time", purchaseTime);
    }

    public static void logPurchaseAmount(Context context, Object price) {
        track("purchase_amount", "price", price);
    }

    public static void logPurchaseResult(Context context, Object price) {
        track("purchase_result", "price", price);
    }

    public static void logPurchaseVerified(Context context, Object price, Object gold, Object orderId) {
        track("purchase_verified", "price", price, "gold", gold, "order_id", orderId);
    }

    public static void logWinCoin(Context context, String coin) {
        track("win_coin", "coin", coin);
    }

    // ---- gifts and balances ----

    public static void logGiftSend() {
        track("gift_send");
    }

    public static void logBagSend() {
        track("bag_send");
    }

    public static void logSendBagGift() {
        track("bag_gift_send");
    }

    public static void logGiftSent(Context context, String users, String message, Object gold, String giftId, String channelId, String giftName) {
        track("gift_sent", "users", users, "message", message, "gold", gold, "gift_id", giftId,
                "channel_id", channelId, "gift_name", giftName);
    }

    public static void logGiftStats(Object golds, String guid) {
        track("gift_stats", "golds", golds, "guid", guid);
    }

    public static void logGoldsChange(Object golds, String guid) {
        logGiftStats(golds, guid);
    }

    public static void updateGolds(Object golds, String guid) {
        logGiftStats(golds, guid);
    }

    // ---- rooms ----

    public static void logRoomEnter(Context context, String channelId) {
        track("room_enter", "channel_id", channelId);
    }

    public static void logGameEnter(Context context, String channelId, Object gameId) {
        track("game_enter", "channel_id", channelId, "game_id", gameId);
    }

    public static void logRoomEvent(Object message, String channelId) {
        track("room_event", "message", message, "channel_id", channelId);
    }

    public static void logFollowEvent(Context context, String guid, String hostId) {
        track("room_follow", "guid", guid, "host_id", hostId);
    }

    public static void logKickEvent(Object action, String guid, String channelId) {
        track("room_kick", "action", action, "guid", guid, "channel_id", channelId);
    }

    public static void logChannelLeave(String channelId, Object time) {
        track("channel_leave", "channel_id", channelId, "time", time);
    }

    public static void logUserOffline(Object uid, Object reason, String channelId) {
        track("user_offline", "uid", uid, "reason", reason, "channel_id", channelId);
    }

    // ---- mic slots and audio ----

    public static void logJoinAudioSlot(String channelId) {
        track("join_audio_slot", "channel_id", channelId);
    }

    public static void logJoinAudioSlotWithContext(String channelId, Context context) {
        logJoinAudioSlot(channelId);
    }

    public static void logJoinAudioSlotFailure(String code, String role, String channelId) {
        track("join_audio_slot_fail", "code", code, "role", role, "channel_id", channelId);
    }

    public static void logSlotRoleFailure(String code, String role, String channelId) {
        track("slot_role_fail", "code", code, "role", role, "channel_id", channelId);
    }

    public static void logLeaveAudioSlot(String channelId) {
        track("leave_audio_slot", "channel_id", channelId);
    }

    public static void logAudioSlotLeave(String guid, String channelId) {
        track("audio_slot_leave", "guid", guid, "channel_id", channelId);
    }

    public static void logAudioAction(Context context, String action, String uid, Object mute, String channelId, String from) {
        track("audio_action", "action", action, "uid", uid, "mute", mute, "channel_id", channelId, "from", from);
    }

    public static void logEvent(Context context, String action, String uid, Object mute, String channelId, String from) {
        logAudioAction(context, action, uid, mute, channelId, from);
    }

    public static void logMuteAction(Context context, String action, String uid, Object mute, String channelId, String from) {
        logAudioAction(context, action, uid, mute, channelId, from);
    }

    public static void logAudienceVolume(String uid, String channelId) {
        track("audience_volume", "uid", uid, "channel_id", channelId);
    }

    public static void recordSpeaker(String uid, String channelId) {
        track("speaker", "uid", uid, "channel_id", channelId);
    }

    public static void logUnknownSpeaker(String uid, String channelId) {
        track("unknown_speaker", "uid", uid, "channel_id", channelId);
    }

    // ---- RTM ----

    public static void logRtmLost(String guid, String channelId) {
        track("rtm_lost", "guid", guid, "room_id", channelId);
    }

    public static void logRtmError(String guid, Object errorInfo) {
        track("rtm_error", "guid", guid, "error", errorInfo == null ? null : String.valueOf(errorInfo));
    }

    public static void saveRtmToken(String guid, String rtmToken) {
        track("rtm_token", "guid", guid, "has_token", rtmToken != null && !rtmToken.isEmpty());
    }
}
