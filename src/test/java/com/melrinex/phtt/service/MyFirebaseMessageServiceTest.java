package com.melrinex.phtt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.SplashScreenActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.views.dialog.PushInviteDialog;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Firebase message while the main screen runs: it is shown as a notification that opens the splash with its data,
 * and a campaign message offers its room in a dialog whose button opens the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessageServiceTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    @Test
    public void campaignMessageIsShownAndOpensItsRoom() throws InterruptedException {
        Screens.logIn("63", "9172600002");
        AgoraManagerService.isWorking = false; // a room that an earlier test left open keeps it set
        MainActivity main = Screens.main();
        AppStore.Room room = AppServer.store().rooms().get(0);
        Intent message = new Intent().putExtra("title", "Maria is singing").putExtra("body", "Come and listen")
                .putExtra("campaign_type", "room").putExtra("live_type", "16").putExtra("channel_id", room.channelId)
                .putExtra("desc_title", "Live now").putExtra("btn_txt", "Join");
        Robolectric.buildService(MyFirebaseMessageService.class, message).create().startCommand(0, 1);
        Screens.settle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Maria is singing", shadowOf(shown).getContentTitle().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(room.channelId, opens.getStringExtra("channel_id"));

        PushInviteDialog offer = (PushInviteDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("Live now"));
        Screens.withText(offer.getWindow().getDecorView(), "Join").performClick();
        Intent opened = Screens.started(main, MineAudioActivity.class);
        assertEquals(room.channelId, opened.getStringExtra("channel"));
    }
}
