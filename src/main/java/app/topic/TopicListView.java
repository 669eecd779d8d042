/*
 * Callbacks for a topic list screen: a raw list of topics, errors, and follow outcomes.
 */
package app.topic;

import java.util.List;

import app.ui.base.BaseView;

public interface TopicListView extends BaseView {

    void showError(String message);

    void onTopicFollowed(int position);

    void onTopicUnfollowed(int position);

    void showTopics(List list);
}
