package com.melrinex.phtt.frame.vip;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.VipUpgradeActivity1;
import com.melrinex.phtt.utils.UserPrefs;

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

import static apptest.Screens.settle;
import static apptest.Screens.texts;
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
    public void aSubscriptionBoughtThroughPlayRaisesTheLevel() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172400030");
        BillingClient.setProductForTest("vip_month", "PHP 499.00");
        BillingClient.setProductForTest("vip_year", "PHP 4,990.00");
        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        Opened.clickTile(main, "Vip");
        VipDetailsActivity vip = opened.next(main, VipDetailsActivity.class);
        View list = vip.findViewById(R.id.vip_rv);
        assertEquals(List.of("1 Month", "PHP 499.00", "1 Year", "PHP 4,990.00"), texts(list));

        // Without a purchase Play cancels; with one, the server counts what Play confirms.
        clickRow(list, "1 Month", R.id.layout_root);
        settle();
        assertEquals("Transaction Canceled", Clients.toast());
        BillingClient.setPurchaseForTest("vip_month", "gpa-2400030");
        clickRow(list, "1 Month", R.id.layout_root);
        settle();
        assertEquals(1, AppServer.store().user(me.guid).vipLevel);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(texts(vip.findViewById(R.id.vip_card)).contains("Upgrade to VIP 2 Requirement"));
        // The server tells the app of the level reached, which opens the upgrade screen.
        assertEquals("1", Screens.started(main, VipUpgradeActivity1.class).getStringExtra("LEVEL"));

        // Hiding the badge: the server keeps the switch, then the app does.
        vip.findViewById(R.id.hide_vip).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.switch_hide).performClick();
        settle();
        assertEquals(1, AppServer.store().user(me.guid).settings.get("switch_hide_vip").getAsInt());
        assertEquals(1, UserPrefs.getSwitchHideVip(vip));
    }
}
