package com.melrinex.phtt.frame.myroom;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() {
        RoomTests.closeRoomService();
    }

    @Test
    public void giftToASeatedUser() throws Exception {
        RoomTests.cleanStart();
        Screens.logIn("63", "9171900201");
        AppStore.User me = AppServer.store().userByPhone("63", "9171900201");
        AppServer.store().credit(me, 1000, "bought in the test");
        MainActivity main = Screens.main();
        MineAudioActivity room = RoomTests.openOwnRoom(main);
        SecondClient jun = new SecondClient("9171900202").enter(room.roomInfo.channel_id);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        room.findViewById(R.id.ll_gift).performClick();
        settle();
        Fragment panel = room.getSupportFragmentManager().findFragmentByTag("gift_list");
        System.out.println("PANEL " + panel + " " + texts(panel.requireView()));
        androidx.recyclerview.widget.RecyclerView rv = panel.requireView().findViewById(R.id.rv_gift);
        View panelView = panel.requireView();
        ((View) Screens.withText(panelView, "Heart").getParent()).findViewById(R.id.layout_root).performClick();
        RoomTests.seat(room.findViewById(R.id.llayout_slot), "2").performClick();
        settle();
        System.out.println("SLOT " + texts(panelView));
        panelView.findViewById(R.id.lay_send).performClick();
        settle();
        System.out.println("AFTER " + texts(panelView) + " me=" + me.gold + " jun=" + AppServer.store().user(jun.guid).diamond + " sent=" + AppServer.store().giftsSent().size());
        System.out.println("CHAT " + texts(room.findViewById(R.id.chat_rv)) + " views=" + texts(room.findViewById(R.id.tv_views)) + " giftlay=" + texts(room.findViewById(R.id.llayout_gift)));
        System.out.println("RV " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " w=" + rv.getWidth() + " ch=" + rv.getChildCount() + " root h=" + panel.requireView().getHeight());
    }
}
