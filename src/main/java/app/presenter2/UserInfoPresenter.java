/*
 * Loads the current user's info and writes a single profile setting, both through ApiService. Each
 * method builds a map body with createBody and subscribes with an HttpCallback that reports to the
 * UserInfoView. The user-info load brackets the request with the view's loading state, while the
 * setting write disables the tapped switch instead.
 */
package app.presenter2;

import android.widget.CompoundButton;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.HashMap;

import api.ApiService;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

public class UserInfoPresenter extends Presenter<UserInfoView> {

    public void loadUserInfo() {
        getView().showLoading(null);

        // The map stays empty, so peekUser is sent a body with no parameters.
        HashMap<String, Object> data = new HashMap<>();
        subscribe(RetrofitManager
                .createService(ApiService.class)
                .peekUser(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getView().hideLoading();
                        // result.data is cast to UserInfoEntity; any other payload type throws
                        // inside onSuccess, after loading has already been hidden.
                        getView().showUserInfo((UserInfoEntity) result.data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        getView().hideLoading();
                        getView().showToast(msg);
                    }
                });
    }

    /**
     * settingKey is used as the map key, so the caller chooses which setting is written; the value
     * is "1" when checked and "0" otherwise.
     */
    public void toggleSetting(String settingKey, boolean isChecked, CompoundButton compoundButton) {
        // Disabling the switch stops further taps while the request is in flight, and both
        // callbacks enable it again before notifying the view.
        compoundButton.setEnabled(false);

        HashMap<String, Object> data = new HashMap<>();
        data.put(settingKey, isChecked ? "1" : "0");
        subscribe(RetrofitManager
                .createService(ApiService.class)
                .updateProfileSetting(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        compoundButton.setEnabled(true);
                        // isChecked is the state the user asked for, captured when the method was
                        // called, not a value read back from the server.
                        getView().showToggleResult(true, isChecked, compoundButton, (UserInfoEntity) result.data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the view gets succ false with the requested isChecked and a
                        // null entity, so reverting the switch is left to showToggleResult.
                        getView().showToast(msg);
                        compoundButton.setEnabled(true);
                        getView().showToggleResult(false, isChecked, compoundButton, null);
                    }
                });
    }
}
