package app.notification;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.SplashScreenActivity;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.event.EventInfoActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.PushShareRoutes;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as MyApp registers their handlers with OneSignal: a tapped push opens the screen of its type and is
 * marked read on the server; a push received in the foreground is counted; an in-app message opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpenHandlerTest {

    private AppStore.User me;
    private AppStore.User maria;

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    @Before
    public void logIn() {
        UserInfoEntity user = Screens.logIn("63", "9172600001");
        me = AppServer.store().user(user.guid);
        maria = AppServer.store().userByPhone("63", "9170000001");
    }

    @Test
    public void tappedPushOpensItsScreenAndIsMarkedRead() throws Exception {
        JsonObject push = PushShareRoutes.push(me, "204", "Maria followed you", "ob_id", maria.guid);
        Intent opened = tap(push);
        assertEquals(OtherProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(maria.guid, opened.getStringExtra("guid"));
        Screens.waitFor(() -> AppServer.store().feed.notices(me.guid).get(0).read);

        OtherProfileActivity profile = Screens.build(OtherProfileActivity.class, opened).setup().get();
        Screens.waitFor(() -> Screens.texts(profile).contains("Maria"));
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        String feed = AppServer.store().moments().get(0).feedId;
        for (String type : new String[]{"201", "202", "203"}) {
            assertOpens(MomentDetailActivity.class, "feed_id", feed, type, "ob_id", feed);
        }
        assertOpens(OtherProfileActivity.class, "guid", maria.guid, "205", "ob_id", maria.guid);
        String[][] rooms = {{"8", LiveAuActivity.class.getName()}, {"16", MineAudioActivity.class.getName()},
                {"17", MatchAudioActivity.class.getName()}, {"19", LiveCastActivity.class.getName()}};
        for (String[] room : rooms) {
            Intent opened = tap(PushShareRoutes.push(me, "400", "Live now", "live_type", room[0], "channel_id", "c" + room[0]));
            assertEquals(room[1], opened.getComponent().getClassName());
            assertEquals("c" + room[0], opened.getStringExtra("channel"));
        }
        assertOpens(EventListActivity.class, "QUERY_ID", "e5", "500", "event_id", "e5");
        assertOpens(SlashMainActivity.class, null, null, "600");
        assertOpens(RaffleActivity.class, null, null, "700");
        assertOpens(EventInfoActivity.class, "EVENT_ID", "e8", "800", "event_guid", "e8");
        assertOpens(SplashScreenActivity.class, null, null, "999");
        Intent video = tap(PushShareRoutes.push(me, "1000", "New video", "ob_id", feed,
                "ob_info", "{\"feed_id\":\"" + feed + "\",\"type\":4}"));
        assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(feed, ((MomentDetailEntity) video.getSerializableExtra("item")).feed_id);
        // A push without a type opens the splash.
        OneSignal.deliverOpened(new OSNotification("n0", "Hi", "", new JSONObject()));
        assertEquals(SplashScreenActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void roomPushWhileALiveRunsOnlyTellsToCloseIt() throws Exception {
        AgoraManagerService.isWorking = true;
        try {
            assertNull(tap(PushShareRoutes.push(me, "400", "Live now", "live_type", "16", "channel_id", "c16")));
            OneSignal.deliverInAppClick(new OSInAppMessageAction("join", "audiolive://c16", true));
            assertNull(next());
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            AgoraManagerService.isWorking = false;
        }
    }

    @Test
    public void inAppMessageOpensItsRoomAndForegroundPushIsCounted() throws Exception {
        String[][] links = {{"audiolive", MineAudioActivity.class.getName()}, {"livecast", LiveCastActivity.class.getName()},
                {"concierge", LiveAuActivity.class.getName()}};
        for (String[] link : links) {
            OneSignal.deliverInAppClick(new OSInAppMessageAction("join", link[0] + "://room7", true));
            Intent opened = next();
            assertEquals(link[1], opened.getComponent().getClassName());
            assertEquals("room7", opened.getStringExtra("channel"));
        }
        OneSignal.deliverInAppClick(new OSInAppMessageAction("join", "jeepney://room7", true));
        assertNull(next());

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int received = count(analytics, "push_receive");
        OneSignal.deliverForeground(new OSNotification("n1", "Hi", "", new JSONObject()));
        assertEquals(received + 1, count(analytics, "push_receive"));
    }

    private void assertOpens(Class<?> screen, String key, String value, String type, String... fields) throws Exception {
        Intent opened = tap(PushShareRoutes.push(me, type, "Push " + type, fields));
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, opened.getStringExtra(key));
        }
    }

    private static Intent tap(JsonObject push) throws JSONException {
        OneSignal.deliverOpened(new OSNotification("n", push.get("title").getAsString(), "", new JSONObject(push.toString())));
        return next();
    }

    /** The last screen that was started from the application (the handlers' context), or null. */
    private static Intent next() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = intent;
        }
        return last;
    }

    private static int count(FirebaseAnalytics analytics, String event) {
        return (int) analytics.loggedEvents().stream().filter(event::equals).count();
    }
}
