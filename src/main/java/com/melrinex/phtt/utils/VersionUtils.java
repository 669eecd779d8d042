package com.melrinex.phtt.utils;

import android.os.Build;

/**
 * SDK level checks: Android 8 (Oreo) for foreground services, Android 10 (Q) for scoped storage,
 * where media is read through its content Uri instead of a file path.
 */
public abstract class VersionUtils {

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The scoped-storage levels, where images are decoded through their Uri. */
    public static boolean isNewApi() {
        return isAndroidQ();
    }
}
