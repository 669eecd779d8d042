/*
 * Forwards a dialog's right-button click to the game activity's closeLiveClick; the left-button
 * click does nothing.
 */
package com.melrinex.phtt.frame.snakes;

import listener.DialogClickListener;

class LiveClickListener implements DialogClickListener {

    final SnakesGameActivity activity;

    LiveClickListener(SnakesGameActivity activity) {
        this.activity=activity;
    }

    @Override
    public void rightClick() {
       activity.closeLiveClick();
    }

    @Override
    public void leftClick() {

    }
}
