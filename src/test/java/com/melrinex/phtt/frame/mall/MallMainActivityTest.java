package com.melrinex.phtt.frame.mall;

import android.app.Activity;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Me -> Mall: frames bought with coins (too few refused), one sent to a friend, the own one put in use. */
@RunWith(RobolectricTestRunner.class)
public class MallMainActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void framesAreBoughtSentAndWorn() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172400020");
        AppStore store = AppServer.store();
        AppStore.User user = store.user(me.guid);
        store.credit(user, 1000, "bought");
        AppStore.User maria = store.userByPhone("63", "9170000001");
        user.following.add(maria.guid);

        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        Opened.clickTile(main, "Mall");
        MallMainActivity mall = opened.next(main, MallMainActivity.class);
        tab(mall, "Frame");
        View frames = mall.findViewById(R.id.view_pager);
        click(frames, "3000", R.id.tv_buy);
        assertEquals("Not enough coins", Clients.toast());
        click(frames, "500", R.id.tv_buy);
        assertEquals("Purchase was successful, you can dress up the Frame in Collection", Clients.toast());
        assertTrue(row(frames, "500").contains("Obtained"));
        click(frames, "500", R.id.tv_send);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Maria", R.id.layout_root);
        assertEquals(0, user.gold);
        assertEquals("Sent Star frame", user.coinLog.get(user.coinLog.size() - 1).reason);

        mall.findViewById(R.id.tv_mine).performClick();
        MallMineActivity mine = opened.next(mall, MallMineActivity.class);
        tab(mine, "Frame");
        View owned = mine.findViewById(R.id.view_pager);
        click(owned, "500", R.id.btn_use);
        assertTrue(row(owned, "500").contains("In use"));
        assertTrue(user.frameImg.endsWith("/mall/f1.svga"));
        // Back on the profile, loaded again, the frame is worn.
        opened.close(mine);
        opened.close(mall);
        opened.close(main);
        MainActivity again = opened.open(Robolectric.buildActivity(MainActivity.class));
        again.findViewById(R.id.main_tab_my).performClick();
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.avatar_view).findViewById(R.id.svgaImageView).getVisibility());
    }

    private static void tab(Activity screen, String title) throws InterruptedException {
        ((View) Screens.withText(screen.findViewById(R.id.tablayout), title).getParent()).performClick();
        settle();
    }

    private static List<String> row(View list, String text) {
        return texts((View) Screens.withText(list, text).getParent());
    }

    /** Clicks the view of the row that shows text. */
    private static void click(View list, String text, int id) throws InterruptedException {
        ((View) Screens.withText(list, text).getParent()).findViewById(id).performClick();
        settle();
    }
}
