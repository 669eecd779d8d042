package app.api;

import com.melrinex.phtt.bean.UserInfoEntity;

import java.io.File;

import app.ui.base.BaseView;

/**
 * The profile screens CoverPresenter reports to (UserCenterFragment, OtherProfileActivity,
 * OtherProfileFragment): a follow change saved, the background image uploaded, the profile
 * looked up, or a request's error message.
 */
public interface CoverView extends BaseView {

    void onUserInfoSaved(UserInfoEntity userInfo);

    void onBackgroundUpdated(String url, File file);

    void onUserProfileLoaded(UserInfoEntity userInfo);

    void showError(String msg);
}
