package com.melrinex.phtt.frame.settings;

import android.widget.CompoundButton;

import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.BaseView;

/**
 * The notification settings screen (me.NotificationActivity): the user's switches as loaded, and the
 * result of changing one switch (isShow: the server took it and userInfoEntity is the updated user;
 * false: the switches go back to the stored state).
 */
public interface NotificationView extends BaseView {

    void setUserInfo(UserInfoEntity entity);

    void onUserInfoResult(boolean isShow, boolean isSet, CompoundButton button, UserInfoEntity userInfoEntity);
}
