/*
 * Handles a two-button dialog for the live screen. The left button does nothing, and the right
 * button opens a chat with the user in the activity's liveEntity.user_info, read when the button
 * is clicked.
 */
package com.melrinex.phtt.frame.livecast;

import com.melrinex.phtt.utils.IntentRouter;

import listener.DialogClickListener;

class LiveCastUserListener implements DialogClickListener {

    final LiveCastActivity liveActivity;

    LiveCastUserListener(LiveCastActivity activity) {
        liveActivity = activity;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        IntentRouter.openChat(liveActivity, liveActivity.liveEntity.user_info.guid,liveActivity.liveEntity.user_info.username,liveActivity.liveEntity.user_info.avatar);
    }
}
