package com.melrinex.phtt.frame.myroom;

import android.view.View;

import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.ContributionDialog;
import com.melrinex.phtt.views.dialog.TrophyRankDialog;

import app.model.GiftAnimEvent;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift panel of the user's own room: the server's gifts and the user's coins; a gift to the user on a seat is paid
 * (price x count), credited to the receiver and to the room's contribution and told in the room; too few coins lead to
 * the coin shop. A ticket of the Bag tab bought and sent to the user on a seat, the room told.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    /** The gifts sent in the room make its level, its senders' contribution rank and its place among the rooms. */
    @Test
    @Config(qualifiers = "w360dp-h760dp") // the phone of the panels' pictures: the rank dialogs' lists get room
    public void theRoomLevelAndRanksShowTheGiftsSentInIt() throws Exception {
        Screens.logIn("63", "9171900211");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        String channel = room.roomInfo.channel_id;
        AppStore.User me = AppServer.store().userByPhone("63", "9171900211");
        // Jun sends the owner a Sports car (500 coins), Aiko ten Hearts (100).
        SecondClient jun = new SecondClient("9171900212").enter(channel);
        SecondClient aiko = new SecondClient("9171900213").enter(channel);
        for (Object[] sent : new Object[][] {{jun, "g_car", 1}, {aiko, "g_heart", 10}}) {
            SecondClient fan = (SecondClient) sent[0];
            AppServer.store().credit(AppServer.store().user(fan.guid), 500, "bought in the test");
            fan.call("gift/buy", "{\"channel_id\":\"" + channel + "\",\"gift_id\":\"" + sent[1] + "\",\"num\":" + sent[2]
                    + ",\"to_user_id\":[\"" + me.guid + "\"]}");
        }

        // The room level: the first star's tasks, with what the room did (600 coins, two senders).
        room.findViewById(R.id.room_level_lay).performClick();
        Screens.settle();
        View level = room.getSupportFragmentManager().findFragmentByTag("room_level").requireView();
        waitFor(() -> texts(level).containsAll(Arrays.asList("1-star challenge", "Gifts of 1000 coins sent in the room",
                "600/1000", "2 users sent gifts in the room", "2/2")));
        level.findViewById(R.id.btn_room_level_close).performClick();

        // Viewers: today's senders, Jun first, then Aiko, and the room's total.
        room.findViewById(R.id.views_lay).performClick();
        View ranks = Screens.dialog(ContributionDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(ranks).containsAll(Arrays.asList("600.0", jun.username, "500.0")));
        assertTrue(Screens.rows(((BaseRecyclerView) ranks.findViewById(R.id.recycler)).recyclerView)
                .containsAll(Arrays.asList(jun.username, "500.0", aiko.username, "100.0")));
        Screens.dialog(ContributionDialog.class).dismiss();

        // The trophies: the room's own (600 of the 1000 of Lv.1) and the room among this hour's rooms.
        room.findViewById(R.id.marqueeView_tv).performClick();
        View trophies = Screens.dialog(TrophyRankDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(trophies).containsAll(Arrays.asList("600 / 1000", "Lv.1")));
        assertTrue(Screens.rows(((BaseRecyclerView) trophies.findViewById(R.id.recycler)).recyclerView)
                .contains(room.roomInfo.title));
    }

    @Test
    public void giftToASeatedUser() throws Exception {
        Screens.logIn("63", "9171900201");
        AppStore.User me = AppServer.store().userByPhone("63", "9171900201");
        AppServer.store().credit(me, 1000, "bought in the test");
        MainActivity main = Screens.main();
        MineAudioActivity room = RoomTests.openOwnRoom(main);
        SecondClient jun = new SecondClient("9171900202").enter(room.roomInfo.channel_id);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the seats' places are read 200 ms later
        room.findViewById(R.id.ll_gift).performClick();
        View panel = room.getSupportFragmentManager().findFragmentByTag("gift_list").requireView();
        // The panel lists the server's gifts of the room's category and the sender's coins.
        waitFor(() -> texts(panel).containsAll(Arrays.asList("Rose", "Heart", "Sports car", "1000")));

        // Heart (10 coins) x10 to the user on seat 2: the server takes 100 coins and credits the receiver.
        ((View) withText(panel, "Heart").getParent()).findViewById(R.id.layout_root).performClick();
        RoomTests.seat(room.findViewById(R.id.llayout_slot), jun.username).performClick();
        panel.findViewById(R.id.gift_num).performClick();
        View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) withText(counts, "10").getParent()).findViewById(R.id.lay_root).performClick();
        panel.findViewById(R.id.lay_send).performClick();
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).contains(me.username + " sent Heart x10 to " + jun.username)
                && texts(panel).contains("900")
                && "100.0".equals(((TextView) room.findViewById(R.id.tv_views)).getText().toString()));
        assertEquals(900, me.gold);
        assertEquals(100, AppServer.store().user(jun.guid).diamond);
        waitFor(() -> jun.heard.stream().anyMatch(m -> m.contains("\"op\":600") && m.contains("Heart")));

        // Sports car x10 costs 5000: refused; the code offers to buy coins.
        ((View) withText(panel, "Sports car").getParent()).findViewById(R.id.layout_root).performClick();
        panel.findViewById(R.id.lay_send).performClick();
        waitFor(() -> Screens.dialog() != null
                && texts(Screens.dialog().getWindow().getDecorView()).contains("Not enough coins, buy some?"));
        assertEquals(900, me.gold);
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        Screens.next(room, CoinBuyActivity1.class);
    }

    /** Two gifts sent to the owner show in the room's gift rows, and each row leaves when its time is over. */
    @Test
    public void theGiftRowsLeaveWhenTheirTimeIsOver() throws Exception {
        Screens.logIn("63", "9171900207");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.User me = AppServer.store().userByPhone("63", "9171900207");
        SecondClient jun = new SecondClient("9171900208").enter(room.roomInfo.channel_id);
        AppServer.store().credit(AppServer.store().user(jun.guid), 11, "bought in the test");
        for (String gift : new String[] {"g_rose", "g_heart"}) {
            jun.call("gift/buy", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"gift_id\":\"" + gift
                    + "\",\"num\":1,\"to_user_id\":[\"" + me.guid + "\"]}");
        }
        View first = room.findViewById(R.id.firstItemLayout), mid = room.findViewById(R.id.midItemLayout);
        waitFor(() -> first.getVisibility() == View.VISIBLE && mid.getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // 2.5 s shown, then out
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(first.getVisibility(), mid.getVisibility()));
    }

    /** An interactive gift of ten, the room's first, flies to the seat of its receiver. */
    @Test
    public void anInteractiveGiftFliesToTheReceiversSeat() throws Exception {
        Screens.logIn("63", "9171900209");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        SecondClient jun = new SecondClient("9171900210").enter(room.roomInfo.channel_id);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        GiftDetailEntity gift = new GiftDetailEntity();
        UserEntity receiver = new UserEntity();
        receiver.guid = jun.guid;
        gift.num = 10;
        gift.receivers = Arrays.asList(receiver);
        gift.image = "";
        EventBus.getDefault().post(new GiftAnimEvent(gift));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // 1.5 s flight, then put away
        assertEquals(View.GONE, room.gift_lay.findViewById(R.id.img_gift1).getVisibility()); // seat 2's image
    }

    /** Send tapped on the Bag tab before the tab has centred (picked) one of its items: the panel asks for a gift. */
    @Test
    public void theBagAsksForAGiftBeforeOneIsPicked() throws Exception {
        Screens.logIn("63", "9171900205");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        SecondClient jun = new SecondClient("9171900206").enter(room.roomInfo.channel_id);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        room.findViewById(R.id.ll_gift).performClick();
        View panel = room.getSupportFragmentManager().findFragmentByTag("gift_list").requireView();
        waitFor(() -> texts(panel).contains("Rose"));
        Screens.settle();
        RoomTests.seat(room.findViewById(R.id.llayout_slot), jun.username).performClick();
        panel.findViewById(R.id.bag_tv).performClick();
        panel.findViewById(R.id.lay_send).performClick(); // the tab centres its list 100 ms later
        assertEquals("Please select a gift at least", GameTesting.toast());
    }

    @Test
    public void aTicketIsBoughtAndSentFromTheBag() throws Exception {
        Screens.logIn("63", "9171900203");
        AppStore.User me = AppServer.store().userByPhone("63", "9171900203");
        AppServer.store().credit(me, 1200, "bought in the test");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        SecondClient jun = new SecondClient("9171900204").enter(room.roomInfo.channel_id);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        room.findViewById(R.id.ll_gift).performClick();
        View panel = room.getSupportFragmentManager().findFragmentByTag("gift_list").requireView();
        waitFor(() -> texts(panel).contains("Rose"));

        // The Bag tab: the Marriage CP ticket, not held, is bought after the confirm, then sent to the user on seat 2.
        Screens.settle(); // the tab shows the bag's list as it was when tapped: its answer first
        panel.findViewById(R.id.bag_tv).performClick();
        waitFor(() -> texts(panel).contains("Marriage CP ticket"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); // the tab centres its list 100 ms later
        ((View) withText(panel, "Marriage CP ticket").getParent()).findViewById(R.id.layout_root).performClick();
        RoomTests.seat(room.findViewById(R.id.llayout_slot), jun.username).performClick();
        panel.findViewById(R.id.lay_send).performClick();
        waitFor(() -> Screens.dialog() != null && texts(Screens.dialog().getWindow().getDecorView())
                .contains("You currently do not have this product, do you want to buy it?"));
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> me.gold == 0 && texts((View) withText(panel, "Marriage CP ticket").getParent()).contains("1"));
        panel.findViewById(R.id.lay_send).performClick();
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).contains(me.username + " sent Marriage CP ticket x1 to " + jun.username)
                && !texts((View) withText(panel, "Marriage CP ticket").getParent()).contains("1"));
        assertEquals(1, GameTesting.post(jun.token, "game/package-list", "{\"source\":\"mall\"}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("has_num").getAsInt());
        waitFor(() -> jun.heard.stream().anyMatch(m -> m.contains("\"op\":10018") && m.contains("Marriage CP ticket")));
    }
}
