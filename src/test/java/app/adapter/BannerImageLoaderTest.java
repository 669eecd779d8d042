package app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.event.EventInfoActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.home.FamilyPartyFragment;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.pass.PassMainActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.banner.Banner;

import java.util.List;

import app.login.LoginApiImpl;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banners that the server booked (ad/list, position "home") on the home page's Rooms tab and the banner rows
 * of its Explore tab: each page shows one, and a tap opens what its kind opens; a guest's tap asks to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerImageLoaderTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    // A phone-tall screen: under the home tab's header, tabs and banner its lists get rows' room.
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    @Test
    @SuppressWarnings("unchecked")
    public void eachBannerOpensItsScreen() throws InterruptedException {
        Screens.logIn("63", "9172600005");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        androidx.fragment.app.Fragment family = Screens.shownFragment(main);
        View home = family.requireView();
        Banner rooms = home.findViewById(R.id.banner);
        Screens.waitFor(() -> pages(rooms) != null && pages(rooms).getCount() == 7);
        String maria = AppServer.store().userByPhone("63", "9170000001").guid;
        assertTap(main, rooms, 0, EventInfoActivity.class, "EVENT_ID", "summer_cup");
        assertTap(main, rooms, 1, PassMainActivity.class, null, null);
        assertTap(main, rooms, 2, RaffleActivity.class, null, null);
        assertTap(main, rooms, 3, SlashMainActivity.class, null, null);
        assertTap(main, rooms, 4, TopicDetailActivity.class, "topic_id", "ludo");
        assertTap(main, rooms, 5, OtherProfileActivity.class, "guid", maria);
        Intent web = assertTap(main, rooms, 6, WebViewActivity.class, "url", "https://m.citrine.example/citrine/event?id=summer_cup");
        WebViewActivity page = Screens.build(WebViewActivity.class, web).setup().get();
        assertTrue(Screens.texts(page).contains("Cup rules"));

        Screens.withText(home, "Explore").performClick();
        View party = family.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FamilyPartyFragment).findFirst().get().requireView();
        RecyclerView list = party.findViewById(R.id.recycler);
        Screens.waitFor(() -> list.getAdapter() != null); // the rooms and the banner row came
        // The banner row comes third, after the first two rooms: scrolled to as the user would.
        list.scrollToPosition(2);
        Screens.waitFor(() -> banner(party) != null); // the row is laid out in a frame
        Banner explore = banner(party);
        assertEquals(2, pages(explore).getCount());
        List<AppStore.Moment> moments = AppServer.store().moments();
        assertTap(main, explore, 0, MomentDetailActivity.class, "feed_id", moments.get(moments.size() - 1).feedId);
        assertTap(main, explore, 1, RaffleActivity.class, null, null);

        UserInfoEntity guest = ((HttpResult<UserInfoEntity>) new LoginApiImpl().activateDevice("group26-device").blockingFirst()).data;
        UserPrefs.saveUserInfo(main, guest);
        assertTap(main, rooms, 2, LoginMainActivity.class, null, null);
    }

    /** The started banner (a row of the list) in the view, or null. */
    private static Banner banner(View view) {
        if (view instanceof Banner && view.isShown() && pages((Banner) view) != null) {
            return (Banner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Banner found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PagerAdapter pages(Banner banner) {
        return ((ViewPager) banner.getChildAt(0)).getAdapter();
    }

    /** Makes the banner's page as its pager does, taps its image and answers the screen that the tap opened. */
    private static Intent assertTap(MainActivity main, Banner banner, int index, Class<?> screen, String key, String value) {
        View page = (View) pages(banner).instantiateItem((ViewGroup) banner.getChildAt(0), index);
        page.findViewById(R.id.img_banner).performClick();
        Intent opened = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened = next;
        }
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, opened.getStringExtra(key));
        }
        return opened;
    }
}
