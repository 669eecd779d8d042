/*
 * Receives Firebase Cloud Messaging pushes. Each message is first handed to IntentHelper for
 * notification handling, with any exception printed and not rethrown. Messages carrying a
 * campaign_type key are then copied field by field into a FinderPenetrateEntity, logged as JSON
 * and posted on the default EventBus as a FinderPushEvent for registered subscribers.
 */
package com.melrinex.phtt.service;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.FinderPenetrateEntity;
import com.melrinex.phtt.utils.IntentHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import app.model.FinderPushEvent;

import java.util.Map;
import java.util.Set;

public class MyFirebaseMessageService extends FirebaseMessagingService {

    /**
     * New registration tokens are only passed to the superclass; nothing is stored here.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage fcmMessage) {
        showNotification(fcmMessage);

        // A campaign_type key marks a campaign push that gets dispatched as an event.
        if(fcmMessage.getData().containsKey("campaign_type")){
            handleCampaignMessage(fcmMessage);
        }else{
            Set<String> set = fcmMessage.getData().keySet();
            for(String k : set){
                String s = fcmMessage.getData().get(k);
            }
        }
    }

    private void handleCampaignMessage(RemoteMessage fcmMessage){
        Map<String, String> messageData = fcmMessage.getData();
        // Keys absent from the data map leave the matching entity fields at their defaults.
        FinderPenetrateEntity entity = new FinderPenetrateEntity();
        if(messageData.containsKey("campaign_type")){
            entity.campaign_type = messageData.get("campaign_type");
        }
        if(messageData.containsKey("campaign_image")){
            entity.campaign_image = messageData.get("campaign_image");
        }
        if(messageData.containsKey("desc_title")){
            entity.desc_title = messageData.get("desc_title");
        }
        if(messageData.containsKey("desc_content")){
            entity.desc_content = messageData.get("desc_content");
        }
        if(messageData.containsKey("btn_txt")){
            entity.btn_txt = messageData.get("btn_txt");
        }
        if(messageData.containsKey("live_type")){
            entity.live_type = messageData.get("live_type");
        }
        if(messageData.containsKey("channel_id")){
            entity.channel_id = messageData.get("channel_id");
        }
        // Gson serialises the entity here just for the log line.
        LogUtils.i(" finder push msg:" + new Gson().toJson(entity));
        // Delivered on the default bus, so only subscribers registered there receive it.
        EventBus.getDefault().post(new FinderPushEvent(entity));
    }

    private void showNotification(RemoteMessage message) {
        if (message != null) {
            // Catching every exception keeps a failure in notification handling from skipping the
            // campaign dispatch that follows.
            try {
                IntentHelper.handleRemoteMessage(this,message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
