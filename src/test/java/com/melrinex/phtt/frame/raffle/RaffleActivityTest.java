package com.melrinex.phtt.frame.raffle;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Clients.as;
import static apptest.Clients.pushed;
import static apptest.Screens.next;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: the raffle opened by a push; a spin spends raffle credit for the prize the server drew; the redeem center. */
@RunWith(RobolectricTestRunner.class)
public class RaffleActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void aSpinDrawsThePrizeIntoTheBagAndItsVouchersSellBackForGems() throws Exception {
        AppStore store = AppServer.store();
        AppStore.User player = as("9172500101");
        store.familyEvents.topUpRaffle(player, 30); // bought on the web shop
        Screens.main();
        RaffleActivity raffle = pushed(RaffleActivity.class, new JSONObject().put("type", "700"));
        waitFor(() -> texts(raffle).containsAll(List.of("1 Normal voucher", "2 Epic vouchers", "30 php")));

        raffle.findViewById(R.id.one_spin).performClick();
        waitFor(() -> texts(raffle).contains("20 php")); // the server's answer, which starts the wheel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the wheel turns to the prize
        List<String> won = store.familyEvents.wonTitles(player);
        assertEquals(1, won.size());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(won.get(0)));

        // Ten spins cost 100 php: refused, and the code offers to top up.
        raffle.findViewById(R.id.ten_spin).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Not enough raffle credit, please top up"));

        raffle.findViewById(R.id.invite_img).performClick();
        RedeemCenterActivity redeem = next(raffle, RedeemCenterActivity.class);
        int[] vouchers = store.familyEvents.vouchers(player);
        waitFor(() -> texts(redeem).containsAll(List.of("Lightborn Ranger", "Starfall Mage", "X  " + vouchers[0], "X  " + vouchers[1])));
        // Sell back the vouchers of a skin the bag holds enough for.
        boolean normal = vouchers[0] > 0;
        View row = (View) withText(redeem.getWindow().getDecorView(), normal ? "Lightborn Ranger" : "Starfall Mage").getParent();
        row.findViewById(R.id.btn_send).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor(() -> player.diamond == (normal ? 10 : 30) && texts(redeem).contains("X  " + (normal ? vouchers[0] - 1 : vouchers[1] - 1)));
    }

    @Test
    public void theWinnerSharesThePrizeFromItsDialog() throws Exception {
        AppStore.User player = as("9172500111");
        AppServer.store().familyEvents.topUpRaffle(player, 10);
        Screens.main();
        RaffleActivity raffle = pushed(RaffleActivity.class, new JSONObject().put("type", "700"));
        waitFor(() -> texts(raffle).contains("10 php"));
        raffle.findViewById(R.id.one_spin).performClick();
        waitFor(() -> texts(raffle).contains("0 php"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the wheel turns to the prize

        // The prize's share button opens the share sheet, not the redeem center.
        ShadowDialog.getLatestDialog().findViewById(R.id.winner_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BranchBottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheRaffleStopsTheThreadOfItsWinnersBanner() throws Exception {
        as("9172500102");
        Screens.main();
        Set<Thread> before = bannerThreads();
        ActivityController<RaffleActivity> raffle = Screens.build(RaffleActivity.class).setup();
        Screens.settle();
        Set<Thread> opened = bannerThreads();
        opened.removeAll(before);
        assertFalse(opened.isEmpty());

        raffle.pause().stop().destroy();
        waitFor(() -> opened.stream().noneMatch(Thread::isAlive));
    }

    /** The threads on which the danmu views poll their queues. */
    private static Set<Thread> bannerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().equals("query")) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
