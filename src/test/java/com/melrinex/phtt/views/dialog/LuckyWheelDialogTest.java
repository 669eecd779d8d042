package com.melrinex.phtt.views.dialog;

import android.Manifest;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.views.wheel.WheelSurfView;

import java.lang.reflect.Field;
import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.settle;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static com.melrinex.phtt.frame.match.GameTesting.listen;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the lucky wheel of a match room, opened by its host, joined by the other player, spun. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelDialogTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Before
    public void noRoomIsOpen() {
        AgoraManagerService.isWorking = false; // a static that outlives a test
    }

    @Test
    public void theHostsWheelIsJoinedSpunAndItsPotPaid() throws Exception {
        UserInfoEntity tom = secondPlayer("9172100051");
        List<String> tomHears = listen(tom.guid);
        UserInfoEntity me = Screens.logIn("63", "9172100050");
        AppStore store = AppServer.store();
        store.credit(store.user(tom.guid), 1000, "bought");
        store.credit(store.user(me.guid), 1000, "bought");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // The user waits for a Draw and Guess match (a quick game); Tom asks next: the user hosts the match room.
        MainActivity main = Screens.main();
        RecyclerView quickGames = Screens.shownFragment(main).requireView().findViewById(R.id.rv_game);
        waitFor(() -> quickGames.getAdapter().getItemCount() > 1);
        quickGames.layout(0, 0, 1080, 1920);
        quickGames.getChildAt(1).findViewById(R.id.img_game).performClick();
        MatchPrepareActivity prepare = Screens.next(main, MatchPrepareActivity.class);
        post(tom.token, "sud/match", "{\"game_id\":\"1002\"}");
        waitFor(prepare::isFinishing); // the server's match opened the room
        ActivityController<MatchAudioActivity> opened = Screens.build(MatchAudioActivity.class,
                Screens.started(prepare, MatchAudioActivity.class)).setup();
        waitFor(() -> Screens.texts(opened.get()).contains(me.username + " & " + tom.username)); // joined
        String channel = opened.get().getIntent().getStringExtra("channel");
        post(tom.token, "guest/join", "{\"channel_id\":\"" + channel + "\"}");

        // The room's fun center: the host starts a wheel at 100 coins, joining it.
        opened.get().findViewById(R.id.img_fun_more).performClick();
        settle();
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lucky Wheel", R.id.layout_item);
        Dialog start = Screens.dialog(StartWheelDialog.class);
        start.findViewById(R.id.layout_price_100).performClick();
        start.findViewById(R.id.start_tv).performClick();
        Dialog wheel = Screens.dialog(LuckyWheelDialog.class);
        waitFor(() -> Screens.texts(wheel.getWindow().getDecorView()).containsAll(List.of("1/10", "100")));
        assertEquals(900, store.user(me.guid).gold);
        // Tom joins: the room hears it and the wheel shows two players and their pot.
        post(tom.token, "audiostream/join-wheel", "{\"channel_id\":\"" + channel + "\"}");
        waitFor(() -> Screens.texts(wheel.getWindow().getDecorView()).containsAll(List.of("2/10", "200")));
        // Neither has an avatar: each failed load takes the default icon, and the wheel draws both segments.
        waitFor(() -> segments(wheel.findViewById(R.id.wheel_view)) == 2);
        // The host spins: one is weeded out, the other takes the pot; both hear who won.
        wheel.findViewById(R.id.center_img).performClick();
        waitFor(() -> store.user(me.guid).gold + store.user(tom.guid).gold == 2000
                && tomHears.get(tomHears.size() - 1).contains("\"op\":5001"));
        String winner = store.user(me.guid).gold == 1100 ? me.guid : tom.guid;
        assertTrue(tomHears.get(tomHears.size() - 1).contains("\"win_user\":\"" + winner + "\""));
    }

    /** The number of segments the wheel was last configured with (0 before any setConfig). */
    private static int segments(WheelSurfView wheel) {
        try {
            Field config = WheelSurfView.class.getDeclaredField("config");
            Field typeNum = WheelSurfView.Builder.class.getDeclaredField("mTypeNum");
            config.setAccessible(true);
            typeNum.setAccessible(true);
            return typeNum.getInt(config.get(wheel));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
