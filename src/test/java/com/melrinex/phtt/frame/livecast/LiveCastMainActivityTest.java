package com.melrinex.phtt.frame.livecast;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

import java.util.Collections;
import java.util.List;

import apptest.Clients;
import apptest.LiveScreens;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group broadcasts: Home's Live entry lists the server's broadcasts; the user creates one and hosts it with a
 * second client joining, chatting and sending a gift, which the host's gem history shows.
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
}
