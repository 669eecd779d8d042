package app.feed.api;

import java.util.List;

import rx.ApiObservable;

import mvp.BaseApi;

/**
 * Feed request contract; the package-private methods can only be called from within app.feed.api.
 */
public abstract class MomentApi extends BaseApi {
    public abstract ApiObservable hideComment(String commentId);

    public abstract ApiObservable fetchMoment(String feedId);

    public abstract ApiObservable fetchUserInfo(String userId, int type);

    public abstract ApiObservable fetchCommentResult(String commentId, String feedId);

    public abstract ApiObservable fetchMomentDetail(String feedId);

    public abstract ApiObservable fetchMomentForUpdate(String feedId);

    abstract ApiObservable fetchMomentAfterEdit(String feedId);

    abstract ApiObservable pinMoment(String feedId, String reportTag);

    abstract ApiObservable publishMoment(String feedId, String content, String reportTag, int imageState, boolean reportFlag, String categoryId);

    abstract ApiObservable updateMomentImages(String feedId, String content, String feedCategoryId, int deleteFlag);

    public abstract ApiObservable fetchCommentList(String commentId, String topicId, int topicType);

    public abstract ApiObservable shareMoment(String feedId, String topicId);

    abstract ApiObservable hideMoment(String feedId, String reportTag);

    /**
     * Parameter names are shared with the moment calls; CommentPresenter passes commentId and
     * parentId here.
     */
    abstract ApiObservable likeComment(String feedId, String reportTag);

    abstract ApiObservable unlikeComment(String feedId, String reportTag);

    public abstract ApiObservable removeMoment(String feedId);

    public abstract ApiObservable reportMoment(String momentId, String feedId);

    public abstract ApiObservable fetchUnreadCount(String feedId);

    public abstract ApiObservable deleteComment(String commentId);

    /**
     * images is passed through untyped to the request.
     */
    public abstract ApiObservable fetchMomentComments(List images, String parentId, String feedId);
}
