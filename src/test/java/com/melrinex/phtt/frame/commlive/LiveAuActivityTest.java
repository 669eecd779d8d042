package com.melrinex.phtt.frame.commlive;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.LiveRequestDialog;
import com.melrinex.phtt.views.dialog.LiveRequestListDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;

import apptest.Clients;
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

    @Test
    public void theHostMutesAGuestOnTheMicAndRemovesIt() throws Exception {
        String channel = voiceLive(new SecondClient("9172000055"), "Open mic");
        SecondClient guest = new SecondClient("9172000056");
        guest.rtm();
        guest.post("guest/join", "channel_id", channel);
        // The guest took a seat the host offered, as its client sends the accepted invite.
        guest.post("broadcast/join-audio-cohost", "ts", 1, "channel_id", channel, "slot_number", 1);
        LiveAuActivity live = openFromHome(LiveScreens.mainOf("9172000055"), "Open mic", LiveAuActivity.class);
        AppStore.Room room = AppServer.store().room(channel);
        RecyclerView seats = Screens.list(live.findViewById(R.id.rv_audio_co_host));
        waitFor(() -> tile(seats) != null && guest.user.guid.equals(guestOn(seats)));

        // The mic icon on the guest's tile: muted by the host, the guest's client told (op 510 type 7).
        tile(seats).findViewById(R.id.iv_mic_status).performClick();
        waitFor(() -> last(guest).contains("\"type\":7") && shadowOf(((ImageView) tile(seats).findViewById(R.id.iv_mic_status))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_mic_mutedhost);
        assertEquals("You have muted " + guest.user.username, Clients.toast());

        // The kick icon, confirmed: the seat is free on both sides, the guest's client told (op 510 type 8).
        tile(seats).findViewById(R.id.iv_kick).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Remove " + guest.user.username + " as cohost?"));
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor(() -> room.seats[1] == null && guestOn(seats) == null && last(guest).contains("\"type\":8"));
    }

    @Test
    public void anInvitedViewerAcceptsAndTakesASeat() throws Exception {
        SecondClient host = new SecondClient("9172000057");
        host.rtm();
        String channel = voiceLive(host, "Guest night");
        host.joinRtc(channel);
        LiveAuActivity live = openFromHome(LiveScreens.mainOf("9172000058"), "Guest night", LiveAuActivity.class);
        String me = UserPrefs.getGuid(live);
        AppStore.Room room = AppServer.store().room(channel);

        // The host's invite (op 510 type 9), accepted: the viewer sits on the second seat, its mic button shows.
        event(host, me, channel, 9, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invite guest"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> me.equals(room.seats[1]) && live.findViewById(R.id.img_mute).getVisibility() == View.VISIBLE);
        host.post("broadcast/leave", "channel_id", channel);
    }

    @Test
    public void aViewerKickedByTheHostConfirmsItAndLeaves() throws Exception {
        SecondClient host = new SecondClient("9172000059");
        host.rtm();
        String channel = voiceLive(host, "Strict room");
        host.joinRtc(channel);
        LiveAuActivity live = openFromHome(LiveScreens.mainOf("9172000060"), "Strict room", LiveAuActivity.class);
        String me = UserPrefs.getGuid(live);
        AppStore.Room room = AppServer.store().room(channel);

        // The host kicks the viewer and its client tells it (op 510 type 4; heeded from 3 s after entering).
        int op = host.post("moderator/operate", "channel_id", channel, "user_id", me, "moderators_op", "kick")
                .getAsJsonObject("data").get("op_id").getAsInt();
        Thread.sleep(3000);
        event(host, me, channel, 4, op);
        waitFor(live::isFinishing);
        assertEquals("You have been kicked out from the stream. Unable to reenter for 5 mins.", Clients.toast());
        assertTrue(!room.audience.contains(me) && room.live);
        host.post("broadcast/leave", "channel_id", channel);
    }

    /** An order of the host's client to one user of the live (op 510 of the given type), as its RTM sends it. */
    private static void event(SecondClient host, String to, String channel, int type, Integer opId) {
        JsonObject body = new JsonObject();
        body.addProperty("to", to);
        body.addProperty("channel_id", channel);
        body.addProperty("type", type);
        if (opId != null) {
            body.addProperty("op_id", opId);
            body.addProperty("moderators_op", "kick");
            body.addProperty("content", "You have been kicked out from the stream. Unable to reenter for 5 mins.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("ver", 200);
        message.addProperty("op", 510);
        message.addProperty("channel", channel);
        message.addProperty("client_message_id", "t" + System.nanoTime());
        message.add("body", body);
        host.rtm.sendMessageToPeer(to, host.rtm.createMessage(message.toString()), null);
    }

    /** The tile of the live's second seat, once laid out. */
    private static View tile(RecyclerView seats) {
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(
                1 + ((LRecyclerViewAdapter) seats.getAdapter()).getHeaderViewsCount());
        return holder == null ? null : holder.itemView;
    }

    /** The guid of the user on the live's second seat as its seats list shows it, or null. */
    private static String guestOn(RecyclerView seats) {
        SlotEntity seat = (SlotEntity) ((BaseRecyclerAdapter) ((LRecyclerViewAdapter) seats.getAdapter()).getInnerAdapter())
                .getData().get(1);
        return seat.user == null ? null : seat.user.guid;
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
