package com.melrinex.phtt.frame.match;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

import java.util.Arrays;
import java.util.List;

import apptest.Screens;
import appserver.AppServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static apptest.Screens.settle;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static com.melrinex.phtt.frame.match.GameTesting.listen;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: game-partner matchmaking (MLBB) from the home tab to the match chat room, with a second player. */
@RunWith(RobolectricTestRunner.class)
public class MatchPrepareActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Before
    public void noRoomIsOpen() {
        AgoraManagerService.isWorking = false; // a static that outlives a test
    }

    @Test
    public void twoPlayersMatchIntoOneRoom() throws Exception {
        // Ben, a second player (another app of this process), binds his MLBB id and waits for a match.
        UserInfoEntity ben = secondPlayer("9172100001");
        List<String> benHears = listen(ben.guid);
        post(ben.token, "gamematch/join-tournament", "{\"game_id\":\"2\",\"ml_id\":\"7654321\"}");
        post(ben.token, "gamematch/start-match", "{\"game_id\":\"2\",\"ml_id\":\"7654321\"}");
        UserInfoEntity me = Screens.logIn("63", "9172100000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> Screens.texts(main).contains("MLBB"));
        clickRow(main.getWindow().getDecorView(), "MLBB", R.id.layout_root);
        MlbbGameActivity mlbb = Screens.next(main, MlbbGameActivity.class);
        mlbb.findViewById(R.id.btn_buy).performClick();
        assertEquals("Please input your MLBB ID", toast());
        ((EditText) mlbb.findViewById(R.id.mlbb_edit)).setText("12345678");
        mlbb.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> shadowOf(mlbb).peekNextStartedActivity() != null); // once the server has the MLBB id
        // The server pairs the two and tells both over RTM; the app goes on to the match chat room.
        MatchPrepareActivity prepare = Screens.next(mlbb, MatchPrepareActivity.class);
        waitFor(prepare::isFinishing);
        ActivityController<MatchAudioActivity> opened = Screens.build(MatchAudioActivity.class,
                Screens.started(prepare, MatchAudioActivity.class)).setup();
        MatchAudioActivity room = opened.get();
        String channel = room.getIntent().getStringExtra("channel");
        assertTrue(benHears.toString(), benHears.get(0).contains("\"channel_id\":\"" + channel + "\""));
        waitFor(() -> Screens.texts(room).containsAll(Arrays.asList(ben.username + " & " + me.username, ben.username,
                me.username)) && AppServer.store().room(channel).audience.contains(me.guid));
        post(ben.token, "guest/join", "{\"channel_id\":\"" + channel + "\"}");
        assertTrue(AppServer.store().room(channel).audience.containsAll(Arrays.asList(ben.guid, me.guid)));
        opened.pause().stop().destroy();
    }

    @Test
    public void aCancelledMatchPairsNobody() throws Exception {
        UserInfoEntity ann = secondPlayer("9172100002");
        List<String> annHears = listen(ann.guid);
        Screens.logIn("63", "9172100003");
        MainActivity main = Screens.main();
        // The games tab's first quick game starts a Sud match, which the user cancels while waiting.
        RecyclerView quickGames = Screens.shownFragment(main).requireView().findViewById(R.id.rv_game);
        waitFor(() -> { // the server's games, laid out
            quickGames.layout(0, 0, 1080, 1920);
            return quickGames.getChildCount() > 0;
        });
        quickGames.getChildAt(0).findViewById(R.id.img_game).performClick();
        MatchPrepareActivity prepare = Screens.next(main, MatchPrepareActivity.class);
        prepare.findViewById(R.id.cancel_match).performClick();
        settle();
        assertTrue(prepare.isFinishing());
        post(ann.token, "sud/match", "{\"game_id\":\"1001\"}");
        settle();
        assertEquals(0, annHears.size());
        post(ann.token, "gamematch/cancel-match", "{\"game_id\":\"1001\",\"match_type\":\"sud\"}");
    }
}
