package com.melrinex.phtt.frame.explore;

import android.app.Dialog;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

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
        waitFor(() -> texts(scrolledTo(comments, "I'll sing first")).contains("I'll sing first")
                && texts(scrolledTo(comments, "Bring snacks")).contains("Bring snacks"));

        inRow(comments.getWindow().getDecorView(), "Bring snacks", R.id.tv_reply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_input_bottom_sheet_input)).setText("Chips it is");
        sheet.findViewById(R.id.tv_input_bottom_sheet_post).performClick();
        waitFor(() -> !first.replies.isEmpty() && texts(scrolledTo(comments, "Chips it is")).contains("Chips it is"));
        assertEquals("Chips it is", first.replies.get(0).content);
        assertEquals(me.guid, first.replies.get(0).authorGuid);

        inRow(comments.getWindow().getDecorView(), "Bring snacks", R.id.llayout_root).performClick();
        CommentMoreActivity replies = Screens.next(comments, CommentMoreActivity.class);
        // The comment and its reply are rows of the list, each taller than half the screen: scrolled to in turn.
        MomentDetailActivityTest.waitForRows(replies.findViewById(R.id.recycler_content), List.of("Bring snacks", "Chips it is"));
    }

    /** The list scrolled, row by row as a user scrolls, until it shows the text (rows are taller than the screen). */
    private static android.view.View scrolledTo(CommentDetailActivity comments, String text) {
        androidx.recyclerview.widget.RecyclerView list =
                ((com.melrinex.phtt.views.BaseRecyclerView) comments.findViewById(R.id.recycler_comment)).getRecyclerView();
        for (int i = 0; i < list.getAdapter().getItemCount() && !texts(list).contains(text); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return list;
    }
}
