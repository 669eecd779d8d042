package com.melrinex.phtt.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.melrinex.phtt.dbutils.DbManager;

import java.lang.ref.WeakReference;

/**
 * The work MainActivity starts once the logged-in user is applied: off the main thread, it binds
 * the local chat database (DbManager, one file per user) to the user now stored, since MyApp set
 * it up at process start, possibly before this login. Holds the activity weakly, so a finished
 * activity is not kept alive and is skipped.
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
        Application app = activity.getApplication();
        String guid = UserPrefs.getGuid(app);
        if (!TextUtils.isEmpty(guid)) {
            DbManager.getInstance().initWithName(app, guid);
        }
    }
}
