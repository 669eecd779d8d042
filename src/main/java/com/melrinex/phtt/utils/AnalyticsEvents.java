/*
 * Turns app actions into analytics events, with one static method per event and fixed event names
 * and property keys. Most methods put their arguments into a JSONObject and pass it to
 * AnalyticsTracker. Some also copy part of the same values into a Bundle for FirebaseEventLogger,
 * into a Bundle for the events logger held by MyApp, or into an EventBuilder sent with a Context.
 * The methods keep no state of their own and need no call order; the only shared state they read
 * is MyApp's events logger, and that sink is skipped whenever it is null. identifyUser and
 * setAdAttribution set user identity and user-level properties instead of sending events.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import attribution.AnalyticsTracker;
import tracking.EventBuilder;
import config.AppSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is abstract and has no instance members, so it is used only through its static calls.
 * In every method a JSONException from building the properties is printed and swallowed. The JSON
 * keys added before the failure are still sent, and the other sinks are still called.
 */
public abstract class AnalyticsEvents {

    /**
     * Sends the same login type under "type" to up to three sinks: the events logger (only when
     * MyApp has one), AnalyticsTracker, and EventBuilder. The Context is used only for
     * EventBuilder's send call.
     */
    public static void logUserLogin(Context context, String type) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When getEventsLogger() returns null, only this sink is skipped. The tracker and
        // EventBuilder calls below still run.
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle argBundle = new Bundle();
            argBundle.putString("type", type);
            MyApp.getInstance().getEventsLogger().logEvent("user_login", argBundle);
        }

        AnalyticsTracker.trackWithProperties("user_login", argJSON);
        new EventBuilder("user_login")
                .putParam("type", type)
                .send(context);
    }

    /**
     * This method and the other single-message error loggers below (birth, avatar, profile, phone
     * login, send code and Facebook login) send only to AnalyticsTracker, with the text under
     * "msg". Android's JSONObject.put removes the key when the value is null, so a null msg sends
     * the event with an empty property object.
     */
    public static void logRegisterSexError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_sex_error", argJSON);
    }

    /**
     * The gender is stored as a JSON number, not text, so 2 arrives as 2 and not "2".
     */
    public static void logRegisterSexSuccess(int gender) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_sex_success", argJSON);
    }

    public static void logRegisterBirthError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_birth_error", argJSON);
    }

    public static void logRegisterAvatarError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_avatar_error", argJSON);
    }

    public static void logRegisterProfileError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_profile_error", argJSON);
    }

    /**
     * The receiver's id and name go under "user_id" and "username". logUserBlock and logUserReport
     * use the same two keys under their own event names.
     */
    public static void logUserFollowing(String receiverId, String receiverName) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", receiverId);
            argJSON.put("username", receiverName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_following", argJSON);
    }

    public static void logUserBlock(String userId, String username) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
            argJSON.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_block", argJSON);
    }

    public static void logUserReport(String userId, String username) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
            argJSON.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_report", argJSON);
    }

    public static void logLoginPhoneError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("login_phone_error", argJSON);
    }

    public static void logSendCodeError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("send_code_error", argJSON);
    }

    public static void logFbLoginError(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("fb_login_error", argJSON);
    }

    /**
     * The guid is the only property and goes only to AnalyticsTracker.
     */
    public static void logCancelUser(String guid) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("guid", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cancel_user", argJSON);
    }

    /**
     * The whichFrom code is sent as a number under the generic "type" key, not under a key of its
     * own.
     */
    public static void logUserLoginSkip(int whichFrom) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("type", whichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_login_skip", argJSON);
    }

    /**
     * The two sinks get different event names: "second_open" for the tracker and
     * "Launch_second_time" for the events logger. Neither event carries properties.
     */
    public static void logSecondOpen() {
        AnalyticsTracker.trackEvent("second_open");
        if (MyApp.getInstance().getEventsLogger() != null) {
            MyApp.getInstance().getEventsLogger().logEvent("Launch_second_time");
        }
    }

    /**
     * The msg argument is recorded under "guid" in both sinks. FirebaseEventLogger is called with
     * no null check of its own, unlike the events-logger calls elsewhere.
     */
    public static void logPushClick(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("guid", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("push_click", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("guid", msg);
        FirebaseEventLogger.logEvent("push_click", argBundle);
    }

    /**
     * Only the FirebaseEventLogger call reports "push_receive", with msg under "guid".
     */
    public static void logPushReceive(String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("guid", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle argBundle = new Bundle();
        argBundle.putString("guid", msg);
        FirebaseEventLogger.logEvent("push_receive", argBundle);
    }

    /**
     * The status argument is stored under the key "state", not "status".
     */
    public static void logPushSubscribe(String guid, String status) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("guid", guid);
            argJSON.put("state", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("push_subscribe", argJSON);
    }

    /**
     * The status argument is recorded as the bet "color". AnalyticsTracker and EventBuilder get
     * both strings under the same two keys.
     */
    public static void logRoomColorBet(String bet, String status, Context context) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("bet", bet);
            argJSON.put("color", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_color_bet", argJSON);
        new EventBuilder("room_color_bet").putParam("bet", bet)
                .putParam("color", status)
                .send(context);
    }

    /**
     * The bonus is a JSON number for the tracker but decimal text for EventBuilder. For example,
     * 250 becomes "250" through the empty-string concatenation.
     */
    public static void logRoomColorWin(int bonus, Context context) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("bonus", bonus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_color_win", argJSON);
        new EventBuilder("room_color_win").putParam("bonus", bonus + "")
                .send(context);
    }

    /**
     * Only the three exact strings "99", "499" and "1999" produce an event, each with its own
     * name. Any other id logs nothing. A null id throws NullPointerException, because Java's
     * switch on a String dereferences it.
     */
    public static void logRoomLuckyAmount(String id) {
        switch (id) {
            case "99":
                AnalyticsTracker.trackEvent("room_lucky_99");
                break;
            case "499":
                AnalyticsTracker.trackEvent("room_lucky_499");
                break;
            case "1999":
                AnalyticsTracker.trackEvent("room_lucky_1999");
                break;
        }
    }

    public static void logRoomLucky() {
        AnalyticsTracker.trackEvent("room_lucky");
    }

    /**
     * Up to three sinks get "feed_like". The tracker and the events logger get both feed_id and
     * type, with type kept as an int in the Bundle. FirebaseEventLogger gets only feed_id.
     */
    public static void logFeedLike(String feedId, int feedType) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("type", feedType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_like", argJSON);
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("feed_id", feedId);
            params.putInt("type", feedType);
            MyApp.getInstance().getEventsLogger().logEvent("feed_like", params);
        }

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("feed_like", argBundle);
    }
    /**
     * The tracker event and the user property share one clock reading, dateStr.
     */
    public static void logFirstDayOpen() {
        String dateStr = DateUtils.getNowDateTime();

        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("date", dateStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("first_day_open", argJSON);

        Bundle argBundle = new Bundle();
        // The Bundle asks DateUtils for the time again instead of reusing dateStr.
        argBundle.putString("date", DateUtils.getNowDateTime());
        FirebaseEventLogger.logEvent("first_day_open", argBundle);

        // Besides the event, the date is stored on the user profile under "first_day_open" through
        // AnalyticsTracker.setUserProperties.
        HashMap<String, Object> argProfile = new HashMap<>();
        argProfile.put("first_day_open", dateStr);
        AnalyticsTracker.setUserProperties(argProfile);
    }

    /**
     * entity must be non-null. Its feed_id is read both inside and outside the try block, and the
     * catch handles only JSONException. The share channel goes only to the tracker, under "type".
     */
    public static void logFeedShareSuccess(MomentDetailEntity entity, String channel) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_share_success", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", entity.feed_id);
        FirebaseEventLogger.logEvent("feed_share_success", argBundle);
    }

    /**
     * The channel and error msg reach only AnalyticsTracker. FirebaseEventLogger gets just
     * feed_id, under the same event name.
     */
    public static void logFeedShareFail(MomentDetailEntity entity, String channel,
                                        String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", channel);
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_share_fail", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", entity.feed_id);
        FirebaseEventLogger.logEvent("feed_share_fail", argBundle);
    }

    /**
     * The caller supplies the event name, and both sinks use it unchanged with the entity's
     * feed_id as the only property.
     */
    public static void logFeedEvent(MomentDetailEntity entity, String event) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", entity.feed_id);
        FirebaseEventLogger.logEvent(event, argBundle);
    }

    /**
     * Reports go only to AnalyticsTracker. logFeedDelete below also sends the same feed_id to
     * FirebaseEventLogger.
     */
    public static void logFeedReport(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_report", argJSON);
    }

    public static void logFeedDelete(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_delete", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("feed_delete", argBundle);
    }

    /**
     * The feed type goes only to the tracker. FirebaseEventLogger gets only feed_id, the same
     * split as in logFeedLike.
     */
    public static void logFeedUnlike(String feedId, int feedType) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("type", feedType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("feed_unlike", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("feed_unlike", argBundle);
    }

    /**
     * comment_id reaches only AnalyticsTracker. The Firebase Bundle identifies the event by
     * feed_id alone.
     */
    public static void logCommentLike(String feedId, String commentId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("comment_like", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("comment_like", argBundle);
    }

    /**
     * Only AnalyticsTracker hears of pauses, with feed_id as the single property.
     */
    public static void logVideoPause(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("video_pause", argJSON);
    }

    public static void logFullScrollUp() {
        AnalyticsTracker.trackEvent("full_scroll_up");
    }

    public static void logFullScrollDown() {
        AnalyticsTracker.trackEvent("full_scroll_down");
    }

    /**
     * logCommentSend and logCommentFail share the same shape: feed_id to the tracker and to
     * FirebaseEventLogger.
     */
    public static void logCommentSend(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("comment_send", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("comment_send", argBundle);
    }

    public static void logCommentFail(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("comment_fail", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("comment_fail", argBundle);
    }

    /**
     * The 50% play milestone goes to three sinks, all with feed_id. The 95% milestone below goes
     * only to the tracker and EventBuilder.
     */
    public static void logFullPlay50(Context context, String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_play_50", argJSON);
        new EventBuilder("full_play_50").putParam("feed_id", feedId)
                .send(context);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_play_50", argBundle);
    }

    public static void logFullPlay95(Context context, String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_play_95", argJSON);
        new EventBuilder("full_play_95").putParam("feed_id", feedId)
                .send(context);
    }

    /**
     * The four sinks all get the same event name "full_50" with the user id under "user_id": the
     * tracker, FirebaseEventLogger, the events logger when present, and EventBuilder.
     * logFullDownload3 repeats this pattern.
     */
    public static void logFull50(Context context, String userId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_50", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("user_id", userId);
        FirebaseEventLogger.logEvent("full_50", argBundle);

        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("user_id", userId);
            MyApp.getInstance().getEventsLogger().logEvent("full_50", params);
        }
        new EventBuilder("full_50").putParam("user_id", userId)
                .send(context);
    }

    /**
     * The load time is sent as text, not as a number, to the tracker and the events logger.
     * FirebaseEventLogger gets only feed_id.
     */
    public static void logFullLoadSuccess(Context context, String feedId, long loadTime) {
        JSONObject argJSON = new JSONObject();
        // The conversion to text happens before the try block, so timeText is defined for the
        // events-logger Bundle even if a JSON put fails.
        String timeText = String.valueOf(loadTime);
        try {
            argJSON.put("feed_id", feedId);
            // Values with 3 to 5 digits are cut down to whole hundreds
            if (timeText.length() == 3) {
                // For example, 789 becomes "7" + "00" = "700", 1234 becomes "1200", and 12345
                // becomes "12300". A value of 99 or 123456 falls outside the 3–5 length range and
                // is sent unchanged.
                timeText = timeText.substring(0, 1).concat("00");
            } else if (timeText.length() == 4) {
                timeText = timeText.substring(0, 2).concat("00");
            } else if (timeText.length() == 5) {
                timeText = timeText.substring(0, 3).concat("00");
            }
            argJSON.put("time", timeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_load_success", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_load_success", argBundle);

        // Uses the same rounded timeText as the tracker event, so both sinks see identical "time"
        // values.
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("feed_id", feedId);
            params.putString("time", timeText);
            MyApp.getInstance().getEventsLogger().logEvent("full_load_success", params);
        }
    }

    /**
     * The tracker gets the first and last feed ids and the play count. FirebaseEventLogger gets
     * only the first id, under the plain "feed_id" key.
     */
    public static void logFullPlayClose(int total, String firstFeedId, String lastFeedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("first_play_feed_id", firstFeedId);
            argJSON.put("last_play_feed_id", lastFeedId);
            argJSON.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_play_close", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", firstFeedId);
        FirebaseEventLogger.logEvent("full_play_close", argBundle);
    }

    /**
     * A null url returns before any sink is called, so no "api_stuck" event is sent. A null
     * message is still allowed through.
     */
    public static void logApiStuck(Context context, String message, String url, int code) {
        if (url == null) {
            return;
        }
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("message", message);
            argJSON.put("url", url);
            argJSON.put("code", code);
            // AppUtils.getDeviceId is called once for the JSON and again for the Bundle. The code
            // is stored as an int in both sinks.
            argJSON.put("device_id", AppUtils.getDeviceId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("api_stuck", argJSON);
        Bundle argBundle = new Bundle();
        argBundle.putString("message", message);
        argBundle.putString("url", url);
        argBundle.putInt("code", code);
        argBundle.putString("device_id", AppUtils.getDeviceId(context));
        FirebaseEventLogger.logEvent("api_stuck", argBundle);
    }

    /**
     * The feed id and the player's ErrorCode value go only to AnalyticsTracker.
     */
    public static void logVideoPlayError(String feedId, ErrorCode code) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("video_play_error", argJSON);
    }

    /**
     * The same split as logFeedUnlike, under the full-screen event name "full_unlike".
     */
    public static void logFullUnlike(String feedId, int feedType) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("type", feedType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_unlike", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_unlike", argBundle);
    }

    /**
     * The video url reaches only the tracker. FirebaseEventLogger gets only feed_id.
     */
    public static void logFullEnter(String feedId, String videoUrl) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("video_url", videoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_enter", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_enter", argBundle);
    }

    /**
     * feedType is included only in the tracker event, under "type".
     */
    public static void logFullLike(Context context, String feedId, int feedType) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("type", feedType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_like", argJSON);
        // EventBuilder gets feed_id as its only parameter.
        new EventBuilder("full_like").putParam("feed_id", feedId)
                .send(context);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_like", argBundle);
    }

    /**
     * feed_id goes to the tracker and to FirebaseEventLogger under the same event name.
     */
    public static void logFullDownload(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_download", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", feedId);
        FirebaseEventLogger.logEvent("full_download", argBundle);
    }

    /**
     * This method and the comment top, new and detail loggers below send only to AnalyticsTracker,
     * each with feed_id as the only property.
     */
    public static void logFullCommentSend(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_comment_send", argJSON);
    }

    public static void logFullCommentTop(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_comment_top", argJSON);
    }

    public static void logFullCommentNew(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_comment_new", argJSON);
    }

    public static void logFullCommentDetail(String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_comment_detail", argJSON);
    }

    /**
     * This adds comment_id beside feed_id. Unlike logCommentLike, it sends nothing to
     * FirebaseEventLogger.
     */
    public static void logFullCommentLike(String feedId, String commentId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", feedId);
            argJSON.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_comment_like", argJSON);
    }

    public static void logFaceDeepLink() {
        AnalyticsTracker.trackEvent("face_deep_link");
    }

    public static void logHomeImage() {
        AnalyticsTracker.trackEvent("home_image");
    }

    /**
     * entity must be non-null. Its type goes only to the tracker, while EventBuilder and
     * FirebaseEventLogger get just feed_id.
     */
    public static void logFullPostShare(Context context, MomentDetailEntity entity) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", entity.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_post_share", argJSON);
        new EventBuilder("full_post_share").putParam("feed_id", entity.feed_id)
                .send(context);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", entity.feed_id);
        FirebaseEventLogger.logEvent("full_post_share", argBundle);
    }

    /**
     * The channel reaches only the tracker, under "type".
     */
    public static void logFullShareSuccess(MomentDetailEntity entity, String channel) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_share_success", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("feed_id", entity.feed_id);
        FirebaseEventLogger.logEvent("full_share_success", argBundle);
    }

    /**
     * The type and error reach only AnalyticsTracker, with the error under "msg". No Firebase
     * event is sent for this failure.
     */
    public static void logFullShareFail(MomentDetailEntity entity, String type, String error) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", type);
            argJSON.put("msg", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_share_fail", argJSON);
    }

    /**
     * The followed user's id and name and the feed where the follow happened are sent together to
     * the tracker.
     */
    public static void logFullFollowUser(String userId, String username, String feedId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
            argJSON.put("username", username);
            argJSON.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_follow_user", argJSON);
    }

    /**
     * Uses the same four-sink pattern as logFull50, with the event name "full_download_3" and the
     * user id under "user_id".
     */
    public static void logFullDownload3(Context context, String userId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("full_download_3", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("user_id", userId);
        FirebaseEventLogger.logEvent("full_download_3", argBundle);

        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putString("user_id", userId);
            MyApp.getInstance().getEventsLogger().logEvent("full_download_3", params);
        }
        new EventBuilder("full_download_3").putParam("user_id", userId)
                .send(context);
    }

    public static void logPublishClick() {
        AnalyticsTracker.trackEvent("publish_click");
    }

    /**
     * entity must be non-null. Its topicid field is sent under "topic_id", along with feed_id and
     * type.
     */
    public static void logPublishSuccess(MomentDetailEntity entity) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("topic_id", entity.topicid);
            argJSON.put("feed_id", entity.feed_id);
            argJSON.put("type", entity.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("publish_success", argJSON);
    }

    /**
     * The topic id is the only property, and it goes only to the tracker.
     */
    public static void logPublishFail(String topicId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("topic_id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("publish_fail", argJSON);
    }

    public static void logHomePopular() {
        AnalyticsTracker.trackEvent("home_popular");
    }

    /**
     * The room id goes under "room_id". The close event below carries no properties.
     */
    public static void logHomeWelcome(String roomId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("home_welcome", argJSON);
    }

    public static void logHomeWelcomeClose() {
        AnalyticsTracker.trackEvent("home_welcome_close");
    }

    public static void logHomePeople(String guid) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("guid", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("home_people", argJSON);
    }

    public static void logSlashDetail() {
        AnalyticsTracker.trackEvent("slash_detail");
    }

    public static void logSlashFollow() {
        AnalyticsTracker.trackEvent("slash_follow");
    }

    /**
     * The skin id is the only property, under "skin_id".
     */
    public static void logSlashFirst(String skinId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("skin_id", skinId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("slash_first", argJSON);
    }

    public static void logSlashFb() {
        AnalyticsTracker.trackEvent("slash_FB");
    }

    public static void logSlashInviteSuccess() {
        AnalyticsTracker.trackEvent("slash_invite_sucess");
    }

    public static void logHomeClick() {
        AnalyticsTracker.trackEvent("home_click");
    }

    public static void logProfileEdit() {
        AnalyticsTracker.trackEvent("profile_edit");
    }

    public static void logProfileEditRedo() {
        AnalyticsTracker.trackEvent("profile_edit_redo");
    }

    public static void logProfileSettings(Context context) {
        AnalyticsTracker.trackEvent("profile_settings");
    }

    public static void logClearCache() {
        AnalyticsTracker.trackEvent("clear_cache");
    }

    /**
     * Both sinks get the user id and name under the same two keys, "user_id" and "user_name".
     */
    public static void logProfileSave(String userId, String userName) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", userId);
            argJSON.put("user_name", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("profile_save", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("user_id", userId);
        argBundle.putString("user_name", userName);
        FirebaseEventLogger.logEvent("profile_save", argBundle);
    }

    public static void logProfileClick() {
        AnalyticsTracker.trackEvent("profile_click");
    }

    public static void logProfileMyQr(Context context) {
        AnalyticsTracker.trackEvent("profile_my_qr");
    }

    public static void logProfileScanQr() {
        AnalyticsTracker.trackEvent("profile_scan_qr");
    }

    /**
     * guid goes under "user_id" and targetId under "target_id".
     */
    public static void logIm40(String guid, String targetId) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", guid);
            argJSON.put("target_id", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event name is sent in upper case, as "IM_40".
        AnalyticsTracker.trackWithProperties("IM_40", argJSON);
    }

    public static void logImEnter() {
        AnalyticsTracker.trackEvent("IM_enter");
    }

    /**
     * id goes under "prize_id" and prizeName under "prize_name".
     */
    public static void logRaffleEnter(String id, String prizeName) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("prize_id", id);
            argJSON.put("prize_name", prizeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("raffle_enter", argJSON);
    }

    public static void logRaffleShare() {
        AnalyticsTracker.trackEvent("raffle_share");
    }

    public static void logSkinRaffleSpin() {
        AnalyticsTracker.trackEvent("skin_raffle_spin");
    }

    public static void logFollowingClick(Context context) {
        AnalyticsTracker.trackEvent("following_click");
    }

    public static void logFollowerClick(Context context) {
        AnalyticsTracker.trackEvent("follower_click");
    }

    /**
     * The follower and following counts both use the key "f_amount" and differ only by event name.
     */
    public static void logFollowerAmount(Context context, int amount) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("f_amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("follower_amount", argJSON);
    }

    public static void logFollowingAmount(Context context, int amount) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("f_amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("following_amount", argJSON);
    }

    /**
     * user must be non-null. Its guid goes under "user_id" to both sinks, but the username reaches
     * only the tracker.
     */
    public static void logFollowUser(Context context, UserInfoEntity user) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", user.guid);
            argJSON.put("username", user.username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("follow_user", argJSON);

        Bundle argBundle = new Bundle();
        argBundle.putString("user_id", user.guid);
        FirebaseEventLogger.logEvent("follow_user", argBundle);
    }

    /**
     * The guid is stored under "user_id", matching the keys of logUserFollowing.
     */
    public static void logUserProfileClick(String guid, String username) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("user_id", guid);
            argJSON.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_profile_click", argJSON);
    }

    public static void logHourlyCheckin() {
        AnalyticsTracker.trackEvent("hourly_checkin");
    }

    public static void logHourlyCheckinReceive() {
        AnalyticsTracker.trackEvent("hourly_checkin_receive");
    }

    public static void logHourlyCheckinShowed() {
        AnalyticsTracker.trackEvent("hourly_checkin_showed");
    }

    /**
     * The id is sent under the key "self".
     */
    public static void logSlashSlash(String id) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("self", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("slash_slash", argJSON);
    }

    public static void logSlashBanner() {
        AnalyticsTracker.trackEvent("slash_banner");
    }

    /**
     * The id is sent under the generic "type" key.
     */
    public static void logRoomRightButton(String id) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("type", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("room_right_button", argJSON);
    }

    /**
     * The carrier fields use the camel-case keys "netCode" and "netName", unlike the snake-case
     * keys elsewhere.
     */
    public static void logUserRegion(String code, String name, String netCode, String netName) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("code", code);
            argJSON.put("name", name);
            argJSON.put("netCode", netCode);
            argJSON.put("netName", netName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("user_region", argJSON);
    }

    /**
     * Integer division truncates toward zero. For example, 2999 ms is sent as 2 and 999 ms as 0.
     * The video and voice match loggers below do the same.
     */
    public static void logMatchImSuccess(int waitMillis) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("match_wait_time", waitMillis / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("match_im_success", argJSON);
    }

    public static void logMatchVideoSuccess(int waitMillis) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("match_wait_time", waitMillis / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("match_video_success", argJSON);
    }

    public static void logMatchVoiceSuccess(int waitMillis) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("match_wait_time", waitMillis / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("match_voice_success", argJSON);
    }

    public static void logMatchVoiceReport(String id) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("reported", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("match_voice_report", argJSON);
    }

    /**
     * The guid is sent under "ended".
     */
    public static void logMatchVoiceEnd(String guid) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("ended", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("match_voice_end", argJSON);
    }

    /**
     * Uses the same event name as logMatchVoiceEnd but sends an empty property object, so the two
     * calls differ only by the missing "ended" key.
     */
    public static void logMatchVoiceEndEmpty() {
        JSONObject argJSON = new JSONObject();
        AnalyticsTracker.trackWithProperties("match_voice_end", argJSON);
    }

    public static void logMatchVoiceMutual() {
        AnalyticsTracker.trackEvent("match_voice_mutual");
    }

    public static void logPopupClick(String status) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("type", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popup_click", argJSON);
    }

    /**
     * The keys keep their mixed capitals exactly ("Active_days", "Counts", "UserA", "UserB").
     * activeDays and counts are sent as numbers, the other values as text.
     */
    public static void logImCount(String createTime, int activeDays, int counts, String userA, String userB) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("create_time", createTime);
            argJSON.put("Active_days", activeDays);
            argJSON.put("Counts", counts);
            argJSON.put("UserA", userA);
            argJSON.put("UserB", userB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("IM_count", argJSON);
    }

    public static void logSmashClick(int smashType) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("smash_type", smashType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("smash_click", argJSON);
    }

    /**
     * The guid argument is sent under the key "cmd_type".
     */
    public static void logCmdInfo(String guid) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("cmd_type", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("cmd_info", argJSON);
    }

    /**
     * The event name is passed to the tracker unchanged, with no properties. logRawEvent,
     * logBasicEvent, logPlainEvent and logSimpleEvent below have the same body.
     */
    public static void logEventByName(String event) {
        AnalyticsTracker.trackEvent(event);
    }

    public static void logLeaveChannel() {
        AnalyticsTracker.trackEvent("leave_channel");
    }

    public static void logNotificationView(String id, String status) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("id", id);
            argJSON.put("type", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("notification_view", argJSON);
    }

    public static void logGroupNominate(String id) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("group_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("group_nominate", argJSON);
    }

    public static void logBranchGender(String type, String gender) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("type", type);
            argJSON.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("branch_gender", argJSON);
    }

    /**
     * The text goes under "message" here, while logContextMessageEvent below uses "msg". Callers
     * must pick the method that matches the key they expect.
     */
    public static void logMessageEvent(String event, String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, argJSON);
    }

    public static void logContextMessageEvent(Context context, String event, String msg) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties(event, argJSON);
    }

    public static void logRawEvent(String eventName) {
        AnalyticsTracker.trackEvent(eventName);
    }

    public static void logBasicEvent(String eventName) {
        AnalyticsTracker.trackEvent(eventName);
    }

    public static void logPlainEvent(String eventName) {
        AnalyticsTracker.trackEvent(eventName);
    }

    public static void logSimpleEvent(String eventName) {
        AnalyticsTracker.trackEvent(eventName);
    }

    /**
     * Sends the caller's event name to both AnalyticsTracker and EventBuilder, with no parameters.
     */
    public static void logNamedEvent(Context context, String eventName) {
        AnalyticsTracker.trackEvent(eventName);
        new EventBuilder(eventName).send(context);
    }

    /**
     * Registers the same guid with every identity sink in turn: a OneSignal tag under
     * AppSettings.GUID_KEY and OneSignal's external user id, the tracker's user id and user
     * properties, Firebase's "guid" user property, and Branch's identity. userId is stored only as
     * the "user_id" tracker property.
     */
    public static void identifyUser(Context context, String guid, int sex, int userId) {
        OneSignal.sendTag(AppSettings.GUID_KEY, guid);
        OneSignal.setExternalUserId(guid);
        AnalyticsTracker.setUserId(guid);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("guid", guid);
        properties.put("user_id", userId);
        // A sex of -1 leaves "gender" out. Any other value is stored, with 2 changed to 1. For
        // example, 0 stays 0, 1 stays 1, and 2 becomes 1.
        if (sex != -1) {
            // A gender value of 2 is reported as 1
            properties.put("gender", sex == 2 ? 1 : sex);
        }
        AnalyticsTracker.setUserProperties(properties);
        // Only Firebase is skipped when guid is null or empty. OneSignal, the tracker and Branch
        // above and below still receive that value.
        if (!TextUtils.isEmpty(guid)) {
            FirebaseAnalytics.getInstance(context).setUserProperty("guid", guid);
        }
        io.branch.referral.Branch.getAutoInstance(context).setIdentity(guid);
    }

    /**
     * Each non-empty name is added under its "~"-prefixed key. For example, ("A", "", null) sets
     * only "~ad_set_name" to "A".
     */
    public static void setAdAttribution(String adSetName, String adName, String creativeName) {
        HashMap<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(adSetName)) {
            properties.put("~ad_set_name", adSetName);
        }
        if (!TextUtils.isEmpty(adName)) {
            properties.put("~ad_name", adName);
        }
        if (!TextUtils.isEmpty(creativeName)) {
            properties.put("~creative_name", creativeName);
        }
        // When all three names are empty or null, the tracker is not called at all.
        if (properties.size() > 0) {
            AnalyticsTracker.setUserProperties(properties);
        }
    }

    /**
     * The amount has a different form in each sink. The JSON gets the float widened to double, so
     * 4.99f arrives as 4.989999771118164. The Bundle keeps a float, and EventBuilder gets the text
     * "4.99". A NaN or infinite amount makes JSONObject.put throw before "channel" is added, so
     * the tracker event then has no properties.
     */
    public static void logPurchase(Context context, float currency_amount, String channel) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("currency_amount", currency_amount);
            argJSON.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("purchase", argJSON);
        if (MyApp.getInstance().getEventsLogger() != null) {
            Bundle params = new Bundle();
            params.putFloat("currency_amount", currency_amount);
            params.putString("channel", channel);
            MyApp.getInstance().getEventsLogger().logEvent("purchase", params);
        }
        new EventBuilder("purchase")
                .putParam("currency_amount", currency_amount + "")
                .putParam("channel", channel)
                .send(context);
    }

    /**
     * logRegisterGoogleResult and logRegisterFbResult send the result text under "result" to both
     * AnalyticsTracker and EventBuilder, each under its own event name.
     */
    public static void logRegisterGoogleResult(Context context, String event) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("result", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_google_result", argJSON);
        new EventBuilder("register_google_result").putParam("result", event)
                .send(context);
    }

    public static void logRegisterFbResult(Context context, String event) {
        JSONObject argJSON = new JSONObject();
        try {
            argJSON.put("result", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("register_fb_result", argJSON);
        new EventBuilder("register_fb_result").putParam("result", event)
                .send(context);
    }

}
