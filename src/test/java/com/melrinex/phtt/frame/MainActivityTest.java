package com.melrinex.phtt.frame;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.chat.home.ChatMainFragment;
import com.melrinex.phtt.frame.explore.MomentMainFragment;
import com.melrinex.phtt.frame.home.FamilyFragment;
import com.melrinex.phtt.frame.me.profile.UserCenterFragment;
import com.melrinex.phtt.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import app.game.GameFragment;
import app.login.PhoneLogin;
import app.ui.base.BaseFragment;
import appserver.AppServer;
import appserver.AppStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a user logged in through the server stand-in: five tabs, each showing what the server (and
 * the IM stand-in) holds, and the tab bar switching between them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    @Test
    public void fiveTabsShowTheServersData() throws InterruptedException {
        UserInfoEntity user = PhoneLogin.login("63", "9175550123");
        UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Maria writes to the new user from another IM client of this process.
        AppStore.User maria = AppServer.store().userByPhone("63", "9170000001");
        RongIMClient.connect(maria.guid, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(user.guid, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("Hi, welcome!")), null, null, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_content_main);
        settle();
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

    /** The tab the user sees: the one page the pager has made visible. */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && ((BaseFragment<?>) fragment).userVisible) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** Lets the requests to the server stand-in finish and their answers reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
