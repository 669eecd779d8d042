package com.melrinex.phtt.frame.me.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.group.FollowListActivity;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, opened from an author's name in the feed: follow and unfollow, the fan list, the menu. */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    public void followFromAProfileShowsOnBothAndTheMenuBlocks() throws Exception {
        UserInfoEntity me = UserCenterFragmentTest.logIn("9172300020");
        AppStore.User jun = AppServer.store().userByPhone("63", "9170000002");
        int fans = AppServer.store().users().stream().mapToInt(u -> u.following.contains(jun.guid) ? 1 : 0).sum();
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Jun"));
        withText(shownFragment(main).requireView(), "Jun").performClick();
        OtherProfileActivity profile = next(main, OtherProfileActivity.class);
        TextView followers = profile.findViewById(R.id.tv_follow);
        waitFor(() -> texts(profile).contains("LV.8") && jun.visitors.contains(me.guid));
        assertEquals(String.valueOf(fans), followers.getText().toString());

        profile.findViewById(R.id.img_followed).performClick();
        ImageView follow = profile.findViewById(R.id.img_followed);
        // The screen's own answer, which the next tap reads to unfollow, not only the server's state.
        waitFor(() -> AppServer.store().user(me.guid).following.contains(jun.guid)
                && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.icon_other_profile_following);
        profile.findViewById(R.id.group_user_center_followers).performClick();
        FollowListActivity fanList = next(profile, FollowListActivity.class);
        waitFor(() -> texts(fanList).contains(me.username));
        main.findViewById(R.id.main_tab_my).performClick();
        View center = shownFragment(main).requireView();
        TextView following = center.findViewById(R.id.tv_user_center_following);
        waitFor(() -> "1".equals(following.getText().toString()));
        // The Me tab's own profile request, answered with the count before the unfollow, lands first.
        Screens.settle();

        profile.findViewById(R.id.img_followed).performClick();
        waitFor(() -> !AppServer.store().user(me.guid).following.contains(jun.guid) && "0".equals(following.getText().toString()));

        // The menu: a report is only acknowledged on the phone; a block reaches the server.
        profile.findViewById(R.id.img_setting).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_report).performClick();
        assertEquals(profile.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.img_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        waitFor(() -> AppServer.store().user(me.guid).blocked.contains(jun.guid));
    }
}
