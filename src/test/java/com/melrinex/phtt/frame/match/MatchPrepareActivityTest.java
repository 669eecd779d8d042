package com.melrinex.phtt.frame.match;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.google.gson.JsonObject;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.views.dialog.UploadCodeDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.network.RetrofitManager;
import apptest.Screens;
import appserver.AppServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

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

    @Test
    public void theOwnerSetsTheRoomCodeFillsAndStarts() throws Exception {
        UserInfoEntity kim = secondPlayer("9172100005");
        MatchAudioActivity room = amongUsRoomOf("9172100004", kim);
        View fill = room.findViewById(R.id.fill_img);
        waitFor(() -> room.findViewById(R.id.img_input_code).isShown()); // the owner has set no code yet
        room.findViewById(R.id.start_layout).performClick();
        assertEquals("Please download and install the game first", toast());

        // Fill without a code asks for it; closed, the fill goes to the server, which wants the code first (501).
        room.findViewById(R.id.fill_layout).performClick();
        Screens.dialog(UploadCodeDialog.class).findViewById(R.id.cancel_tv).performClick();
        UploadCodeDialog input = Screens.dialog(UploadCodeDialog.class);
        ((EditText) input.findViewById(R.id.edit_code)).setText("QWERTY");
        input.findViewById(R.id.server_eur).performClick();
        input.findViewById(R.id.done_tv).performClick();
        // The room shows the code and server, then fills.
        waitFor(() -> Screens.texts(room).containsAll(Arrays.asList("QWERTY", "Europe"))
                && shadowOf(fill.getBackground()).getCreatedFromResId() == R.drawable.icon_stop_match);
        room.findViewById(R.id.fill_layout).performClick();
        assertEquals("Can not be click in 5s.", toast());

        // With the game installed, the owner's Start opens it and stops the fill.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.innersloth.spacemafia";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        room.findViewById(R.id.start_layout).performClick();
        waitFor(() -> shadowOf(fill.getBackground()).getCreatedFromResId() == R.drawable.icon_fill_match);
        String channel = room.getIntent().getStringExtra("channel");
        JsonObject seen = post(kim.token, "guest/join", "{\"channel_id\":\"" + channel + "\"}").getAsJsonObject("data");
        assertEquals("QWERTY Europe 0", seen.get("game_room_code").getAsString() + " "
                + seen.get("game_server").getAsString() + " " + seen.get("game_match_auto").getAsInt());
    }

    @Test
    public void theMatchRoomAsksForItsSeatsOnceWhenTheChatServerConnects() throws Exception {
        UserInfoEntity lee = secondPlayer("9172100007");
        MatchAudioActivity room = amongUsRoomOf("9172100006", lee);
        List<String> asked = callsTo("broadcast/audio-slots-status");
        // The chat server connects again (its client logs in again) while the room is open.
        MyApp.getInstance().loginRtm(UserPrefs.getUserInfo(room), null);
        settle();
        assertEquals(1, asked.size());
        assertTrue(Screens.texts(room).containsAll(Arrays.asList(lee.username, UserPrefs.getUserInfo(room).username)));
    }

    /** The Among Us match room (game 1) of the user of the phone, who queued first, and the other player. */
    private static MatchAudioActivity amongUsRoomOf(String phone, UserInfoEntity other) throws Exception {
        Screens.logIn("63", phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> Screens.texts(main).contains("Among Us"));
        clickRow(main.getWindow().getDecorView(), "Among Us", R.id.layout_root);
        MatchPrepareActivity prepare = Screens.next(main, MatchPrepareActivity.class);
        post(other.token, "gamematch/start-match", "{\"game_id\":\"1\"}");
        waitFor(prepare::isFinishing);
        MatchAudioActivity room = Screens.build(MatchAudioActivity.class,
                Screens.started(prepare, MatchAudioActivity.class)).setup().get();
        waitFor(() -> AppServer.store().room(room.getIntent().getStringExtra("channel")).audience.contains(
                UserPrefs.getGuid(room)));
        settle();
        return room;
    }

    /** The app's calls to the path from now on: its HTTP client counts them (RetrofitManager.init takes a client). */
    private static List<String> callsTo(String path) throws Exception {
        Field field = RetrofitManager.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        List<String> calls = new CopyOnWriteArrayList<>();
        RetrofitManager.init(((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path)) {
                calls.add(path);
            }
            return chain.proceed(chain.request());
        }).build(), retrofit.baseUrl().toString());
        return calls;
    }
}
