package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Sends a share link as plain text to Facebook Messenger, after the callers checked with
 * {@link #isAppInstalled} that Messenger is there. The share methods differ only in name.
 */
public final class ShareUtils {
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    private ShareUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ACTION_SEND of the text to Messenger; nothing happens when no activity takes it.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(MESSENGER_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sendText(Context context, String text) {
        shareText(context, text);
    }

    public static void shareTextTo(Context context, String text) {
        shareText(context, text);
    }

    public static void sendToMessenger(Context context, String url) {
        shareText(context, url);
    }

    public static void shareToMessenger(Context context, String url) {
        shareText(context, url);
    }

    public static void shareTextViaMessenger(Context context, String url) {
        shareText(context, url);
    }

    public static void shareMessengerText(Context context, String url) {
        shareText(context, url);
    }

    public static void shareUrlToMessenger(Context context, String url) {
        shareText(context, url);
    }

    public static void shareToApp(Context context, String url) {
        shareText(context, url);
    }

    public static void shareLinkToApp(Context context, String url) {
        shareText(context, url);
    }
}
