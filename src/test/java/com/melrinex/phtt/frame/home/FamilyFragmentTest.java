package com.melrinex.phtt.frame.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.myroom.RoomTests;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.started;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab lists the server's rooms on its Rooms and Explore pages (with the rank roll and the country games),
 * a tag narrows the list, and a tapped room opens the screen of its live type.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyFragmentTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    @Test
    public void roomsOfEachTypeOpenTheirScreen() throws Exception {
        Screens.logIn("63", "9171900101");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) shownFragment(main).requireView().findViewById(R.id.view_pager)).getCurrentItem());

        // Rooms: every live room of the server, and its tags; the "chat" tag leaves the voice live.
        View rooms = page(main, FamilyCastFragment.class);
        long live = AppServer.store().rooms().stream().filter(room -> room.live).count();
        assertTrue(live >= 2);
        waitFor(() -> live == ((RecyclerView) rooms.findViewById(R.id.recycler)).getAdapter().getItemCount()
                && texts(rooms).containsAll(List.of("Maria's music room", "chat")));
        withText(rooms, "chat").performClick();
        waitFor(() -> texts(rooms.findViewById(R.id.recycler)).contains("Late night talk")
                && !texts(rooms.findViewById(R.id.recycler)).contains("Maria's music room"));
        tapRoom(rooms, "Late night talk");
        AppStore.Room talk = roomTitled("Late night talk");
        assertEquals(talk.channelId, started(main, LiveAuActivity.class).getStringExtra("channel"));

        // Explore: the rank roll, the country games and the rooms; a personal voice room opens MineAudioActivity.
        View explore = page(main, FamilyPartyFragment.class);
        waitFor(() -> texts(explore).containsAll(List.of("Stars", "Voice match", "Maria's music room", "Late night talk")));
        tapRoom(explore, "Maria's music room");
        Intent opened = started(main, MineAudioActivity.class);
        assertEquals(roomTitled("Maria's music room").channelId, opened.getStringExtra("channel"));

        // In that room and leaving it open in the mini window, the same room is not entered twice.
        MineAudioActivity room = Screens.build(MineAudioActivity.class, opened).setup().get();
        RoomTests.openChannel = opened.getStringExtra("channel");
        waitFor(() -> texts(room).contains("Maria's music room")); // joined: the room's answer has come
        ShadowSettings.setCanDrawOverlays(true);
        room.findViewById(R.id.img_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mini_lay).performClick();
        settle();
        ShadowSettings.setCanDrawOverlays(false); // granted, toasts are drawn as overlays that the test cannot read
        ((android.view.ViewGroup) rooms.findViewById(R.id.recycler_tag)).getChildAt(0).findViewById(R.id.text).performClick();
        waitFor(() -> texts(rooms.findViewById(R.id.recycler)).contains("Maria's music room"));
        tapRoom(rooms, "Maria's music room");
        settle();
        assertEquals("already in the room", apptest.Clients.toast());
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment page : shownFragment(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** A room row's tap target: the rows of both lists are clicked on their llayout_root. */
    private static void tapRoom(View list, String title) {
        View row = (View) withText(list, title).getParent();
        View target = row.findViewById(R.id.llayout_root);
        (target != null && target.hasOnClickListeners() ? target : row).performClick();
    }

    private static AppStore.Room roomTitled(String title) {
        return AppServer.store().rooms().stream().filter(room -> title.equals(room.title)).findFirst().get();
    }
}
