/*
 * Dialog callback that ignores the left button and passes a right-button press to the activity's
 * closeLiveClick handler.
 */
package com.melrinex.phtt.frame.sud;

import listener.DialogClickListener;

class CloseLiveListener implements DialogClickListener {
    final SudNewGameActivity activity;

    CloseLiveListener(SudNewGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        activity.closeLiveClick();
    }
}
