package com.melrinex.phtt.frame.search.topic.category;

import java.util.HashMap;
import java.util.Map;

import api.FeedApi;
import app.network.RetrofitManager;
import app.ui.base.BaseApi;
import io.reactivex.Observable;

/**
 * Topic follow requests of the other version's screens (the explore follow list): each builds its body and returns
 * the Observable unsubscribed; callers hand it to addSubscriber with an HttpCallback. Same endpoints and body as
 * CategoryPresenter's follow calls.
 */
public class TopicMemberRepository extends BaseApi {

    private static Map<String, Object> topic(String topicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        return params;
    }

    public Observable followTopic(String topicId) {
        return RetrofitManager.createService(FeedApi.class).followTopic(createBody(topic(topicId)));
    }

    public Observable unfollowTopic(String topicId) {
        return RetrofitManager.createService(FeedApi.class).unfollowTopic(createBody(topic(topicId)));
    }
}
