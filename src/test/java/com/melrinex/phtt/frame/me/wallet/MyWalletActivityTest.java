package com.melrinex.phtt.frame.me.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.UserPrefs;

import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Me -> Wallet: the balances, stars got for gems or through Play, gems through Play, and the stars' history. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void starsComeFromGemsAndPlayPurchasesAndShowInTheHistory() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172400001");
        AppStore store = AppServer.store();
        // Jun, on another client, sends 15 hearts: 150 gems.
        AppStore.User jun = store.userByPhone("63", "9170000002");
        store.credit(jun, 150, "bought");
        store.sendGift(jun, store.user(me.guid), store.gift("g_heart"), 15, "");
        BillingClient.setProductForTest("star_1000", "PHP 55.00");
        BillingClient.setProductForTest("star_5000", "PHP 275.00");

        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0); // the tiles
        Opened.clickTile(main, "Wallet");
        MyWalletActivity wallet = opened.next(main, MyWalletActivity.class);
        waitFor(() -> List.of("150", "0", "0", "Buy gems", "Buy gold", "Buy tickets").equals(texts(wallet)));

        wallet.findViewById(R.id.tv_gold_buy).performClick();
        CoinBuyActivity1 buy = opened.next(wallet, CoinBuyActivity1.class);
        View list = buy.findViewById(R.id.recycler);
        waitFor(() -> List.of("1000", "100", "PHP 55.00", "Exchange", "5000", "500", "PHP 275.00", "Exchange",
                "+500").equals(texts(list)));
        // 500 gems for 5000 stars are too many; 100 for 1000 are not.
        click(list, "5000", R.id.llayout_gem);
        waitFor(() -> "Not enough gems".equals(ShadowToast.getTextOfLatestToast()));
        click(list, "1000", R.id.llayout_gem);
        waitFor(() -> List.of("50", "1000").equals(texts(buy).subList(0, 2)));
        // Without a purchase Play cancels; with one, the server credits what Play confirms.
        click(list, "1000", R.id.tv_buy);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Transaction Canceled"));
        BillingClient.setPurchaseForTest("star_5000", "gpa-2400001");
        click(list, "5000", R.id.tv_buy);
        waitFor(() -> List.of("50", "6500").equals(texts(buy).subList(0, 2)) && store.user(me.guid).gold == 6500);

        // The history, opened again from the wallet, lists both, newest first.
        wallet.findViewById(R.id.tv_gold_buy).performClick();
        CoinBuyActivity1 again = opened.next(wallet, CoinBuyActivity1.class);
        again.findViewById(R.id.tv_explore_main_two).performClick();
        RecyclerView records = Screens.list((View) again.findViewById(R.id.refresh).getParent());
        Screens.scrollTo(records, "Bought 5000 Stars", "Exchanged from gems");
        List<String> history = Screens.rows(records);
        assertTrue(history.indexOf("Bought 5000 Stars") < history.indexOf("Exchanged from gems"));
        assertEquals(List.of("+5500", "+1000"), history.stream().filter(t -> t.startsWith("+")).collect(toList()));
    }

    @Test
    public void gemsBoughtThroughPlayAreKeptAsGems() throws InterruptedException {
        Screens.logIn("63", "9172400002");
        BillingClient.setProductForTest("gem_60", "PHP 49.00");
        BillingClient.setProductForTest("gem_300", "PHP 245.00");
        BillingClient.setPurchaseForTest("gem_300", "gpa-2400002");
        MyWalletActivity wallet = opened.open(Robolectric.buildActivity(MyWalletActivity.class));
        wallet.findViewById(R.id.tv_gem_buy).performClick();
        CoinBuyActivity1 buy = opened.next(wallet, CoinBuyActivity1.class);
        waitFor(() -> texts(buy).containsAll(List.of("60", "PHP 49.00", "300", "PHP 245.00")));
        assertEquals(List.of("0", "60", "PHP 49.00", "300", "PHP 245.00"), texts(buy).subList(0, 5));

        click(buy.findViewById(R.id.recycler), "300", R.id.buy_one_tv);
        waitFor(() -> "300".equals(texts(buy).get(0)) && "300".equals(UserPrefs.getDiamond(buy)));
        assertEquals("0", UserPrefs.getGold(buy));
    }

    /** Clicks the view of the row that shows text. */
    private static void click(View list, String text, int id) {
        ((View) Screens.withText(list, text).getParent()).findViewById(id).performClick();
    }
}
