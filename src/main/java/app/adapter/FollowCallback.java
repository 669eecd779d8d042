/*
 * Receives the outcome of a follow request started from an ExploreMomentAdapter row. showLoading
 * and hideLoading drive that row's LoadingButton, and onRelationChanged writes the new relation
 * status into the adapter's shared mData. It updates the clicked moment by its stored position,
 * redraws its button through bindFollowState, then copies the status to every other moment by the
 * same author guid and refreshes each through the adapter's set.
 */
package app.adapter;

import android.text.TextUtils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.LoadingButton;

import listener.LoadingController;

class FollowCallback implements LoadingController {
    final ExploreMomentAdapter adapter;
    final LoadingButton loadingButton;
    final int position;

    FollowCallback(ExploreMomentAdapter exploreMomentAdapter, LoadingButton loadingButton, int position) {
        adapter = exploreMomentAdapter;
        this.loadingButton = loadingButton;
        this.position = position;
    }

    @Override
    public void hideLoading() {
        loadingButton.hideLoading();
    }

    @Override
    public void onRelationChanged(UserInfoEntity userInfoEntity) {
        // position is the one captured when the row was bound, so it must still index the same
        // moment when the result arrives.
        MomentDetailEntity momentDetailEntity = (MomentDetailEntity) adapter.mData.get(position);
        UserInfoEntity author = momentDetailEntity.user_info;
        if (author != null) {
            author.relation_status = userInfoEntity.relation_status;
        }
        adapter.mData.set(position, momentDetailEntity);
        adapter.bindFollowState(momentDetailEntity, loadingButton);
        // Carry the new relation over to the other items of the same user
        for (int i = 0; i < adapter.mData.size(); i++) {
            MomentDetailEntity otherMoment = (MomentDetailEntity) adapter.mData.get(i);
            // Matches items by guid. Items with a null user_info are skipped before the guid is
            // read.
            if (otherMoment != null && otherMoment.user_info != null && position != i && TextUtils.equals(otherMoment.user_info.guid, userInfoEntity.guid)) {
                otherMoment.user_info.relation_status = userInfoEntity.relation_status;
                adapter.set(otherMoment, otherMoment);
            }
        }
    }

    @Override
    public void showLoading() {
        loadingButton.showLoading();
    }
}
