package com.melrinex.phtt.utils;

import android.content.Context;

/**
 * Usage and error events of the chat, match, room and game screens, sent through AnalyticsEvents:
 * an event without a value goes by name only, one with a value carries it under "message"
 * (logMessageEvent). Error events carry "code:description".
 */
public abstract class ChatStatUtils {

    // Errors of the RTM/RTC sessions (code and description from Agora's ErrorInfo).
    public static void reportError(int code, String description) {
        AnalyticsEvents.logMessageEvent("room_rtm_error", code + ":" + description);
    }

    public static void logRtmJoinFailure(int code, String description) {
        AnalyticsEvents.logMessageEvent("cast_rtm_join_error", code + ":" + description);
    }

    public static void logRtmError(int code, String description) {
        AnalyticsEvents.logMessageEvent("snakes_rtm_error", code + ":" + description);
    }

    public static void reportRtmError(int code, String description) {
        AnalyticsEvents.logMessageEvent("sud_rtm_error", code + ":" + description);
    }

    // Chat and profile.
    public static void recordChat(String username) {
        AnalyticsEvents.logMessageEvent("profile_chat", username);
    }

    public static void recordChatUser(String username) {
        AnalyticsEvents.logMessageEvent("operation_chat", username);
    }

    public static void recordFollow(String user) {
        AnalyticsEvents.logMessageEvent("user_follow", user);
    }

    public static void logMoreEvent() {
        AnalyticsEvents.logEventByName("im_more");
    }

    public static void logShareClick() {
        AnalyticsEvents.logEventByName("im_share");
    }

    public static void logProfileClick(String username) {
        AnalyticsEvents.logMessageEvent("im_profile_click", username);
    }

    public static void logSendMessage(String userId) {
        AnalyticsEvents.logMessageEvent("im_match_send", userId);
    }

    public static void logActionClick(String action, String feedId) {
        AnalyticsEvents.logMessageEvent("feed_action_" + action, feedId);
    }

    // Matching, games and rooms.
    public static void logMatchStart(int matchType, int gender) {
        AnalyticsEvents.logMessageEvent("match_start", matchType + ":" + gender);
    }

    public static void trackCallMatch(String guid) {
        AnalyticsEvents.logMessageEvent("cast_call_match", guid);
    }

    public static void trackGameLiveJoin(String guid) {
        AnalyticsEvents.logMessageEvent("cast_game_live_join", guid);
    }

    public static void trackGameClick(String gameId, String gameName) {
        AnalyticsEvents.logMessageEvent("home_game_click", gameId + ":" + gameName);
    }

    public static void logGameClick(String gameId, String gameName) {
        AnalyticsEvents.logMessageEvent("match_game_click", gameId + ":" + gameName);
    }

    public static void trackStartLive(String guid) {
        AnalyticsEvents.logMessageEvent("home_start_live", guid);
    }

    public static void trackJoinPartyRoom(String guid) {
        AnalyticsEvents.logMessageEvent("home_join_party", guid);
    }

    public static void recordRoomCreate() {
        AnalyticsEvents.logEventByName("room_create");
    }

    public static void reportRecharge(Context context) {
        AnalyticsEvents.logNamedEvent(context, "room_recharge");
    }
}
