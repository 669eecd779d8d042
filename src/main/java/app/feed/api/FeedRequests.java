/*
 * Builds the request bodies for feed, comment, topic, share, follow and search calls and hands
 * them to Retrofit service interfaces. Nearly every method fills a HashMap from its arguments,
 * wraps it with createBody from MomentApi, and returns the Observable from the matching
 * RetrofitManager.create service. The upload methods are the exception: they pass their maps
 * straight to uploadMedia without createBody. The class holds no fields, so calls share no state
 * and need no order. Several paging methods treat a sinceId of "-1" as "first page" and leave
 * since_id out.
 */
package app.feed.api;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.frame.MyApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import attribution.AnalyticsTracker;
import api.FeedDetailService;
import api.FeedApi;
import api.LiveRoomApi;
import api.SearchApi;
import api.ShareApi;
import app.network.RetrofitManager;
import io.reactivex.Observable;

public class FeedRequests extends MomentApi {



    /**
     * since_id is sent as given, with no "-1" check, unlike getChannelData.
     */
    public Observable getFavorites(String sinceId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("since_id", sinceId);
        return RetrofitManager.create(FeedApi.class).getFavorites(createBody(params));
    }

    /**
     * Sends an empty parameter map through createBody to FeedApi.getRewardInit.
     */
    public Observable getPersonalizedFeeds() {
        Map<String, Object> params = new HashMap<String, Object>();
        return RetrofitManager.create(FeedApi.class).getRewardInit(createBody(params));
    }

    @Override
    public Observable downloadShare(List urls, String type, String feedId) {
        // The urls List goes into the map as one value, so how it is encoded depends on
        // createBody.
        Map<String, Object> params = new HashMap<>(1);
        params.put("urls", urls);
        params.put("type", type);
        params.put("feed_id", feedId);
        return RetrofitManager.create(ShareApi.class).downloadShare(createBody(params));
    }

    @Override
    public Observable deleteComment(String feedId) {
        // Only feed_id is sent, to FeedApi.deleteFeed.
        Map<String, Object> feedHelpParams = new HashMap<>(1);
        feedHelpParams.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).deleteFeed(createBody(feedHelpParams));
    }

    @Override
    public Observable rememberPackageFeedData(String feedIds) {
        // feed_ids is a single string value, not a list.
        Map<String, Object> params = new HashMap<>();
        params.put("feed_ids", feedIds);
        return RetrofitManager.create(FeedApi.class).rememberPackageFeedData(createBody(params));
    }

    public Observable favoriteFeed(String feedId) {
        // This builds the same body and calls the same endpoint, deleteTopOneMyFeed, as cancelTop.
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).deleteTopOneMyFeed(createBody(params));
    }

    public Observable deleteFeed(String feedId) {
            // This builds the same body and calls the same endpoint, topOneMyFeed, as setTop.
            Map<String, Object> params = new HashMap<>();
        params.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).topOneMyFeed(createBody(params));
    }

    /**
     * reportMoment(feedId, option, images) delegates here, and reportTimeline builds the same
     * three-field body for reportFeed.
     */
    public Observable submitFeedbackOption(String feedId, String option, String imageUrl) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("feed_id", feedId);
        params.put("option", option);
        params.put("image_url", imageUrl);
        return RetrofitManager.create(FeedApi.class).reportFeed(createBody(params));
    }

    /**
     * Each call reads channelStrategy again, so a changed tracker value applies to the next page.
     * For example, sinceId "-1" gives six keys (topic_id, t_id, d_source, feed_id, page_size,
     * channelStrategy), and sinceId "42" adds since_id for seven.
     */
    public Observable getChannelData(String sinceId, String topicId, String tId, String dSource, String feedId) {
        Map<String, Object> params = new HashMap<>();
        // The string "-1" means "no since_id": the key is left out of the body rather than sent. A
        // null sinceId throws NullPointerException here.
        if (!sinceId.equals("-1")) {
            params.put("since_id", sinceId);
        }
        params.put("topic_id", topicId);
        params.put("t_id", tId);
        params.put("d_source", dSource);
        params.put("feed_id", feedId);
        // The page size is fixed and sent as the string "5", not as a number.
        params.put("page_size", "5");
        // "1" is passed to AnalyticsTracker.getValue as the fallback value.
        params.put("channelStrategy", AnalyticsTracker.getValue("channelStrategy", "1"));

        return RetrofitManager.create(FeedApi.class).getVideoFeedList(createBody(params));
    }

    @Override
    public Observable getMyFeedComments(String sinceId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("since_id", sinceId);
        return RetrofitManager.create(FeedApi.class).getMyFeedComments(createBody(helpParams));
    }

    @Override
    public Observable getMyLikedFeeds(String sinceId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("since_id", sinceId);
        return RetrofitManager.create(FeedApi.class).getMyLikedFeeds(createBody(helpParams));
    }

    /**
     * Posts pid and topic_id to FeedApi.getTopicGroups.
     */
    public Observable followTopic(String pid, String topicId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("pid", pid);
        helpParams.put("topic_id", topicId);
        return RetrofitManager.create(FeedApi.class).getTopicGroups(createBody(helpParams));
    }

    @Override
    public Observable fetchCommentList(String feedId, String sinceId, int orderBy) {
        Map<String, Object> helpParams = new HashMap<>(2);
        helpParams.put("feed_id", feedId);
        helpParams.put("order_by", orderBy);
        helpParams.put("since_id", sinceId);
        return RetrofitManager.create(FeedApi.class).getCommentList(createBody(helpParams));
    }

    @Override
    public Observable getChildComments(String commentId, String sinceId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("comment_id", commentId);
        helpParams.put("since_id", sinceId);
        return RetrofitManager.create(FeedApi.class).getChildComments(createBody(helpParams));
    }

    @Override
    public Observable hideComment(String feedId) {
            Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("feed_id", feedId);
        return RetrofitManager.create(FeedDetailService.class).hideFeed(createBody(helpParams));
    }

    @Override
    public Observable fetchFeedsSince(String sinceId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("since_id", sinceId);
        return RetrofitManager.create(FeedDetailService.class).fetchFeedsSince(createBody(helpParams));
    }

    /**
     * The maps go to uploadMedia unchanged, with no createBody wrapping. uploadImage and
     * uploadImages do the same.
     */
    public Observable forwardRequest(Map params, Map dataParts) {
        return RetrofitManager.create(FeedApi.class).uploadMedia(params, dataParts);
    }

    @Override
    public Observable publishMoment(String queryId, String square, String sinceId, int page, boolean isAgree, String adType) {
        Map<String, Object> helpParams = new HashMap<>();
        // A null or empty queryId leaves query_id out.
        if (queryId != null && !queryId.isEmpty()) {
            helpParams.put("query_id", queryId);
        }
        // type is always the integer 0.
        helpParams.put("type", 0);
        // "-1" leaves since_id out. Unlike queryId above, a null sinceId throws
        // NullPointerException.
        if (!sinceId.equals("-1")) {
            helpParams.put("since_id", sinceId);
        }
        if (isAgree) {
            // When isAgree is false, thirty_feeds is left out; it is not sent as "0".
            helpParams.put("thirty_feeds", "1");
        }
        // ad_type is omitted when adType is null, but an empty string is still sent.
        if (adType != null) {
            helpParams.put("ad_type", adType);
        }
        helpParams.put("square", square);
        helpParams.put("page", page);
        // strategy is read on every call, with "1" as the fallback.
        helpParams.put("strategy", AnalyticsTracker.getValue("strategy", "1"));
        // Both values are read from the MyApp singleton at call time; ad_platform takes the result
        // of getUserAvatar.
        helpParams.put("ad_gender", MyApp.getInstance().getGender());
        helpParams.put("ad_platform", MyApp.getInstance().getUserAvatar());
        return RetrofitManager.create(FeedApi.class).peekFeed(createBody(helpParams));
    }

    @Override
    public Observable getFeaturedTopics(String sinceId, String columnId) {
        Map<String, Object> helpParams = new HashMap<>();
        // "-1" leaves since_id out; a null sinceId throws NullPointerException.
        if (!sinceId.equals("-1")) {
            helpParams.put("since_id", sinceId);
        }
        // column_id is always sent, even when since_id is left out.
        helpParams.put("column_id", columnId);
        return RetrofitManager.create(FeedApi.class).getFeaturedTopics(createBody(helpParams));
    }

    @Override
    public Observable updateMomentImages(String topicId, String type, String sinceId, int orderBy) {
        Map<String, Object> helpParams = new HashMap<>(4);
        helpParams.put("topic_id", topicId);
        helpParams.put("type", type);
        helpParams.put("since_id", sinceId);
        helpParams.put("order_by", orderBy);

        return RetrofitManager.create(FeedApi.class).getTopicFeedList(createBody(helpParams));
    }

    @Override
    public Observable fetchUserInfo(String influencerId, int action) {
        Map<String, Object> helpParams = new HashMap<>(2);
        helpParams.put("influencer_id", influencerId);
        helpParams.put("action", action);
        return RetrofitManager.create(LiveRoomApi.class).operateFollowUser(createBody(helpParams));
    }

    @Override
    public Observable likeComment(String likeId, String likeType) {
        Map<String, Object> helpParams = new HashMap<>(2);
        helpParams.put("like_id", likeId);
        helpParams.put("like_type", likeType);
        return RetrofitManager.create(FeedApi.class).likeFeed(createBody(helpParams));
    }

    @Override
    public Observable unlikeComment(String likeId, String likeType) {
        Map<String, Object> helpParams = new HashMap<>(2);
        helpParams.put("like_id", likeId);
        helpParams.put("like_type", likeType);
        return RetrofitManager.create(FeedApi.class).unlikeFeed(createBody(helpParams));
    }

    @Override
    public Observable shareMoment(String sinceId, String topicId) {
        Map<String, Object> helpParams = new HashMap<>();
        // sinceId "-1" omits since_id; topic_id is always sent.
        if (!sinceId.equals("-1")) {
            helpParams.put("since_id", sinceId);
        }
        helpParams.put("topic_id", topicId);

        return RetrofitManager.create(FeedApi.class).getTopicStreamers(createBody(helpParams));
    }

    @Override
    public Observable hideMoment(String sinceId, String tagId) {
        Map<String, Object> helpParams = new HashMap<>();
        // "-1" omits since_id; a null sinceId throws NullPointerException.
        if (!sinceId.equals("-1")) {
            helpParams.put("since_id", sinceId);
        }
        helpParams.put("tag_id", tagId);
        return RetrofitManager.create(FeedApi.class).getTagFeedList(createBody(helpParams));
    }

    /**
     * Joins the image field of each entity into one comma-separated string. For images "a" and
     * "b", the buffer holds "a,b," and the trim leaves "a,b".
     */
    public Observable postComment(List<ImageEntity> imgInfos, String commentType, String parentId, String content) {
        StringBuffer url = new StringBuffer();
        // A null list gives an empty string, the same as an empty list.
        if (imgInfos != null) {
            for (ImageEntity imgInfo : imgInfos) {
                // A null image field appends the text "null", because StringBuffer.append(String)
                // does that.
                url.append(imgInfo.image);
                url.append(",");
            }
        }

        // The trim runs only when the length is over 1. A single entity with an empty image leaves
        // "," in place.
        if (url.length() > 1) {
            url.deleteCharAt(url.length() - 1);
        }

        Map<String, Object> feedHelpParams = new HashMap<>(4);
        // image_url is always present, as "" when there are no images.
        feedHelpParams.put("image_url", url.toString());
        feedHelpParams.put("comment_type", commentType);
        feedHelpParams.put("parent_id", parentId);
        feedHelpParams.put("content", content);
        return RetrofitManager.create(FeedApi.class).postComment(createBody(feedHelpParams));
    }

    @Override
    public Observable reportMoment(String sinceId, String keyword) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("since_id", sinceId);
        helpParams.put("keyword", keyword);
        return RetrofitManager.create(SearchApi.class).searchFeed(createBody(helpParams));
    }

    @Override
    public Observable getMyFeedData(String feedId) {
        Map<String, Object> helpParams = new HashMap<>();
        helpParams.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).getMyFeedData(createBody(helpParams));
    }

    @Override
    public Observable shareFeed(String feedId) {
        Map<String, Object> helpParams = new HashMap<>(1);
        helpParams.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).shareFeed(createBody(helpParams));
    }

    /**
     * The next page of the short-video player; same body as getChannelData.
     */
    public Observable fetchChannelFeeds(String sinceId, String topicId, String tId, String dSource, String feedId) {
        // Delegates, so the "-1" rule and the null sinceId exception from getChannelData apply
        // here too.
        return getChannelData(sinceId, topicId, tId, dSource, feedId);
    }

    /**
     * setTop and cancelTop send only feed_id, to topOneMyFeed and deleteTopOneMyFeed respectively.
     */
    public Observable setTop(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).topOneMyFeed(createBody(params));
    }

    public Observable cancelTop(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", feedId);
        return RetrofitManager.create(FeedApi.class).deleteTopOneMyFeed(createBody(params));
    }

    /**
     * imageUrl is the JSON array of uploaded image urls.
     */
    public Observable reportTimeline(String feedId, String option, String imageUrl) {
        // Builds the same body for reportFeed as submitFeedbackOption, but on its own instead of
        // delegating.
        Map<String, Object> params = new HashMap<>(3);
        params.put("feed_id", feedId);
        params.put("option", option);
        params.put("image_url", imageUrl);
        return RetrofitManager.create(FeedApi.class).reportFeed(createBody(params));
    }

    public Observable uploadImage(Map params, Map dataParts) {
        return RetrofitManager.create(FeedApi.class).uploadMedia(params, dataParts);
    }

    /**
     * This is identical to uploadImage and forwardRequest.
     */
    public Observable uploadImages(Map params, Map dataParts) {
        return RetrofitManager.create(FeedApi.class).uploadMedia(params, dataParts);
    }

    /**
     * Report of a moment with the uploaded screenshots (a JSON array of urls).
     */
    public Observable reportMoment(String feedId, String option, String images) {
        // Passes images through as the image_url value.
        return submitFeedbackOption(feedId, option, images);
    }
}
