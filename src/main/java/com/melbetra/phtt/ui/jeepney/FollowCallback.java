package com.melbetra.phtt.ui.jeepney;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.HttpCallback;

/**
 * Answer to the follow button of the jeepney room: the host's new relation is kept on the live data, so the next
 * tap toggles from it, and shown on the button; a failure stops the button's spinner.
 */
class FollowCallback extends HttpCallback<HttpResult<UserInfoEntity>> {

    final JeepneyMainActivity activity;

    FollowCallback(JeepneyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HttpResult<UserInfoEntity> result) {
        UserInfoEntity user = result.data;
        if (user == null || activity.isFinishing()) {
            return;
        }
        if (activity.liveEntity != null && activity.liveEntity.user_info != null) {
            activity.liveEntity.user_info.relation_status = user.relation_status;
        }
        if (activity.loadingButton != null) {
            activity.loadingButton.showStatusJudgeUser(user.guid, user.relation_status, activity);
        }
    }

    @Override
    protected void onFail(String msg) {
        if (activity.loadingButton != null) {
            activity.loadingButton.hideLoading();
        }
        ToastUtils.showShort(msg);
    }
}
