package com.melrinex.phtt.frame.snakes;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.ColorGameEntity;
import com.melrinex.phtt.bean.ColorGameIniEntity;
import com.melrinex.phtt.bean.ColorGameResultEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.myroom.RoomTests;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.ColorGameDialog;
import com.melrinex.phtt.views.dialog.ColorGemResultDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;

import java.time.Duration;
import java.util.Arrays;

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

import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J16: the snakes tournament and its 1v1 snakes room (live type 20). */
@RunWith(RobolectricTestRunner.class)
public class SnakesGameActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Before
    public void noRoomIsOpen() {
        AgoraManagerService.isWorking = false; // a static that outlives a test
    }

    @Test
    public void aTournamentPlayerMeetsAnotherInASnakesRoom() throws Exception {
        // Lea, a second player, has joined the snakes tournament and waits for her next game.
        UserInfoEntity lea = secondPlayer("9172100021");
        sendGems(lea.guid);
        post(lea.token, "gamematch/join-tournament", "{\"game_id\":\"6\"}");
        post(lea.token, "gamematch/start-match", "{\"game_id\":\"6\",\"match_type\":\"tournament\"}");
        UserInfoEntity me = Screens.logIn("63", "9172100020");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Screens.main();

        // The tournament (SnakeMatchFragment, which opens it, has no caller: by its Intent) shows its players by level.
        TournamentActivity tournament = Screens.build(TournamentActivity.class).setup().get();
        waitFor(() -> Screens.texts(tournament).size() >= 3
                && Arrays.asList("0", "0", "1").equals(Screens.texts(tournament).subList(0, 3)));
        // Joining costs 20 gems: the user has none, and the code offers to buy some.
        tournament.findViewById(R.id.btn_tournament).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains("Not enough gems: 20 gems to play"));
        // Maria sends the user gifts worth 20 gems; now the user joins and is matched with Lea in a snakes room.
        sendGems(me.guid);
        tournament.findViewById(R.id.btn_tournament).performClick();
        waitFor(() -> AppServer.store().user(me.guid).diamond == 0 && shadowOf(tournament).peekNextStartedActivity() != null);
        MatchPrepareActivity prepare = Screens.next(tournament, MatchPrepareActivity.class);
        waitFor(prepare::isFinishing); // matched: the server's RTM message opens the snakes room
        ActivityController<SnakesGameActivity> opened = Screens.build(SnakesGameActivity.class,
                Screens.started(prepare, SnakesGameActivity.class)).setup();
        waitFor(() -> Screens.texts(opened.get()).containsAll(Arrays.asList(lea.username + " & " + me.username,
                lea.username, me.username)));
        // The colour game's dialogs (nothing opens them yet) over the room, while a round's pots hold coins only
        // and its dice are not out yet: the gem game shows no pots, the gem result its empty winner list.
        ColorGameIniEntity ini = new ColorGameIniEntity();
        ini.u_diamond = "0";
        ini.round_info = new ColorGameEntity();
        ini.round_info.gem_bet_info = "0,0,0,0,0,0";
        ini.round_info.receive = "0,0,0,0,0,0";
        ColorGameDialog gemGame = new ColorGameDialog(opened.get(), 2, ini, true);
        gemGame.showDialog();
        gemGame.updateDicePot(ini.round_info);
        gemGame.dismissDialog();
        ColorGemResultDialog gemResult = new ColorGemResultDialog(opened.get(), null, ini);
        assertNotNull(gemResult.findViewById(R.id.winner_list));
        // The user's result for the shown round comes in later: the sheet shows the bonus.
        ColorGameResultEntity won = new ColorGameResultEntity();
        won.bonus = 30;
        gemResult.updateGameResult(1, won);
        assertEquals(View.VISIBLE, gemResult.findViewById(R.id.congrat_tv).getVisibility());
        // The gem game opened while a round's dice roll shows that round's result once.
        ini.round_info.c_t = System.currentTimeMillis() / 1000 - 1;
        ini.round_info.s_t = ini.round_info.c_t + 3;
        int[] shown = {0};
        ColorGameDialog rolling = new ColorGameDialog(opened.get(), 2, ini, true);
        rolling.setListener(new ColorGameDialog.ColorGameResultListener() {
            public void showResult(ColorGameIniEntity entity) { shown[0]++; }
            public void close() { }
        });
        rolling.showDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        rolling.dismissDialog();
        assertEquals(1, shown[0]);
        // Lea's card, from her seat: the gift sheet hides the seats and its Bag tab sends to her, so it offers the ticket.
        RoomTests.seat(opened.get().findViewById(R.id.slot_lay), lea.username).performClick();
        Screens.dialog(AudioBottomDialog.class).findViewById(R.id.layout_send_gift).performClick();
        View gifts = Screens.dialog(GiftBottomMyRoomDialog.class).getWindow().getDecorView();
        Screens.settle();
        gifts.findViewById(R.id.bag_btn).performClick();
        waitFor(() -> Screens.texts(gifts).contains("Marriage CP ticket"));
        gifts.findViewById(R.id.sendButton).performClick();
        waitFor(() -> Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("You currently do not have this product, do you want to buy it?"));
        opened.pause().stop().destroy();
    }

    /** Maria (another client) buys coins and sends the user two hearts: 20 gems. */
    private static void sendGems(String guid) {
        AppStore store = AppServer.store();
        AppStore.User maria = store.userByPhone("63", "9170000001");
        store.credit(maria, 20, "bought");
        store.sendGift(maria, store.user(guid), store.gift("g_heart"), 2, "");
    }
}
