/*
 * Gives callers a 500 ms window: acquire returns FALSE and starts the window, and any call before
 * it ends returns TRUE. The state is static and shared across the whole app.
 */
package com.melrinex.phtt.utils;

import android.os.Handler;

//防连点工具
public abstract class ClickThrottle {
    private static Boolean previousState = Boolean.FALSE;
    private static Boolean currentState = previousState;

    public static Boolean acquire() {
        if (currentState) return Boolean.TRUE;  // reject
        currentState = Boolean.TRUE;

        // new Handler() binds to the calling thread's Looper, so acquire must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            releaseGuard();
        }, 500);

        return Boolean.FALSE;
    }

    private static void releaseGuard() {
        currentState = Boolean.FALSE;
    }
}
