/*
 * Lists the callbacks MomentPresenter drives. Most pass the returned item and a list position
 * back; failures arrive through showError, except removeComment's, which use showMomentError.
 */
package app.feed.api;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.List;

import app.ui.base.BaseView;

public interface MomentView extends BaseView {

    void onMomentLiked(MomentItemEntity data, int position);

    void showMomentError(String message);

    void onMomentUpdated(MomentItemEntity data, int position);

    void onFollowChanged(UserInfoEntity data, boolean relateToMoment);

    void onMomentFetched(MomentItemEntity detail);

    void onMomentHidden(MomentItemEntity data);

    void showError(String message);

    void onRefreshComplete();

    /**
     * urls is untyped; it holds the URL strings of the share download response.
     */
    void showShareDownload(List urls, MomentDetailEntity momentDetail, String type, boolean isPinned, int position);

    /**
     * count is the unboxed shareFeed result; momentDetail and position come back from
     * loadMomentCommentCount.
     */
    void onMomentCommentCount(int count, MomentDetailEntity momentDetail, int position);

    void onCommentRemoved(int position);
}
