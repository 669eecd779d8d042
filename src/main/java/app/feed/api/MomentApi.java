/*
 * Abstract request layer for moments, comments, likes, shares and user info. Each method returns
 * an untyped RxJava Observable for a presenter to subscribe to. Methods without public are
 * package-private, so only classes in app.feed.api can call or override them.
 */
package app.feed.api;

import java.util.List;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

public abstract class MomentApi extends BaseApi {
    public abstract Observable hideComment(String feedId);

    public abstract Observable fetchFeedsSince(String sinceId);

    public abstract Observable fetchUserInfo(String influencerId, int action);

    public abstract Observable getChildComments(String commentId, String sinceId);

    public abstract Observable getMyFeedData(String feedId);

    public abstract Observable getMyLikedFeeds(String sinceId);

    abstract Observable getMyFeedComments(String sinceId);

    abstract Observable getFeaturedTopics(String sinceId, String columnId);

    /**
     * MomentPresenter passes page and isAgree straight through and keeps its position argument out
     * of the request.
     */
    abstract Observable publishMoment(String queryId, String square, String sinceId, int page, boolean isAgree, String adType);

    abstract Observable updateMomentImages(String topicId, String type, String sinceId, int orderBy);

    public abstract Observable fetchCommentList(String feedId, String sinceId, int orderBy);

    public abstract Observable shareMoment(String sinceId, String topicId);

    abstract Observable hideMoment(String sinceId, String tagId);

    /**
     * CommentPresenter passes commentId and parentId here.
     */
    abstract Observable likeComment(String likeId, String likeType);

    abstract Observable unlikeComment(String likeId, String likeType);

    /**
     * MomentPresenter.deleteMoment calls this with a single feed id.
     */
    public abstract Observable rememberPackageFeedData(String feedIds);

    public abstract Observable reportMoment(String sinceId, String keyword);

    /**
     * Called by CommentPresenter.shareFeed and by MomentPresenter.loadMomentCommentCount; both
     * read an Integer from the response.
     */
    public abstract Observable shareFeed(String feedId);

    /**
     * Both CommentPresenter.deleteComment and MomentPresenter.removeComment pass a comment id
     * here.
     */
    public abstract Observable deleteComment(String feedId);

    /**
     * urls is passed through untyped to the request.
     */
    public abstract Observable downloadShare(List urls, String type, String feedId);
}
