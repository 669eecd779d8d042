/*
 * Keeps the service in the foreground with a notification that is posted when the service is
 * created and cancelled when it is destroyed. On Android 8.0 and later, buildNotification
 * registers the high-importance channel before building a notification on it, because a
 * notification posted to an unregistered channel is not shown. onCreate and onStartCommand both
 * rebuild the notification, but only onCreate passes it to startForeground. The shared numeric ID
 * links startForeground with the cancel in onDestroy.
 */
package com.melbetra.phtt.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ganhigh.melrinex.R;

public class NotificationService extends Service {

    private NotificationManager notificationManager;

    Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        notification = buildNotification();
        startForeground(107374182, notification);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        // Kept in the field so onDestroy can cancel the notification. If it is null, the channel
        // is never created.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// 获取通知服务
        // 1.创建通知渠道
        String NOTIFICATION_CHANNEL_ID = "notification_channel_id_01";// 渠道ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "\n" + "Melrinex is using a microphone";// 定义渠道名称
            int notifyPriority = NotificationManager.IMPORTANCE_HIGH;// 定义重要等级
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    notifyPriority);// 创建渠道实例
            notificationChannel.setDescription("Channel description");
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
// 2.使用渠道构建通知
        NotificationCompat.Builder builder_01 = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder_01.setSmallIcon(R.mipmap.logo);
        builder_01.setContentText("\n" + "Melrinex is running in the background");
        builder_01.setWhen(System.currentTimeMillis());
        // Priority 1 is NotificationCompat.PRIORITY_HIGH. It plays the role of the channel
        // importance on devices older than Android 8.0, which have no channels.
        builder_01.setPriority(1);
        return builder_01.build();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != notificationManager) {
            notificationManager.cancel(107374182);
        }

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This rebuilds the channel and the notification, but the result is not posted, so the
        // foreground notification from onCreate stays as it was.
        notification = buildNotification();
        return super.onStartCommand(intent, flags, startId);
    }
}
