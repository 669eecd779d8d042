/*
 * Records Android activity lifecycle events as page views, held in static state shared by every
 * instance. On resume, a page record with duration -1 is built and reported. On pause, a copy of
 * that record with the measured duration is reported. The paused page's name is kept as the
 * referrer for the next resumed page. That referrer is cleared once the started count falls to
 * zero on stop.
 */
package app.trace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import d3.SdkContext;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Hash codes of activities created but not yet resumed or destroyed, used to set the
     * newActivity flag on resume.
     */
    public static final HashSet<Integer> activityHashes = new HashSet<>(8);
    public static PageInfo currentPage;
    public static int startedCount = 0;
    public static Object resumedActivity;
    public static PageInfo overridePage;

    public static String referrer;
    public static long pausedTime;

    public ActivityTracker(SdkContext context) {
    }

    public static void setDebug(boolean debug) {
    }

    /**
     * The override page, when set, takes precedence over the current page; null only when both are
     * null.
     */
    public static PageInfo getCurrentPage() {
        PageInfo page = currentPage;
        if (overridePage != null)
            page = overridePage;
        else if (page == null)
            return null;
        return page;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 判断Activity是新生成的还是重用的
        activityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        currentPage = createPage(activity.getClass().getName(), "", now, referrer);
        // The flag is 0 when the hash was recorded by onActivityCreated and is removed now, and 1
        // otherwise, for example on a later resume of the same activity.
        currentPage.newActivity = !activityHashes.remove(activity.hashCode()) ? 1 : 0;
        if (!activity.isChild()) {
            activity.getWindow().getDecorView().hashCode();

            resumedActivity = activity;
        }
    }

    public static PageInfo createPage(String activity, String fragment, long startTime, String refrerrer) {
        PageInfo page = new PageInfo();
        // For example, activity "a.Main" with fragment "Home" gives "a.Main:Home"; an empty or
        // null fragment leaves just the activity name.
        page.name = TextUtils.isEmpty(fragment) ? activity : activity + ":" + fragment;
        page.setStartTime(startTime);
        // Duration -1 marks this report as the page start; the pause report carries the real
        // duration.
        page.duration = -1;
        page.referrer = refrerrer != null ? refrerrer : "";
        PageReporter.report(page);
        return page;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentPage == null)
            return;

        // Kept so the next page built on resume reports this page as its referrer.
        referrer = currentPage.name;
        pausedTime = System.currentTimeMillis();
        PageInfo page = (PageInfo) currentPage.clone();
        page.setStartTime(pausedTime);
        long duration = pausedTime - currentPage.startTime;
        // A start at 1000 ms and a pause at 4500 ms gives 3500; a zero or negative span is
        // reported as 1000 instead.
        page.duration = duration <= 0 ? 1000 : duration;
        PageReporter.report(page);
        currentPage = null;
        if (activity != null && activity.isChild() == false)
            resumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (referrer == null)
            return;
        // Only when no started activity remains are the referrer and pause time reset, so a later
        // resume gets an empty referrer.
        if (--startedCount <= 0) {
            referrer = null;
            pausedTime = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityHashes.remove(activity.hashCode());
    }

}
