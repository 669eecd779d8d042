package ads.binder;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Client environment of the ads SDK (named as its callers write it): the main-thread handler that
 * callbacks are posted to, and a fresh id for each session.
 */
public final class n6_2 {
    /**
     * Posts run on the main looper, after the current call has returned.
     */
    public static final Handler b = new Handler(Looper.getMainLooper());

    public n6_2() {
    }

    /**
     * A new random id on every call.
     */
    public static String e() {
        return UUID.randomUUID().toString();
    }
}
