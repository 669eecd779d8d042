/*
 * Static helpers that each send one named analytics event, with its properties packed into a
 * JSONObject and passed to AnalyticsTracker.trackWithProperties; trackLoad sends its event with no
 * properties. trackLike also sends the same event name through tracking.EventBuilder, and
 * trackDownload also logs it through FirebaseEventLogger. The helpers share no state, and the
 * order of calls does not matter to this class. A JSONException from put is printed, and the event
 * is still sent with whatever keys were added before it.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AnalyticsTracker;

public abstract class ActivityNavigator {

    /**
     * postid goes under the key "username " (the key ends with a space) and userid under
     * "Post_id". trackPopularComment, trackButton and trackFollow use the same two keys the same
     * way.
     */
    public static void trackPopularProfile(String postid,String userid){
        JSONObject object=new JSONObject();
        try {
            object.put("username ",postid);
            object.put("Post_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_profile",object);
    }

    public static void trackPopularComment(String postid,String userid){
        JSONObject object=new JSONObject();
        try {
            object.put("username ",postid);
            object.put("Post_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_comment",object);
    }


    public static void trackCommentSend(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_comment_send",object);
    }

    public static void trackImageClick(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_image_click",object);
    }

    public static void trackTopicDetail(Context context, String feedid, String topid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
            object.put("topic_id",topid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_topic_detail",object);
    }


    public static void trackButton(String postid,String userid){
        JSONObject object=new JSONObject();
        try {
            object.put("username ",postid);
            object.put("Post_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_button",object);
    }


    public static void trackDetail(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_detail",object);
    }
    /**
     * Unlike the other two-string events, the key here is "username" with no trailing space, again
     * holding postid, while userid goes under "Post_id".
     */
    public static void trackLike(Context context, String postid, String userid, String topid){
        JSONObject object=new JSONObject();
        try {
            object.put("username",postid);
            object.put("Post_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_like",object);

    // This is a second send of the same event name: userid is passed as "feedid" and topid as
    // "topicid", and context is used only by this send.
    new tracking.EventBuilder("popular_like").putParam("feedid", userid)
            .putParam("topicid",topid).send(context);
    }

    /**
     * This is the only event here sent through trackEvent, with no property object at all.
     */
    public static void trackLoad(){
        AnalyticsTracker.trackEvent("popular_load");
    }
    /**
     * userid is sent as "feed_id" to both AnalyticsTracker and, through a Bundle,
     * FirebaseEventLogger, under the same event name "popular_download".
     */
    public static void trackDownload(Context contex,String userid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_download",object);


        Bundle bundle = new Bundle();
        bundle.putString("feed_id", userid);
        FirebaseEventLogger.logEvent("popular_download", bundle);
    }

    public  static void trackFollow(String postid,String userid){
        JSONObject object=new JSONObject();
        try {
            object.put("username ",postid);
            object.put("Post_id",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_follow",object);
    }
    public static void trackReplay(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_replay",object);
    }
    public static void trackPostShare(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_post_share",object);
    }

    public static void trackShareSuccess(String feedid,String type){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackWithProperties("popular_share_success",object);
    }
    /**
     * The ui argument is stored under "video_url".
     */
    public static void trackPlayFinish(String feedid,String ui){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
            object.put("video_url",ui);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_play_finish",object);
    }

    /**
     * time is always sent as a string under "time", trimmed to whole hundreds only when its
     * decimal text has three to five characters.
     */
    public static void trackLoadSuccess(Context context,String feedid,long time){
        JSONObject object=new JSONObject();
        String source = String.valueOf(time);

        try {

            object.put("feed_id",feedid);
            // Times of three to five digits are rounded down to whole hundreds
            if(source.length()==3){
                String leadingDigits = source.substring(0, 1);
                object.put("time",leadingDigits.concat("00"));
            }else if(source.length()==4){
                String leadingDigits = source.substring(0, 2);
                object.put("time",leadingDigits.concat("00"));
            }else if(source.length()==5){
                String leadingDigits = source.substring(0, 3);
                object.put("time",leadingDigits.concat("00"));
            }else  {
                // Values under 100, such as 42, and values with six or more characters, such as
                // 123456, are sent unchanged.
                object.put("time",String.valueOf(time));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_load_success",object);
    }
    /**
     * trackPlay95 and trackPlay50 differ only in event name, and each sends feed_id alone.
     */
    public static void trackPlay95(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_play_95",object);
    }

    public static void trackPlay50(String feedid){
        JSONObject object=new JSONObject();
        try {
            object.put("feed_id",feedid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackWithProperties("popular_play_50",object);
    }
}
