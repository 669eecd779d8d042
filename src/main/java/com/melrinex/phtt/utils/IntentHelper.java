package com.melrinex.phtt.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ganhigh.melrinex.R;
import com.google.firebase.messaging.RemoteMessage;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.SplashScreenActivity;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;

import java.util.Map;
import org.json.JSONObject;

/**
 * Intents of the push messages: the room screen a push points at, and the system notification
 * shown for a Firebase message, which opens the app through the splash screen with the message's
 * data as extras (the splash forwards channel_id, type and live_type to {@link #createPushIntent}).
 */
public final class IntentHelper {
    private static final String PUSH_CHANNEL_ID = "push_channel";

    private IntentHelper() {
    }

    /**
     * The room of a push: live_type "8" a live, "16" a voice room, "17" a match room, "19" a
     * broadcast, with the channel_id as the "channel" extra; the main screen for other types.
     */
    public static Intent createPushIntent(Context context, Map<String, String> push) {
        String liveType = push.get("live_type");
        String channelId = push.get("channel_id");
        Class<?> target;
        if ("8".equals(liveType)) {
            target = LiveAuActivity.class;
        } else if ("16".equals(liveType)) {
            target = MineAudioActivity.class;
        } else if ("17".equals(liveType)) {
            target = MatchAudioActivity.class;
        } else if ("19".equals(liveType)) {
            target = LiveCastActivity.class;
        } else {
            target = MainActivity.class;
        }
        Intent intent = new Intent(context, target);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("channel", channelId);
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Shows the message as a notification; its title and text come from the data keys "title" and
     * "body" (or "message"). A message without text shows nothing.
     */
    public static void handleRemoteMessage(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.containsKey("body") ? data.get("body") : data.get("message");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, SplashScreenActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            open.putExtra(entry.getKey(), entry.getValue());
        }
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }

    /**
     * A OneSignal push of type "1000" (a video post, obId its feed id) handled in the app: the video list opens at
     * the post of the payload's "ob_info", as NotificationOpenHandler does for a tapped one. Without ob_info nothing
     * opens.
     */
    public static void handleOneSignalPush(Context context, String obId, JSONObject data) {
        String info = data.optString("ob_info", "");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        Intent intent = new Intent(context, com.melrinex.phtt.alivod.VideoListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putSerializable("item", new com.google.gson.Gson().fromJson(info, com.melrinex.phtt.bean.MomentDetailEntity.class));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
