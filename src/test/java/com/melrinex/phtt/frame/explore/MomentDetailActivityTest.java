package com.melrinex.phtt.frame.explore;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.Emojicon;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.PhotoViewActivity;
import com.melrinex.phtt.frame.me.group.FavoriteActivity;
import com.melrinex.phtt.frame.me.group.LikesUserActivity;
import com.melrinex.phtt.frame.me.group.UserPostFragment;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.utils.UserPrefs;

import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import permission.PermissionCodes;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.FeedStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.rows;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** J20: a moment of the feed opens its detail, where it is liked, unliked and commented on. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailActivityTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /** Logs the phone in as a new session (logged in, the app's phone login binds the phone to the user instead). */
    public static UserInfoEntity logIn(String phone) {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        return Screens.logIn("63", phone);
    }

    /** The row of the shown feed page that shows the text, and in it the view with the id. */
    public static View inRow(View root, String text, int id) {
        View v = withText(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    @Test
    public void likeAndCommentAMomentOfTheFeed() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User ben = store.user(logIn("9172200011").guid);
        UserInfoEntity me = logIn("9172200001");
        AppStore.Moment ludo = store.moments().stream().filter(m -> m.content.startsWith("Who wants")).findFirst().get();
        store.feed.comment(ben, ludo.feedId, null, "Count me in!");
        store.feed.comment(store.userByPhone("63", "9170000001"), ludo.feedId, null, "Me too");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).getView()).contains("Who wants a round of Ludo?"));
        inRow(Screens.shownFragment(main).getView(), "Who wants a round of Ludo?", R.id.ll_explore).performClick();
        MomentDetailActivity detail = Screens.next(main, MomentDetailActivity.class);
        waitFor(() -> texts(detail).containsAll(List.of("Jun", "Who wants a round of Ludo?")));
        Screens.scrollTo(detail.findViewById(R.id.recycler_content), "Count me in!", "Me too");

        // The comment rows fill the screen: back up to the post's header, as a user would.
        ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.recycler_content)).scrollToPosition(0);
        waitFor(() -> detail.findViewById(R.id.ll_like_container) != null);
        View like = detail.findViewById(R.id.ll_like_container);
        like.performClick();
        waitFor(() -> ludo.likes.contains(me.guid) && "1".equals(((TextView) detail.findViewById(R.id.tv_likes)).getText().toString()));
        // Who likes it: the likes screen (nothing opens it: by its Intent).
        Intent likers = new Intent(detail, LikesUserActivity.class).putExtra("like_id", ludo.feedId).putExtra("like_type", "1");
        LikesUserActivity likes = Screens.build(LikesUserActivity.class, likers).setup().get();
        waitFor(() -> texts(likes).contains(me.username));
        likes.finish();
        like.performClick();
        waitFor(() -> ludo.likes.isEmpty() && "0".equals(((TextView) detail.findViewById(R.id.tv_likes)).getText().toString()));

        detail.findViewById(R.id.txt_input).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_input_bottom_sheet_post).performClick();
        assertEquals(detail.getString(R.string.please_enter_the_text), ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.et_input_bottom_sheet_input)).setText("Tonight at eight?");
        sheet.findViewById(R.id.tv_input_bottom_sheet_post).performClick();
        FeedStore.Post post = store.feed.post(ludo.feedId);
        waitFor(() -> post.comments.size() == 3 && "3".equals(((TextView) detail.findViewById(R.id.tv_comments)).getText().toString()));
        assertEquals("Tonight at eight?", post.comments.get(2).content);
        assertEquals(me.guid, post.comments.get(2).authorGuid);
        Screens.scrollTo(detail.findViewById(R.id.recycler_content), "Tonight at eight?"); // the comments below the moment

        // The moments the user commented on: the favourites screen (nothing opens it: by its Intent).
        FavoriteActivity favorite = Screens.build(FavoriteActivity.class).setup().get();
        waitFor(() -> texts(favorite).contains("Who wants a round of Ludo?"));
        assertFalse(texts(favorite).contains("Singing tonight at nine, come to my room!"));
        favorite.finish();
    }

    @Test
    public void ownPostWithAPhotoIsViewedSharedAndDeleted() throws InterruptedException {
        AppStore store = AppServer.store();
        UserInfoEntity me = logIn("9172200003");
        AppStore.Moment mine = store.newMoment(store.user(me.guid), "My new guitar");
        store.feed.post(mine.feedId).type = 3;
        store.feed.post(mine.feedId).images.add("http://127.0.0.1/media/guitar.jpg");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).getView()).contains("My new guitar"));
        View feed = Screens.shownFragment(main).getView();
        inRow(feed, "My new guitar", R.id.ll_explore).performClick();
        MomentDetailActivity detail = Screens.next(main, MomentDetailActivity.class);

        detail.findViewById(R.id.img_content).performClick();
        Intent photo = Screens.started(detail, PhotoViewActivity.class);
        assertEquals("http://127.0.0.1/media/guitar.jpg",
                ((PhotoViewEntry) photo.getParcelableArrayListExtra("images").get(0)).imgUrl);
        assertTrue(texts(Screens.build(PhotoViewActivity.class, photo).setup().get()).contains(me.username));
        waitFor(() -> store.feed.post(mine.feedId).views > 0);

        detail.findViewById(R.id.ll_share_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        inRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy Link", R.id.llayout_root).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(mine.feedId + ". via this link: "));

        detail.findViewById(R.id.img_more).performClick();
        ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_name)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(detail::isFinishing);
        assertFalse(store.moments().contains(mine));
        assertFalse(texts(feed).contains("My new guitar"));
    }

    /** The posts that a test made, removed at its end (the feed's first rows stay the seeded ones). */
    private final List<AppStore.Moment> made = new java.util.ArrayList<>();

    private AppStore.Moment made(AppStore.Moment moment) {
        made.add(moment);
        return moment;
    }

    @After
    public void removeThePosts() {
        made.forEach(AppServer.store()::removeMoment);
    }

    @Test
    public void ownPostIsPinnedFirstInMesMomentTabThenUnpinned() throws Exception {
        AppStore store = AppServer.store();
        UserInfoEntity me = logIn("9172200021");
        AppStore.Moment first = made(store.newMoment(store.user(me.guid), "My first song"));
        made(store.newMoment(store.user(me.guid), "My second song"));
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        ((ViewPager) Screens.shownFragment(main).requireView().findViewById(R.id.vp_content)).setCurrentItem(1); // Moment
        settle();
        View posts = null;
        for (Fragment page : Screens.shownFragment(main).getChildFragmentManager().getFragments()) {
            posts = page instanceof UserPostFragment ? page.requireView() : posts;
        }
        RecyclerView list = Screens.list(posts);
        Screens.scrollTo(list, "My second song", "My first song");
        List<String> before = rows(list);
        assertTrue(before.indexOf("My second song") < before.indexOf("My first song")); // newest first

        Screens.scrollTo(list, "My first song");
        inRow(posts, "My first song", R.id.btn_pin).performClick();
        waitFor(() -> first.feedId.equals(store.feed.pinned.get(me.guid)));
        settle(); // the list reloads
        List<String> pinned = rows(list);
        assertTrue(pinned.indexOf("My first song") < pinned.indexOf("My second song"));
        Screens.scrollTo(list, "My first song");
        assertEquals("unpin", ((TextView) inRow(posts, "My first song", R.id.tv_pin)).getText().toString());
        assertTrue(inRow(posts, "My first song", R.id.tip_pin).isShown());

        inRow(posts, "My first song", R.id.btn_pin).performClick();
        waitFor(() -> store.feed.pinned.get(me.guid) == null);
        settle();
        List<String> unpinned = rows(list);
        assertTrue(unpinned.indexOf("My second song") < unpinned.indexOf("My first song"));
        assertFalse(unpinned.contains("unpin"));
    }

    @Test
    public void pullToRefreshShowsTheCommentsOnce() throws Exception {
        AppStore store = AppServer.store();
        AppStore.User ben = store.user(logIn("9172200025").guid);
        logIn("9172200026");
        AppStore.Moment song = made(store.newMoment(ben, "Karaoke at ten"));
        store.feed.comment(ben, song.feedId, null, "Bring the mic");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Karaoke at ten"));
        inRow(Screens.shownFragment(main).requireView(), "Karaoke at ten", R.id.ll_explore).performClick();
        MomentDetailActivity detail = Screens.next(main, MomentDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_content);
        Screens.scrollTo(list, "Bring the mic");
        List<String> before = rows(list);

        detail.onRefresh(); // pulled down: the first page again
        settle();
        assertEquals(before, rows(list));
    }

    @Test
    public void theLastEmojiOfTheSmilePanelIsTyped() throws Exception {
        AppStore store = AppServer.store();
        made(store.newMoment(store.user(logIn("9172200027").guid), "Sunset at the bay"));
        logIn("9172200028");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Sunset at the bay"));
        inRow(Screens.shownFragment(main).requireView(), "Sunset at the bay", R.id.ll_explore).performClick();
        MomentDetailActivity detail = Screens.next(main, MomentDetailActivity.class);

        detail.findViewById(R.id.img_smile).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pages = (ViewPager) ((ViewGroup) sheet.findViewById(R.id.banner_input_bottom_sheet)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1); // swiped to the last page
        settle();
        Emojicon[] emoji = Emojicon.getEmojicons(Emojicon.TYPE_PEOPLE);
        String last = emoji[emoji.length - 1].getEmoji();
        withText(sheet.getWindow().getDecorView(), last).performClick();
        settle();
        assertEquals(last, ((EditText) sheet.findViewById(R.id.et_input_bottom_sheet_input)).getText().toString());
    }

    @Test
    public void anotherUsersPostIsReportedWithAScreenshot() throws Exception {
        AppStore store = AppServer.store();
        AppStore.Moment spam = made(store.newMoment(store.user(logIn("9172200023").guid), "Cheap coins, message me"));
        UserInfoEntity me = logIn("9172200024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCodes.STORAGE);
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Cheap coins, message me"));
        inRow(Screens.shownFragment(main).requireView(), "Cheap coins, message me", R.id.img_more).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Report Post").performClick();
        Screens.dialog(ReportDialog.class).findViewById(R.id.tv_spam).performClick();
        Screens.dialog().findViewById(R.id.tv_right).performClick(); // confirmed: the screenshot is uploaded, then sent
        waitFor(() -> store.feed.reports.stream().anyMatch(r -> r.feedId.equals(spam.feedId)));
        FeedStore.Report report = store.feed.reports.stream().filter(r -> r.feedId.equals(spam.feedId)).findFirst().get();
        assertEquals(me.guid, report.reporterGuid);
        assertEquals("2", report.option); // Spam
        assertEquals(1, report.images.size());
        assertTrue(report.images.get(0).contains("media/"));
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "success".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void anotherUsersPostIsReportedFromItsDetailMenu() throws Exception {
        AppStore store = AppServer.store();
        made(store.newMoment(store.user(logIn("9172200091").guid), "Free diamonds here"));
        logIn("9172200092");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Free diamonds here"));
        inRow(Screens.shownFragment(main).requireView(), "Free diamonds here", R.id.ll_explore).performClick();
        MomentDetailActivity detail = Screens.next(main, MomentDetailActivity.class);

        detail.findViewById(R.id.img_more).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Report Post").performClick();
        assertTrue(Screens.dialog(ReportDialog.class).isShowing()); // the report sheet
    }
}
