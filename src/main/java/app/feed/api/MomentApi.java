package app.feed.api;

import java.util.List;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

/**
 * Feed request contract; the package-private methods can only be called from within app.feed.api.
 */
public abstract class MomentApi extends BaseApi {
    public abstract Observable hideComment(String commentId);

    public abstract Observable fetchMoment(String feedId);

    public abstract Observable fetchUserInfo(String userId, int type);

    public abstract Observable fetchCommentResult(String commentId, String feedId);

    public abstract Observable fetchMomentDetail(String feedId);

    public abstract Observable fetchMomentForUpdate(String feedId);

    abstract Observable fetchMomentAfterEdit(String feedId);

    abstract Observable pinMoment(String feedId, String reportTag);

    abstract Observable publishMoment(String feedId, String content, String reportTag, int imageState, boolean reportFlag, String categoryId);

    abstract Observable updateMomentImages(String feedId, String content, String feedCategoryId, int deleteFlag);

    public abstract Observable fetchCommentList(String commentId, String topicId, int topicType);

    public abstract Observable shareMoment(String feedId, String topicId);

    abstract Observable hideMoment(String feedId, String reportTag);

    /**
     * Parameter names are shared with the moment calls; CommentPresenter passes commentId and
     * parentId here.
     */
    abstract Observable likeComment(String feedId, String reportTag);

    abstract Observable unlikeComment(String feedId, String reportTag);

    public abstract Observable removeMoment(String feedId);

    public abstract Observable reportMoment(String momentId, String feedId);

    public abstract Observable fetchUnreadCount(String feedId);

    public abstract Observable deleteComment(String commentId);

    /**
     * images is passed through untyped to the request.
     */
    public abstract Observable fetchMomentComments(List images, String parentId, String feedId);
}
