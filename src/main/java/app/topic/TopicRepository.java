package app.topic;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

/**
 * Each method returns a request object for the presenter to subscribe to.
 */
public abstract class TopicRepository extends BaseApi {

    public abstract Observable loadAll();

    public abstract Observable getTopic(String id);

    public abstract Observable favorite(String id);

    public abstract Observable unfavorite(String id);

    public abstract Observable delete(String id);
}
