package com.melrinex.phtt.frame.lucky7;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.LuckRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melrinex.phtt.frame.match.GameTesting.toast;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: Lucky 7 (opened from a voice room's fun center): bets on the dice, the round's result, today's winners. */
@RunWith(RobolectricTestRunner.class)
public class Lucky7MainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void betsAreTakenTheDiceRollAndTheWinnerIsPaid() throws Exception {
        UserInfoEntity me = Screens.logIn("63", "9172100030");
        AppStore.User meOnServer = AppServer.store().user(me.guid);
        Screens.main();
        LuckRoutes.openLucky7Round();
        // The voice room's menu opens the game with a plain Intent.
        ActivityController<Lucky7MainActivity> opened = Screens.build(Lucky7MainActivity.class).setup();
        Lucky7MainActivity game = opened.get();
        RecyclerView options = game.findViewById(R.id.bet_rv);
        // The bets on offer, once the game's answer has come.
        Screens.waitFor(() -> {
            options.layout(0, 0, 1080, 1920);
            return Screens.texts(game).containsAll(List.of("2-6", "X2", "7", "X5", "8-12"));
        });
        // Without coins the bet, once confirmed, is refused.
        bet(options, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "Not enough coins".equals(toast()));

        AppServer.store().credit(meOnServer, 1000, "bought");
        for (int option = 0; option < 3; option++) {
            bet(options, option);
            long left = 900 - 100 * option; // each bet's answer, in turn: the server's coins and the screen's
            Screens.waitFor(() -> meOnServer.gold == left && Screens.texts(game).contains(left + ".0"));
        }
        LuckRoutes.rollLucky7();
        long bonus = meOnServer.gold - 700;
        assertTrue(bonus == 200 || bonus == 500);
        Screens.waitFor(() -> { // the dice play (a worker decodes them); the result shows two seconds after
            Fragment result = game.getSupportFragmentManager().findFragmentByTag("lucky7_result");
            return result != null && result.getView() != null && Screens.texts(result.getView())
                    .contains("Congrats!\nyou won \u2b50\ufe0f" + bonus + " stars in this round");
        });
        // Today's winners: the user, with what the round paid.
        game.findViewById(R.id.tv_rank).performClick();
        Screens.waitFor(() -> game.getSupportFragmentManager().findFragmentByTag("lucky7_rank") != null
                && Screens.texts(game.getSupportFragmentManager().findFragmentByTag("lucky7_rank").requireView())
                        .containsAll(List.of(me.username, String.valueOf(bonus))));
        opened.pause().stop().destroy();
    }

    private static void bet(RecyclerView options, int option) {
        options.getChildAt(option).findViewById(R.id.layout_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
