package com.melrinex.phtt.frame.commlive;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.home.FamilyPartyFragment;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

import java.util.ArrayList;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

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
    public void theHostStartsALiveSeatsAWaitingViewerChatsAndEndsIt() throws Exception {
        SecondClient viewer = new SecondClient("9172000042");
        viewer.rtm();
        MainActivity main = LiveScreens.mainOf("9172000041");
        // Type 1 is the host's own live (what the Me tab's Concierge tile opens; no tile of the main version shows).
        IntentRouter.openLivePlay(main, 1, null);
        LivePlayActivity live = next(main, LivePlayActivity.class);
        click(live, R.id.ll_go_live);
        assertEquals("Live title empty", Clients.toast());
        click(live, R.id.cover_constraint);
        Clients.pickPicture(live);
        ((EditText) live.findViewById(R.id.et_title)).setText("Sunset songs");
        click(live, R.id.ll_go_live);
        waitFor(() -> live.liveEntity != null && AppServer.store().room(live.liveEntity.channel_id) != null);
        AppStore.Room room = AppServer.store().room(live.liveEntity.channel_id);
        assertEquals("Sunset songs", room.title);

        // A viewer joins and waits for a seat; its line reaches the host's chat.
        viewer.post("broadcast/join", "channel_id", room.channelId);
        JsonObject line = new JsonObject();
        line.addProperty("guid", viewer.user.guid);
        line.addProperty("username", viewer.user.username);
        line.addProperty("content", "Lovely song");
        viewer.say(room.channelId, 300, line);
        waitFor(() -> contents(live, R.id.recycler_chat).contains("Lovely song"));

        // The host approves the viewer: the viewer takes the second seat, on both sides.
        click(live, R.id.tv_approval);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Live approval num 1"));
        View approval = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveScreens.clickRow(approval, viewer.user.username);
        waitFor(() -> viewer.user.guid.equals(room.seats[1]) && texts(approval).contains("Live approval num 0")
                && viewer.messages.get(viewer.messages.size() - 1).contains("\"op\":800")
                && live.liveEntity.slots.get(1).user != null
                && viewer.user.guid.equals(live.liveEntity.slots.get(1).user.guid));

        // The host's line reaches the viewer.
        click(live, R.id.tv_input_show);
        ((EditText) live.findViewById(R.id.edt_input)).setText("Thanks for coming");
        click(live, R.id.tv_send);
        waitFor(() -> viewer.messages.get(viewer.messages.size() - 1).contains("Thanks for coming"));

        // The host ends the live after confirming: the end screen tells how many watched.
        click(live, R.id.img_close);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor(() -> !room.live && live.isFinishing());
        LiveEndActivity end = next(live, LiveEndActivity.class);
        waitFor(() -> "1".equals(((android.widget.TextView) end.findViewById(R.id.tv_audience_count)).getText().toString()));
    }

    @Config(qualifiers = "h1200dp") // a phone tall enough that the Explore page's list shows below its rows of tiles
    @Test
    public void aViewerFromTheListWaitsIsSeatedByTheHostAndLeavesWhenTheLiveEnds() throws Exception {
        SecondClient host = new SecondClient("9172000043");
        host.rtm();
        String channel = host.post("broadcast/create", "cover_image", "http://x/c.jpg", "channel_title", "Night songs")
                .getAsJsonObject("data").get("channel_id").getAsString();
        host.joinRtc(channel);
        LivePlayActivity live = openFromHome(LiveScreens.mainOf("9172000044"), "Night songs", LivePlayActivity.class);
        // The viewer waits for the host's approval (its own card), hearing the host.
        String me = UserPrefs.getUser(live).username;
        waitFor(() -> texts(live).contains(me));
        JsonObject line = new JsonObject();
        line.addProperty("content", "Welcome to my live");
        host.say(channel, 300, line);
        waitFor(() -> contents(live, R.id.recycler_chat).contains("Welcome to my live"));

        host.post("broadcast/get-order-or-audition-list", "order_id", channel, "channel_id", UserPrefs.getGuid(live));
        waitFor(() -> live.findViewById(R.id.img_mute).getVisibility() == View.VISIBLE);

        // The host ends the live and leaves the channel: the viewer's screen finds it closed and leaves.
        host.post("broadcast/leave", "channel_id", channel);
        host.rtc.leaveChannel();
        waitFor(live::isFinishing);
        assertEquals("This room is closed", Clients.toast());
    }

    /** The live's row in the Home tab's Explore list, tapped; the screen that it opens. */
    static <T extends Activity> T openFromHome(MainActivity main, String title, Class<T> screen) throws Exception {
        main.findViewById(R.id.main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.withText(shownFragment(main).requireView(), "Explore").performClick(); // the lives' page, as a user opens it
        RecyclerView rooms = shownFragment(main).getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof FamilyPartyFragment).findFirst().get().requireView()
                .findViewById(R.id.recycler);
        Screens.scrollTo(rooms, title); // the rooms, once the server's answer has come, scrolled to the live's row
        LiveScreens.clickRow(rooms, title);
        return next(main, screen);
    }

    static void click(Activity live, int id) {
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseRecyclerAdapter adapter(Activity live, int id) {
        return (BaseRecyclerAdapter) ((RecyclerView) live.findViewById(id)).getAdapter();
    }

    /** The contents of the chat lines in the list. */
    static List<String> contents(Activity live, int id) {
        List<String> contents = new ArrayList<>();
        for (Object item : adapter(live, id).getData()) {
            contents.add(((ChatTxtEntity) item).content);
        }
        return contents;
    }
}
