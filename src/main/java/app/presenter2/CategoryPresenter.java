/*
 * Sends a topic search by keyword and follow or unfollow requests for one topic, then reports each
 * outcome to the CategoryView. Every method puts its parameters in a string-keyed map and turns it
 * into a body with createBody. It then passes the FeedApi or SearchApi call, together with an
 * HttpCallback, to the inherited subscribe. Follow and unfollow also switch a caller-supplied
 * LoadingButton into loading before the request is sent.
 */
package app.presenter2;

import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.LoadingButton;

import java.util.HashMap;

import api.FeedApi;
import api.SearchApi;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

public class CategoryPresenter extends Presenter<CategoryView> {

    public void loadCategories(String keyword, String sinceId) {
        HashMap<String, Object> data = new HashMap<>();
        // keyword and since_id go out as given, with no null or empty check, so a null sinceId is
        // put into the map as a null value.
        data.put("keyword", keyword);
        data.put("since_id", sinceId);
        subscribe(RetrofitManager
                .createService(SearchApi.class)
                .searchTopic(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // result.data is cast to CategoryResult, so any other payload type throws
                        // ClassCastException inside onSuccess.
                        getView().showCategories((CategoryResult) result.data);
                    }

                    @Override
                    protected void onFail(String message) {
                        getView().showError(message);
                    }
                });
    }

    public void followTopic(int position, String topicId, LoadingButton buttonControl) {
        // Loading starts before the request, and only the failure path hides it here; on success
        // the button is left loading and onFollowed receives only the position.
        buttonControl.showLoading();

        HashMap<String, Object> data = new HashMap<>();
        data.put("topic_id", topicId);
        subscribe(RetrofitManager
                .createService(FeedApi.class)
                .followTopic(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // The position is echoed back unchanged; the presenter keeps no list, so
                        // mapping it to a row is the view's job.
                        getView().onFollowed(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        // The button is reset before the error is shown, so it is usable again by
                        // the time the message appears.
                        buttonControl.hideLoading();
                        getView().showError(message);
                    }
                });
    }

    public void unfollowTopic(int position, String topicId, LoadingButton buttonControl) {
        // Same button handling as followTopic, but the request goes to FeedApi.unfollowTopic and
        // success is reported through onUnfollowed.
        buttonControl.showLoading();

        HashMap<String, Object> data = new HashMap<>();
        data.put("topic_id", topicId);
        subscribe(RetrofitManager
                .createService(FeedApi.class)
                .unfollowTopic(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getView().onUnfollowed(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        // Only failure resets the button here, matching followTopic.
                        buttonControl.hideLoading();
                        getView().showError(message);
                    }
                });
    }
}
