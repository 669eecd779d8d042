package com.melrinex.phtt.frame.rank;

import androidx.fragment.app.Fragment;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.DisplayUtils;

import java.util.List;

import api.LiveRoomApi;
import app.api.RemoteApi;
import app.network.RetrofitManager;
import apptest.Screens;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;
import static org.junit.Assert.assertTrue;

/** The rank boards, opened from the Home tab: stars, wealth, rooms, intimacy and the season, from the gifts sent. */
@RunWith(RobolectricTestRunner.class)
public class RankMainActivity1Test {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void boardsRankTheGiftsSent() throws Exception {
        AppStore store = AppServer.store();
        // Two second clients (the server's Maria and Jun) and the rich user, who opens a room.
        UserInfoEntity star = seeded("9170000001"), second = seeded("9170000002");
        UserInfoEntity rich = named(logIn("9172300050"));
        String channel = ((HttpResult<BroadCastJoinEntity>) RetrofitManager.createService(LiveRoomApi.class)
                .createAudioStream().blockingFirst()).data.channel_id;
        // Rockets worth more than all the gifts that other tests of the run sent, so that these users lead.
        long sentBefore = 0;
        for (AppStore.GiftSent sent : store.giftsSent()) {
            sentBefore += sent.coins;
        }
        int rockets = (int) (sentBefore / 5000) + 20;
        send(store, rich, star, "g_rocket", rockets, channel);
        send(store, second, star, "g_castle", 30, "");
        send(store, rich, second, "g_heart", 1, "");
        // The season board: the rich user claims the achievement of a first gift.
        new RemoteApi().completeTask(1, 1).blockingFirst();

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        shownFragment(main).requireView().findViewById(R.id.marqueeView).performClick();
        RankMainActivity1 ranks = next(main, RankMainActivity1.class);
        waitFor(() -> page(ranks, WealthFragment.class).contains(rich.username));
        assertBefore(page(ranks, WealthFragment.class), rich.username, second.username);
        ranks.findViewById(R.id.star_tv).performClick();
        waitFor(() -> page(ranks, StarsFragment.class).contains(star.username));
        assertBefore(page(ranks, StarsFragment.class), star.username, second.username);
        ranks.findViewById(R.id.room_tv).performClick();
        waitFor(() -> page(ranks, RoomsFragment.class).contains(rich.username + "'s room"));
        ranks.findViewById(R.id.intimacy_tv).performClick();
        waitFor(() -> page(ranks, IntimacyFragment.class).containsAll(List.of(star.username, rich.username)));
        List<String> pairs = page(ranks, IntimacyFragment.class);
        // One row for the pair, whoever sent: the gifts of both ways.
        int left = Math.min(pairs.indexOf(star.username), pairs.indexOf(rich.username));
        assertTrue(pairs.toString(), left > 0 && pairs.get(left + 1).equals(left == pairs.indexOf(star.username)
                ? rich.username : star.username) && pairs.get(left - 1).equals(DisplayUtils.formatCompactFloat(rockets * 5000f)));
        withText(ranks.getWindow().getDecorView(), "Seasonal").performClick();
        waitFor(() -> texts(ranks).contains(rich.username));
    }

    /** The texts of one page of the board. */
    private static List<String> page(RankMainActivity1 ranks, Class<? extends Fragment> type) {
        for (Fragment board : ranks.getSupportFragmentManager().getFragments()) {
            for (Fragment page : board.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return texts(page.requireView());
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The user under a name that no other test gives (the default names repeat the phones' last digits). */
    private static UserInfoEntity named(UserInfoEntity user) {
        user.username = AppServer.store().user(user.guid).username = "Rank " + user.guid;
        return user;
    }

    private static UserInfoEntity seeded(String phone) {
        UserInfoEntity user = new UserInfoEntity();
        user.guid = AppServer.store().userByPhone("63", phone).guid;
        user.username = AppServer.store().user(user.guid).username;
        return user;
    }

    private static void send(AppStore store, UserInfoEntity from, UserInfoEntity to, String gift, int count, String channel) {
        AppStore.User sender = store.user(from.guid);
        store.credit(sender, (long) store.gift(gift).coins * count, "bought");
        store.sendGift(sender, store.user(to.guid), store.gift(gift), count, channel);
    }

    private static void assertBefore(List<String> shown, String first, String then) {
        // The board lays out its first rows: the one that follows may be below them.
        assertTrue(shown.toString(), shown.contains(first) && (!shown.contains(then) || shown.indexOf(first) < shown.indexOf(then)));
    }
}
