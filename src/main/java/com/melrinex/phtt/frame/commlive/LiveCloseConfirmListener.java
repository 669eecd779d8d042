/*
 * Dialog listener whose right button runs the activity's closeLiveClick and whose left button does
 * nothing.
 */
package com.melrinex.phtt.frame.commlive;

import listener.DialogClickListener;

class LiveCloseConfirmListener implements DialogClickListener {

    final LivePlayActivity activity;

    LiveCloseConfirmListener(LivePlayActivity activity) {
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
