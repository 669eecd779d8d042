package thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, as a toast must be shown there.
 */
public final class MainThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Posts the task to the main thread's queue; it runs after what is already queued there.
     */
    public static void runOnMainThread(Runnable task) {
        MAIN.post(task);
    }
}
