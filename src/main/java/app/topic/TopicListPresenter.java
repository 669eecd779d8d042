/*
 * Backs a topic list screen: it loads every topic and follows or unfollows one, taking each
 * request from the inherited TopicRepository model. The model is a TopicRepositoryImpl from
 * createModel. Each Observable is passed to subscribe with an HttpCallback that casts getView to
 * TopicListView. Follow and unfollow drive the caller's LoadingButton, while loading the list
 * shows no loading state.
 */
package app.topic;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.LoadingButton;

import java.util.List;

import app.ui.base.HttpCallback;

public class TopicListPresenter extends BaseTopicPresenter {

    /**
     * Sends followTopic. On success the button stays loading and the
     * view takes over; on failure it is reset here.
     */
    public void followTopic(int position, String topicId, LoadingButton buttonControl) {
        // Loading is switched on before the request is created, so the button is already loading
        // if the subscribe call throws.
        buttonControl.showLoading();
        subscribe(model.followTopic(topicId),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicListView) getView()).onTopicFollowed(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        // The button is reset before showError, so it is usable again by the time
                        // the message appears.
                        buttonControl.hideLoading();
                        ((TopicListView) getView()).showError(message);
                    }
                });
    }

    /**
     * Sends unfollowTopic, and resets the button the same way as
     * followTopic.
     */
    public void unfollowTopic(int position, String topicId, LoadingButton buttonControl) {
        // Same ordering as followTopic: the button shows loading first and is reset only in
        // onFail.
        buttonControl.showLoading();
        subscribe(model.unfollowTopic(topicId),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicListView) getView()).onTopicUnfollowed(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        buttonControl.hideLoading();
                        ((TopicListView) getView()).showError(message);
                    }
                });
    }

    public void loadTopics() {
        // result.data is cast to a raw List and passed on unchecked, so its element type is left
        // to the view.
        subscribe(model.loadAll(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((TopicListView) getView()).showTopics((List) result.data);
            }

            @Override
            protected void onFail(String message) {
                ((TopicListView) getView()).showError(message);
            }
        });
    }

    /**
     * Builds its own TopicRepositoryImpl, the same type TopicDetailPresenter creates.
     */
    @Override
    protected TopicRepository createModel() {
        return new TopicRepositoryImpl();
    }
}
