/*
 * Requests the user profile with no request body and tells the ProfileView when it arrives. The
 * result data is never read: success only triggers onLoaded, and a failure message goes to
 * showToast.
 */
package app.presenter2;

import com.melrinex.phtt.bean.HttpResult;

import api.FeedDetailService;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

public class ProfilePresenter extends Presenter<ProfileView> {

    public void load() {
        // No loading state is shown or hidden around this request.
        subscribe(RetrofitManager
                .createService(FeedDetailService.class)
                .getUserProfile(),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getView().onLoaded();
                    }

                    @Override
                    protected void onFail(String msg) {
                        getView().showToast(msg);
                    }
                });
    }
}
