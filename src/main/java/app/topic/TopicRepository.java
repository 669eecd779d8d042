/*
 * Declares the five topic requests that presenters subscribe to. Each returns a raw Observable, so
 * callers cast the result data themselves.
 */
package app.topic;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

public abstract class TopicRepository extends BaseApi {

    public abstract Observable loadAll();

    public abstract Observable followTopic(String id);

    public abstract Observable getTopicDetail(String id);

    public abstract Observable blockTopic(String id);

    public abstract Observable unfollowTopic(String id);
}
