package app.notification;

import android.content.Context;
import android.util.Log;

import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.onesignal.s2_2;
import com.onesignal.w3_2;

/**
 * Logs each received push to analytics under the current user's guid; nothing is shown or routed.
 */
public class NotificationReceiveHandler implements w3_2.k0_2 {

    private Context context;

    public NotificationReceiveHandler(Context ctx)
    {
        context = ctx;
    }


    @Override
    public void a(s2_2 notification) {
        Log.d("firebase", "OneSignalNotification notificationReceived");
        AnalyticsEvents.logPushReceive(UserPrefs.getGuid(context));
    }
}
