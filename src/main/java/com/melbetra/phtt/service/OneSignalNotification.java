/*
 * Runs before a OneSignal notification is shown and decides whether to suppress it. Returning true
 * tells the SDK the push was handled, so it is not displayed. Returning false lets it show. The
 * choice rests on the push_unique_id check in AppPrefs.
 */
package com.melbetra.phtt.service;

import android.util.Log;

import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.IntentHelper;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One signal 推送通知
 */
public class OneSignalNotification extends NotificationExtenderService {

    /**
     * This value carries over between calls, so a payload without a create field reuses the
     * previous payload's value.
     */
    long lastCreateTime = 0;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        Log.d("firebase", "OneSignalNotification onNotificationProcessing");
        JSONObject data = null;
        OSNotificationPayload payload = notification.payload;
        //get additional data
        if (payload != null) {
            data = payload.additionalData;
            if (data != null) {
                try {
                    String type = "";
                    if (data.has("type")) {
                        type = data.getString("type");
                    }

                    String id = "0";
                    if (data.has("msg_id")) {
                        id = data.getString("msg_id");
                    }

                    if (data.has("create")) {
                        lastCreateTime = data.getLong("create");
                    }

                    recordMessageId(id,lastCreateTime);

                    if (data.has("push_unique_id")) {
                        String unique_id = data.getString("push_unique_id");
                        boolean isReceived = AppPrefs.isPushReceived(getApplicationContext(), unique_id);
                        // For type "1000", a push not yet received runs handleOneSignalPush, and
                        // both branches return true. Any other type returns the stored flag: a new
                        // push is shown and one already seen is suppressed.
                        if (type.equals("1000")) {
                            if (!isReceived) {
                                // getString throws when ob_id is absent. The catch below then
                                // makes the method return false, so the notification is shown.
                                String obId = data.getString("ob_id");
                                IntentHelper.handleOneSignalPush(getApplicationContext(), obId, data);
                                isReceived = true;
                            }
                            return isReceived;
                        }

                        return isReceived;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when the payload, its additional data or push_unique_id is missing, or when JSON
        // reading failed.
        return false;
    }

    private void recordMessageId(String id,long create) {
    }
}
