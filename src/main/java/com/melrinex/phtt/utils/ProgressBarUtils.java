package com.melrinex.phtt.utils;

import android.os.Build;
import android.widget.ProgressBar;

/**
 * Progress bar helper: moves the bar to the new value with an animation where the platform has
 * one (API 24+), and sets it directly otherwise.
 */
public class ProgressBarUtils {

    public static void setProgress(ProgressBar progressBar, int progress) {
        if (progressBar == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
