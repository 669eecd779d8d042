/*
 * Runs a topic detail screen's requests: loading the detail, blocking, following and unfollowing a
 * topic. Each method takes an Observable from the inherited model field, a TopicRepository that
 * createModel supplies as a TopicRepositoryImpl. It then passes that Observable to subscribe with
 * an HttpCallback. Because the base is parameterised with Object, every getView result is cast to
 * TopicDetailView, so a view of another type fails at the cast. Only loadTopicDetail and
 * blockTopic show a loading state.
 */
package app.topic;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TopicDetailEntry;

import app.ui.base.HttpCallback;

public class TopicDetailPresenter extends BaseTopicListPresenter {

    /**
     * The detail is fetched through repository.getTopicDetail, which calls getTopicFeedInfo.
     */
    public void loadTopicDetail(String id) {
        ((TopicDetailView) getView()).showLoading(null);
        // result.data is cast to TopicDetailEntry, so a different payload type fails in onSuccess
        // after loading has been hidden.
        subscribe(model.getTopicDetail(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).hideLoading();
                        ((TopicDetailView) getView()).showTopicDetail((TopicDetailEntry) result.data);
                    }

                    // The error is shown before loading is hidden, the reverse of the success
                    // order, but the indicator ends hidden on both paths.
                    @Override
                    protected void onFail(String message) {
                        ((TopicDetailView) getView()).showError(message);
                        ((TopicDetailView) getView()).hideLoading();
                    }
                });
    }

    /**
     * Calls blockTopic; the loading state is hidden on both
     * outcomes.
     */
    public void blockTopic(String id) {
        ((TopicDetailView) getView()).showLoading(null);
        // Success reads nothing from the result; the view only receives onTopicBlocked.
        subscribe(model.blockTopic(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).hideLoading();
                        ((TopicDetailView) getView()).onTopicBlocked();
                    }

                    @Override
                    protected void onFail(String message) {
                        ((TopicDetailView) getView()).showError(message);
                        ((TopicDetailView) getView()).hideLoading();
                    }
                });
    }

    /**
     * Returns a new TopicRepositoryImpl on each call, so this presenter does not share a
     * repository with TopicListPresenter.
     */
    @Override
    protected TopicRepository createModel() {
        return new TopicRepositoryImpl();
    }

    /**
     * Unlike TopicListPresenter.followTopic, this version shows no loading state and touches no
     * button; the view hears only onTopicFollowed or showError.
     */
    public void followTopic(int position, String id) {
        subscribe(model.followTopic(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).onTopicFollowed(position);
                    }

                    // Failure reports the message without the position, so the view cannot tell
                    // from this call which row failed.
                    @Override
                    protected void onFail(String message) {
                        ((TopicDetailView) getView()).showError(message);
                    }
                });
    }

    /**
     * Calls unfollowTopic; position is passed back on success.
     */
    public void unfollowTopic(int position, String id) {
        // Mirrors followTopic with no loading state; a failure carries only the message.
        subscribe(model.unfollowTopic(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).onTopicUnfollowed(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((TopicDetailView) getView()).showError(message);
                    }
                });
    }
}
