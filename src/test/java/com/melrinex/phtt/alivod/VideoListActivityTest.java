package com.melrinex.phtt.alivod;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.media.VideoActivity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommentsBottomDialog;

import java.util.ArrayList;
import java.util.List;

import app.model.MomentDetailCounter;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.FeedStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J21: a video of the feed opens the short-video player, which pages on through the server's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private final List<AppStore.Moment> videos = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void removeTheVideos() {
        videos.forEach(AppServer.store()::removeMoment);
    }

    @Test
    public void aFeedVideoOpensThePlayerWithTheNextVideos() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User hal = store.user(logIn("9172200021").guid);
        logIn("9172200014");
        for (String title : new String[]{"Dance cover", "Sunset timelapse", "Cat jumps"}) {
            AppStore.Moment video = store.newMoment(hal, title);
            FeedStore.Post post = store.feed.post(video.feedId);
            post.type = 4;
            post.videoUrl = "http://127.0.0.1/media/" + video.feedId + ".mp4";
            post.coverImage = "http://127.0.0.1/media/" + video.feedId + ".jpg";
            videos.add(video);
        }
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Cat jumps"));
        inRow(Screens.shownFragment(main).requireView(), "Cat jumps", R.id.ll_jzvideo_standard).performClick();
        VideoListActivity player = Screens.next(main, VideoListActivity.class);

        AlivcVideoPlayView view = player.findViewById(R.id.video_play);
        RecyclerView pages = view.findViewById(R.id.recycler);
        waitFor(() -> videos.get(2).feedId.equals(view.getCurrentFeedId()) && pages.getAdapter().getItemCount() == 3);
        pages.smoothScrollToPosition(1);
        // The page settles in the frames of the scroll; the player then takes the next video.
        waitFor(() -> videos.get(1).feedId.equals(view.getCurrentFeedId()));
    }

    @Test
    public void theCommentsSheetLoadsTheNextPageAtItsEnd() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User hal = store.user(logIn("9172200022").guid);
        logIn("9172200016");
        AppStore.Moment video = store.newMoment(hal, "Long thread");
        FeedStore.Post post = store.feed.post(video.feedId);
        post.type = 4;
        post.videoUrl = "http://127.0.0.1/media/" + video.feedId + ".mp4";
        videos.add(video);
        for (int i = 1; i <= 25; i++) {
            store.feed.comment(hal, video.feedId, null, "Comment " + i);
        }
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Long thread"));
        inRow(Screens.shownFragment(main).requireView(), "Long thread", R.id.ll_jzvideo_standard).performClick();
        Screens.next(main, VideoListActivity.class);
        // The player's comment action (code 2): the sheet shows the newest 20 comments of the server's first page.
        MomentDetailEntity moment = new MomentDetailEntity();
        moment.feed_id = video.feedId;
        EventBus.getDefault().post(new MomentDetailCounter(moment, 2, 0));
        CommentsBottomDialog sheet = Screens.dialog(CommentsBottomDialog.class);
        RecyclerView comments = ((BaseRecyclerView) sheet.findViewById(R.id.recycler_comment)).getRecyclerView();
        waitFor(() -> comments.getAdapter().getItemCount() >= 20);
        // Scrolled to its end, it asks for the server's next page and adds the 5 oldest.
        comments.smoothScrollToPosition(19);
        waitFor(() -> comments.getAdapter().getItemCount() == 25);
        Screens.scrollTo(comments, "Comment 1");
    }

    @Test
    public void aVideoAddressPlaysFullScreenAndAnEmptyOneIsRefused() throws InterruptedException {
        logIn("9172200015");
        MainActivity main = Screens.main();
        IntentRouter.playVideo(main, "");
        assertEquals(main.getString(R.string.video_address_is_empty), ShadowToast.getTextOfLatestToast());
        IntentRouter.playVideo(main, "http://127.0.0.1/media/clip.mp4");
        Intent play = Screens.started(main, VideoActivity.class);
        assertEquals("http://127.0.0.1/media/clip.mp4", play.getStringExtra("url"));
        assertFalse(Screens.build(VideoActivity.class, play).setup().get().isFinishing());
    }
}
