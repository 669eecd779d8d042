package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.myroom.RoomTests;
import com.melrinex.phtt.utils.UserPrefs;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The VIP broadcast from the fun center of the user's own room: the server takes 2000 coins and sends the line to
 * every user, the room shows it as a banner; with too few coins the dialog offers to buy coins and nothing is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBroadCastDialogTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void broadcastFromOwnRoomThenTooFewCoins() throws Exception {
        AppStore.User me = AppServer.store().user(Screens.logIn("63", "9172400050").guid);
        AppServer.store().credit(me, 2500, "bought in the test");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());

        Dialog send = send(room, "Free skins tonight");
        waitFor(() -> texts(room.findViewById(R.id.flayout_broadcast)).contains(me.username + ": Free skins tonight"));
        assertEquals(500, me.gold);
        assertEquals("500", UserPrefs.getGold(room));
        assertFalse(send.isShowing());

        // 500 coins left: refused, the dialog offers the coin shop.
        long sent = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - sent > 2000); // the menu opens the dialog once in 2 s
        send(room, "Again");
        waitFor(() -> texts(Screens.dialog().getWindow().getDecorView()).contains("Not enough coins, buy some?"));
        assertEquals(500, me.gold);
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        assertNotNull(Screens.started(room, CoinBuyActivity1.class));
    }

    /** The fun center's Broadcast item opens the dialog; the line is typed and sent. */
    private static Dialog send(MineAudioActivity room, String line) throws InterruptedException {
        RoomTests.funCenter(room, "Broadcast");
        Dialog send = Screens.dialog();
        ((EditText) send.findViewById(R.id.tv_content)).setText(line);
        send.findViewById(R.id.tv_right).performClick();
        return send;
    }
}
