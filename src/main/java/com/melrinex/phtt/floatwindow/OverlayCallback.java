package com.melrinex.phtt.floatwindow;

/**
 * The answer to a request for the draw-over-other-apps permission (FloatActivity): granted or not.
 */
public interface OverlayCallback {

    void onSuccess();

    void onFail();
}
