package app.topic;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TopicDetailEntry;

import app.ui.base.HttpCallback;

/**
 * getView is cast to TopicDetailView, so the attached view must implement it.
 */
public class TopicDetailPresenter extends BaseTopicListPresenter {

    /**
     * The detail is fetched through repository.favorite, which calls getTopicFeedInfo.
     */
    public void loadTopicDetail(String id) {
        ((TopicDetailView) getView()).showLoading(null);
        subscribe(model.favorite(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).hideLoading();
                        ((TopicDetailView) getView()).showTopicDetail((TopicDetailEntry) result.data);
                    }

                    @Override
                    protected void onFail(String s) {
                        ((TopicDetailView) getView()).showError(s);
                        ((TopicDetailView) getView()).hideLoading();
                    }
                });
    }

    /**
     * Calls blockTopic through repository.unfavorite; the loading state is hidden on both
     * outcomes.
     */
    public void unfavoriteTopic(String id) {
        ((TopicDetailView) getView()).showLoading(null);
        subscribe(model.unfavorite(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).hideLoading();
                        ((TopicDetailView) getView()).onUnfavorited();
                    }

                    @Override
                    protected void onFail(String s) {
                        ((TopicDetailView) getView()).showError(s);
                        ((TopicDetailView) getView()).hideLoading();
                    }
                });
    }

    @Override
    protected TopicRepository createModel() {
        return new TopicRepositoryImpl();
    }

    /**
     * Calls followTopic with no loading indicator; position is passed back on success.
     */
    public void favoriteTopic(int position, String id) {
        subscribe(model.getTopic(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).onFavorited(position);
                    }

                    @Override
                    protected void onFail(String s) {
                        ((TopicDetailView) getView()).showError(s);
                    }
                });
    }

    /**
     * Calls unfollowTopic through repository.delete; position is passed back on success.
     */
    public void removeTopic(int position, String id) {
        subscribe(model.delete(id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((TopicDetailView) getView()).onDeleted(position);
                    }

                    @Override
                    protected void onFail(String s) {
                        ((TopicDetailView) getView()).showError(s);
                    }
                });
    }
}
