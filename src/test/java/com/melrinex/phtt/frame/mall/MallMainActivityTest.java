package com.melrinex.phtt.frame.mall;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.myroom.MineManageActivity;
import com.melrinex.phtt.frame.myroom.MineManageActivityTest;
import com.melrinex.phtt.frame.myroom.RoomModeActivity;
import com.melrinex.phtt.frame.myroom.RoomTests;

import java.util.Collections;
import java.util.List;

import apptest.Clients;
import apptest.Opened;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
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
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Me -> Mall: the entrances listed once, frames bought with coins (too few refused), one sent to a friend, a special
 * item bought, the own mode cards and frame in Mine, the frame put in use; a room mode's card bought from the room's
 * mode screen and used there; a ticket bought (too few coins refused), sent from Mine's Bag to a friend, used.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMainActivityTest {

    @Rule
    public final Opened opened = new Opened();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void framesAreBoughtSentAndWorn() throws Exception {
        UserInfoEntity me = Screens.logIn("63", "9172400020");
        AppStore store = AppServer.store();
        AppStore.User user = store.user(me.guid);
        store.credit(user, 1000, "bought");
        AppStore.User maria = store.userByPhone("63", "9170000001");
        user.following.add(maria.guid);

        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0); // the tiles
        Opened.clickTile(main, "Mall");
        MallMainActivity mall = opened.next(main, MallMainActivity.class);
        // The entrances are listed once, also when scrolled to their end.
        tab(mall, "Entrance");
        waitFor(() -> Screens.shownFragment(mall) instanceof EntranceFragment);
        RecyclerView entrances = Screens.list(Screens.shownFragment(mall).getView());
        waitFor(() -> texts(entrances).contains("800"));
        entrances.smoothScrollBy(0, entrances.getHeight());
        waitFor(() -> entrances.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
        assertEquals(1, Collections.frequency(Screens.rows(entrances), "800"));
        tab(mall, "Frame");
        View frames = mall.findViewById(R.id.view_pager);
        waitFor(() -> texts(frames).containsAll(List.of("3000", "500")));
        click(frames, "3000", R.id.tv_buy);
        waitFor(() -> ShadowToast.getLatestToast() != null && "Not enough coins".equals(Clients.toast()));
        click(frames, "500", R.id.tv_buy);
        waitFor(() -> "Purchase was successful, you can dress up the Frame in Collection".equals(Clients.toast())
                && row(frames, "500").contains("Obtained"));
        click(frames, "500", R.id.tv_send);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Maria")); // the friends
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Maria", R.id.layout_root);
        waitFor(() -> user.gold == 0);
        assertEquals("Sent Star frame", user.coinLog.get(user.coinLog.size() - 1).reason);

        // The special items: an emoji pack is the user's at once.
        store.credit(user, 300, "bought");
        tab(mall, "Special");
        waitFor(() -> special(mall) != null && special(mall).getAdapter().getItemCount() >= 3);
        for (String item : List.of("Separation card", "Couple card", "Emoji pack")) {
            Screens.scrollTo(special(mall), item);
        }
        click(frames, "Emoji pack", R.id.tv_own);
        waitFor(() -> user.gold == 0 && "success".equals(Clients.toast()));

        // Mine opens on the room mode cards held: one bought for a room (as its mode screen offers).
        store.credit(user, 1000, "bought");
        GameTesting.post(me.token, "mall/buy-room-mode", "{\"mode_type\":\"event\"}");
        mall.findViewById(R.id.tv_mine).performClick();
        MallMineActivity mine = opened.next(mall, MallMineActivity.class);
        View owned = mine.findViewById(R.id.view_pager);
        waitFor(() -> texts(owned).containsAll(List.of("Event mode card", "1 in bag")));
        tab(mine, "Frame");
        waitFor(() -> texts(owned).contains("500"));
        click(owned, "500", R.id.btn_use);
        waitFor(() -> row(owned, "500").contains("In use") && user.frameImg.endsWith("/mall/f1.svga"));
        // Back on the profile, loaded again, the frame is worn.
        opened.close(mine);
        opened.close(mall);
        opened.close(main);
        MainActivity again = opened.open(Robolectric.buildActivity(MainActivity.class));
        again.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> again.findViewById(R.id.avatar_view).findViewById(R.id.svgaImageView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOpenPreviewGoesWithTheMallsScreen() throws Exception {
        Screens.logIn("63", "9172400024");
        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0);
        Opened.clickTile(main, "Mall");
        MallMainActivity mall = opened.next(main, MallMainActivity.class);
        tab(mall, "Frame");
        View frames = mall.findViewById(R.id.view_pager);
        waitFor(() -> texts(frames).contains("500"));
        // A frame's preview is open when the screen is destroyed (as on a rotation): it closes with it.
        click(frames, "500", R.id.pre_img);
        waitFor(() -> Screens.dialog() != null);
        Dialog preview = Screens.dialog();
        opened.close(mall);
        assertFalse(preview.isShowing());
    }

    @Test
    public void aRoomModeCardIsBoughtInTheMallAndUsedInTheRoom() throws Exception {
        Screens.logIn("63", "9172400021");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        AppStore.User owner = AppServer.store().user(room.roomInfo.user_id);
        // The room's mode screen: no Event card yet, so it offers the mall.
        MineManageActivity manage = MineManageActivityTest.settings(room);
        manage.findViewById(R.id.layout_mode).performClick();
        RoomModeActivity modes = Screens.next(manage, RoomModeActivity.class);
        waitFor(() -> texts(modes).containsAll(List.of("Event", "Use a card")));
        inRow(modes.getWindow().getDecorView(), "Event", R.id.btn_status).performClick();
        MineManageActivityTest.answer("Yes");
        waitFor(() -> texts(Screens.dialog().getWindow().getDecorView()).contains("Buy"));
        MineManageActivityTest.answer("Buy");
        MallMainActivity mall = Screens.next(modes, MallMainActivity.class);
        // Its Room Mode tab sells the card; too few coins are refused, then it is bought and shows in the bag.
        View cards = mall.findViewById(R.id.view_pager);
        waitFor(() -> texts(cards).containsAll(List.of("Event mode card", "1000", "7 Days")));
        inRow(cards, "Event mode card", R.id.tv_buy).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && "Not enough coins".equals(Clients.toast()));
        AppServer.store().credit(owner, 1000, "bought");
        inRow(cards, "Event mode card", R.id.tv_buy).performClick();
        waitFor(() -> texts(cards).contains("1 in bag") && "0".equals(((TextView) mall.findViewById(R.id.tv_star)).getText().toString()));
        // Back on the mode screen, the card opens the mode to the room.
        mall.finish();
        inRow(modes.getWindow().getDecorView(), "Event", R.id.btn_status).performClick();
        MineManageActivityTest.answer("Yes");
        waitFor(() -> texts(Screens.dialog().getWindow().getDecorView()).contains("Yes please"));
        waitFor(() -> texts(modes).containsAll(List.of("Event", "Switch")));
    }

    @Test
    public void aTicketIsBoughtSentFromTheBagAndUsed() throws Exception {
        SecondClient friend = new SecondClient("9172400023");
        UserInfoEntity me = Screens.logIn("63", "9172400022");
        AppStore.User user = AppServer.store().user(me.guid);
        user.following.add(friend.user.guid);
        MainActivity main = opened.open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_manager)).getAdapter().getItemCount() > 0);
        Opened.clickTile(main, "Mall");
        MallMainActivity mall = opened.next(main, MallMainActivity.class);
        // The Ticket tab: the Marriage CP ticket (1200 coins) is refused without coins, then bought twice.
        tab(mall, "Ticket");
        View tickets = mall.findViewById(R.id.view_pager);
        waitFor(() -> texts(tickets).containsAll(List.of("1200", "30 Days", "120", "1 Day")));
        click(tickets, "1200", R.id.tv_buy);
        waitFor(() -> ShadowToast.getLatestToast() != null && "Not enough coins".equals(Clients.toast()));
        AppServer.store().credit(user, 2400, "bought");
        click(tickets, "1200", R.id.tv_buy);
        waitFor(() -> row(tickets, "1200").contains("1 in bag"));
        click(tickets, "1200", R.id.tv_buy);
        waitFor(() -> row(tickets, "1200").contains("2 in bag") && "Purchase success!".equals(Clients.toast())
                && "0".equals(((TextView) mall.findViewById(R.id.tv_star)).getText().toString()));

        // Mine's Bag holds the two; one is sent to the friend, who then holds it.
        mall.findViewById(R.id.tv_mine).performClick();
        MallMineActivity mine = opened.next(mall, MallMineActivity.class);
        tab(mine, "Bag");
        View bag = mine.findViewById(R.id.view_pager);
        waitFor(() -> texts(bag).containsAll(List.of("1200", "2 in bag", "30 Days")));
        click(bag, "1200", R.id.btn_send);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(friend.user.username));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), friend.user.username, R.id.layout_root);
        waitFor(() -> "Send success!".equals(Clients.toast()) && row(bag, "1200").contains("1 in bag"));
        assertEquals(1, friend.post("game/package-list", "source", "mall").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("has_num").getAsInt());

        // The last one used: gone from the bag, and the ticket's instructions shown.
        click(bag, "1200", R.id.btn_use);
        waitFor(() -> !texts(bag).contains("1200") && Screens.dialog() != null
                && texts(Screens.dialog().getWindow().getDecorView()).contains("I get it"));
    }

    private static void tab(Activity screen, String title) {
        ((View) Screens.withText(screen.findViewById(R.id.tablayout), title).getParent()).performClick();
    }

    private static List<String> row(View list, String text) {
        return texts((View) Screens.withText(list, text).getParent());
    }

    /** The Special tab's list, once its page is made. */
    private static RecyclerView special(MallMainActivity mall) {
        for (androidx.fragment.app.Fragment page : mall.getSupportFragmentManager().getFragments()) {
            if (page instanceof SpecialFragment && page.getView() != null) {
                return ((SpecialFragment) page).recyclerView;
            }
        }
        return null;
    }

    /** Clicks the view of the row that shows text. */
    private static void click(View list, String text, int id) {
        ((View) Screens.withText(list, text).getParent()).findViewById(id).performClick();
    }
}
