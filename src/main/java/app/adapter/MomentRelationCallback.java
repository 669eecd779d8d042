/*
 * Tracks one follow request from a moment row. It toggles the row button's loading state and then
 * spreads the new relation status. On a result, it writes relation_status into the moment captured
 * at creation and into every other moment in the adapter by the same author guid. The original
 * row's button is refreshed directly, and each other match goes through adapter.set.
 */
package app.adapter;

import android.text.TextUtils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.LoadingButton;

import listener.LoadingController;

class MomentRelationCallback implements LoadingController {
    final MomentAdapter adapter;
    final LoadingButton button;
    final int position;
    final MomentDetailEntity entity;

    MomentRelationCallback(MomentAdapter adapter, LoadingButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
        // The moment is fixed here, so position must be inside mData when the callback is built.
        this.entity = (MomentDetailEntity) adapter.mData.get(position);
    }

    @Override
    public void hideLoading() {
        button.hideLoading();
    }

    @Override
    public void onRelationChanged(UserInfoEntity userInfoEntity) {
        // The item is the one captured at bind time. Its index is looked up again because
        // the list may change before the request returns.
        MomentDetailEntity data = this.entity;
        // indexOf gives -1 if the moment has been removed.
        int current = adapter.mData.indexOf(data);
        if (data.user_info != null) {
            data.user_info.relation_status = userInfoEntity.relation_status;
        }
        int bound = -1;
        // The captured button is updated only while the moment is still at its old index, since
        // the holder may now show another row. bound stops the loop from handling that index
        // twice. If the moment moved from 3 to 2, the button is left alone and the loop reaches
        // index 2 instead.
        if (current == this.position) {
            adapter.bindFollowState(data, this.button);
            bound = current;
        }

        // 刷新所有相同用户
        for (int i = 0; i < adapter.mData.size(); i++) {
            MomentDetailEntity itemEntity = (MomentDetailEntity) adapter.mData.get(i);
            if (itemEntity != null && bound != i) {
                // TextUtils.equals counts two null guids as equal.
                if (itemEntity.user_info != null && TextUtils.equals(itemEntity.user_info.guid, userInfoEntity.guid)) {
                    if (itemEntity.user_info != null) {
                        itemEntity.user_info.relation_status = userInfoEntity.relation_status;
                    }
                    // Each matching moment is passed to adapter.set with itself as both arguments.
                    adapter.set(itemEntity, itemEntity);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        button.showLoading();
    }
}
