/*
 * Sends the contact screen's follow, leave and contact-lookup requests through the model cast to
 * LiveApi, and reports results by casting the base view to VideoCallView. Only operateFollow shows
 * and hides a loading state. leaveContact discards both outcomes, and fetchContactInfo reports
 * only success, as an audience dialog.
 */
package app.channel.api;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaveLiveEntity;

import app.ui.base.HttpCallback;
import app.contacts.ContactPresenterBase;

/**
 * Presenter for the contact screen. It reuses the LiveApi endpoints through ChannelApi and reports
 * to a VideoCallView.
 */
public class ContactPresenter extends ContactPresenterBase {

    /**
     * Both outcomes call hideLoading and then showError: success passes the server's
     * result.message and failure passes the error text, so the view shows either one through the
     * same method.
     */
    public void operateFollow(String influencerId, int action, boolean open) {
        ((VideoCallView) getView()).showLoading(null);
        subscribe(((LiveApi) model).operateFollow(influencerId, action), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((VideoCallView) getView()).hideLoading();
                ((VideoCallView) getView()).showError(result.message);
            }


            @Override
            protected void onFail(String msg) {
                ((VideoCallView) getView()).hideLoading();
                ((VideoCallView) getView()).showError(msg);
            }
        });
    }

    public void leaveContact(String channelId) {
        // Sends the leave request only while a view is attached; the success and failure callbacks
        // are empty, so nothing reaches the view.
        if (getView() != null)
            subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
                @Override
                protected void onSuccess(HttpResult<LeaveLiveEntity> result) {

                }


                @Override
                protected void onFail(String msg) {

                }
            });
    }

    @Override
    protected LiveApi createModel() {
        // Every method here casts model to LiveApi; this ChannelApi is that object.
        return new ChannelApi();
    }


    public void fetchContactInfo(String queryId, String channelId) {
        subscribe(((LiveApi) model).fetchContact(queryId, channelId), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                // The dialog is shown only if a view is still attached when the response arrives;
                // failures are dropped without a message.
                if (getView() != null) ((VideoCallView) getView()).showAudienceDialog(result.data);
            }


            @Override
            protected void onFail(String msg) {

            }
        });
    }
}
