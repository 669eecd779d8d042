package app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrinex.phtt.bean.JoinBroadEvent;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkNotificationHandler implements OneSignal.OSInAppMessageClickHandler {
    /**
     * Context used for toasts, prefs lookups and startActivity; it may not be an Activity, which
     * is why each Intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public DeepLinkNotificationHandler(Context ctx)
    {
        context = ctx;
    }


    @Override
    public void inAppMessageClicked(OSInAppMessageAction action) {
        // A false result from the login check ends handling before the click URL is read.
        if (UserPrefs.requireLoginClearTask(context) == false)
            return;

        // While the live service flag is set, a long toast replaces navigation, so a message
        // cannot open a second room on top of a running one.
        if (AgoraManagerService.isWorking)
        {

            Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            return;
        }

        String clickUrl = action.getClickUrl();

        if (!TextUtils.isEmpty(clickUrl))
        {
            String[] arr = clickUrl.split("://");
            if (arr.length == 2)
            {
                String link_type = arr[0];

                String channel_id = arr[1];

                // commonLive links skip the activity and guest logic below; the channel is handed
                // to whatever EventBus subscriber handles JoinBroadEvent.
                if (link_type.equals("commonLive"))
                {
                    EventBus.getDefault().post(new JoinBroadEvent(channel_id));
                }

                else {
                    // Extras shared by all three activity targets: type 0 and the channel taken
                    // from the URL.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("channel", channel_id);

                    Intent startIntent = null;

                    // Any other scheme leaves startIntent null, so the click does nothing.
                    switch (link_type ) {
                        case "concierge":
                            startIntent = new Intent(context, LiveAuActivity.class);
                            break;
                        case "audiolive":
                            startIntent = new Intent(context, MineAudioActivity.class);
                            break;
                        case "livecast":
                            startIntent = new Intent(context, LiveCastActivity.class);
                            break;
                    }

                    if (startIntent != null) {
                        // REORDER_TO_FRONT brings an existing instance of the target activity
                        // forward instead of stacking a new one.
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startIntent.putExtras(bundle);
                        // Guests may only open audio rooms
                        if (UserPrefs.getUserInfo(context).is_guest == 1
                                && !link_type.equals("audiolive"))
                        {
                            // The Intent is already built, but for guests concierge and livecast
                            // links end here without any message.
                            return;
                        }

                        context.startActivity(startIntent);
                    }
                }

            }
        }

    }
}
