package app.topic;

import mk.f_2;

import mvp.BaseApi;

/**
 * Each method returns a request object for the presenter to subscribe to.
 */
public abstract class TopicRepository extends BaseApi {

    public abstract f_2 loadAll();

    public abstract f_2 getTopic(String id);

    public abstract f_2 favorite(String id);

    public abstract f_2 unfavorite(String id);

    public abstract f_2 delete(String id);
}
