package com.melrinex.phtt.frame.badge;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.BadgesFragment;
import com.melrinex.phtt.views.BaseRecyclerView;

import java.util.List;

import apptest.Opened;
import apptest.Screens;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;
import static org.junit.Assert.assertTrue;

/** Achievements earned from the gifts sent, claimed for a badge, and the badge worn on the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class AchievementActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    public void claimedAchievementGivesABadgeThatShowsOnTheProfile() throws Exception {
        AppStore store = AppServer.store();
        UserInfoEntity friend = logIn("9172300031");
        UserInfoEntity me = logIn("9172300030");
        AppStore.User sender = store.user(me.guid);
        store.credit(sender, 10, "bought");
        store.sendGift(sender, store.user(friend.guid), store.gift("g_heart"), 1, "");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        View center = shownFragment(main).requireView();
        waitFor(() -> texts(center).contains("Achievement"));
        ((View) withText(center, "Achievement").getParent()).performClick();
        AchievementActivity achievements = next(main, AchievementActivity.class);
        View seasonal = achievements.findViewById(R.id.rv_achievement).getRootView();
        waitFor(() -> texts(seasonal).containsAll(List.of("Generous", "Big Spender", "Claim")));
        // A task's badge, after its points, shows as an image, not as its path in the points' place.
        RecyclerView prizes = ((View) withText(seasonal, "Generous").getParent()).findViewById(R.id.rv_prize);
        prizes.scrollToPosition(1);
        settle();
        assertTrue(texts(prizes).stream().noneMatch(text -> text.startsWith("badge/")));
        // A task not reached yet is not claimed.
        withText(seasonal, "Pending").performClick();
        settle();
        assertTrue(texts(seasonal).contains("Claim") && !texts(seasonal).contains("Achieved"));
        withText(seasonal, "Claim").performClick();
        waitFor(() -> texts(seasonal).containsAll(List.of("Achieved", "Accumulated 10 points this season")));

        // The badge it gave, on the Badges tab of the profile, and worn from the badge screens.
        ((ViewPager) center.findViewById(R.id.vp_content)).setCurrentItem(2);
        settle();
        View badges = null;
        for (Fragment page : shownFragment(main).getChildFragmentManager().getFragments()) {
            badges = page instanceof BadgesFragment ? page.requireView() : badges;
        }
        RecyclerView earned = ((BaseRecyclerView) badges.findViewById(R.id.recycler)).getRecyclerView();
        waitFor(() -> earned.getChildCount() > 0);
        earned.getChildAt(0).findViewById(R.id.badge_img).performClick();
        BadgeActivity badgeScreen = next(main, BadgeActivity.class);
        waitFor(() -> texts(badgeScreen).contains("First Gift"));
        badgeScreen.findViewById(R.id.img_edit).performClick();
        BadgeEquipActivity equip = next(badgeScreen, BadgeEquipActivity.class);
        RecyclerView owned = equip.findViewById(R.id.recycler);
        waitFor(() -> owned.getChildCount() > 0);
        owned.getChildAt(0).findViewById(R.id.lay_root).performClick();
        waitFor(() -> texts(equip.findViewById(R.id.equip_rv)).contains("First Gift")
                && ((RecyclerView) center.findViewById(R.id.icon_badge)).getAdapter().getItemCount() == 1);

        // The own badges screen (nothing opens it: by its Intent) shows it owned and worn, on the top row too.
        MyBadgeActivity mine = opened.open(Robolectric.buildActivity(MyBadgeActivity.class));
        waitFor(() -> texts(mine).containsAll(List.of("First Gift", "In use"))
                && ((RecyclerView) mine.findViewById(R.id.badge_rv)).getAdapter().getItemCount() == 2);
        opened.close(mine);
    }
}
