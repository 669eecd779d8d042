/*
 * Handles the two buttons of the live-cast select dialog for MineAudioActivity. The left button
 * does nothing. The right button acts only when the activity has room info and a presenter: role 1
 * applies to host through the presenter, and any other role falls back to the activity's hands
 * click.
 */
package com.melrinex.phtt.frame.myroom;

import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;

import app.livestream.LiveStreamPresenter;

class LiveCastSelectCallback implements LiveCastSelectDialog.LiveCastSelectListener {

    final MineAudioActivity activity;

    @Override
    public void rightClick() {
        if (null != activity.roomInfo && null != activity.presenter) {
            if (activity.roomInfo != null && activity.roomInfo.my_role == 1) {
                ((LiveStreamPresenter) activity.presenter).applyHost(
                        activity.roomInfo.channel_id, 1, "", activity.roomInfo.my_role, -1, activity.roomInfo.slot_model);
            } else activity.onHandsClick();
        }
    }

    LiveCastSelectCallback(MineAudioActivity activity) {
        this.activity = activity;
    }


    @Override
    public void leftClick() {

    }
}
