package com.melrinex.phtt.frame.egg;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.dialog.SmashEggResultDialog;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static com.melrinex.phtt.frame.match.GameTesting.toast;
import static org.junit.Assert.assertTrue;

/** J17: golden eggs (opened from a voice room's fun center): the winners, a smash paid and its prize credited. */
@RunWith(RobolectricTestRunner.class)
public class SmashEggsActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void anEggIsPaidForAndItsPrizeCredited() throws Exception {
        // Ivy, another client, smashed ten eggs and then one.
        UserInfoEntity ivy = secondPlayer("9172100041");
        AppServer.store().credit(AppServer.store().user(ivy.guid), 1100, "bought");
        post(ivy.token, "game/smash-golden-eggs", "{\"is_once\":0}");
        post(ivy.token, "game/smash-golden-eggs", "{\"is_once\":1}");
        UserInfoEntity me = Screens.logIn("63", "9172100040");
        AppStore.User meOnServer = AppServer.store().user(me.guid);
        Screens.main();

        // The voice room's menu opens the game with a plain Intent.
        SmashEggsActivity eggs = Screens.build(SmashEggsActivity.class).setup().get();
        waitFor(() -> Screens.texts(eggs).containsAll(List.of("Coins: 0", "Won Egg Prize x1")));
        // The winners' rows fill the screen: scroll down to the first smash, as a user would.
        RecyclerView winners = Screens.list(eggs.getWindow().getDecorView());
        winners.scrollToPosition(winners.getAdapter().getItemCount() - 1);
        waitFor(() -> Screens.texts(eggs).contains("Won Egg Prize x10"));
        Screens.withText(eggs.getWindow().getDecorView(), "Smash x1").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && "Not enough coins".equals(toast()));

        AppServer.store().credit(meOnServer, 100, "bought");
        Screens.withText(eggs.getWindow().getDecorView(), "Smash x1").performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SmashEggResultDialog)
                && Screens.texts(eggs).containsAll(List.of("Coins: " + meOnServer.gold, "Times: 1")));
        long prize = meOnServer.gold;
        Dialog result = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SmashEggResultDialog)
                .reduce((first, last) -> last).get();
        assertTrue(Screens.texts(result.getWindow().getDecorView()).contains(prize + " coins"));
    }
}
