package com.melrinex.phtt.frame.livecast;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.SplashScreenActivity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.BottomListDialog;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;

import java.time.Duration;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fan groups: the host reaches its group from the Me tab and approves a viewer's application in the group's
 * settings; the host starts a broadcast for its group and invites a follower to it; the owner changes members'
 * roles, removes one and writes the description; a member leaves; a friend joins through the invitation link.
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

    @Test
    public void theOwnerChangesRolesRemovesAMemberAndWritesTheDescription() throws Exception {
        LiveStore.Group group = groupOf("9172044011", "Book club");
        SecondClient reader = new SecondClient("9172044012");
        SecondClient writer = new SecondClient("9172044013");
        reader.post("livecast/group-share", "group_id", group.id, "type", 2);
        writer.post("livecast/group-share", "group_id", group.id, "type", 2);
        LiveCastGroupActivity1 groupScreen = groupPageOf("9172044011", "3 Members");
        RecyclerView members = ((BaseRecyclerView) groupScreen.findViewById(R.id.recycler)).getRecyclerView();

        memberAction(members, reader.user.username, "Promote as an admin");
        waitFor(() -> Integer.valueOf(20).equals(group.members.get(reader.user.guid))
                && roleIcon(members, reader.user.username) != null);
        memberAction(members, reader.user.username, "Assaign as a memeber");
        waitFor(() -> Integer.valueOf(30).equals(group.members.get(reader.user.guid))
                && roleIcon(members, reader.user.username) == null);
        memberAction(members, writer.user.username, "Remove from the group");
        waitFor(() -> !group.members.containsKey(writer.user.guid));
        Screens.scrollTo(members, "2 Members");
        assertFalse(Screens.rows(members).contains(writer.user.username));

        groupScreen.findViewById(R.id.setting_btn).performClick();
        GroupManageActivity manage = next(groupScreen, GroupManageActivity.class);
        manage.findViewById(R.id.desc_layout).performClick();
        Dialog edit = Screens.dialog(EditRoomInfoDialog.class);
        ((EditText) edit.findViewById(R.id.tv_content)).setText("We read a book a month");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> texts(manage).contains("We read a book a month"));
        assertEquals("We read a book a month", reader.post("livecast/group-info", "group_id", group.id)
                .getAsJsonObject("data").get("desc").getAsString());
    }

    @Test
    public void theOwnerRemovesTwoMembersAndTheCountFollows() throws Exception {
        LiveStore.Group group = groupOf("9172044017", "Film club");
        SecondClient first = new SecondClient("9172044018");
        SecondClient second = new SecondClient("9172044019");
        first.post("livecast/group-share", "group_id", group.id, "type", 2);
        second.post("livecast/group-share", "group_id", group.id, "type", 2);
        LiveCastGroupActivity1 groupScreen = groupPageOf("9172044017", "3 Members");
        RecyclerView members = ((BaseRecyclerView) groupScreen.findViewById(R.id.recycler)).getRecyclerView();

        memberAction(members, first.user.username, "Remove from the group");
        waitFor(() -> !group.members.containsKey(first.user.guid));
        Screens.scrollTo(members, "2 Members");
        memberAction(members, second.user.username, "Remove from the group");
        waitFor(() -> !group.members.containsKey(second.user.guid));
        Screens.scrollTo(members, "1 Members");
    }

    @Test
    public void aMemberLeavesAndAnInvitedFriendJoinsByTheLink() throws Exception {
        LiveStore.Group group = groupOf("9172044014", "Chess lovers");
        SecondClient member = new SecondClient("9172044015");
        member.post("livecast/group-share", "group_id", group.id, "type", 2);
        // The member leaves from the group page's menu.
        LiveCastGroupActivity1 left = groupPageOf("9172044015", "2 Members");
        left.findViewById(R.id.more_btn).performClick();
        Screens.withText(Screens.dialog().getWindow().getDecorView(), "Leave Group").performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick();
        waitFor(() -> left.isFinishing() && !group.members.containsKey(member.user.guid));
        assertEquals("success", Clients.toast());

        // The owner copies the group's secret invitation link; a friend opens it from the main screen.
        LiveCastGroupActivity1 owner = groupPageOf("9172044014", "1 Members");
        owner.findViewById(R.id.add_member).performClick();
        Screens.withText(Screens.dialog().getWindow().getDecorView(), "Share the secret invitation link")
                .performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick();
        ClipboardManager clipboard = (ClipboardManager) owner.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(clipboard::hasPrimaryClip);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        AppStore.User friend = Clients.as("9172044016");
        SplashScreenActivity splash = Screens.build(SplashScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(splash, MainActivity.class);
        LiveCastGroupActivity1 invited = next(main, LiveCastGroupActivity1.class);
        assertEquals(group.id, invited.getIntent().getStringExtra("GROUP_ID"));
        waitFor(() -> Integer.valueOf(30).equals(group.members.get(friend.guid)));
        invited.onRefresh();
        waitFor(() -> texts(invited).contains("2 Members"));
    }

    /** The group page of the phone's user, reached from the Me tab, once it shows the count. */
    private static LiveCastGroupActivity1 groupPageOf(String phone, String count) throws Exception {
        MainActivity main = LiveScreens.mainOf(phone);
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> shownFragment(main).requireView().findViewById(R.id.group_img) != null);
        shownFragment(main).requireView().findViewById(R.id.group_img).performClick();
        LiveCastGroupActivity1 groupScreen = next(main, LiveCastGroupActivity1.class);
        waitFor(() -> texts(groupScreen).contains(count));
        return groupScreen;
    }

    /** Taps the member's row, the action in its menu, and Yes. */
    private static void memberAction(RecyclerView members, String username, String action) throws Exception {
        Screens.scrollTo(members, username);
        LiveScreens.clickRow(members, username);
        Screens.withText(Screens.dialog(BottomListDialog.class).getWindow().getDecorView(), action).performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick();
    }

    /** The role icon that the member's row shows (admins and the owner have one). */
    private static Drawable roleIcon(RecyclerView members, String username) {
        View row = Screens.withText(members, username);
        while (row.getParent() != members) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.idenfity_icon).getBackground();
    }

    /** The phone's user, registered, with a fan group that the operators gave it. */
    private static LiveStore.Group groupOf(String phone, String name) {
        AppStore.User host = AppServer.store().user(new SecondClient(phone).user.guid);
        return AppServer.store().live.newGroup(host, name);
    }
}
