package com.melbetra.phtt.ui.jeepney;

import listener.DialogClickListener;

/**
 * The only button of the jeepney room's signal (RTM login) error dialog: the room is closed.
 */
class SignalRetryListener implements DialogClickListener {

    final JeepneyMainActivity activity;

    SignalRetryListener(JeepneyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        activity.onCloseRequested();
    }
}
