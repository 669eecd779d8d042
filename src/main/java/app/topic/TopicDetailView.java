/*
 * Callbacks for a topic detail screen: the detail, errors, and follow, unfollow and block
 * outcomes.
 */
package app.topic;

import com.melrinex.phtt.bean.TopicDetailEntry;

import app.ui.base.BaseView;

public interface TopicDetailView extends BaseView {

    void showTopicDetail(TopicDetailEntry topicDetailEntry);

    void showError(String message);

    void onTopicFollowed(int position);

    void onTopicUnfollowed(int position);

    void onTopicBlocked();
}
