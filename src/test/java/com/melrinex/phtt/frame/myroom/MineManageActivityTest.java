package com.melrinex.phtt.frame.myroom;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.BaseRecyclerView;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J09: the room's administration from its card and its settings (MineManageActivity): blacklist, admins, tag, title,
 * cover, theme, on-mic picks, modes, an event room's entrance switch, welcome message, seat model, free join, lock, roles,
 * speakers off the seats.
 */
@RunWith(RobolectricTestRunner.class)
public class MineManageActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    private MineAudioActivity room;
    private AppStore.Room kept;

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void blockedUserIsKeptOutListedAndUnblocked() throws Exception {
        openOwnRoom("9171900401");
        SecondClient jun = new SecondClient("9171900402").enter(kept.channelId);
        View card = card(room, jun);
        waitFor(() -> texts(card).containsAll(java.util.List.of(jun.username, "Visitor")));
        // The owner blocks them: out of the room, and kept out.
        card.findViewById(R.id.img_kick).performClick();
        waitFor(() -> kept.blocked.contains(jun.guid));
        assertFalse(kept.audience.contains(jun.guid));
        try {
            jun.enter(kept.channelId);
            throw new AssertionError("a blocked user joined");
        } catch (IllegalStateException refused) {
            assertEquals("You were blocked from this room", refused.getMessage());
        }

        // Settings (MineManageActivity) -> the room's blacklist lists them; removing them unblocks them.
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_blacklist).performClick();
        removes(Screens.next(manage, BlackListActivity.class), jun, kept.blocked);
    }

    @Test
    public void ownerMakesAnAdminWhoIsListedAndRemoved() throws Exception {
        openOwnRoom("9171900403");
        SecondClient ana = new SecondClient("9171900404").enter(kept.channelId);
        // The owner makes a visitor an admin from the card: the server keeps the role, the card and the room tell it.
        View card = card(room, ana);
        waitFor(() -> texts(card).contains("Visitor"));
        card.findViewById(R.id.img_member).performClick();
        waitFor(() -> kept.admins.contains(ana.guid));
        waitFor(() -> texts(card).contains("Admin"));
        String tip = "Welcome " + ana.username + " to become an admin of the room!";
        waitFor(() -> ana.heard.stream().anyMatch(m -> m.contains(tip)) && texts(room.findViewById(R.id.chat_rv)).contains(tip));
        Screens.dialog().dismiss();
        View again = card(room, ana);
        waitFor(() -> texts(again).contains("Admin"));
        Screens.dialog().dismiss();

        // Settings -> Admins lists them; Remove takes the role back.
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_admin).performClick();
        removes(Screens.next(manage, AdminManagementActivity.class), ana, kept.admins);
    }

    @Test
    public void tagTitleCoverThemeAndMicPicksReachTheRoom() throws Exception {
        openOwnRoom("9171900405");
        SecondClient ben = new SecondClient("9171900406").enter(kept.channelId);
        MineManageActivity manage = settings(room);
        // A tag from the server's list.
        manage.findViewById(R.id.tag_layout).performClick();
        TagActivity tags = Screens.next(manage, TagActivity.class);
        waitFor(() -> texts(tags).containsAll(java.util.List.of("chat", "music", "games")));
        inRow(tags.getWindow().getDecorView(), "music", R.id.layout_root).performClick();
        waitFor(() -> "music".equals(kept.tags) && tags.isFinishing());
        waitFor(() -> "music".equals(((TextView) manage.findViewById(R.id.tv_tag)).getText().toString()));
        // The title: the room's header and the other client follow.
        manage.findViewById(R.id.room_title).performClick();
        View edit = Screens.dialog().getWindow().getDecorView();
        ((EditText) edit.findViewById(R.id.tv_content)).setText("Karaoke night");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "Karaoke night".equals(kept.title));
        waitFor(() -> texts(room.findViewById(R.id.host_name)).contains("Karaoke night"));
        waitFor(() -> ben.heard.stream().anyMatch(m -> m.contains("\"type\":\"title\"") && m.contains("Karaoke night")));
        // The cover: a picture from the gallery, uploaded and set.
        manage.findViewById(R.id.avatar_img).performClick();
        AvatarPreviewActivity cover = Screens.next(manage, AvatarPreviewActivity.class);
        cover.findViewById(R.id.select_image).performClick();
        Screens.dialog().findViewById(R.id.select_image_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File picture = new File(cover.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(cover).getNextStartedActivityForResult().intent;
        shadowOf(cover).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> kept.coverImage.contains("/media/"));
        waitFor(() -> kept.coverImage.equals(room.roomInfo.cover_image));
        waitFor(() -> ben.heard.stream().anyMatch(m -> m.contains("cover_image") && m.contains(kept.coverImage)));
        // A theme: two bought in the mall (the owner's purchases, set up through the server), one picked.
        AppServer.store().credit(AppServer.store().user(kept.ownerGuid), 2100, "Test coins");
        for (String theme : new String[] {"t1", "t2"}) {
            SecondClient.post(UserPrefs.getToken(room), "mall/buy", "{\"product_id\":\"" + theme + "\"}");
        }
        manage.findViewById(R.id.theme_layout).performClick();
        ThemeActivity themes = Screens.next(manage, ThemeActivity.class);
        waitFor(() -> texts(themes).containsAll(java.util.List.of("Beach theme", "Galaxy theme")));
        inRow(themes.getWindow().getDecorView(), "Galaxy theme", R.id.btn_select).performClick();
        waitFor(() -> themes.isFinishing() && room.roomInfo.bg.endsWith("/t2.svga"));
        waitFor(() -> ben.heard.stream().anyMatch(m -> m.contains("theme_id") && m.contains("/t2.svga")));
        // Who shows on the mic: picked from the room's audience.
        manage.findViewById(R.id.layout_on_mic).performClick();
        SelectOnMicActivity pick = Screens.next(manage, SelectOnMicActivity.class);
        waitFor(() -> texts(pick).contains(ben.username));
        inRow(pick.getWindow().getDecorView(), ben.username, R.id.llayout_root).performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> kept.onMic.equals(java.util.List.of(ben.guid)) && pick.isFinishing());
        assertEquals(ben.guid, manage.roomInfo.onmic_user.get(0).guid);
        assertEquals(ben.guid, room.roomInfo.onmic_user.get(0).guid);
    }

    @Test
    public void aMicPickTakenBackFromTheHeaderIsNotSent() throws Exception {
        openOwnRoom("9171900430");
        SecondClient ben = new SecondClient("9171900431").enter(kept.channelId);
        SecondClient cy = new SecondClient("9171900432").enter(kept.channelId);
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_on_mic).performClick();
        SelectOnMicActivity pick = Screens.next(manage, SelectOnMicActivity.class);
        waitFor(() -> texts(pick).containsAll(java.util.List.of(ben.username, cy.username)));
        inRow(pick.getWindow().getDecorView(), ben.username, R.id.llayout_root).performClick();
        inRow(pick.getWindow().getDecorView(), cy.username, R.id.llayout_root).performClick();
        // Ben's header slot tapped: he is no longer picked, so only Cy is sent.
        pick.findViewById(R.id.first_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> kept.onMic.equals(java.util.List.of(cy.guid)) && pick.isFinishing());
    }

    @Test
    public void aRoomModeTakesACardThenTheRoomSwitches() throws Exception {
        openOwnRoom("9171900407");
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.layout_mode).performClick();
        RoomModeActivity modes = Screens.next(manage, RoomModeActivity.class);
        waitFor(() -> texts(modes).containsAll(java.util.List.of("Normal", "In use", "Event", "Use a card")));
        // No card yet: the server refuses and the screen offers the mall.
        inRow(modes.getWindow().getDecorView(), "Event", R.id.btn_status).performClick();
        answer("Yes");
        waitFor(() -> texts(Screens.dialog().getWindow().getDecorView()).contains("Buy"));
        answer("Buy");
        assertTrue(Screens.started(modes, com.melrinex.phtt.frame.mall.MallMainActivity.class) != null);
        // With a card bought in the mall (set up through the server), the mode opens and the room switches to it.
        AppServer.store().credit(AppServer.store().user(kept.ownerGuid), 1000, "Test coins");
        SecondClient.post(UserPrefs.getToken(room), "mall/buy-room-mode", "{\"mode_type\":\"event\"}");
        inRow(modes.getWindow().getDecorView(), "Event", R.id.btn_status).performClick();
        answer("Yes");
        waitFor(() -> texts(Screens.dialog().getWindow().getDecorView()).contains("Yes please"));
        answer("Yes please");
        answer("Yes");
        waitFor(() -> "event".equals(kept.roomMode) && "event".equals(room.roomInfo.room_mode));
        waitFor(() -> texts(modes).containsAll(java.util.List.of("Switch", "In use")));
        // The mode screen's answer tells the settings (RoomModeEvent), which then offer the entrance switch.
        waitFor(() -> manage.findViewById(R.id.join_room_show).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theEntranceSwitchOfAnEventRoomIsKeptAndToldToTheRoom() throws Exception {
        openOwnRoom("9171900420");
        SecondClient ben = new SecondClient("9171900421").enter(kept.channelId);
        // The room reads its seats' places 200 ms after it loads, in normal mode only; the mode changes after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // An event room (a card bought and used, the mode set: through the server): its settings offer the switch.
        AppServer.store().credit(AppServer.store().user(kept.ownerGuid), 1000, "Test coins");
        String token = UserPrefs.getToken(room);
        String channel = "\"channel_id\":\"" + kept.channelId + "\"";
        SecondClient.post(token, "mall/buy-room-mode", "{\"mode_type\":\"event\"}");
        SecondClient.post(token, "game/use-mode-card", "{" + channel + ",\"mode_type\":\"event\"}");
        SecondClient.post(token, "audiostream/modify-liveinfo", "{" + channel + ",\"field\":\"room_mode\",\"content\":\"event\"}");
        waitFor(() -> "event".equals(room.roomInfo.room_mode));
        MineManageActivity manage = settings(room);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.join_room_show).getVisibility());
        // Switched on: kept by the server, the switch stays on, the room hears it and who joins later is told.
        manage.findViewById(R.id.switch_join_show).performClick();
        waitFor(() -> kept.entranceSwitchAll == 1 && ((SwitchButton) manage.findViewById(R.id.switch_join_show_svga)).isChecked());
        assertEquals(1, room.roomInfo.entrance_switch_all);
        waitFor(() -> ben.heard.stream().anyMatch(m -> m.contains("\"type\":\"entrance_switch_all\"") && m.contains("\"content\":\"1\"")));
        assertEquals(1, new SecondClient("9171900422").call("broadcast/join", "{" + channel + "}").get("entrance_switch_all").getAsInt());
    }

    @Test
    public void welcomeSeatModelFreeJoinAndAPaidLockAreKept() throws Exception {
        openOwnRoom("9171900409");
        assertEquals(3, room.roomInfo.my_role); // the owner, in the app's numbers
        MineManageActivity manage = settings(room);
        manage.findViewById(R.id.welcome_msg).performClick();
        View edit = Screens.dialog().getWindow().getDecorView();
        ((EditText) edit.findViewById(R.id.tv_content)).setText("Sing along tonight!");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "Sing along tonight!".equals(kept.welcomeMsg));
        waitFor(() -> texts(manage.findViewById(R.id.tv_welcome)).contains("Sing along tonight!"));
        manage.findViewById(R.id.slot_model_lay).performClick();
        waitFor(() -> kept.slotModel == 2 && !((SwitchButton) manage.findViewById(R.id.slot_switch)).isChecked());
        manage.findViewById(R.id.switch_setting_auto_join).performClick();
        waitFor(() -> kept.freeJoin == 1 && ((SwitchButton) manage.findViewById(R.id.switch_setting_auto_join)).isChecked());
        // The lock: a password, its price asked for, then charged.
        AppStore.User owner = AppServer.store().user(kept.ownerGuid);
        AppServer.store().credit(owner, 150, "Test coins");
        Screens.enableClicks(); // the switches' taps may leave ButterKnife's gate shut in a screen that has no window
        manage.findViewById(R.id.pwd_layout).performClick();
        View pwd = Screens.dialog(PwdDialog.class).getWindow().getDecorView();
        ((VerificationCodeInputView) pwd.findViewById(R.id.identify_tv)).setCode("123456");
        pwd.findViewById(R.id.tv_right).performClick();
        View price = Screens.dialog(SelectDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(price).contains("Room Lock will cost 100 stars each time"));
        withText(price, "Purchase").performClick();
        waitFor(() -> "123456".equals(kept.password) && texts(manage.findViewById(R.id.tv_pwd)).contains("123456"));
        assertEquals(50, owner.gold);
    }

    @Test
    public void aLockedRoomAsksItsPasswordAndANewAdminIsToldAtOnce() throws Exception {
        SecondClient maria = new SecondClient("9171900412");
        String channel = maria.call("audiostream/create", "{}").get("channel_id").getAsString();
        AppServer.store().credit(AppServer.store().user(maria.guid), 100, "Test coins");
        maria.call("audiostream/modify-liveinfo", "{\"channel_id\":\"" + channel + "\",\"field\":\"welcome_msg\",\"content\":\"Hi all!\"}");
        maria.call("audiostream/modify-liveinfo", "{\"channel_id\":\"" + channel + "\",\"field\":\"password\",\"content\":\"654321\"}");
        String me = Screens.logIn("63", "9171900413").guid;
        MainActivity main = Screens.main();
        RoomTests.closeRoomService();
        IntentRouter.openLiveByChannel(main, 16, channel);
        MineAudioActivity visit = Screens.next(main, MineAudioActivity.class);
        RoomTests.openChannel = channel;
        // Asked for the password; a wrong one is refused, the right one lets them in.
        View pwd = Screens.dialog(PwdDialog.class).getWindow().getDecorView();
        assertTrue(texts(pwd).contains("Please Input The Password"));
        ((VerificationCodeInputView) pwd.findViewById(R.id.identify_tv)).setCode("111111");
        pwd.findViewById(R.id.tv_right).performClick();
        waitFor(() -> pwd.findViewById(R.id.error_tip).getVisibility() == View.VISIBLE);
        ((VerificationCodeInputView) pwd.findViewById(R.id.identify_tv)).setCode("654321");
        pwd.findViewById(R.id.tv_right).performClick();
        // In: the welcome message opens the chat (scrolled to its end as it fills).
        RecyclerView chat = visit.findViewById(R.id.chat_rv);
        waitFor(() -> visit.roomInfo != null && chatEnd(chat).contains("Hi all!"));
        assertEquals(4, visit.roomInfo.my_role);
        assertEquals(View.GONE, visit.findViewById(R.id.img_more).getVisibility());
        // The owner makes them an admin: their screen turns an admin's at once.
        maria.call("moderator/bind-manager", "{\"channel_id\":\"" + channel + "\",\"user_id\":\"" + me + "\",\"type\":1}");
        waitFor(() -> visit.roomInfo.my_role == 1 && visit.findViewById(R.id.img_more).getVisibility() == View.VISIBLE);
        maria.call("broadcast/leave", "{\"channel_id\":\"" + channel + "\"}");
    }

    @Test
    public void speakersOffTheSeatsAndFamilyApplicantsAreListedAndActedOn() throws Exception {
        openOwnRoom("9171900414");
        SecondClient ben = new SecondClient("9171900415").enter(kept.channelId);
        ben.call("family/join", "{\"channel_id\":\"" + kept.channelId + "\"}");
        // Ben speaks in the room's RTC channel without a seat; his engine reports at the interval the app's asks.
        int[] reports = {0};
        RtcEngine engine = RtcEngine.create(new ContextWrapper(room), "app", new IRtcEngineEventHandler() {
            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                reports[0]++;
            }
        });
        engine.enableAudioVolumeIndication(500, 3, true);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.joinChannel(null, kept.channelId, null, AppServer.store().user(ben.guid).id);
        try {
            waitFor(() -> reports[0] > 0); // one interval on: the owner's engine has reported him too
            // He asked to join the room's family: Settings -> applications lists him; taken in, he is a member.
            MineManageActivity manage = settings(room);
            manage.findViewById(R.id.apply_layout).performClick();
            ApplicationActivity applications = Screens.next(manage, ApplicationActivity.class);
            waitFor(() -> texts(applications).contains(ben.username));
            inRow(applications.getWindow().getDecorView(), ben.username, R.id.img_selected).performClick();
            waitFor(() -> !texts(applications).contains(ben.username));
            assertTrue(ben.call("family/member", "{\"channel_id\":\"" + kept.channelId + "\",\"status\":\"pass\"}")
                    .toString().contains(ben.guid));
            applications.finish();
            // Settings -> speakers lists him from the room's volume reports; Kick takes him off.
            manage.findViewById(R.id.layout_on_mic_noslot).performClick();
            SpeakerListActivity speakers = Screens.next(manage, SpeakerListActivity.class);
            waitFor(() -> texts(speakers).contains(ben.username));
            inRow(speakers.getWindow().getDecorView(), ben.username, R.id.btn_remove).performClick();
            Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick();
            waitFor(() -> !texts(speakers).contains(ben.username));
        } finally {
            engine.leaveChannel();
        }
    }

    /** The texts at the end of a room's chat, scrolled there as a user would. */
    private static java.util.List<String> chatEnd(RecyclerView chat) {
        chat.scrollToPosition(Math.max(0, chat.getAdapter().getItemCount() - 1));
        return texts(chat);
    }

    /** Taps the button of the dialog shown last. */
    public static void answer(String button) {
        withText(Screens.dialog().getWindow().getDecorView(), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in afresh as the owner, in the own room made from the Home tab. */
    private void openOwnRoom(String phone) throws Exception {
        Screens.logIn("63", phone);
        room = RoomTests.openOwnRoom(Screens.main());
        kept = AppServer.store().room(room.roomInfo.channel_id);
    }

    /** The list screen shows the user; Remove in their row takes them out of the server's set and of the list. */
    private static void removes(Activity list, SecondClient user, java.util.Set<String> kept) throws InterruptedException {
        waitFor(() -> texts(list).contains(user.username));
        inRow(list.getWindow().getDecorView(), user.username, R.id.btn_remove).performClick();
        waitFor(() -> !kept.contains(user.guid));
        waitFor(() -> !texts(list).contains(user.username));
    }

    /** The card of a user of the room, opened from the room's audience list. */
    private static View card(MineAudioActivity room, SecondClient user) throws InterruptedException {
        room.findViewById(R.id.num_lay).performClick();
        waitFor(() -> Screens.dialog() != null && texts(Screens.dialog().getWindow().getDecorView()).contains(user.username));
        View audience = Screens.dialog().getWindow().getDecorView();
        inRow(audience, user.username, R.id.avatar_view).performClick();
        waitFor(() -> Screens.dialog().getWindow().getDecorView() != audience
                && texts(Screens.dialog().getWindow().getDecorView()).contains(user.username));
        return Screens.dialog().getWindow().getDecorView();
    }

    /** The room's settings (MineManageActivity), from the room's More sheet. */
    public static MineManageActivity settings(MineAudioActivity room) throws InterruptedException {
        room.findViewById(R.id.ll_more).performClick();
        View more = Screens.dialog().getWindow().getDecorView();
        ((BaseRecyclerView) more.findViewById(R.id.recycler)).getRecyclerView().scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        inRow(more, "Settings", R.id.layout_root).performClick();
        return Screens.next(room, MineManageActivity.class);
    }
}
