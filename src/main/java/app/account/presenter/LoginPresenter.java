/*
 * Drives account requests for the login screen. Each public method shows a loading state,
 * subscribes to one LoginApi request, and on the reply hides the loading state before telling
 * LoginView the outcome. Most successful replies pass HttpResult.data, cast to UserInfoEntity, to
 * the view. Every failure ends with showError, some after logging an analytics event or calling an
 * extra view method first. The callbacks call getView without a null check, so the view must still
 * be attached when a reply arrives.
 */
package app.account.presenter;

import app.login.LoginApi;
import app.login.LoginApiImpl;
import app.login.LoginPresenterBase;
import app.login.LoginView;
import app.ui.base.HttpCallback;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;

/**
 * 登录过程中使用到此Presenter
 */
public class LoginPresenter extends LoginPresenterBase {

    /**
     * Sends account, region and password to loginByPhone. Success passes the returned user to
     * onRegisterSuccess, and failure only shows the message.
     */
    public void login(String account, String region, String password) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).loginByPhone(account, region, password), new HttpCallback<HttpResult>() {
            // Both callbacks hide the loading state first, so the view never stays busy after a
            // reply.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onRegisterSuccess((UserInfoEntity) result.data);
            }

            @Override
            protected void onFail(String message) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Sends the account, region, OAuth token, app uid and token, auth value and nickname to
     * loginByOauth. Success passes the user to onBindSuccess.
     */
    public void register(String account, String region, String oauthToken, String appUid, String appToken, String auth, String nickname) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).loginByOauth(account, region, oauthToken, appUid, appToken, auth, nickname), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onBindSuccess((UserInfoEntity) result.data);
            }

            @Override
            protected void onFail(String message) {
                // The failure is logged to analytics before the view is touched.
                // onCountdownFinished then runs ahead of showError.
                AnalyticsEvents.logFbLoginError(message);
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onCountdownFinished();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Passes the code to refreshToken. Success goes to onOauthLoginSuccess, and on failure
     * onCodeSent is called before the error is shown.
     */
    public void verifyCode(String code) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).refreshToken(code), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onOauthLoginSuccess((UserInfoEntity) result.data);
            }

            @Override
            protected void onFail(String message) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onCodeSent();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Sends the code to activateDevice and reports the returned user through onProfileSaved.
     */
    public void resetPassword(String code) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).activateDevice(code), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onProfileSaved((UserInfoEntity) result.data);
            }

            @Override
            protected void onFail(String message) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Calls requestRegisterCode with account and region. The reply body is ignored, and success
     * only triggers onLoggedOut.
     */
    public void bindPhone(String account, String region) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).requestRegisterCode(account, region), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onLoggedOut();
            }

            @Override
            protected void onFail(String message) {
                // The failure message is logged before onActivated and showError are called.
                AnalyticsEvents.logSendCodeError(message);
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onActivated();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Sends mobile, nickname and both password fields to registerByPhone. The two passwords are
     * passed on as given and are not compared here.
     */
    public void updateProfile(String mobile, String nickname, String password, String rePassword) {
        ((LoginView) getView()).showLoading(null);
        subscribe(((LoginApi) model).registerByPhone(mobile, nickname, password, rePassword), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onLoginSuccess((UserInfoEntity) result.data);
            }

            @Override
            protected void onFail(String message) {
                // The failure is logged before onRegisterCodeFailed and showError are called.
                AnalyticsEvents.logLoginPhoneError(message);
                ((LoginView) getView()).hideLoading();
                ((LoginView) getView()).onRegisterCodeFailed();
                ((LoginView) getView()).showError(message);
            }
        });
    }

    /**
     * Returns a new LoginApiImpl as this presenter's model. The request methods above cast model
     * to LoginApi.
     */
    @Override
    protected LoginApi createModel() {
        return new LoginApiImpl();
    }
}
