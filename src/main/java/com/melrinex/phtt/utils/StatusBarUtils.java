package com.melrinex.phtt.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar helpers for the full-screen room screens, whose content is drawn under the status
 * bar.
 */
public class StatusBarUtils {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        DisplayUtils.setStatusBarFlags(activity, true);
    }

    /**
     * Pushes view's content down by the status bar height so it is not covered by the bar.
     */
    public static void fitStatusBar(View view, int statusBarHeight) {
        if (view == null) return;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
