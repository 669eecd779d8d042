package com.melrinex.phtt.frame.myroom;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.ganhigh.melrinex.R;
import com.lzf.easyfloat.EasyFloat;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own voice room: made from the Home tab's create entry, another user joins it from a second client,
 * the user takes a seat, mutes and unmutes, both chat, the audience comes from the server, the room is left open
 * in the mini window and reopened from it, then left.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAudioActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void ownRoomSeatsMicChatMiniWindowAndLeave() throws Exception {
        String me = Screens.logIn("63", "9171900001").username;
        MainActivity main = Screens.main();
        MineAudioActivity room = RoomTests.openOwnRoom(main);
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        waitFor(() -> texts(room).contains(me + "'s room"));
        // The owner's entry shows as a join line: its text in the entrance's backdrop.
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).contains(me + " joined the room"));
        View joined = withText(room.findViewById(R.id.chat_rv), me + " joined the room");
        assertEquals(R.id.llayout_root, ((View) joined.getParent()).getId());
        SecondClient jun = new SecondClient("9171900002").enter(kept.channelId);

        // The owner takes the first seat: the server seats them and tells the room's other clients.
        RoomTests.seat(room.findViewById(R.id.llayout_slot), "1").performClick();
        Dialog mic = Screens.dialog();
        withText(mic.getWindow().getDecorView(), "Take the mic").performClick();
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(me));
        assertEquals(AppServer.store().user(room.roomInfo.user_id).guid, kept.seats[0]);
        assertEquals(View.VISIBLE, room.findViewById(R.id.img_mic).getVisibility());
        waitFor(() -> jun.heard.stream().anyMatch(m -> m.contains("\"op\":800") && m.contains(me)));

        // Muting and unmuting the mic: the server keeps it, the icon follows.
        room.findViewById(R.id.rl_mic).performClick();
        waitFor(() -> kept.muted.contains(kept.seats[0]));
        waitFor(() -> micIcon(room) == R.drawable.icon_unmic_room);
        settle();
        room.findViewById(R.id.rl_mic).performClick();
        waitFor(() -> kept.muted.isEmpty());
        waitFor(() -> micIcon(room) == R.drawable.icon_mic_room);

        // A line from the other client shows in the room's chat; the owner's line reaches the other client.
        jun.say("Hello from Jun");
        room.findViewById(R.id.tv_input_msg).performClick();
        ViewGroup input = room.findViewById(R.id.room_input_msg_view);
        ((EditText) input.getChildAt(0)).setText("Hi Jun");
        withText(input, "Send").performClick();
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).containsAll(java.util.Arrays.asList("Hello from Jun", "Hi Jun")));
        waitFor(() -> jun.heard.stream().anyMatch(m -> m.contains("Hi Jun")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the room's 3 s refresh
        settle();
        assertTrue(texts(room.findViewById(R.id.chat_rv)).contains("Hi Jun")); // the chat keeps its lines

        // The audience, as the server holds it.
        room.findViewById(R.id.num_lay).performClick();
        waitFor(() -> Screens.dialog() != null && texts(Screens.dialog().getWindow().getDecorView()).contains(jun.username));
        Screens.dialog().dismiss();

        // Left open in the mini window, the room keeps running: a second room cannot be made; the window reopens it.
        ShadowSettings.setCanDrawOverlays(true);
        room.findViewById(R.id.img_close).performClick();
        Screens.dialog().findViewById(R.id.mini_lay).performClick();
        settle();
        assertTrue(room.isFinishing());
        RoomTests.relatedPage(main).requireView().findViewById(R.id.create_img).performClick();
        assertEquals(main.getString(R.string.close_live_tips), ShadowToast.getTextOfLatestToast());
        ViewGroup content = main.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.img_avatar).performClick();
        MineAudioActivity reopened = next(main, MineAudioActivity.class);
        waitFor(() -> texts(reopened).contains(me + "'s room"));
        assertFalse(EasyFloat.isShow("liveFlag"));

        // Leaving: the seat is freed and the room closes on the server.
        reopened.findViewById(R.id.img_close).performClick();
        Screens.dialog().findViewById(R.id.exit_lay).performClick();
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> !kept.live);
        assertEquals(null, kept.seats[0]);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void twoRaisedHandsAreListedAndOneIsTakenOntoTheMic() throws Exception {
        Screens.logIn("63", "9171900011");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        // Two users raise their hands, as their room's hand button sends it (no seat named).
        SecondClient ann = new SecondClient("9171900012").enter(kept.channelId);
        SecondClient ben = new SecondClient("9171900013").enter(kept.channelId);
        ann.call("broadcast/slot-order", "{\"channel_id\":\"" + kept.channelId + "\",\"type\":1}");
        ben.call("broadcast/slot-order", "{\"channel_id\":\"" + kept.channelId + "\",\"type\":1}");
        waitFor(() -> "2".equals(((TextView) room.findViewById(R.id.tv_point)).getText().toString()));

        // The owner's hand button opens the raised hands, and takes Ann onto the mic.
        room.findViewById(R.id.iv_hands).performClick();
        View sheet = Screens.dialog(RaisedHandDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(sheet).contains("Raised Hands(2)"));
        // The sheet fits one row at a time: each row, scrolled to as a user would.
        androidx.recyclerview.widget.RecyclerView rows = Screens.list(sheet);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 1; i >= 0; i--) {
            rows.scrollToPosition(i);
            settle();
            seen.addAll(texts(rows));
        }
        assertTrue(seen.containsAll(java.util.List.of(ann.username, "1.", ben.username, "2.", "Accept", "Cancel")));
        View row = withText(sheet, ann.username);
        while (row.findViewById(R.id.img_selected) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.img_selected).performClick();
        waitFor(() -> ann.guid.equals(kept.seats[0]) && texts(sheet).contains("Live raised hands 1")
                && !texts(sheet).contains(ann.username) && texts(room.findViewById(R.id.llayout_slot)).contains(ann.username));
    }

    @Test
    public void fiveMinutesOnASeatPayTheLevelTaskAndTheFamilyRoomReportsItsTime() throws Exception {
        String token = Screens.logIn("63", "9171900014").token;
        String guild = SecondClient.post(token, "guild/create", "{\"name\":\"Seat Family\",\"nickname\":\"SF\",\"avatar\":\"http://x/a.jpg\"}")
                .get("guid").getAsString();
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        AppStore.User me = AppServer.store().user(room.roomInfo.user_id);
        RoomTests.seat(room.findViewById(R.id.llayout_slot), "1").performClick();
        withText(Screens.dialog().getWindow().getDecorView(), "Take the mic").performClick();
        waitFor(() -> me.guid.equals(kept.seats[0]));
        long gold = me.gold;

        // 5 minutes on the seat: the level task pays; 5 more: paid already today, the timer stops. At 10 minutes
        // the family room reports its host's time, which the family's tasks show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> me.gold == gold + 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        settle();
        assertEquals(gold + 20, me.gold);
        com.melrinex.phtt.frame.union.UnionTaskActivity tasks = Screens.build(com.melrinex.phtt.frame.union.UnionTaskActivity.class,
                new android.content.Intent(room, com.melrinex.phtt.frame.union.UnionTaskActivity.class).putExtra("GUID", guild)).setup().get();
        Screens.scrollTo(Screens.list(tasks.getWindow().getDecorView()), "10/600");
    }

    @Test
    public void hostSwitchingToAGameRoomLeavesTheOwnRoom() throws Exception {
        Screens.logIn("63", "9171900031");
        MainActivity main = Screens.main();
        MineAudioActivity room = RoomTests.openOwnRoom(main);
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        ShadowSettings.setCanDrawOverlays(true);
        room.findViewById(R.id.img_close).performClick();
        Screens.dialog().findViewById(R.id.mini_lay).performClick();
        settle();

        // From the mini window the host taps a game room of the Gaming tab and confirms closing the own room.
        main.findViewById(R.id.main_tab_gaming).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View games = Screens.shownFragment(main).requireView();
        Screens.scrollTo(games.findViewById(R.id.recycler), "Ludo night");
        GameTesting.clickRow(games, "Ludo night", R.id.llayout_root);
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> !kept.live);
    }

    @Test
    public void aJoinEffectLoadedBeforeTheRoomsFirstLayoutIsShown() throws Exception {
        Screens.logIn("63", "9171900091");
        com.melrinex.phtt.views.gift.join.JoinRootLayout join = View.inflate(Screens.main(), R.layout.activity_mine_audio, null)
                .findViewById(R.id.llayout_join); // inflated, not laid out yet
        com.melrinex.phtt.bean.JoinAnimEntity arrival = new com.melrinex.phtt.bean.JoinAnimEntity();
        arrival.guid = "g1";
        arrival.username = "Ann";
        join.loadGift(arrival);
        assertEquals(View.VISIBLE, join.findViewById(R.id.firstJoinItemLayout).getVisibility());
    }

    @Test
    public void aRoomLevelUpgradeComesBackWhenTheRoomIsRecreated() throws Exception {
        Screens.logIn("63", "9171900041");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        // The server's word in the room's channel that the room reached level 2.
        io.agora.rtm.RtmClient server = io.agora.rtm.RtmClient.createInstance(null, "operator", null);
        server.login(null, "operator", null);
        io.agora.rtm.RtmChannel channel = server.createChannel(room.roomInfo.channel_id, null);
        channel.join(null);
        channel.sendMessage(server.createMessage("{\"ver\":200,\"op\":10024,\"body\":{\"level\":2}}"), null);
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("room_level_upgrade") != null);
        org.robolectric.android.controller.ActivityController<MineAudioActivity> rooms =
                org.robolectric.util.ReflectionHelpers.getField(shadowOf(room), "controller");
        rooms.recreate(); // as on rotation
        View upgrade = rooms.get().getSupportFragmentManager().findFragmentByTag("room_level_upgrade").requireView();
        assertTrue(texts(upgrade).contains("You have reached Room Level 2!"));
    }

    private static int micIcon(MineAudioActivity room) {
        return shadowOf(((ImageView) room.findViewById(R.id.img_mic)).getDrawable()).getCreatedFromResId();
    }
}
