// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSInAppMessageClickHandler {
        void inAppMessageClicked(OSInAppMessageAction result);
    }

    private static Context appContext;
    private static String appId;
    private static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;
    private static OSInAppMessageClickHandler inAppClickHandler;
    private static OSInAppMessageLifecycleHandler inAppLifecycleHandler;
    private static final List<OSPermissionObserver> permissionObservers = new ArrayList<>();
    private static final Map<String, String> tags = new HashMap<>();
    private static boolean unsubscribeWhenDisabled;
    private static boolean locationShared = true;
    private static Boolean notificationsEnabled;

    public static void setAppId(String newAppId) { appId = newAppId; }
    public static void initWithContext(Context context) { appContext = context.getApplicationContext(); checkPermission(); }
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) { logLevel = logCatLevel; }
    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) { openedHandler = handler; }
    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) { foregroundHandler = handler; }
    public static void setInAppMessageClickHandler(OSInAppMessageClickHandler handler) { inAppClickHandler = handler; }
    public static void setInAppMessageLifecycleHandler(OSInAppMessageLifecycleHandler handler) { inAppLifecycleHandler = handler; }
    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) { unsubscribeWhenDisabled = set; }
    public static void setLocationShared(boolean enable) { locationShared = enable; }

    /** The push service's side: the user tapped a notification, which reaches the opened handler. */
    public static void deliverOpened(OSNotification notification) {
        if (openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenedResult(notification, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
    }

    /** The push service's side: a notification arrived while the app is in the foreground. */
    public static void deliverForeground(OSNotification notification) {
        if (foregroundHandler != null) foregroundHandler.notificationWillShowInForeground(new OSNotificationReceivedEvent(notification));
    }

    /** The push service's side: the user tapped a button of an in-app message. */
    public static void deliverInAppClick(OSInAppMessageAction action) {
        if (inAppClickHandler != null) inAppClickHandler.inAppMessageClicked(action);
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        if (level.ordinal() <= logLevel.ordinal()) Log.println(level.ordinal() <= LOG_LEVEL.ERROR.ordinal() ? Log.ERROR : Log.DEBUG, "OneSignal", message);
    }

    private static String externalUserId;

    public static void setExternalUserId(String id) { externalUserId = id; }
    public static void removeExternalUserId() { externalUserId = null; }

    public static void sendTag(String key, String value) {
        synchronized (tags) {
            tags.put(key, value);
        }
    }

    public static Map<String, String> getTags() {
        synchronized (tags) {
            return new HashMap<>(tags);
        }
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
        permissionObservers.add(observer);
        checkPermission();
    }

    public static void removePermissionObserver(OSPermissionObserver observer) {
        permissionObservers.remove(observer);
    }

    /** Reports a change of the system's notification permission to the observers. */
    static void checkPermission() {
        if (appContext == null) return;
        boolean now = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        if (notificationsEnabled != null && notificationsEnabled != now) {
            OSPermissionStateChanges changes = new OSPermissionStateChanges(new OSPermissionState(notificationsEnabled), new OSPermissionState(now));
            for (OSPermissionObserver o : new ArrayList<>(permissionObservers)) o.onOSPermissionChanged(changes);
        }
        notificationsEnabled = now;
    }
}
