/*
 * Connects feed-screen actions to requests on a MomentApi model and reports results to a
 * MomentView. Each public method subscribes one Observable with an HttpCallback. List positions
 * and detail objects are not sent; the callback captures them and passes them back to the view
 * with the response. Some callbacks drop failures silently, and only loadMoment and publishMoment
 * end a refresh. refreshUserFollow shows loading through a caller-supplied LoadingController
 * instead of the view.
 */
package app.feed.api;

import android.content.Context;

import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.AnalyticsEvents;

import listener.LoadingController;

import java.util.List;

import app.ui.base.HttpCallback;

public class MomentPresenter extends MomentPresenterBase {

    /**
     * Builds the model that every request in this class goes through, cast to MomentApi.
     */
    @Override
    protected MomentApi createModel() {
        return new FeedRequests();
    }

    public void loadMoment(String sinceId, String columnId) {
        // This goes through getFeaturedTopics; the view is always told to update position 1.
        subscribe(((MomentApi) model).getFeaturedTopics(sinceId, columnId), new HttpCallback<HttpResult<MomentItemEntity>>() {

            // Failure both reports the message and calls onRefreshComplete; the success branch
            // below does not end the refresh.
            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
                ((MomentView) getView()).onRefreshComplete();
            }

            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, 1);
            }
        });
    }

    /**
     * position is not sent. The callback holds it and passes it to onMomentUpdated with the
     * returned item.
     */
    public void getMyLikedFeeds(String sinceId, int position) {
        subscribe(((MomentApi) model).getMyLikedFeeds(sinceId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Same pattern as getMyLikedFeeds, but uses the model's getMyFeedComments.
     */
    public void getMyFeedComments(String sinceId, int position) {
        subscribe(((MomentApi) model).getMyFeedComments(sinceId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * page goes into the request while position is kept for the view. As in loadMoment, only
     * failure calls onRefreshComplete.
     */
    public void publishMoment(String queryId, String square, String sinceId, int position, int page, boolean isAgree, String adType) {
        subscribe(((MomentApi) model).publishMoment(queryId, square, sinceId, page, isAgree, adType), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
                ((MomentView) getView()).onRefreshComplete();
            }

            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
                // Runs after the view update, so the view has the item before MyApp.setUserInfo is
                // called.
                MyApp.getInstance().setUserInfo("", "", "");
            }
        });
    }

    /**
     * Sends the same request as publishMoment but reports success through onMomentLiked. It
     * ignores failures and neither ends a refresh nor calls MyApp.
     */
    public void publishMomentQuietly(String queryId, String square, String sinceId, int position, int page, boolean isAgree, String adType) {
        subscribe(((MomentApi) model).publishMoment(queryId, square, sinceId, page, isAgree, adType), new HttpCallback<HttpResult<MomentItemEntity>>() {

            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentLiked(result.data, position);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * orderBy is sent to the server; position is only passed back to onMomentUpdated.
     */
    public void updateMomentImages(String topicId, String type, String sinceId, int position, int orderBy) {
        subscribe(((MomentApi) model).updateMomentImages(topicId, type, sinceId, orderBy), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Goes through shareMoment and, like loadMoment, always updates position 1. Failures are
     * dropped.
     */
    public void recommendMoment(String sinceId, String topicId) {
        subscribe(((MomentApi) model).shareMoment(sinceId, topicId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, 1);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * Success hands the returned item to onMomentHidden; failure does nothing.
     */
    public void hideMoment(String sinceId, String tagId) {
        subscribe(((MomentApi) model).hideMoment(sinceId, tagId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentHidden(result.data);
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    /**
     * Reuses the model's likeComment with a feed id. Success does nothing, so only failures reach
     * the view.
     */
    public void likeMoment(String feedId, String likeType) {
        subscribe(((MomentApi) model).likeComment(feedId, likeType), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Mirrors likeMoment through the model's unlikeComment.
     */
    public void unlikeMoment(String feedId, String likeType) {
        subscribe(((MomentApi) model).unlikeComment(feedId, likeType), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Sends the feed id through rememberPackageFeedData. Both outcomes are ignored, so the view
     * gets no callback.
     */
    public void deleteMoment(String feedId) {
        subscribe(((MomentApi) model).rememberPackageFeedData(feedId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    /**
     * position is passed back to onMomentUpdated with the returned item.
     */
    public void fetchFeedsSince(String sinceId, int position) {
        subscribe(((MomentApi) model).fetchFeedsSince(sinceId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * The result goes to onMomentFetched rather than to a positioned update.
     */
    public void loadMomentForEdit(String feedId) {
        subscribe(((MomentApi) model).getMyFeedData(feedId), new HttpCallback<HttpResult<MomentItemEntity>>() {

            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentFetched(result.data);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Arguments pass by position, so momentId and feedId fill reportMoment's sinceId and keyword
     * parameters.
     */
    public void reportMoment(String momentId, String feedId, int position) {
        subscribe(((MomentApi) model).reportMoment(momentId, feedId), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                ((MomentView) getView()).onMomentUpdated(result.data, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Returns before any request when the detail is null. Otherwise the detail and position are
     * passed back to onMomentCommentCount along with the unboxed count.
     */
    public void loadMomentCommentCount(MomentDetailEntity momentDetail, int position) {
        if (momentDetail == null) return;
        // The count comes from shareFeed for the moment's feed.
        subscribe(((MomentApi) model).shareFeed(momentDetail.feed_id), new HttpCallback<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> result) {
                ((MomentView) getView()).onMomentCommentCount(result.data, momentDetail, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * momentDetailEntity must be non-null, because its feed_id is read after loading is shown.
     * position is passed back to showShareDownload.
     */
    public void downloadShare(List urls, MomentDetailEntity momentDetailEntity, String type, boolean isPinned, int position) {
        ((MomentView) getView()).showLoading(null);
        subscribe(((MomentApi) model).downloadShare(urls, type, momentDetailEntity.feed_id), new HttpCallback<HttpResult<List<String>>>() {
            @Override
            protected void onSuccess(HttpResult<List<String>> result) {
                ((MomentView) getView()).hideLoading();
                ((MomentView) getView()).showShareDownload(result.data, momentDetailEntity, type, isPinned, position);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).hideLoading();
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * On success the order is: analytics, hide loading, onRelationChanged on the controller, then
     * onFollowChanged with relateToMoment. On failure it hides loading and then shows the error.
     */
    public void refreshUserFollow(Context context, String userId, boolean follow, int type, LoadingController loadingController, boolean relateToMoment) {
        loadingController.showLoading();
        subscribe(((MomentApi) model).fetchUserInfo(userId, type), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                AnalyticsEvents.logFollowUser(context, result.data);
                loadingController.hideLoading();
                loadingController.onRelationChanged(result.data);
                ((MomentView) getView()).onFollowChanged(result.data, relateToMoment);
            }

            @Override
            protected void onFail(String message) {
                loadingController.hideLoading();
                ((MomentView) getView()).showError(message);
            }
        });
    }

    /**
     * Logs logFeedDelete with the comment id before removing the row, then shows the server's
     * message through showError. Failures go to showMomentError instead.
     */
    public void removeComment(String commentId, int position) {
        subscribe(((MomentApi) model).deleteComment(commentId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

                AnalyticsEvents.logFeedDelete(commentId);
                ((MomentView) getView()).onCommentRemoved(position);
                ((MomentView) getView()).showError(result.message);
            }

            @Override
            protected void onFail(String message) {
                ((MomentView) getView()).showMomentError(message);
            }
        });
    }
}
