package com.melrinex.phtt.frame.sud;

import android.Manifest;
import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static apptest.Screens.settle;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        SudGameListActivity list = Robolectric.buildActivity(SudGameListActivity.class).setup().get();
        settle();
        List<String> rooms = Screens.texts(list);
        assertTrue(rooms.toString(), rooms.contains("Ludo night") && rooms.contains(kai.username + "'s game room"));
        // Its game list makes the user's own room with the game picked; picking another switches its game.
        String channel = pickGame(list, "Ludo");
        assertEquals("Ludo", AppServer.store().room(channel).gameName);
        assertEquals(channel, pickGame(list, "Draw and Guess"));
        assertEquals("Draw and Guess", AppServer.store().room(channel).gameName);

        // Kai's room, opened as a fresh join: the room and its game are shown.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SudNewGameActivity.class)
                .putExtra("type", 0).putExtra("channel", kaiRoom);
        SudNewGameActivity room = Robolectric.buildActivity(SudNewGameActivity.class, open).setup().get();
        settle();
        assertTrue(Screens.texts(room).contains(kai.username + "'s game room"));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.game_container)).getChildCount());
        AppStore.Room kais = AppServer.store().room(kaiRoom);
        assertTrue(kais.audience.contains(me.guid));
        room.findViewById(R.id.img_close).performClick();
        settle();
        assertFalse(kais.audience.contains(me.guid));
        assertTrue(room.isFinishing());
    }

    /** Picks the game in the list's game dialog; answers the channel of the room that opens. */
    private static String pickGame(SudGameListActivity list, String game) throws InterruptedException {
        list.findViewById(R.id.btn_create_game).performClick();
        settle();
        View dialog = list.getSupportFragmentManager().findFragmentByTag("create_sud").requireView();
        RecyclerView games = dialog.findViewById(R.id.rv_game_list);
        games.layout(0, 0, 1080, 1920);
        clickRow(games, game, R.id.layout_root);
        settle();
        return Screens.started(list, MineAudioActivity.class).getStringExtra("channel");
    }
}
