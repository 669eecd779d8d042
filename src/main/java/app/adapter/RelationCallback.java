/*
 * Handles the callback of a follow request. It drives the LoadingButton's spinner and copies a
 * changed relation_status into every entry of the adapter whose author has the same guid. The
 * entity is captured from mData when the callback is built, so the position must be a valid index
 * at that moment.
 */
package app.adapter;

import android.text.TextUtils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.LoadingButton;

import listener.LoadingController;

class RelationCallback implements LoadingController {
    final MomentAdapter2 adapter;
    final LoadingButton button;
    final int position;
    final MomentDetailEntity entity;

    RelationCallback(MomentAdapter2 adapter, LoadingButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
        this.entity = (MomentDetailEntity) adapter.mData.get(position);
    }

    @Override
    public void hideLoading() {
        button.hideLoading();
    }

    @Override
    public void showLoading() {
        button.showLoading();
    }

    @Override
    public void onRelationChanged(UserInfoEntity userInfo) {
        // The entry is the one captured when the button was bound. Its index is looked up again,
        // because rows may be inserted or removed before the result arrives.
        MomentDetailEntity MomentDetailEntity = this.entity;
        // indexOf can return -1 if the entity was removed; the direct rebind below is then
        // skipped.
        int current = adapter.mData.indexOf(MomentDetailEntity);
        UserInfoEntity oldUserInfo = MomentDetailEntity.user_info;
        if (oldUserInfo != null) {
            oldUserInfo.relation_status = userInfo.relation_status;
        }
        // The row that is still at its original index is rebound directly and skipped in the loop.
        // Other rows by the same author are refreshed through adapter.set. For example, with one
        // author on rows 2 and 5 and row 2 tapped and unmoved, row 2 is rebound directly and row 5
        // goes through set.
        int bound = -1;
        if (current == position) {
            adapter.bindFollowState(MomentDetailEntity, button);
            bound = current;
        }
        for(int i=0;i< adapter.mData.size();i++){
            MomentDetailEntity = (MomentDetailEntity) adapter.mData.get(i);
            if(MomentDetailEntity!=null && bound!=i && MomentDetailEntity.user_info!=null && TextUtils.equals(MomentDetailEntity.user_info.guid,userInfo.guid)){
                oldUserInfo = MomentDetailEntity.user_info;
                if (oldUserInfo != null) {
                    oldUserInfo.relation_status = userInfo.relation_status;
                }
                adapter.set(MomentDetailEntity,MomentDetailEntity);
            }
        }
    }
}
