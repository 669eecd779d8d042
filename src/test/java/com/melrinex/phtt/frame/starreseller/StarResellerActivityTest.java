package com.melrinex.phtt.frame.starreseller;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.base.BaseEHolderActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

import apptest.Opened;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import ui.ResellerHistoryFragment;
import ui.RulesFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Me -> Star Reseller: the reseller's balance, stars sent to a user by id (unknown ids and too much refused), the sends. */
@RunWith(RobolectricTestRunner.class)
public class StarResellerActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void starsSentToAUserLeaveTheBalanceAndShowInTheHistory() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172400010");
        AppStore store = AppServer.store();
        // The operator makes the user a reseller with 10000 stars.
        store.user(me.guid).reseller = true;
        store.user(me.guid).resellerBalance = 10000;
        AppStore.User jun = store.userByPhone("63", "9170000002");
        long junStars = jun.gold;

        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0); // the tiles
        Opened.clickTile(main, "Star Reseller");
        StarResellerActivity reseller = opened.next(main, StarResellerActivity.class);
        waitFor(() -> "10,000".equals(text(reseller, R.id.tv_stars)));
        // The first visit opens the rules.
        assertEquals(RulesFragment.class.getName(),
                Screens.started(reseller, BaseEHolderActivity.class).getStringExtra("routerStr"));

        send(reseller, "999999", "100");
        waitFor(() -> dialog(reseller, "failed_dialog") != null);
        assertEquals("999999 is not found.", dialogTexts(reseller, "failed_dialog").get(0));
        send(reseller, String.valueOf(jun.id), "20000");
        waitFor(() -> dialog(reseller, "reseller_confirm") != null);
        assertEquals(List.of("Jun", "ID:" + jun.id, "20,000"), dialogTexts(reseller, "reseller_confirm").subList(0, 3));
        confirm(reseller);
        waitFor(() -> dialogTexts(reseller, "failed_dialog").contains("20,000"));
        send(reseller, String.valueOf(jun.id), "2500");
        waitFor(() -> dialog(reseller, "reseller_confirm") != null && dialogTexts(reseller, "reseller_confirm").contains("2,500"));
        confirm(reseller);
        waitFor(() -> "7,500".equals(text(reseller, R.id.tv_stars)) && jun.gold == junStars + 2500);

        reseller.findViewById(R.id.tv_history).performClick();
        BaseEHolderActivity history = opened.next(reseller, BaseEHolderActivity.class);
        assertEquals(ResellerHistoryFragment.class, shown(history).getClass());
        waitFor(() -> texts(history.findViewById(R.id.rv_history)).containsAll(List.of(jun.id + "(Jun)", "Send Out", "2500")));
    }

    @Test
    public void rulesHolderKeepsOnePageWhenRecreated() {
        android.content.Intent rules = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                BaseEHolderActivity.class).putExtra("routerStr", RulesFragment.class.getName());
        org.robolectric.android.controller.ActivityController<BaseEHolderActivity> holder =
                Screens.build(BaseEHolderActivity.class, rules).setup();
        // A rotation: the restored page stays the only one.
        BaseEHolderActivity rotated = holder.recreate().get();
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof RulesFragment).count());
    }

    private static androidx.fragment.app.Fragment shown(BaseEHolderActivity holder) {
        return holder.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static String text(StarResellerActivity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static void send(StarResellerActivity screen, String id, String stars) {
        ((EditText) screen.findViewById(R.id.edit_userId)).setText(id);
        ((EditText) screen.findViewById(R.id.edit_send_star)).setText(stars);
        screen.findViewById(R.id.tv_send_reseller).performClick();
    }

    private static void confirm(StarResellerActivity screen) {
        dialog(screen, "reseller_confirm").requireView().findViewById(R.id.tv_right).performClick();
    }

    private static DialogFragment dialog(StarResellerActivity screen, String tag) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> dialogTexts(StarResellerActivity screen, String tag) {
        return texts(dialog(screen, tag).getDialog().getWindow().getDecorView());
    }
}
