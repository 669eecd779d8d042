// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean checkUIThread() { return Looper.myLooper() == Looper.getMainLooper(); }
    public static void postUITask(Runnable r) { MAIN.post(r); }
    public static void postDelayedUITask(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
}
