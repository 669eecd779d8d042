package com.melrinex.phtt.frame.union;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.base.BaseEHolderActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JumpEntity;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.utils.JumpRouter;

import java.util.List;

import app.api.RemoteApi;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import permission.PermissionCodes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Clients.as;
import static apptest.Clients.pickPicture;
import static apptest.Clients.toast;
import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: a family created from the Me tab; another user asks to join through its invite link; the owner takes them in. */
@RunWith(RobolectricTestRunner.class)
public class UnionMainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void aFamilyCreatedTakesInTheUserWhoAskedToJoin() throws Exception {
        AppStore.User owner = as("9172500401");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        main.findViewById(R.id.union_no_lay).performClick();
        UnionCreateActivity create = next(main, UnionCreateActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCodes.PERMISSIONS_API_33);
        create.findViewById(R.id.layout_cover).performClick();
        pickPicture(create);
        waitFor(() -> !"".equals(ReflectionHelpers.getField(create, "avatarUrl"))); // the picture is uploaded
        ((EditText) create.findViewById(R.id.edit_tag)).setText("STAR");
        create.findViewById(R.id.create_btn).performClick();
        assertEquals("Please input a name", toast());
        ((EditText) create.findViewById(R.id.edit_name)).setText("Star Family");
        settle();
        Thread.sleep(3000); // the code lets another create through 5 s after the last
        create.findViewById(R.id.create_btn).performClick();
        waitFor(create::isFinishing); // the server's answer opens the family
        UnionMainActivity family = next(create, UnionMainActivity.class);
        waitFor(() -> texts(family).containsAll(List.of("Star Family", "Lv.1", "1/20")));
        String guid = family.getIntent().getStringExtra("GUID");

        // Another user opens the owner's invite link (the guild_event deep link) and asks to join.
        AppStore.User member = as("9172500402");
        MainActivity memberMain = Screens.main();
        JumpEntity link = new JumpEntity();
        link.openWindow = "guild_event";
        link.feedId = guid;
        link.share_user = owner.guid;
        JumpRouter.jump(memberMain, link, null, 0);
        UnionMainActivity invited = next(memberMain, UnionMainActivity.class);
        waitFor(() -> texts(invited).contains("Join"));
        withText(invited.getWindow().getDecorView(), "Join").performClick();
        waitFor(() -> texts(invited).contains("In Review"));

        // The owner takes the request from the family's menu; the member then shows in the members.
        as("9172500401");
        MainActivity ownerMain = Screens.main();
        ownerMain.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ownerMain.findViewById(R.id.union_no_lay).getVisibility() == View.GONE); // the profile shows the family
        ownerMain.findViewById(R.id.union_lay).performClick();
        UnionMainActivity own = next(ownerMain, UnionMainActivity.class);
        own.findViewById(R.id.img_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_request).performClick();
        UnionRequestActivity requests = next(own, UnionRequestActivity.class);
        waitFor(() -> texts(requests).contains(member.username));
        View row = (View) withText(requests.getWindow().getDecorView(), member.username).getParent();
        row.findViewById(R.id.img_selected).performClick();
        waitFor(() -> !texts(requests).contains(member.username));
        own.findViewById(R.id.member_lay).performClick();
        UnionMemberActivity members = next(own, UnionMemberActivity.class);
        waitFor(() -> texts(members).contains(owner.username));
        // The rows fill the screen: scrolled down a row at a time, as a user would, to the new member.
        Screens.scrollTo(Screens.list(members.getWindow().getDecorView()), member.username);

        // The family chat (an IM group): the owner answers the new member's arrival from the chat tab.
        ownerMain.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(ownerMain).contains(member.username + " joined the family"));
        View chatRow = (View) withText(ownerMain.getWindow().getDecorView(), member.username + " joined the family").getParent();
        assertTrue(texts(chatRow).contains("Star Family"));
        chatRow.findViewById(R.id.llayout_root).performClick();
        ChatHomeActivity chat = next(ownerMain, ChatHomeActivity.class);
        ((EditText) chat.findViewById(R.id.et_chat)).setText("Welcome to Star Family!");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        as("9172500402");
        MainActivity memberAgain = Screens.main();
        memberAgain.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(memberAgain).contains("Welcome to Star Family!"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVisitorOfTheInviteLinkSeesTheApplyCard() throws Exception {
        AppStore.User owner = as("9172500421");
        String guid = ((HttpResult<UnionInfoEntity>) new RemoteApi().createGuild("Sun Family", "SUN", "", "sun.jpg")
                .blockingFirst()).data.guid;
        as("9172500422");
        MainActivity main = Screens.main();
        JumpEntity link = new JumpEntity();
        link.openWindow = "guild_event";
        link.feedId = guid;
        link.share_user = owner.guid;
        JumpRouter.jump(main, link, null, 0);
        UnionMainActivity family = next(main, UnionMainActivity.class);
        waitFor(() -> texts(family).contains("Join"));
        assertEquals(View.VISIBLE, family.findViewById(R.id.union_card_apply).getVisibility());
        assertEquals(View.GONE, family.findViewById(R.id.union_card).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void membersEarnPointsFromTheirGiftsAndRedeemThem() throws Exception {
        // A family made by other clients of the app: its owner creates it and takes in the user who asked.
        AppStore.User owner = as("9172500411");
        String guid = ((HttpResult<UnionInfoEntity>) new RemoteApi().createGuild("Moon Family", "MOON", "", "moon.jpg")
                .blockingFirst()).data.guid;
        AppStore.User member = as("9172500412");
        new RemoteApi().createGuildInvite(guid, owner.guid, 1).blockingFirst();
        as("9172500411");
        new RemoteApi().processGuildApply(guid, member.guid, 1).blockingFirst();
        // A fan sends the member a gift of 5000 coins: 50 points.
        AppStore store = AppServer.store();
        AppStore.User fan = as("9172500413");
        store.credit(fan, 5000, "bought");
        store.sendGift(fan, member, store.gift("g_rocket"), 1, "");

        as("9172500412");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> main.findViewById(R.id.union_no_lay).getVisibility() == View.GONE); // the profile shows the family
        main.findViewById(R.id.union_lay).performClick();
        UnionMainActivity family = next(main, UnionMainActivity.class);
        waitFor(() -> texts(family).containsAll(List.of("Moon Family", "2/20", "Agency Points:50  |  My Points:50")));
        family.findViewById(R.id.img_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_level).performClick();
        UnionLevelActivity level = next(family, UnionLevelActivity.class);
        waitFor(() -> texts(level).containsAll(List.of("Lv.1", "5000/10000")));
        // The page keeps its task and bonus buttons hidden, so these open by their Intents.
        UnionTaskActivity tasks = open(UnionTaskActivity.class, guid);
        waitFor(() -> texts(tasks).containsAll(List.of("5000/20000", "2/5")));
        UnionBonusActivity bonus = open(UnionBonusActivity.class, guid);
        waitFor(() -> texts(bonus).containsAll(List.of("50", "+50 Points")));
        bonus.findViewById(R.id.btn_lay).performClick();
        UnionRedeemActivity redeem = next(bonus, UnionRedeemActivity.class);
        long gold = member.gold;
        waitFor(() -> texts(redeem).contains("100 Coins"));
        ((View) withText(redeem.getWindow().getDecorView(), "100 Coins").getParent()).findViewById(R.id.layout_root).performClick();
        waitFor(() -> member.gold == gold + 100 && texts(redeem).contains("49"));
        UnionRecordActivity records = open(UnionRecordActivity.class, guid);
        waitFor(() -> texts(records).contains("100 Coins"));
        FamilyRewardActivity reward = launched(FamilyRewardActivity.class, FamilyRewardActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), guid, "member"));
        waitFor(() -> texts(reward).contains("Weekly Reward: 50"));
        // The GCash account the rewards are paid to: bound, then shown again from the server.
        reward.findViewById(R.id.img_gcash).performClick();
        BaseEHolderActivity gcash = next(reward, BaseEHolderActivity.class);
        ((EditText) gcash.findViewById(R.id.phone_edit)).setText("9171234567");
        gcash.findViewById(R.id.tv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && "success".equals(toast())); // the server's answer
        reward.findViewById(R.id.img_gcash).performClick();
        BaseEHolderActivity shown = next(reward, BaseEHolderActivity.class);
        waitFor(() -> "9171234567".equals(((EditText) shown.findViewById(R.id.phone_edit)).getText().toString()));
    }

    private static <T extends Activity> T open(Class<T> type, String guid) throws InterruptedException {
        return launched(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("GUID", guid));
    }

    private static <T extends Activity> T launched(Class<T> type, Intent intent) throws InterruptedException {
        T screen = Screens.build(type, intent).setup().get();
        settle();
        return screen;
    }
}
