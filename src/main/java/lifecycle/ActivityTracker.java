package lifecycle;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Which activity is in front, for a toast to attach to. The activity stack is the one utilcode keeps
 * once MyApp has called Utils.init.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The top activity that is still alive, or null when there is none.
     */
    public Activity getCurrentActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        return ActivityUtils.isActivityAlive(activity) ? activity : null;
    }
}
