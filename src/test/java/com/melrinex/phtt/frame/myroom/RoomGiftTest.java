package com.melrinex.phtt.frame.myroom;

import android.view.View;

import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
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
