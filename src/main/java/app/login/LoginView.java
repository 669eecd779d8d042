/*
 * Callbacks for login screens. Success results carry a UserInfoEntity, code, countdown, activation
 * and logout events take no data, and failures arrive through showError.
 */
package app.login;

import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess(UserInfoEntity result);

    void showError(String message);

    void onOauthLoginSuccess(UserInfoEntity result);

    void onActivated();

    void onRegisterCodeFailed();

    void onLoggedOut();

    void onCodeSent();

    void onBindSuccess(UserInfoEntity result);

    void onCountdownFinished();

    void onRegisterSuccess(UserInfoEntity result);

    void onProfileSaved(UserInfoEntity result);
}
