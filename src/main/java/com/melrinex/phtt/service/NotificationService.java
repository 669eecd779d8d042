/*
 * A started service that promotes itself to the foreground with an ongoing notification so it
 * keeps running in the background. onCreate registers the channel before onStartCommand builds the
 * notification on it and calls startForeground. Both use the same channel id string, and the same
 * notification id is what onDestroy cancels.
 */
package com.melrinex.phtt.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;



import com.ganhigh.melrinex.R;

public class NotificationService extends Service {

    /**
     * Assigned only in createNotificationChannel on API 26 and above, so it stays null on older
     * versions.
     */
    private NotificationManager notificationManager;
    private Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                // Same notification id as passed to startForeground, so this removes the service's
                // ongoing notification.
                notificationManager.cancel(107374182);
            }
        }
        stopSelf();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients start the service instead.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notification = buildNotification();
        // Below API 26 the service is never promoted to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Above API 33 the foreground service type is passed explicitly; here it declares
            // microphone use.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                startForeground(107374182, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            }else {
                startForeground(107374182, notification);
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    private Notification buildNotification() {
        // The channel id must match the one created in createNotificationChannel for the
        // notification to show on API 26 and above; priority 1 is PRIORITY_HIGH, which applies on
        // versions without channels.
        Notification ntf = new NotificationCompat.Builder(this, "notification_channel_id_01")
                .setSmallIcon(R.mipmap.logo)
                .setContentText("Melrinex is running in the background")
                .setWhen(System.currentTimeMillis())
                .setPriority(1).build();

        return ntf;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "Channel description for Melrinex microphone usage.";


            // IMPORTANCE_HIGH lets the channel's notifications make sound and appear as heads-up.
            NotificationChannel channel = new NotificationChannel("notification_channel_id_01", "Melrinex is using a microphone",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels are only registered when the system service is available.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
