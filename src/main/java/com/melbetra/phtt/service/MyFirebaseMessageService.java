/*
 * Receives Firebase Cloud Messaging push messages and passes each non-null one to
 * IntentUtils.handleFirebasePush. Any exception from that handling is printed and swallowed, so it
 * does not propagate out of the callback. A token refresh only runs the superclass behaviour.
 */
package com.melbetra.phtt.service;

import android.util.Log;

import com.melbetra.phtt.utils.IntentUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessageService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("firebase", "fcm onMessageReceived");
        handleRemoteMessage(message);
    }

    private void handleRemoteMessage(RemoteMessage message) {
        if (message != null) {
            try {
                IntentUtils.handleFirebasePush(this, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
