package com.melrinex.phtt.frame.livecast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.views.BaseRecyclerView;

import java.util.List;

import apptest.Clients;
import apptest.LiveScreens;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;
import appserver.LiveStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fan groups: the host reaches its group from the Me tab and approves a viewer's application in the group's
 * settings; the host starts a broadcast for its group and invites a follower to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCastGroupActivity1Test {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void theHostApprovesAnApplicationAndTheApplicantIsAMember() throws Exception {
        LiveStore.Group group = groupOf("9172000022", "Night owls");
        // A viewer applies through the group's invitation (type 1): the group reviews applications.
        SecondClient fan = new SecondClient("9172000021");
        fan.post("livecast/group-share", "group_id", group.id, "type", 1);
        MainActivity main = LiveScreens.mainOf("9172000022");
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> shownFragment(main).requireView().findViewById(R.id.group_img) != null);
        shownFragment(main).requireView().findViewById(R.id.group_img).performClick();
        LiveCastGroupActivity1 groupScreen = next(main, LiveCastGroupActivity1.class);
        waitFor(() -> texts(groupScreen).containsAll(List.of("Night owls", "1 Members")));

        groupScreen.findViewById(R.id.setting_btn).performClick();
        GroupManageActivity manage = next(groupScreen, GroupManageActivity.class);
        waitFor(() -> manage.findViewById(R.id.red_view).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.apply_layout).performClick();
        LiveCastApplyActivity apply = next(manage, LiveCastApplyActivity.class);
        waitFor(() -> List.of(fan.user.username, "Accept", "Cancel").equals(texts(apply)));
        apply.findViewById(R.id.img_selected).performClick();
        waitFor(() -> texts(apply).isEmpty() && Integer.valueOf(30).equals(group.members.get(fan.user.guid)));
        assertEquals("Success", Clients.toast());

        groupScreen.onRefresh();
        waitFor(() -> texts(groupScreen).contains("2 Members"));
        Screens.scrollTo(((BaseRecyclerView) groupScreen.findViewById(R.id.recycler)).getRecyclerView(), fan.user.username);
    }

    @Test
    public void theHostInvitesAFollowerToItsGroupsBroadcast() throws Exception {
        LiveStore.Group group = groupOf("9172000024", "Early birds");
        SecondClient follower = new SecondClient("9172000023");
        follower.post("follow/operation", "influencer_id", group.members.keySet().iterator().next(), "action", 1);
        MainActivity main = LiveScreens.mainOf("9172000024");
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Live"));
        LiveScreens.clickRow(shownFragment(main).requireView(), "Live");
        LiveCastMainActivity list = next(main, LiveCastMainActivity.class);
        list.findViewById(R.id.floatingBution).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // the create page, once the app's config has come
        // A group broadcast of the host's group.
        LiveCastCreateActivity create = next(list, LiveCastCreateActivity.class);
        Screens.withText(create.findViewById(R.id.recycler_type), "Group").performClick();
        waitFor(() -> texts(create.findViewById(R.id.group_list)).contains("Early birds"));
        LiveScreens.clickRow(create.findViewById(R.id.group_list), "Early birds");
        ((EditText) create.findViewById(R.id.tv_title)).setText("Owls talk");
        create.findViewById(R.id.btn_create).performClick();
        waitFor(create::isFinishing);
        LiveCastActivity cast = next(create, LiveCastActivity.class);
        waitFor(() -> texts(cast).containsAll(List.of("Group", "Early birds", "Owls talk")));

        // The followers are listed; inviting needs one picked.
        cast.findViewById(R.id.invite_follow).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(follower.user.username));
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.invite_link).performClick();
        assertEquals("Please Select one people at least.", Clients.toast());
        invite.findViewById(R.id.tv_title).performClick();
        invite.findViewById(R.id.invite_link).performClick();
        List<String[]> notices = AppServer.store().user(follower.user.guid).notices;
        waitFor(() -> "Success".equals(Clients.toast()) && !notices.isEmpty() && (cast.liveEntity.user_info.username
                + " invites you to the live Owls talk").equals(notices.get(notices.size() - 1)[0]));
    }

    /** The phone's user, registered, with a fan group that the operators gave it. */
    private static LiveStore.Group groupOf(String phone, String name) {
        AppStore.User host = AppServer.store().user(new SecondClient(phone).user.guid);
        return AppServer.store().live.newGroup(host, name);
    }
}
