package com.melrinex.phtt.frame.pass;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;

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

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Me -> Pass: the season's level track and tasks; a gift sent counts, and the level reached gives its reward once. */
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
        settle();
        Opened.clickTile(main, "Pass");
        PassMainActivity pass = opened.next(main, PassMainActivity.class);
        assertEquals("0 / 100", texts(pass.findViewById(R.id.tv_pass_exp)).get(0));
        View track = pass.findViewById(R.id.rv_pass);
        assertTrue(texts(track).containsAll(java.util.List.of("x50", "x200", "x100", "x400")));

        // The user sends a gift (the rooms' gift path, through the shared ledger): the daily task is done.
        AppStore store = AppServer.store();
        AppStore.User user = store.user(me.guid);
        store.credit(user, 10, "bought");
        store.sendGift(user, store.userByPhone("63", "9170000001"), store.gift("g_heart"), 1, "");
        pass.findViewById(R.id.img_task).performClick();
        settle();
        Fragment tasks = pass.getSupportFragmentManager().findFragmentByTag("pass_task");
        assertTrue(texts(tasks.getView()).containsAll(java.util.List.of("Send a gift", "+100", "(1/1)", "(0/1)")));

        opened.close(pass);
        Opened.clickTile(main, "Pass");
        pass = opened.next(main, PassMainActivity.class);
        assertEquals("100 / 200", texts(pass.findViewById(R.id.tv_pass_exp)).get(0));
        track = pass.findViewById(R.id.rv_pass);
        clickRow(track, "x50", R.id.img_claim);
        settle();
        assertEquals(50, user.gold);
        View row = Screens.withText(track, "x50");
        while (row.findViewById(R.id.img_claim) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.GONE, row.findViewById(R.id.img_claim).getVisibility());
    }
}
