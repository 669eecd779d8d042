package com.melrinex.phtt.frame.sud;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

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

import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the Sud game rooms: their list, a room made (and its game switched) from the game list, joined and left. */
@RunWith(RobolectricTestRunner.class)
public class SudNewGameActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Before
    public void noRoomIsOpen() {
        AgoraManagerService.isWorking = false; // a static that outlives a test
    }

    @Test
    public void aSudRoomIsMadeJoinedAndLeft() throws Exception {
        // Kai, a second client, opens a Draw and Guess room.
        UserInfoEntity kai = secondPlayer("9172100011");
        String kaiRoom = post(kai.token, "sud/create", "{\"game_id\":\"1002\",\"game_name\":\"Draw and Guess\"}")
                .getAsJsonObject("data").get("channel_id").getAsString();
        UserInfoEntity me = Screens.logIn("63", "9172100010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.main();

        // The game room list (nothing in the app opens it: by its Intent) shows the live Sud rooms.
        SudGameListActivity list = Screens.build(SudGameListActivity.class).setup().get();
        RecyclerView rooms = list.findViewById(R.id.rv_game);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 2);
        List<String> shown = Screens.rows(rooms);
        assertTrue(shown.toString(), shown.containsAll(List.of("Ludo night", kai.username + "'s game room")));
        // Its game list makes the user's own room with the game picked; picking another switches its game.
        String channel = pickGame(list, "Ludo");
        assertEquals("Ludo", AppServer.store().room(channel).gameName);
        assertEquals(channel, pickGame(list, "Draw and Guess"));
        assertEquals("Draw and Guess", AppServer.store().room(channel).gameName);

        // Kai's room, opened as a fresh join: the room and its game are shown.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SudNewGameActivity.class)
                .putExtra("type", 0).putExtra("channel", kaiRoom);
        SudNewGameActivity room = Screens.build(SudNewGameActivity.class, open).setup().get();
        AppStore.Room kais = AppServer.store().room(kaiRoom);
        waitFor(() -> Screens.texts(room).contains(kai.username + "'s game room") && kais.audience.contains(me.guid)
                && ((ViewGroup) room.findViewById(R.id.game_container)).getChildCount() == 1);
        room.findViewById(R.id.img_close).performClick();
        waitFor(() -> !kais.audience.contains(me.guid) && room.isFinishing());
    }

    /** Picks the game in the list's game dialog; answers the channel of the room that opens. */
    private static String pickGame(SudGameListActivity list, String game) throws InterruptedException {
        list.findViewById(R.id.btn_create_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = list.getSupportFragmentManager().findFragmentByTag("create_sud").requireView();
        RecyclerView games = dialog.findViewById(R.id.rv_game_list);
        waitFor(() -> { // the server's games, laid out
            games.layout(0, 0, 1080, 1920);
            return Screens.texts(games).contains(game);
        });
        clickRow(games, game, R.id.layout_root);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // the room, once the server's answer has come
        return Screens.started(list, MineAudioActivity.class).getStringExtra("channel");
    }
}
