/*
 * Shows short toasts on the main thread, preferring ActivityTracker's current Activity and falling
 * back to the application context. The same text as the last toast is dropped within one second of
 * the last unthrottled call.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import lifecycle.ActivityTracker;
import thread.MainThreadHelper;

public abstract class ToastUtils2 {
    private static long lastToastTime = 0;
    private static String lastToastText = null;
    public static void showToast(Context context, String text) {
        // isThrottled moves its window only when not throttled. Example: calls at 0, 600 and 1100
        // ms; the call at 600 is throttled, the call at 1100 is not.
        if (isThrottled()){
            if (TextUtils.equals(text, lastToastText)){
                return;
            }
        }
        Context activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = context.getApplicationContext();
        }
        Context finalActivity = activity;
        if(MainThreadHelper.isMainThread()) {
            Toast.makeText(finalActivity, text, Toast.LENGTH_SHORT).show();
            lastToastText = text;
        } else {
            // The Activity is looked up again when the runnable runs, and lastToastText is updated
            // only once the toast is shown.
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Context activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (activity == null) {
                        activity = context.getApplicationContext();
                    }
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    lastToastText = text;
                }
            });
        }
    }
    // 防止短时间内弹多个吐司
    public static boolean isThrottled() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastToastTime < 1000) {
            return true;
        }
        lastToastTime = currentTime;
        return false;
    }

}
