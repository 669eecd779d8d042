package com.melrinex.phtt.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts that may be asked for from any thread (services, upload callbacks): the toast is
 * shown on the main thread, with the application context, and an empty message shows nothing.
 */
public class MelrinexTost {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MelrinexTost() {
    }

    public static void showShortToastSafe(final Context context, final CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
        }
    }
}
