package com.melrinex.phtt.frame;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.chat.home.ChatMainFragment;
import com.melrinex.phtt.frame.explore.MomentMainFragment;
import com.melrinex.phtt.frame.home.FamilyFragment;
import com.melrinex.phtt.frame.me.profile.UserCenterFragment;

import java.util.List;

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
import static org.junit.Assert.assertTrue;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;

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
        assertEquals(2, quickGames.getAdapter().getItemCount());

        assertTab(main, pager, R.id.main_tab_home, 0, FamilyFragment.class, "Maria's music room");
        assertTrue(texts(shownFragment(main).getView()).contains("Voice match"));
        assertTab(main, pager, R.id.main_tab_discover, 2, MomentMainFragment.class, "Who wants a round of Ludo?");
        assertTab(main, pager, R.id.main_tab_message, 3, ChatMainFragment.class, "Hi, welcome!");
        assertTrue(texts(shownFragment(main).getView()).contains("Maria"));
        assertTab(main, pager, R.id.main_tab_my, 4, UserCenterFragment.class, user.username);
        assertTab(main, pager, R.id.main_tab_gaming, 1, GameFragment.class, "Ludo night");
    }

    private static void assertTab(MainActivity main, ViewPager pager, int tab, int index,
                                  Class<? extends Fragment> type, String shownText) throws InterruptedException {
        main.findViewById(tab).performClick();
        settle();
        assertShown(main, pager, index, type, shownText);
    }

    private static void assertShown(MainActivity main, ViewPager pager, int index, Class<? extends Fragment> type,
                                    String shownText) {
        assertEquals(index, pager.getCurrentItem());
        Fragment shown = shownFragment(main);
        assertEquals(type, shown.getClass());
        List<String> texts = texts(shown.getView());
        assertTrue(shownText + " not in " + texts, texts.contains(shownText));
    }
}
