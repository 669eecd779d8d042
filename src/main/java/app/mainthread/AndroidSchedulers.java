/*
 * Supplies an RxJava Scheduler for the Android main thread. The default HandlerScheduler on the
 * main Looper lives in a holder class, so its Handler is created on first use. RxAndroidPlugins
 * hooks may replace it at init and again on every mainThread call.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * Android-specific Schedulers.
 */
public abstract class AndroidSchedulers {
    private static final Scheduler MAIN_SCHEDULER = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() {
            return MainLooperHolder.scheduler;
        }
    });

    /**
     * A {@link Scheduler} which executes actions on the Android main thread.
     */
    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(MAIN_SCHEDULER);
    }

    private static abstract class MainLooperHolder {
        static final Scheduler scheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

}
