package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The work MainActivity runs once the logged-in user is applied: off the main thread, it counts
 * the login in the "init" preferences (AppPrefs2 login_time). Holds the activity weakly, so a
 * finished activity is not kept alive and is skipped.
 */
public class StartupTask {

    private final WeakReference<Activity> activityRef;

    public StartupTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void execute() {
        new Thread(this::run, "StartupTask").start();
    }

    private void run() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Context context = activity.getApplicationContext();
        AppPrefs2.incrementLoginTime(context);
    }
}
