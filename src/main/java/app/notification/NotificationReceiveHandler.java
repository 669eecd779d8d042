/*
 * Logs an analytics receive event with the user's guid each time OneSignal reports a notification
 * about to be shown while the app is in the foreground; the event object itself is left untouched.
 */
package app.notification;

import android.content.Context;
import android.util.Log;

import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationReceiveHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    private Context context;

    public NotificationReceiveHandler(Context ctx)
    {
        context = ctx;
    }


    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent notification) {
        Log.d("firebase", "OneSignalNotification notificationReceived");
        AnalyticsEvents.logPushReceive(UserPrefs.getGuid(context));
    }
}
