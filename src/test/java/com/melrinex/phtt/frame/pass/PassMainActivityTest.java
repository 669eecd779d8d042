package com.melrinex.phtt.frame.pass;

import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;

import apptest.Clients;
import apptest.Opened;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me -> Pass: the season's level track and tasks; a gift sent counts, and the level reached gives its reward once; the
 * premium pass bought through Play opens the premium track.
 */
@RunWith(RobolectricTestRunner.class)
public class PassMainActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void aGiftSentCountsAndTheLevelRewardIsClaimedOnce() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172400040");
        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0); // the tiles
        Opened.clickTile(main, "Pass");
        PassMainActivity pass = opened.next(main, PassMainActivity.class);
        RecyclerView levels = pass.findViewById(R.id.rv_pass);
        waitFor(() -> texts(pass.findViewById(R.id.tv_pass_exp)).equals(java.util.List.of("0 / 100"))
                && levels.getAdapter().getItemCount() >= 2);
        java.util.List<String> rows = Screens.rows(levels);
        assertTrue(rows.toString(), rows.containsAll(java.util.List.of("x50", "x200", "x100", "x400")));

        // The user sends a gift (the rooms' gift path, through the shared ledger): the daily task is done.
        AppStore store = AppServer.store();
        AppStore.User user = store.user(me.guid);
        store.credit(user, 10, "bought");
        store.sendGift(user, store.userByPhone("63", "9170000001"), store.gift("g_heart"), 1, "");
        pass.findViewById(R.id.img_task).performClick();
        Fragment tasks = pass.getSupportFragmentManager().findFragmentByTag("pass_task");
        waitFor(() -> texts(tasks.getView()).containsAll(java.util.List.of("Send a gift", "+100", "(1/1)", "(0/1)")));

        opened.close(pass);
        Opened.clickTile(main, "Pass");
        PassMainActivity again = opened.next(main, PassMainActivity.class);
        View track = again.findViewById(R.id.rv_pass);
        waitFor(() -> texts(again.findViewById(R.id.tv_pass_exp)).equals(java.util.List.of("100 / 200")) && texts(track).contains("x50"));
        clickRow(track, "x50", R.id.img_claim);
        waitFor(() -> user.gold == 50 && level1(track).findViewById(R.id.img_claim).getVisibility() == View.GONE);
    }

    @Test
    public void thePremiumPassBoughtThroughPlayOpensThePremiumTrack() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172497000");
        AppStore store = AppServer.store();
        AppStore.User user = store.user(me.guid);
        store.credit(user, 10, "bought");
        store.sendGift(user, store.userByPhone("63", "9170000001"), store.gift("g_heart"), 1, "");
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        PassMainActivity pass = opened.open(Robolectric.buildActivity(PassMainActivity.class));
        View track = pass.findViewById(R.id.rv_pass);
        waitFor(() -> texts(track).contains("x50"));
        assertEquals(View.VISIBLE, level1(track).findViewById(R.id.img_lock).getVisibility());

        // Play cancels unless a purchase is set; the one set is verified by the server, which opens the premium track.
        Screens.withText(pass.getWindow().getDecorView(), "Premium").performClick();
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase_pass);
        buy.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && "Transaction Canceled".equals(Clients.toast()));
        assertEquals(View.VISIBLE, level1(track).findViewById(R.id.img_lock).getVisibility());
        BillingClient.setPurchaseForTest("pass_premium_sale", "gpa-2497000");
        buy.performClick();
        waitFor(() -> level1(track).findViewById(R.id.img_lock).getVisibility() == View.GONE);
        level1(track).findViewById(R.id.img_claim_premium).performClick();
        waitFor(() -> user.gold == 200 && level1(track).findViewById(R.id.img_claim_premium).getVisibility() == View.GONE);
        Screens.withText(pass.getWindow().getDecorView(), "Premium").performClick();
        assertEquals("You have purchased the premium pass", Clients.toast());
    }

    @Test
    public void theSeasonsFirstRewardsComeBackWhenThePassIsRecreated() throws InterruptedException {
        Screens.logIn("63", "9172497100");
        ActivityController<PassMainActivity> pass = Screens.build(PassMainActivity.class).setup();
        waitFor(() -> pass.get().getSupportFragmentManager().findFragmentByTag("new pass") != null); // the first look
        pass.recreate(); // as on rotation
        View rewards = pass.get().getSupportFragmentManager().findFragmentByTag("new pass").requireView();
        assertEquals(1, ((RecyclerView) rewards.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());
    }

    /** The track's row of level 1 (the only one whose free reward is x50). */
    private static View level1(View track) {
        View row = Screens.withText(track, "x50");
        while (row.findViewById(R.id.img_claim) == null) {
            row = (View) row.getParent();
        }
        return row;
    }
}
