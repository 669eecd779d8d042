/*
 * Callbacks for a user-info screen: loaded info, messages, and the result of a setting toggle with
 * its switch.
 */
package app.presenter2;

import android.widget.CompoundButton;

import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.BaseView;

public interface UserInfoView extends BaseView {

    void showUserInfo(UserInfoEntity entity);

    void showToast(String err);

    void showToggleResult(boolean succ, boolean isChecked, CompoundButton compoundButton, UserInfoEntity entity);
}
