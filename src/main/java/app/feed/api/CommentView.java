/*
 * Lists the callbacks CommentPresenter drives: one per request outcome, plus showError, which
 * carries every failure message and also deleteComment's success message.
 */
package app.feed.api;

import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentResult;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.List;

import app.ui.base.BaseView;

public interface CommentView extends BaseView {

    void showCommentResult(CommentResult data);

    void showComments(CommentsEntity data);

    /**
     * Receives the Integer from the shareFeed response, unboxed.
     */
    void showShareCount(int data);

    /**
     * isParent and position are the values the caller passed to likeComment, returned unchanged.
     */
    void onCommentLiked(LikeResultEntry data, boolean isParent, int position);

    void showError(String message);

    void onCommentUnliked(LikeResultEntry data, boolean isParent, int position);

    void showUserInfo(UserInfoEntity data);

    void onCommentDeleted(int position);

    /**
     * urls is untyped; it holds the URL strings of the share download response.
     */
    void showShareDownload(List urls, MomentDetailEntity momentDetail, String type, boolean isPinned);

    void onReplyAdded(CommentEntity data);

    void onCommentAdded(CommentEntity data);
}
