/*
 * Connects comment-screen actions to network requests and sends each outcome to a CommentView.
 * Most methods subscribe to an Observable from the model built in createModel, cast to MomentApi.
 * postReply and submitComment instead build a comma-joined image list and a field map, then post
 * it through a FeedApi service created by RetrofitManager. Every callback routes success data to a
 * view method and a failure message to showError. The four methods that call showLoading call
 * hideLoading in both branches.
 */
package app.feed.api;

import android.content.Context;

import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentResult;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;

import app.network.RetrofitManager;

import api.FeedApi;

import java.util.HashMap;
import java.util.List;

import app.ui.base.HttpCallback;

public class CommentPresenter extends CommentPresenterBase {

    /**
     * Supplies the object stored in model. Every request here except postReply and submitComment
     * goes through it, cast to MomentApi.
     */
    @Override
    protected MomentApi createModel() {
        return new FeedRequests();
    }

    /**
     * Fetches the child comments of commentId within feedId and hands the CommentResult payload to
     * the view. Failures reach the view only as a message.
     */
    public void loadCommentResult(String commentId, String feedId) {
        subscribe(((MomentApi) model).getChildComments(commentId, feedId), new HttpCallback<HttpResult<CommentResult>>() {
            @Override
            protected void onSuccess(HttpResult<CommentResult> result) {
                ((CommentView) getView()).showCommentResult(result.data);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * Arguments pass by position, so commentId, topicId and topicType fill fetchCommentList's
     * feedId, sinceId and orderBy parameters.
     */
    public void loadCommentList(String commentId, String topicId, int topicType) {
        subscribe(((MomentApi) model).fetchCommentList(commentId, topicId, topicType), new HttpCallback<HttpResult<CommentsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentsEntity> result) {
                ((CommentView) getView()).showComments(result.data);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * The response must carry non-null data, because the Integer is unboxed into showShareCount's
     * int parameter.
     */
    public void shareFeed(String feedId) {
        subscribe(((MomentApi) model).shareFeed(feedId), new HttpCallback<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> result) {
                ((CommentView) getView()).showShareCount(result.data);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * isParent and position are not sent. The callback captures them and hands them back to
     * onCommentLiked so the view can update that row.
     */
    public void likeComment(String commentId, String parentId, boolean isParent, int position) {
        subscribe(((MomentApi) model).likeComment(commentId, parentId), new HttpCallback<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> result) {
                ((CommentView) getView()).onCommentLiked(result.data, isParent, position);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * Mirrors likeComment, with the same captured isParent and position, but routes success to
     * onCommentUnliked.
     */
    public void unlikeComment(String commentId, String parentId, boolean isParent, int position) {
        subscribe(((MomentApi) model).unlikeComment(commentId, parentId), new HttpCallback<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> result) {
                ((CommentView) getView()).onCommentUnliked(result.data, isParent, position);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * Success is ignored; only a failure reaches the view.
     */
    public void hideComment(String commentId) {
        subscribe(((MomentApi) model).hideComment(commentId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * The context is used only for the follow-user analytics event, which is logged after the view
     * has received the user info.
     */
    public void loadUserInfo(Context context, String userId, int type) {
        subscribe(((MomentApi) model).fetchUserInfo(userId, type), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                ((CommentView) getView()).showUserInfo(result.data);
                AnalyticsEvents.logFollowUser(context, result.data);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * On success, loading is hidden, the row at position is removed and the server's message is
     * shown through showError. On failure, the error is shown before loading is hidden.
     */
    public void deleteComment(String commentId, int position) {
        ((CommentView) getView()).showLoading(null);
        subscribe(((MomentApi) model).deleteComment(commentId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).onCommentDeleted(position);
                ((CommentView) getView()).showError(result.message);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).showError(message);
                ((CommentView) getView()).hideLoading();
            }
        });
    }

    /**
     * momentDetail must be non-null, because its feed_id is read while the request is built, after
     * loading is already shown. The returned URL list takes the place of urls when passed to
     * showShareDownload, together with the unchanged momentDetail, type and isPinned.
     */
    public void downloadShare(List urls, MomentDetailEntity momentDetail, String type, boolean isPinned) {
        ((CommentView) getView()).showLoading(null);
        subscribe(((MomentApi) model).downloadShare(urls, type, momentDetail.feed_id), new HttpCallback<HttpResult<List<String>>>() {
            @Override
            protected void onSuccess(HttpResult<List<String>> result) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).showShareDownload(result.data, momentDetail, type, isPinned);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * Sends the reply straight through a new FeedApi service rather than the model. Analytics
     * record either a send or a failure, keyed by parentId.
     */
    public void postReply(List images, String commentType, String parentId, String content) {
        ((CommentView) getView()).showLoading(null);
        StringBuffer sb = new StringBuffer();
        if (images != null) {
            // The raw list is cast element by element, so every entry must be an ImageEntity or
            // the loop throws ClassCastException. A null list skips the loop.
            for (ImageEntity entity : (List<ImageEntity>) images) {
                sb.append(entity.image);
                sb.append(",");
            }
        }
        // drop the trailing separator
        if (sb.length() > 1) {
            // For images a and b, the buffer holds "a,b," and becomes "a,b".
            sb.deleteCharAt(sb.length() - 1);
        }
        // Four is only the initial capacity; the map grows if more entries are added.
        HashMap params = new HashMap(4);
        params.put("image_url", sb.toString());
        params.put("comment_type", commentType);
        params.put("parent_id", parentId);
        params.put("content", content);
        // The map goes through createBody before postComment, and the returned CommentEntity is
        // handed to onReplyAdded.
        subscribe(RetrofitManager.createService(FeedApi.class).postComment(createBody(params)), new HttpCallback<HttpResult<CommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentEntity> result) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).onReplyAdded(result.data);
                AnalyticsEvents.logCommentSend(parentId);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).hideLoading();
                AnalyticsEvents.logCommentFail(parentId);
                ((CommentView) getView()).showError(message);
            }
        });
    }

    /**
     * Uses the same image join and base fields as postReply and adds mentions and users. Success
     * goes to onCommentAdded, and no analytics are logged on either branch.
     */
    public void submitComment(List images, String commentType, String parentId, String content, String[] mentions, String users) {
        ((CommentView) getView()).showLoading(null);
        StringBuffer sb = new StringBuffer();
        if (images != null) {
            for (ImageEntity entity : (List<ImageEntity>) images) {
                sb.append(entity.image);
                sb.append(",");
            }
        }
        // drop the trailing separator
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The capacity of four is only a starting size; the map grows to hold all six entries.
        HashMap params = new HashMap(4);
        params.put("image_url", sb.toString());
        params.put("comment_type", commentType);
        params.put("parent_id", parentId);
        params.put("content", content);
        // mentions is stored as an array, not a joined string, so the serialised value depends on
        // createBody.
        params.put("mentions", mentions);
        params.put("users", users);

        subscribe(RetrofitManager.createService(FeedApi.class).postComment(createBody(params)), new HttpCallback<HttpResult<CommentEntity>>() {

            @Override
            protected void onSuccess(HttpResult<CommentEntity> result) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).onCommentAdded(result.data);
            }

            @Override
            protected void onFail(String message) {
                ((CommentView) getView()).hideLoading();
                ((CommentView) getView()).showError(message);
            }
        });
    }
}
