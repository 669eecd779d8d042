package com.melrinex.phtt.utils;

import android.content.Context;

/**
 * Usage events of the feed, comment and topic screens, sent through AnalyticsEvents. Likes and
 * unlikes use the feed events AnalyticsEvents already has (feed_like / feed_unlike); the others
 * go by name, with their values under "message" (logMessageEvent).
 */
public abstract class CommentStatUtils {

    public static void recordLayoutClick(String feedId) {
        AnalyticsEvents.logMessageEvent("feed_layout_click", feedId);
    }

    public static void recordImageClick(String feedId) {
        AnalyticsEvents.logMessageEvent("feed_image_click", feedId);
    }

    public static void recordCommentClick(String feedId) {
        AnalyticsEvents.logMessageEvent("feed_comment_click", feedId);
    }

    public static void onCommentPosted(String feedId) {
        AnalyticsEvents.logMessageEvent("feed_comment_posted", feedId);
    }

    public static void trackListLoaded() {
        AnalyticsEvents.logEventByName("topic_feed_loaded");
    }

    public static void trackLike(Context context, String feedId, int feedType, String topicId) {
        AnalyticsEvents.logFeedLike(feedId, feedType);
    }

    public static void trackUnlike(Context context, String feedId, int feedType, String topicId) {
        AnalyticsEvents.logFeedUnlike(feedId, feedType);
    }

    public static void trackShareClick(String feedId) {
        AnalyticsEvents.logMessageEvent("feed_share_click", feedId);
    }

    public static void trackShare(String feedId, String source) {
        AnalyticsEvents.logMessageEvent("feed_share_" + source, feedId);
    }

    /** action: 0..5 as the topic screen passes it (follow state, tabs, posting, sharing). */
    public static void trackTopicAction(String topicTitle, String topicId, int action) {
        AnalyticsEvents.logMessageEvent("topic_action_" + action, topicId + ":" + topicTitle);
    }
}
