/*
 * Declares a BasePresenter bound to TopicRepository, with no members of its own.
 */
package app.topic;

import app.ui.base.BasePresenter;

public abstract class BaseTopicPresenter extends BasePresenter<TopicRepository, Object> {
}
