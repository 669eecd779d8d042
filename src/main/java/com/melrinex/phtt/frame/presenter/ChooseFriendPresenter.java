package com.melrinex.phtt.frame.presenter;

import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.HttpResult;

import app.api.ContactApi;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

/** Loads the users the current user follows, page by page, as mention candidates. */
public class ChooseFriendPresenter extends Presenter<ChooseFriendView> {

    private final ContactApi contactApi = new ContactApi();

    public void loadFriendList(String userId, int page) {
        subscribe(contactApi.getContactList(userId, page, 1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                if (getView() != null && result.data != null) {
                    getView().showContacts(result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }
}
