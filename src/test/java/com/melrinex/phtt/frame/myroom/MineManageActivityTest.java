package com.melrinex.phtt.frame.myroom;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.views.BaseRecyclerView;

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
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09: the owner blocks a user of the room from the user's card; the room's blacklist lists and unblocks them. */
@RunWith(RobolectricTestRunner.class)
public class MineManageActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void blockedUserIsKeptOutListedAndUnblocked() throws Exception {
        RoomTests.cleanStart();
        Screens.logIn("63", "9171900401");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        SecondClient jun = new SecondClient("9171900402").enter(kept.channelId);
        View card = card(room, jun);
        assertTrue(texts(card).containsAll(java.util.List.of(jun.username, "Visitor")));
        // The owner blocks them: out of the room, and kept out.
        card.findViewById(R.id.img_kick).performClick();
        waitFor(() -> kept.blocked.contains(jun.guid));
        assertFalse(kept.audience.contains(jun.guid));
        try {
            jun.enter(kept.channelId);
            throw new AssertionError("a blocked user joined");
        } catch (IllegalStateException refused) {
            assertEquals("You were blocked from this room", refused.getMessage());
        }

        // Settings (MineManageActivity) -> the room's blacklist lists them; removing them unblocks them.
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_blacklist).performClick();
        BlackListActivity blacklist = Screens.next(manage, BlackListActivity.class);
        assertTrue(texts(blacklist).contains(jun.username));
        inRow(blacklist.getWindow().getDecorView(), jun.username, R.id.btn_remove).performClick();
        waitFor(() -> !kept.blocked.contains(jun.guid));
        waitFor(() -> !texts(blacklist).contains(jun.username));
    }

    @Test
    public void ownerMakesAnAdminWhoIsListedAndRemoved() throws Exception {
        RoomTests.cleanStart();
        Screens.logIn("63", "9171900403");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.Room kept = AppServer.store().room(room.roomInfo.channel_id);
        SecondClient ana = new SecondClient("9171900404").enter(kept.channelId);
        // The owner makes a visitor an admin from the card: the server keeps the role, the card and the room tell it.
        View card = card(room, ana);
        assertTrue(texts(card).contains("Visitor"));
        card.findViewById(R.id.img_member).performClick();
        waitFor(() -> kept.admins.contains(ana.guid));
        waitFor(() -> texts(card).contains("Admin"));
        String tip = "Welcome " + ana.username + " to become an admin of the room!";
        waitFor(() -> ana.heard.stream().anyMatch(m -> m.contains(tip)));
        assertTrue(texts(room.findViewById(R.id.chat_rv)).contains(tip));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(texts(card(room, ana)).contains("Admin"));
        ShadowDialog.getLatestDialog().dismiss();

        // Settings -> Admins lists them; Remove takes the role back.
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_admin).performClick();
        AdminManagementActivity admins = Screens.next(manage, AdminManagementActivity.class);
        waitFor(() -> texts(admins).contains(ana.username));
        inRow(admins.getWindow().getDecorView(), ana.username, R.id.btn_remove).performClick();
        waitFor(() -> !kept.admins.contains(ana.guid));
        waitFor(() -> !texts(admins).contains(ana.username));
    }

    /** The card of a user of the room, opened from the room's audience list. */
    private static View card(MineAudioActivity room, SecondClient user) throws InterruptedException {
        room.findViewById(R.id.num_lay).performClick();
        settle();
        View audience = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        inRow(audience, user.username, R.id.avatar_view).performClick();
        settle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The room's settings (MineManageActivity), from the room's More sheet. */
    private static MineManageActivity settings(MineAudioActivity room) throws InterruptedException {
        room.findViewById(R.id.ll_more).performClick();
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((BaseRecyclerView) more.findViewById(R.id.recycler)).getRecyclerView().scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        inRow(more, "Settings", R.id.layout_root).performClick();
        return Screens.next(room, MineManageActivity.class);
    }
}
