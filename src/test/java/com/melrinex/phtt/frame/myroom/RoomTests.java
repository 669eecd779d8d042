package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ganhigh.melrinex.R;
import com.lzf.easyfloat.EasyFloat;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.home.FamilyRelatedFragment;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.slot.LiveSlotItemLayout;

import org.robolectric.RuntimeEnvironment;

import apptest.Screens;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;

/** What the room tests of this group share: a clean end, the own room, its chat, a seat to tap. */
public final class RoomTests {

    private RoomTests() {
    }

    /** The room that the test opened last (openOwnRoom sets it). */
    public static String openChannel;

    /**
     * Stops a room left running (its service and mini window outlive the test), and leaves it on the server: a live
     * room with people in it would welcome the newcomers of later test classes.
     */
    public static void closeRoomService() throws Exception {
        if (openChannel != null) {
            SecondClient.post(UserPrefs.getToken(RuntimeEnvironment.getApplication()), "broadcast/leave",
                    "{\"channel_id\":\"" + openChannel + "\"}");
            openChannel = null;
        }
        if (AgoraManagerService.isWorking) {
            MyApp.getInstance().stopAgoraService(RuntimeEnvironment.getApplication());
            AgoraManagerService.isWorking = false; // a game room's flag, which the app's service does not hold
        }
        EasyFloat.dismiss("liveFlag");
    }

    /**
     * The Home tab's Related page: its create entry makes the user's room and opens it. A room or game that an earlier
     * test left running is closed first: while one runs, the entry only says so.
     */
    public static MineAudioActivity openOwnRoom(MainActivity main) throws Exception {
        closeRoomService();
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        relatedPage(main).requireView().findViewById(R.id.create_img).performClick();
        MineAudioActivity room = next(main, MineAudioActivity.class);
        openChannel = room.getIntent().getStringExtra("channel");
        waitFor(() -> room.roomInfo != null); // the room's answer, which the tests read
        return room;
    }

    /** Opens the room's fun center and taps the item, its row scrolled to as a user would (only the rows that fit are laid out). */
    public static void funCenter(MineAudioActivity room, String item) throws InterruptedException {
        room.findViewById(R.id.rl_fun_center).performClick();
        View menu = Screens.dialog(BottomFunCenterDialog.class).getWindow().getDecorView();
        Screens.scrollTo(((BaseRecyclerView) menu.findViewById(R.id.recycler)).recyclerView, item);
        GameTesting.clickRow(menu, item, R.id.layout_item);
    }

    public static Fragment relatedPage(MainActivity main) {
        for (Fragment page : shownFragment(main).getChildFragmentManager().getFragments()) {
            if (page instanceof FamilyRelatedFragment) {
                return page;
            }
        }
        throw new AssertionError("no Related page");
    }

    /** The tappable tile of the seat with this number. */
    public static View seat(View view, String number) {
        if (view instanceof LiveSlotItemLayout && texts(view).contains(number)) {
            return ((ViewGroup) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = seat(((ViewGroup) view).getChildAt(i), number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
