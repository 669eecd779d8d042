package com.melrinex.phtt.frame.vip;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.VipUpgradeActivity1;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.VipFrameReviewDialog;

import java.util.List;

import apptest.Clients;
import apptest.Opened;
import apptest.Screens;
import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Me -> Vip: the subscriptions on sale with Play's prices; one bought through Play raises the level the card shows. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailsActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void aSubscriptionBoughtThroughPlayRaisesTheLevel() throws Exception {
        UserCenterFragmentTest.quiet(); // the screens that earlier test classes left would hear the level-up's refresh
        UserInfoEntity me = Screens.logIn("63", "9172400030");
        BillingClient.setProductForTest("vip_month", "PHP 499.00");
        BillingClient.setProductForTest("vip_year", "PHP 4,990.00");
        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0); // the tiles
        Opened.clickTile(main, "Vip");
        VipDetailsActivity vip = opened.next(main, VipDetailsActivity.class);
        // Covered, the main screen's window is hidden as the system hides it: shown, the Chat tab's fading scroll
        // bars would redraw it for as long as the looper's clock stands still.
        ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        View list = vip.findViewById(R.id.vip_rv);
        waitFor(() -> List.of("1 Month", "PHP 499.00", "Buy", "1 Year", "PHP 4,990.00", "Buy").equals(texts(list)));

        // Without a purchase Play cancels; with one, the server counts what Play confirms.
        clickRow(list, "1 Month", R.id.layout_root);
        waitFor(() -> ShadowToast.getLatestToast() != null && "Transaction Canceled".equals(Clients.toast()));
        BillingClient.setPurchaseForTest("vip_month", "gpa-2400030");
        clickRow(list, "1 Month", R.id.layout_root);
        waitFor(() -> texts(vip.findViewById(R.id.vip_card)).contains("Upgrade to VIP 2 Requirement"));
        assertEquals(1, AppServer.store().user(me.guid).vipLevel);
        assertEquals(View.GONE, list.getVisibility());
        // The server tells the app of the level reached, which opens the upgrade screen.
        assertEquals("1", Screens.started(main, VipUpgradeActivity1.class).getStringExtra("LEVEL"));

        // A perk opens the frames only VIP members get (the server's two), each previewed on the user's avatar.
        clickRow(vip.findViewById(R.id.item_rv), "Frame", R.id.layout_root);
        VipMainActivity perks = opened.next(vip, VipMainActivity.class);
        RecyclerView frames = perks.findViewById(R.id.recycler);
        waitFor(() -> frames.getChildCount() == 2);
        frames.getChildAt(0).findViewById(R.id.play_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipFrameReviewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        opened.close(perks);

        // Hiding the badge: the server keeps the switch, then the app does.
        vip.findViewById(R.id.hide_vip).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.switch_hide).performClick();
        waitFor(() -> UserPrefs.getSwitchHideVip(vip) == 1);
        assertEquals(1, AppServer.store().user(me.guid).settings.get("switch_hide_vip").getAsInt());
    }
}
