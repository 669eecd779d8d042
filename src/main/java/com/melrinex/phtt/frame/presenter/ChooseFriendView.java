package com.melrinex.phtt.frame.presenter;

import com.melrinex.phtt.bean.ContactListEntity;

import app.ui.base.BaseView;

/** The friend picker of the mention input (ChooseFriendActivity). */
public interface ChooseFriendView extends BaseView {

    /** One page of the user's friends, to offer as mention suggestions. */
    void showContacts(ContactListEntity entity);
}
