package app.topic;

import mvp.BasePresenter;

/**
 * Presenter backed by a TopicRepository.
 */
public abstract class BaseTopicListPresenter extends BasePresenter<TopicRepository> {
}
