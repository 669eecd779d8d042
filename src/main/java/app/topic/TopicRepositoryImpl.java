/*
 * Builds each topic-related request by putting its parameters in a map, converting the map with
 * createBody, and calling the matching Retrofit service from RetrofitManager.createService. Most
 * requests go to FeedApi, influencer actions go to InfluencerApi, and the visitor page goes to
 * ApiService. Only loadAll, followTopic, getTopicDetail, blockTopic and unfollowTopic implement
 * TopicRepository. Callers reach the other public methods only through a TopicRepositoryImpl
 * reference. Every method returns the raw Observable without subscribing.
 */
package app.topic;

import java.util.HashMap;

import api.ApiService;
import api.FeedApi;
import api.InfluencerApi;
import app.network.RetrofitManager;
import config.AppSettings;
import io.reactivex.Observable;

public class TopicRepositoryImpl extends TopicRepository {

    @Override
    public Observable loadAll() {
        // loadAll sends an empty map, so getTopicIndex is called with no parameters.
        HashMap<String, Object> data = new HashMap<>();
        return RetrofitManager
                .createService(FeedApi.class)
                .getTopicIndex(
                        createBody(data));
    }

    @Override
    public Observable followTopic(String id) {
        // Follow and unfollow send the same single topic_id key and differ only in the FeedApi
        // method called.
        HashMap<String, Object> data = new HashMap<>();
        data.put("topic_id", id);
        return RetrofitManager
                .createService(FeedApi.class)
                .followTopic(
                        createBody(data));
    }

    @Override
    public Observable getTopicDetail(String id) {
        // A capacity of 1 matches the single topic_id key, and the body goes to getTopicFeedInfo.
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("topic_id", id);
        return RetrofitManager
                .createService(FeedApi.class)
                .getTopicFeedInfo(
                        createBody(data));
    }

    @Override
    public Observable blockTopic(String id) {
        // Only topic_id is sent; undoing a block goes through unblockTopic further down.
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("topic_id", id);
        return RetrofitManager
                .createService(FeedApi.class)
                .blockTopic(
                        createBody(data));
    }

    @Override
    public Observable unfollowTopic(String id) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("topic_id", id);
        return RetrofitManager
                .createService(FeedApi.class)
                .unfollowTopic(
                        createBody(data));
    }

    /**
     * type goes out unchanged as the integer action, and no range of values is checked here.
     */
    public Observable actOnInfluencer(String id, int type) {
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("influencer_id", id);
        data.put("action", type);
        return RetrofitManager
                .createService(InfluencerApi.class)
                .actOnInfluencer(
                        createBody(data));
    }

    /**
     * Sends topic_id and since_id together; since_id is put even when sinceId is null, which
     * stores a null value in the map.
     */
    public Observable getTopicMember(String id, String sinceId) {
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("topic_id", id);
        data.put("since_id", sinceId);
        return RetrofitManager
                .createService(FeedApi.class)
                .getTopicMember(
                        createBody(data));
    }

    /**
     * Builds the same body as VisitorPresenter.loadVisitors: query_id, the page as given, and
     * AppSettings.PAGE_SIZE, sent to ApiService.getVisitorList.
     */
    public Observable loadVisitors(String id, int page) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("query_id", id);
        data.put("page", page);
        data.put("page_size", AppSettings.PAGE_SIZE);

        return RetrofitManager
                .createService(ApiService.class)
                .getVisitorList(createBody(data));
    }

    /**
     * Sends only since_id, so the page of blocked topics is chosen by the caller's sinceId alone.
     */
    public Observable getBlockedTopics(String sinceId) {
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("since_id", sinceId);
        return RetrofitManager
                .createService(FeedApi.class)
                .getBlockedTopics(
                        createBody(data));
    }

    /**
     * Sends the same topic_id body as blockTopic, but to FeedApi.unblockTopic.
     */
    public Observable unblockTopic(String topicId) {
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("topic_id", topicId);
        return RetrofitManager
                .createService(FeedApi.class)
                .unblockTopic(
                        createBody(data));
    }
}
