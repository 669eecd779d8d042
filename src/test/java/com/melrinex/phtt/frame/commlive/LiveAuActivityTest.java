package com.melrinex.phtt.frame.commlive;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.LiveRequestDialog;
import com.melrinex.phtt.views.dialog.LiveRequestListDialog;

import apptest.LiveScreens;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.melrinex.phtt.frame.commlive.LivePlayActivityTest.adapter;
import static com.melrinex.phtt.frame.commlive.LivePlayActivityTest.click;
import static com.melrinex.phtt.frame.commlive.LivePlayActivityTest.contents;
import static com.melrinex.phtt.frame.commlive.LivePlayActivityTest.openFromHome;
import static apptest.Screens.next;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A host's voice live (live_type 8): a viewer's side (chat, audience, a request for the mic, leaving), the host's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a phone tall enough that the Explore page's list shows below its rows of tiles
public class LiveAuActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void noLiveRunsOn() {
        AgoraManagerService.isWorking = false;
    }

    @Test
    public void aViewerChatsAsksForTheMicWithdrawsAndLeaves() throws Exception {
        SecondClient host = new SecondClient("9172000051");
        host.rtm();
        String channel = voiceLive(host, "Quiet hour");
        host.joinRtc(channel);
        LiveAuActivity live = openFromHome(LiveScreens.mainOf("9172000052"), "Quiet hour", LiveAuActivity.class);
        String me = UserPrefs.getGuid(live);
        AppStore.Room room = AppServer.store().room(channel);

        // The audience as the server holds it: the host and the viewer.
        waitFor(() -> "2".equals(((TextView) live.findViewById(R.id.tv_views)).getText().toString())
                && adapter(live, R.id.rv_audience).getItemCount() == 2);

        // A line each way.
        JsonObject line = new JsonObject();
        line.addProperty("content", "Welcome, night owls");
        host.say(channel, 300, line);
        waitFor(() -> contents(live, R.id.recycler_chat).contains("Welcome, night owls"));
        click(live, R.id.tv_input_show);
        ((EditText) live.findViewById(R.id.edt_input)).setText("Hello from the back");
        click(live, R.id.tv_send);
        waitFor(() -> last(host).contains("Hello from the back"));

        // The viewer asks for the mic: the host is told the list (RTM op 10000), the viewer sees its place.
        click(live, R.id.tv_order_guest);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveRequestDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveRequestListDialog && last(host).contains("\"op\":10000")
                && last(host).contains(me)
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Live wait num 1"));
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // Asking again is not asked twice: the code shows the list with the viewer's place; the viewer withdraws.
        list.findViewById(R.id.tv_back).performClick();
        click(live, R.id.tv_order_guest);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveRequestListDialog
                && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Live wait num 1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> last(host).contains("\"op\":10000") && !last(host).contains(me)); // the host is told the new list
        assertEquals(0, host.post("broadcast/get-order-or-audition-list", "list_type", 1, "channel_id", channel)
                .getAsJsonObject("data").getAsJsonArray("list").size());

        // The viewer leaves: the server's audience is the host alone.
        click(live, R.id.img_close);
        waitFor(() -> !room.audience.contains(me) && live.isFinishing());
        assertTrue(room.live);
        host.post("broadcast/leave", "channel_id", channel);
        host.rtc.leaveChannel();
    }

    @Test
    public void theHostSeatsAViewerFromItsRequestList() throws Exception {
        String channel = voiceLive(new SecondClient("9172000053"), "Morning chat");
        SecondClient viewer = new SecondClient("9172000054");
        viewer.rtm();
        viewer.post("guest/join", "channel_id", channel);
        // The host opens its own live (made on another device) from the Home list.
        LiveAuActivity live = openFromHome(LiveScreens.mainOf("9172000053"), "Morning chat", LiveAuActivity.class);
        viewer.post("broadcast/apply-order-or-audition", "list_type", 1, "channel_id", channel);
        TextView badge = live.findViewById(R.id.tv_order_guest_red);
        waitFor(() -> "1".equals(badge.getText().toString()));

        click(live, R.id.tv_order_guest);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveRequestListDialog);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveScreens.clickRow(list, viewer.user.username);
        AppStore.Room room = AppServer.store().room(channel);
        waitFor(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                && viewer.user.guid.equals(room.seats[1]) && last(viewer).contains("\"op\":800"));

        // The host ends the live after confirming: the end screen tells how many stayed to the end.
        click(live, R.id.img_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> !room.live && live.isFinishing());
        LiveEndActivity end = next(live, LiveEndActivity.class);
        waitFor(() -> "1".equals(((TextView) end.findViewById(R.id.tv_audience_count)).getText().toString()));
        end.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's voice live, started through the server as a host's device starts it. */
    private static String voiceLive(SecondClient host, String title) throws Exception {
        return host.post("broadcast/create", "cover_image", "http://x/c.jpg", "channel_title", title, "live_type", 8)
                .getAsJsonObject("data").get("channel_id").getAsString();
    }

    private static String last(SecondClient client) {
        return client.messages.isEmpty() ? "" : client.messages.get(client.messages.size() - 1);
    }
}
