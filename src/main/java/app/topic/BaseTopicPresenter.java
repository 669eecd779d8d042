package app.topic;

import mvp.BasePresenter;

/**
 * Presenter backed by a TopicRepository.
 */
public abstract class BaseTopicPresenter extends BasePresenter<TopicRepository> {
}
