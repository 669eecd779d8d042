package com.melrinex.phtt.frame.livecast;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.InviteFollowerBottomDialog;
import com.melrinex.phtt.views.dialog.LiveCastBottomListDialog;
import com.melrinex.phtt.views.dialog.LiveCastProfileDialog;
import com.melrinex.phtt.views.dialog.SendGemDialog;
import com.melrinex.phtt.views.dialog.FanLotteryCreateDialog;
import com.melrinex.phtt.views.dialog.FanLotteryNumberDialog;
import com.melrinex.phtt.views.dialog.FanLotteryResultDialog;
import com.melrinex.phtt.views.dialog.FanLotteryWheelDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apptest.Clients;
import apptest.LiveScreens;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;
import appserver.LiveStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group broadcasts: Home's Live entry lists the server's broadcasts; the user creates one and hosts it with a
 * second client joining, chatting and sending a gift, which the host's gem history shows. A verified host runs a
 * fan lottery that two viewers take numbers in (drawn, or terminated with the gems back) and removes a viewer
 * with a weak signal through the connect request. A viewer taken onto the stage and made manager there sees and
 * opens the raised hands.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCastMainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    /** The system pauses a finished live or call screen, which stops the live; here the next class's live may start. */
    @After
    public void noLiveRunsOn() {
        AgoraManagerService.isWorking = false;
    }

    @Test
    public void aCreatedBroadcastIsListedHostedAndEarns() throws Exception {
        SecondClient viewer = new SecondClient("9172000011");
        viewer.rtm();
        viewer.post("livecast/create", "room_type", 2, "room_title", "Morning news");
        MainActivity main = LiveScreens.mainOf("9172000012");
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Live"));
        LiveScreens.clickRow(shownFragment(main).requireView(), "Live");
        LiveCastMainActivity list = next(main, LiveCastMainActivity.class);
        waitFor(() -> texts(list).containsAll(List.of("Aiko live", "Morning news")));

        list.findViewById(R.id.floatingBution).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // the create page, once the app's config has come
        LiveCastCreateActivity create = next(list, LiveCastCreateActivity.class);
        // A group room needs a group: refused before anything is sent.
        int rooms = AppServer.store().rooms().size();
        withText(create.findViewById(R.id.recycler_type), "Group").performClick();
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Please select a group", Clients.toast());
        assertEquals(rooms, AppServer.store().rooms().size());
        shadowOf(Looper.getMainLooper()).idle();
        withText(create.findViewById(R.id.recycler_type), "Private").performClick();
        ((EditText) create.findViewById(R.id.tv_title)).setText("Evening talk");
        create.findViewById(R.id.btn_create).performClick();
        waitFor(create::isFinishing);
        LiveCastActivity cast = next(create, LiveCastActivity.class);
        String channel = cast.liveEntity.channel_id;
        AppStore.Room room = AppServer.store().room(channel);
        assertEquals("Evening talk", room.title);
        waitFor(() -> texts(cast).containsAll(List.of("Private", "Evening talk", cast.liveEntity.user_info.username)));

        // The viewer joins (its seat shows) and writes a line, which flies by as a danmaku.
        List<String> danmaku = LiveScreens.arrivals(cast.findViewById(R.id.danmu_view));
        viewer.post("livecast/join", "channel_id", channel);
        JsonObject line = new JsonObject();
        line.addProperty("guid", viewer.user.guid);
        line.addProperty("username", viewer.user.username);
        line.addProperty("content", "Hello host");
        viewer.say(channel, 300, line);
        waitFor(() -> texts(cast).contains(viewer.user.username)
                && Collections.singletonList(viewer.user.username + ":Hello host").equals(danmaku));
        // The host's line reaches the viewer.
        cast.findViewById(R.id.img_input).performClick();
        EditText input = cast.findViewById(R.id.edt_input);
        SpannableString pasted = new SpannableString("Welcome\nall"); // styled text pasted with a line break
        pasted.setSpan(new StyleSpan(Typeface.BOLD), 0, pasted.length(), 0);
        input.setText(pasted);
        assertEquals("Welcomeall", input.getText().toString());
        input.setText("Welcome all");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !viewer.messages.isEmpty()
                && viewer.messages.get(viewer.messages.size() - 1).contains("\"content\":\"Welcome all\""));

        // The viewer's gift is what the broadcast earned.
        AppStore.User giver = AppServer.store().user(viewer.user.guid);
        AppServer.store().credit(giver, 20, "bought");
        AppServer.store().sendGift(giver, AppServer.store().user(room.ownerGuid), AppServer.store().gift("g_heart"), 2,
                channel);
        cast.findViewById(R.id.img_set).performClick();
        LiveCastManagerActivity manager = next(cast, LiveCastManagerActivity.class);
        manager.findViewById(R.id.gem_history).performClick();
        GemRecordActivity gems = next(manager, GemRecordActivity.class);
        waitFor(() -> texts(gems).containsAll(List.of(viewer.user.username + " sent " + cast.liveEntity.user_info.username,
                "2 x Heart", "X 20")));

        // Back in the list, the new broadcast is listed.
        list.onRefresh();
        // Scrolled down a row at a time, as a user would, to the new broadcast.
        Screens.scrollTo(list.findViewById(R.id.recycler_content), "Evening talk");
    }

    // ---- the fan lottery and the connect request ----

    @Test
    public void aFanLotteryIsDrawnOnceEveryNumberIsTaken() throws Exception {
        SecondClient first = new SecondClient("9172044001");
        SecondClient second = new SecondClient("9172044002");
        LiveCastActivity cast = hostWithViewers("9172044003", "Lottery night", first, second);
        launchLottery(cast, "Lucky fans", "2");
        waitFor(() -> cast.findViewById(R.id.lottery_img).getVisibility() == View.VISIBLE
                && got(first, 5006) && got(second, 5006));

        // The first viewer takes number 1; the host sees it taken, and the second viewer can't have it.
        first.post("livecast/fan-lottery-join", "channel_id", cast.liveEntity.channel_id, "slot_number", 1);
        cast.findViewById(R.id.lottery_img).performClick();
        View numbers = Screens.dialog(FanLotteryNumberDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(numbers).contains("Name of the lottery:Lucky fans") && got(first, 5009));
        LiveScreens.clickRow(numbers.findViewById(R.id.recycler), "1");
        assertEquals("This number has already been selected", Clients.toast());
        AssertionError refused = assertThrows(AssertionError.class, () -> second.post("livecast/fan-lottery-join",
                "channel_id", cast.liveEntity.channel_id, "slot_number", 1));
        assertTrue(refused.getMessage().contains("This number has already been selected"));
        // The last number taken draws the lottery: the wheel turns to the winner in the host's live.
        second.post("livecast/fan-lottery-join", "channel_id", cast.liveEntity.channel_id, "slot_number", 2);
        Screens.dialog(FanLotteryWheelDialog.class);
        View result = Screens.dialog(FanLotteryResultDialog.class).getWindow().getDecorView();
        String winner = texts(result).contains(first.user.username) ? first.user.guid : second.user.guid;
        assertTrue(texts(result).containsAll(List.of("Winner", AppServer.store().user(winner).username)));
        assertTrue(got(first, 5007) && got(second, 5007));
        // The winner has the two Rare Fragments; the host the gems that the numbers cost.
        assertEquals(2, AppServer.store().familyEvents.vouchers(AppServer.store().user(winner))[1]);
        assertEquals(20, AppServer.store().user(cast.liveEntity.user_info.guid).diamond);
        assertEquals(20, AppServer.store().user(first.user.guid).diamond);
        waitFor(() -> cast.findViewById(R.id.lottery_img).getVisibility() == View.GONE
                && cast.liveEntity.fan_lottery == null);
    }

    @Test
    public void theHostTerminatesAFanLotteryAndTheGemsGoBack() throws Exception {
        SecondClient first = new SecondClient("9172044004");
        SecondClient second = new SecondClient("9172044005");
        LiveCastActivity cast = hostWithViewers("9172044006", "Quiz night", first, second);
        launchLottery(cast, "Quiz prize", "5");
        waitFor(() -> cast.liveEntity.fan_lottery != null && got(second, 5006));
        first.post("livecast/fan-lottery-join", "channel_id", cast.liveEntity.channel_id, "slot_number", 3);
        assertEquals(20, AppServer.store().user(first.user.guid).diamond);

        cast.findViewById(R.id.img_set).performClick();
        LiveCastManagerActivity manager = next(cast, LiveCastManagerActivity.class);
        manager.findViewById(R.id.gem_lottery).performClick();
        FanLotteryCreateDialog running = Screens.dialog(FanLotteryCreateDialog.class);
        Screens.withText(running.getWindow().getDecorView(), "Terminate fan lottery").performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick();
        waitFor(() -> cast.findViewById(R.id.lottery_img).getVisibility() == View.GONE
                && got(first, 5008) && got(second, 5008));
        assertEquals(30, AppServer.store().user(first.user.guid).diamond);
        assertTrue(first.messages.get(first.messages.size() - 1).contains(
                "The fan lottery Quiz prize was terminated. Players' gems were sent back to their wallets."));
    }

    @Test
    public void theHostRemovesAViewerWithAWeakSignal() throws Exception {
        SecondClient online = new SecondClient("9172044007");
        SecondClient weak = new SecondClient("9172044008");
        LiveCastActivity cast = hostWithViewers("9172044009", "Late show", online);
        // A viewer whose RTM connection is gone: the host's seats mark it offline.
        weak.post("livecast/join", "channel_id", cast.liveEntity.channel_id);
        waitFor(() -> texts(cast).contains(weak.user.username));

        cast.findViewById(R.id.img_set).performClick();
        LiveCastManagerActivity manager = next(cast, LiveCastManagerActivity.class);
        manager.findViewById(R.id.send_connect_check).performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick(); // Got it
        String ask = "Weak signal: " + weak.user.username + ". Remove from the live?";
        waitFor(() -> Screens.dialog() != null && texts(Screens.dialog().getWindow().getDecorView()).contains(ask));
        assertEquals("Success", Clients.toast());
        Screens.dialog().findViewById(R.id.tv_right).performClick();
        AppStore.Room room = AppServer.store().room(cast.liveEntity.channel_id);
        waitFor(() -> !room.audience.contains(weak.user.guid) && !texts(cast).contains(weak.user.username));
        assertTrue(room.audience.contains(online.user.guid));
    }

    /**
     * The verified host's own broadcast, opened from Home's Live list, with the viewers in it (each with 30
     * gems, on RTM).
     */
    private static LiveCastActivity hostWithViewers(String phone, String title, SecondClient... viewers)
            throws Exception {
        SecondClient host = new SecondClient(phone);
        AppServer.store().user(host.user.guid).idol = true;
        String channel = host.post("livecast/create", "room_type", 2, "room_title", title)
                .getAsJsonObject("data").get("channel_id").getAsString();
        for (SecondClient viewer : viewers) {
            AppServer.store().user(viewer.user.guid).diamond = 30;
            viewer.rtm();
            viewer.post("livecast/join", "channel_id", channel);
        }
        return castFrom(LiveScreens.mainOf(phone), title);
    }

    // ---- the stage of a group broadcast: a host, a speaker and a viewer

    @Test
    public void theHostRunsTheStageSendsGemsAndEndsTheRoom() throws Exception {
        SecondClient speaker = new SecondClient("9174300001");
        speaker.rtm();
        SecondClient viewer = new SecondClient("9174300002");
        viewer.rtm();
        MainActivity main = LiveScreens.mainOf("9174300003");
        AppStore.User host = AppServer.store().user(UserPrefs.getGuid(main));
        GameTesting.post(host.token, "livecast/create", "{\"room_type\":2,\"room_title\":\"Stage talk\"}");
        LiveCastActivity cast = castFrom(main, "Stage talk");
        String channel = cast.liveEntity.channel_id;
        LiveStore.Stage stage = AppServer.store().live.stage(channel);
        speaker.post("livecast/join", "channel_id", channel);
        viewer.post("livecast/join", "channel_id", channel);
        waitFor(() -> texts(cast.hostRv).containsAll(List.of(speaker.user.username, viewer.user.username)));

        // The viewer's raised hand: the host's badge counts it, the host accepts it in Requests, the viewer's app
        // (told by op 761) takes the seat; in Stage the host removes the viewer again.
        viewer.post("livecast/slot-state", "channel_id", channel, "type", 1);
        waitFor(() -> "1".equals(((TextView) cast.findViewById(R.id.tv_point)).getText().toString()));
        cast.findViewById(R.id.img_apply_list).performClick();
        View hands = Screens.dialog(LiveCastBottomListDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(hands).contains(viewer.user.username));
        inRow(hands, viewer.user.username, R.id.img_selected).performClick();
        waitFor(() -> heard(viewer, "\"op\":761"));
        viewer.post("livecast/contact-info", "channel_id", channel);
        assertEquals(30, role(channel, viewer.user.guid));
        Screens.settle();
        hands.findViewById(R.id.tv_speaker).performClick();
        waitFor(() -> texts(hands).containsAll(List.of("Stage", viewer.user.username)));
        inRow(hands, viewer.user.username, R.id.removed_btn).performClick();
        Screens.dialog().findViewById(R.id.tv_right).performClick(); // "Are you sure?"
        waitFor(() -> role(channel, viewer.user.guid) == 40 && heard(viewer, "\"my_role\":40")
                && !texts(hands).contains(viewer.user.username));
        Screens.dialog(LiveCastBottomListDialog.class).dismiss();

        // Anyone may speak (the settings page): the speaker's raised hand takes it onto the stage at once.
        cast.findViewById(R.id.img_set).performClick();
        next(cast, LiveCastManagerActivity.class).findViewById(R.id.lay_anyone).performClick();
        waitFor(() -> stage.cohostAny == 1);
        speaker.post("livecast/slot-state", "channel_id", channel, "type", 1);
        waitFor(() -> heard(speaker, "\"op\":761"));
        speaker.post("livecast/contact-info", "channel_id", channel);

        // The description, then the host's own mic muted: its seat shows the muted mark.
        cast.findViewById(R.id.img_right_two).performClick();
        Dialog edit = Screens.dialog(EditRoomInfoDialog.class);
        ((TextView) edit.findViewById(R.id.tv_content)).setText("Music and talk");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "Music and talk".equals(AppServer.store().room(channel).description)
                && "Music and talk".equals(cast.liveEntity.description));
        cast.findViewById(R.id.img_mic).performClick();
        waitFor(() -> stage.muted.contains(host.guid)
                && inRow(cast.hostRv, host.username, R.id.img_muted).isShown());

        // Gems to the speaker: too few first (the app offers to buy), then 10 of the 60 the host bought.
        cast.findViewById(R.id.img_gem).performClick();
        Dialog gems = Screens.dialog(SendGemDialog.class);
        assertEquals("0", ((TextView) gems.findViewById(R.id.tv_gem)).getText().toString());
        gems.findViewById(R.id.btn_send).performClick();
        waitFor(() -> Screens.dialog() != null && texts(Screens.dialog().getWindow().getDecorView())
                .containsAll(List.of("Not enough gems. Buy gems?", "Buy")));
        Screens.dialog().dismiss();
        host.diamond = 60;
        cast.findViewById(R.id.img_gem).performClick();
        Dialog paid = Screens.dialog(SendGemDialog.class);
        assertEquals("60", ((TextView) paid.findViewById(R.id.tv_gem)).getText().toString());
        paid.findViewById(R.id.btn_send).performClick();
        waitFor(() -> texts(cast).contains(host.username + " sent 10 gems to " + speaker.user.username));
        assertEquals(50, host.diamond);
        assertEquals(10, AppServer.store().user(speaker.user.guid).diamond);

        // The speaker's card: made a manager, then moved to the audience.
        inRow(cast.hostRv, speaker.user.username, R.id.avatar_img).performClick();
        View card = Screens.dialog(LiveCastProfileDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(card).containsAll(List.of(speaker.user.username, "Lv.1")));
        card.findViewById(R.id.add_mo).performClick();
        waitFor(() -> stage.managers.contains(speaker.user.guid) && heard(speaker, "\"my_role\":20")
                && card.findViewById(R.id.tran_the_host).isShown());
        card.findViewById(R.id.move_audience).performClick();
        waitFor(() -> role(channel, speaker.user.guid) == 40 && heard(speaker, "\"my_role\":40"));

        // The host alone on the stage ends the room (its viewers are told: aViewerTakesTheStage...).
        Screens.settle();
        cast.findViewById(R.id.tv_back).performClick();
        Dialog end = Screens.dialog();
        assertEquals(true, texts(end.getWindow().getDecorView()).contains("Are you sure you want to end the room?"));
        end.findViewById(R.id.tv_right).performClick();
        waitFor(cast::isFinishing);
        assertEquals(false, AppServer.store().room(channel).live);
    }

    @Test
    public void aViewerTakesTheStageMutesLeavesAndSeesTheEnd() throws Exception {
        SecondClient host = new SecondClient("9174300004");
        host.rtm();
        String channel = host.post("livecast/create", "room_type", 2, "room_title", "Open stage")
                .getAsJsonObject("data").get("channel_id").getAsString();
        MainActivity main = LiveScreens.mainOf("9174300005");
        LiveCastActivity cast = castFrom(main, "Open stage");
        String me = UserPrefs.getGuid(main);
        LiveStore.Stage stage = AppServer.store().live.stage(channel);

        // The raised hand, accepted by the host: the app takes the seat and shows the speaker's buttons.
        waitFor(() -> cast.findViewById(R.id.img_apply).isShown());
        cast.findViewById(R.id.img_apply).performClick();
        waitFor(() -> stage.hands.contains(me));
        host.post("livecast/raise-hands", "channel_id", channel, "user_status", 2, "user_id", me);
        waitFor(() -> role(channel, me) == 30 && cast.findViewById(R.id.img_leave_mic).isShown());

        // The own mic muted, then the stage left: the raised-hand button is back.
        Screens.settle();
        cast.findViewById(R.id.img_mic).performClick();
        waitFor(() -> stage.muted.contains(me) && cast.liveEntity.st == 1);
        cast.findViewById(R.id.img_leave_mic).performClick();
        Screens.dialog(SelectDialog.class).findViewById(R.id.tv_right).performClick(); // "Are you sure?"
        waitFor(() -> role(channel, me) == 40 && cast.findViewById(R.id.img_apply).isShown());

        // The host ends the room: the viewer is told it ended and the screen closes.
        host.post("livecast/channel-detail", "channel_id", channel);
        waitFor(() -> cast.isFinishing() && "Livestream has ended.".equals(Clients.toast()));
    }

    @Test
    public void aViewerMadeManagerOnTheStageSeesAndOpensTheRaisedHands() throws Exception {
        SecondClient host = new SecondClient("9174300006");
        host.rtm();
        SecondClient other = new SecondClient("9174300007");
        other.rtm();
        String channel = host.post("livecast/create", "room_type", 2, "room_title", "Hands up")
                .getAsJsonObject("data").get("channel_id").getAsString();
        other.post("livecast/join", "channel_id", channel);
        MainActivity main = LiveScreens.mainOf("9174300008");
        LiveCastActivity cast = castFrom(main, "Hands up");
        String me = UserPrefs.getGuid(main);
        LiveStore.Stage stage = AppServer.store().live.stage(channel);

        // A viewer has no raised-hands button; the raised hand, accepted, takes the seat.
        waitFor(() -> cast.findViewById(R.id.img_apply).isShown());
        assertEquals(false, cast.findViewById(R.id.img_apply_list).isShown());
        cast.findViewById(R.id.img_apply).performClick();
        waitFor(() -> stage.hands.contains(me));
        host.post("livecast/raise-hands", "channel_id", channel, "user_status", 2, "user_id", me);
        waitFor(() -> role(channel, me) == 30 && cast.findViewById(R.id.img_leave_mic).isShown());

        // The host makes the speaker a manager (the card's Make manager): the raised-hands button and its word show
        // in this live, and its badge counts the other viewer's raised hand.
        host.post("livecast/report", "channel_id", channel, "moderator_guid", me);
        View list = cast.findViewById(R.id.img_apply_list);
        waitFor(() -> role(channel, me) == 20 && list.isShown() && list.getWidth() > 0
                && !cast.findViewById(R.id.img_leave_mic).isShown()
                && Screens.withText(cast.findViewById(R.id.live_cast_bottom), "Hands").getWidth() > 0);
        other.post("livecast/slot-state", "channel_id", channel, "type", 1);
        TextView badge = cast.findViewById(R.id.tv_point);
        waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));

        // Its list shows the other viewer's raised hand, once, also when scrolled to its end.
        list.performClick();
        View hands = Screens.dialog(LiveCastBottomListDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(hands).contains(other.user.username));
        RecyclerView rows = Screens.list(hands);
        rows.smoothScrollBy(0, rows.getHeight());
        waitFor(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
        assertEquals(1, Collections.frequency(Screens.rows(rows), other.user.username));
        Screens.dialog(LiveCastBottomListDialog.class).dismiss();
    }

    /** The host invites a viewer from the Audiences list; shown again, only that viewer's row says Invited. */
    @Test
    public void anInviteMarksOnlyTheInvitedViewersRow() throws Exception {
        SecondClient first = new SecondClient("9174300021");
        first.rtm();
        SecondClient second = new SecondClient("9174300022");
        second.rtm();
        MainActivity main = LiveScreens.mainOf("9174300023");
        GameTesting.post(AppServer.store().user(UserPrefs.getGuid(main)).token, "livecast/create",
                "{\"room_type\":2,\"room_title\":\"Invite talk\"}");
        LiveCastActivity cast = castFrom(main, "Invite talk");
        first.post("livecast/join", "channel_id", cast.liveEntity.channel_id);
        second.post("livecast/join", "channel_id", cast.liveEntity.channel_id);
        waitFor(() -> texts(cast.hostRv).containsAll(List.of(first.user.username, second.user.username)));

        cast.findViewById(R.id.img_apply_list).performClick();
        View hands = Screens.dialog(LiveCastBottomListDialog.class).getWindow().getDecorView();
        RecyclerView rows = Screens.list(hands);
        Screens.settle(); // the raised hands, loaded first
        hands.findViewById(R.id.tv_audience).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        List<String> shown = Screens.rows(rows); // Invite, a viewer, Invite, the other viewer (the row shown now)
        inRow(hands, shown.get(3), R.id.invite_speaker).performClick();
        hands.findViewById(R.id.tv_speaker).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        hands.findViewById(R.id.tv_audience).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Invite", shown.get(1), "Invited", shown.get(3)), Screens.rows(rows));
        Screens.dialog(LiveCastBottomListDialog.class).dismiss();
    }

    /** The host's invite sheet lists the followers 20 a page; scrolled to its end it adds the next page. */
    @Test
    public void theInviteSheetPagesOnThroughTheHostsFollowers() throws Exception {
        List<SecondClient> fans = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            fans.add(new SecondClient(String.format("91746000%02d", i)));
        }
        MainActivity main = LiveScreens.mainOf("9174600000");
        AppStore.User host = AppServer.store().user(UserPrefs.getGuid(main));
        fans.forEach(fan -> AppServer.store().user(fan.user.guid).following.add(host.guid));
        GameTesting.post(host.token, "livecast/create", "{\"room_type\":2,\"room_title\":\"Invite night\"}");
        LiveCastActivity cast = castFrom(main, "Invite night");
        cast.findViewById(R.id.invite_follow).performClick();
        InviteFollowerBottomDialog sheet = Screens.dialog(InviteFollowerBottomDialog.class);
        RecyclerView rows = ((BaseRecyclerView) sheet.findViewById(R.id.recycler)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.smoothScrollToPosition(19);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        Screens.scrollTo(rows, fans.get(20).user.username);
        sheet.dismiss();
        // Ended, so that the Live list of a later test doesn't show it.
        GameTesting.post(host.token, "livecast/close", "{\"channel_id\":\"" + cast.liveEntity.channel_id + "\"}");
    }

    /** The broadcast of the title, opened from Home's Live list as a user taps its row. */
    private static LiveCastActivity castFrom(MainActivity main, String title) throws InterruptedException {
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Live"));
        LiveScreens.clickRow(shownFragment(main).requireView(), "Live");
        LiveCastMainActivity list = next(main, LiveCastMainActivity.class);
        Screens.scrollTo(list.findViewById(R.id.recycler_content), title);
        LiveScreens.clickRow(list.findViewById(R.id.recycler_content), title);
        LiveCastActivity cast = next(list, LiveCastActivity.class);
        waitFor(() -> texts(cast).contains(title));
        return cast;
    }

    /** The view of the id in the row (or seat) that shows the text. */
    private static View inRow(View root, String text, int id) {
        View row = Screens.withText(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The user's role in the broadcast on the stand-in: 10 host, 20 manager, 30 speaker, 40 viewer. */
    private static int role(String channel, String guid) {
        return AppServer.store().live.role(AppServer.store().room(channel), guid);
    }

    /** Whether the client was sent a message with the text in it. */
    private static boolean heard(SecondClient client, String text) {
        for (String message : new ArrayList<>(client.messages)) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The host launches a fan lottery of two Rare Fragments, 10 gems a number, from the live's settings. */
    private static void launchLottery(LiveCastActivity cast, String name, String slots) throws Exception {
        cast.findViewById(R.id.img_set).performClick();
        LiveCastManagerActivity manager = next(cast, LiveCastManagerActivity.class);
        manager.findViewById(R.id.gem_lottery).performClick();
        FanLotteryCreateDialog create = Screens.dialog(FanLotteryCreateDialog.class);
        ((EditText) create.findViewById(R.id.edit_name)).setText(name);
        ((EditText) create.findViewById(R.id.edit_amount)).setText("2");
        ((EditText) create.findViewById(R.id.edit_slot)).setText(slots);
        ((EditText) create.findViewById(R.id.edit_pice)).setText("10");
        create.findViewById(R.id.btn_launch).performClick();
        assertEquals("Please select a prize", Clients.toast());
        create.findViewById(R.id.prize_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View prizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.withText(prizes, "Rare Fragment").performClick();
        create.findViewById(R.id.btn_launch).performClick();
        waitFor(() -> !create.isShowing());
        assertEquals("success", Clients.toast());
        manager.finish();
    }

    /** Whether the client got an RTM message of the op. */
    private static boolean got(SecondClient client, int op) {
        return heard(client, "\"op\":" + op + ",");
    }
}
