package com.melrinex.phtt.frame;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.chat.home.ChatMainFragment;
import com.melrinex.phtt.frame.explore.MomentMainFragment;
import com.melrinex.phtt.frame.home.FamilyCastFragment;
import com.melrinex.phtt.frame.home.FamilyFragment;
import com.melrinex.phtt.frame.me.profile.UserCenterFragment;

import app.game.GameFragment;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a user logged in through the server stand-in: five tabs, each showing what the server (and
 * the IM stand-in) holds, and the tab bar switching between them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    // A phone-tall screen: under the home tab's header, tabs and banner its lists get rows' room.
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    @Test
    public void fiveTabsShowTheServersData() throws InterruptedException {
        UserInfoEntity user = Screens.logIn("63", "9175550123");
        // Maria writes to the new user from another IM client of this process.
        AppStore.User maria = AppServer.store().userByPhone("63", "9170000001");
        RongIMClient.connect(maria.guid, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(user.guid, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("Hi, welcome!")), null, null, null);

        MainActivity main = Screens.main();
        ViewPager pager = main.findViewById(R.id.vp_content_main);
        // It opens on the games tab: the Sud game rooms and the quick games of the server.
        assertShown(main, pager, 1, GameFragment.class, "Ludo night");
        RecyclerView quickGames = shownFragment(main).requireView().findViewById(R.id.rv_game);
        waitFor(() -> quickGames.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.scrollTo(roomsPage(main).findViewById(R.id.recycler), "Maria's music room");
        assertShown(main, pager, 0, FamilyFragment.class, "Maria's music room");
        waitFor(() -> texts(shownFragment(main).getView()).contains("Voice match"));
        assertTab(main, pager, R.id.main_tab_discover, 2, MomentMainFragment.class, "Who wants a round of Ludo?");
        assertTab(main, pager, R.id.main_tab_message, 3, ChatMainFragment.class, "Hi, welcome!");
        waitFor(() -> texts(shownFragment(main).getView()).contains("Maria"));
        assertTab(main, pager, R.id.main_tab_my, 4, UserCenterFragment.class, user.username);
        assertTab(main, pager, R.id.main_tab_gaming, 1, GameFragment.class, "Ludo night");
    }

    private static void assertTab(MainActivity main, ViewPager pager, int tab, int index,
                                  Class<? extends Fragment> type, String shownText) throws InterruptedException {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper has run
        assertShown(main, pager, index, type, shownText);
    }

    /** Scrolls each vertical list that has rows below by half its height; says false, so that the wait goes on. */
    private static boolean scrolledDown(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) view).getLayoutManager();
            if (rows.canScrollVertically() && rows.findLastVisibleItemPosition() + 1 < rows.getItemCount()) {
                view.scrollBy(0, view.getHeight() / 2);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolledDown(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /** The home tab's rooms page (its pager's FamilyCastFragment). */
    private static View roomsPage(MainActivity main) {
        for (Fragment page : shownFragment(main).getChildFragmentManager().getFragments()) {
            if (page instanceof FamilyCastFragment) {
                return page.requireView();
            }
        }
        throw new AssertionError("no rooms page");
    }

    /** The tab shown, once the server's answer shows the text in it. */
    private static void assertShown(MainActivity main, ViewPager pager, int index, Class<? extends Fragment> type,
                                    String shownText) throws InterruptedException {
        // The rows fill the screen: the tab's lists scroll down, as a user would, until the text shows.
        waitFor(() -> texts(shownFragment(main).getView()).contains(shownText)
                || scrolledDown(shownFragment(main).getView()));
        assertEquals(index, pager.getCurrentItem());
        assertEquals(type, shownFragment(main).getClass());
    }
}
