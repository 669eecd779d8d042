package com.melrinex.phtt.frame.explore;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.FeedStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the comments of a feed row: a reply to a comment, and the comment's replies on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private AppStore.Moment moment;

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void removeTheMoment() {
        AppServer.store().removeMoment(moment);
    }

    @Test
    public void replyToACommentAndSeeItsReplies() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User cara = store.user(logIn("9172200012").guid);
        AppStore.User me = store.user(logIn("9172200002").guid);
        moment = store.newMoment(cara, "Karaoke at my place");
        FeedStore.Comment first = store.feed.comment(cara, moment.feedId, null, "Bring snacks");
        store.feed.comment(store.userByPhone("63", "9170000002"), moment.feedId, null, "I'll sing first");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).getView()).contains("Karaoke at my place"));
        inRow(Screens.shownFragment(main).getView(), "Karaoke at my place", R.id.ll_comment_container).performClick();
        CommentDetailActivity comments = Screens.next(main, CommentDetailActivity.class);
        // The rows are taller than the screen: scrolled row by row, the one with "Bring snacks" last.
        RecyclerView list = Screens.list(comments.findViewById(R.id.recycler_comment));
        Screens.scrollTo(list, "I'll sing first");
        Screens.scrollTo(list, "Bring snacks");

        inRow(comments.getWindow().getDecorView(), "Bring snacks", R.id.tv_reply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_input_bottom_sheet_input)).setText("Chips it is");
        sheet.findViewById(R.id.tv_input_bottom_sheet_post).performClick();
        waitFor(() -> !first.replies.isEmpty());
        Screens.scrollTo(list, "Chips it is"); // the reply shows in its comment's row
        assertEquals("Chips it is", first.replies.get(0).content);
        assertEquals(me.guid, first.replies.get(0).authorGuid);

        inRow(comments.getWindow().getDecorView(), "Bring snacks", R.id.llayout_root).performClick();
        CommentMoreActivity replies = Screens.next(comments, CommentMoreActivity.class);
        // The comment and its reply are rows of the list, each taller than half the screen: scrolled to in turn.
        Screens.scrollTo(replies.findViewById(R.id.recycler_content), "Bring snacks", "Chips it is");
    }
}
