package com.melrinex.phtt.frame.settings;

import android.widget.CompoundButton;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

/**
 * Notification switches of the signed-in user: loadUserInfo reads the user (user/peek) for the
 * switch values; updateSwitch sends one switch (its profile field name, 1 on / 0 off) through
 * user/profilesetting and hands the updated user back.
 */
public class NotificationPresenter extends Presenter<NotificationView> {

    public void loadUserInfo() {
        subscribe(RetrofitManager.createService(ApiService.class).peekCurrentUser(), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                if (getView() != null && result.data != null) {
                    getView().setUserInfo(result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    public void updateSwitch(String key, boolean checked, CompoundButton button) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, checked ? 1 : 0);
        subscribe(RetrofitManager.createService(ApiService.class).updateProfileSetting(createBody(map)), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                if (getView() != null) {
                    getView().onUserInfoResult(result.data != null, checked, button, result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
                if (getView() != null) {
                    getView().onUserInfoResult(false, checked, button, null);
                }
            }
        });
    }
}
