package com.melrinex.phtt.frame.me;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.chat.home.NotificationActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.views.BaseRecyclerView;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the Chat tab's other messages: likes and comments on the user's post, read on opening and deleted. */
@RunWith(RobolectricTestRunner.class)
public class OtherMessagesActivityTest {

    private AppStore.Moment mine;

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void removeThePost() {
        AppServer.store().removeMoment(mine);
    }

    @Test
    public void likesAndCommentsOnOwnPostAreListedReadAndDeleted() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User finn = store.user(logIn("9172200019").guid);
        UserInfoEntity me = logIn("9172200009");
        mine = store.newMoment(store.user(me.guid), "First day at the new job");
        store.feed.like(finn, mine, true);
        store.feed.comment(finn, mine.feedId, null, "Good luck!");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        settle();
        Screens.shownFragment(main).requireView().findViewById(R.id.lay_notify).performClick();
        OtherMessagesActivity messages = Screens.next(main, OtherMessagesActivity.class);
        String commented = finn.username + " commented: Good luck!";
        RecyclerView list = ((BaseRecyclerView) messages.findViewById(R.id.rv_notification)).getRecyclerView();
        for (String row : List.of("Today", finn.username + " liked your post", commented)) {
            Screens.scrollTo(list, row);
        }

        inRow(messages.getWindow().getDecorView(), commented, R.id.group_notification_root).performClick();
        waitFor(() -> store.feed.notices(me.guid).get(0).read);
        assertEquals(mine.feedId, Screens.started(messages, MomentDetailActivity.class).getStringExtra("feed_id"));

        inRow(messages.getWindow().getDecorView(), commented, R.id.group_notification_root).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitFor(() -> store.feed.notices(me.guid).size() == 1 && !texts(messages).contains(commented));
    }

    @Test
    public void deletingEveryNoticeOneByOneLeavesNoRowsAndNoHeader() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User finn = store.user(logIn("9172200019").guid);
        UserInfoEntity me = logIn("9172200029");
        mine = store.newMoment(store.user(me.guid), "Back from the beach");
        store.feed.like(finn, mine, true);
        store.feed.comment(finn, mine.feedId, null, "Nice view!");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        settle();
        Screens.shownFragment(main).requireView().findViewById(R.id.lay_notify).performClick();
        OtherMessagesActivity messages = Screens.next(main, OtherMessagesActivity.class);
        String commented = finn.username + " commented: Nice view!";
        String liked = finn.username + " liked your post";
        Screens.scrollTo(((BaseRecyclerView) messages.findViewById(R.id.rv_notification)).getRecyclerView(), "Today", commented, liked);

        // The comment (the upper row) first, then the like, which moved up without being bound again.
        for (String row : List.of(commented, liked)) {
            inRow(messages.getWindow().getDecorView(), row, R.id.group_notification_root).performLongClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
            waitFor(() -> !texts(messages).contains(row));
        }
        assertTrue(store.feed.notices(me.guid).isEmpty());
        assertFalse(texts(messages).contains("Today"));
    }

    @Test
    public void deletingANoticeAlreadyGoneFromTheServerShowsTheServersAnswer() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User finn = store.user(logIn("9172200039").guid);
        UserInfoEntity me = logIn("9172200049");
        mine = store.newMoment(store.user(me.guid), "Sunset run");
        store.feed.like(finn, mine, true);
        String liked = finn.username + " liked your post";

        // The notifications list (nothing opens it: by its Intent).
        NotificationActivity notices = Screens.build(NotificationActivity.class).setup().get();
        waitFor(() -> texts(notices).contains(liked));
        store.feed.notices(me.guid).clear(); // deleted on another device
        inRow(notices.getWindow().getDecorView(), liked, R.id.group_notification_root).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitFor(() -> "No such message".equals(ShadowToast.getTextOfLatestToast()));
        notices.finish();
    }
}
