package com.melrinex.phtt.frame.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.search.topic.category.CategoryActivity;
import com.melrinex.phtt.service.PostService;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.FeedStore;
import permission.PermissionCodes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: a post with a picture and a topic, published from the Moments tab, reaches the server and the feed. */
@RunWith(RobolectricTestRunner.class)
public class PublishMainActivityTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void pictureTextPostShowsInTheFeed() throws Exception {
        UserInfoEntity me = logIn("9172200004");
        MainActivity main = Screens.main();
        PublishMainActivity publish = openPublish(main);

        // No topic yet: the post button opens the topic picker, then an empty text is refused.
        publish.findViewById(R.id.post_tv).performClick();
        CategoryActivity topics = Screens.next(publish, CategoryActivity.class);
        waitFor(() -> texts(topics).contains("Karaoke"));
        inRow(topics.getWindow().getDecorView(), "Karaoke", R.id.ll_category_right).performClick();
        assertTrue(topics.isFinishing());
        settle();
        publish.findViewById(R.id.post_tv).performClick();
        assertEquals(publish.getString(R.string.please_enter_the_text), ShadowToast.getTextOfLatestToast());

        ((View) withText(publish.getWindow().getDecorView(), "Photo").getParent()).performClick();
        settle();
        RecyclerView grid = publish.findViewById(R.id.recycler);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(publish))));
        settle();
        ((EditText) publish.findViewById(R.id.edt_input)).setText("Sunset jam");
        publish.findViewById(R.id.post_tv).performClick();
        Intent post;
        do {
            post = shadowOf(publish).getNextStartedService();
        } while (post.getComponent() == null || !post.getComponent().getClassName().equals(PostService.class.getName()));
        Robolectric.buildService(PostService.class, post).create().startCommand(0, 1);
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Sunset jam")); // the post that the server answered

        AppStore.Moment moment = AppServer.store().moments().get(0);
        FeedStore.Post sent = AppServer.store().feed.post(moment.feedId);
        assertEquals(me.guid, moment.authorGuid);
        assertEquals("Sunset jam", moment.content);
        assertEquals("2", sent.topicId);
        assertEquals(3, sent.type);
        assertEquals(1, sent.images.size());

        AppServer.store().removeMoment(moment);
    }

    /** A voice take let go before its third second is refused, also after a longer take was kept and cancelled. */
    @Test
    public void aShortVoiceTakeAfterACancelledOneIsRefused() throws Exception {
        logIn("9172200005");
        PublishMainActivity publish = openPublish(Screens.main());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCodes.AUDIO_PERMISSIONS);
        publish.findViewById(R.id.layout_voice).performClick();
        PublishVoiceDialog voice = Screens.dialog(PublishVoiceDialog.class);
        View record = voice.findViewById(R.id.record_tv);

        // A five-second take is kept, then cancelled.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.send_tv).getVisibility());
        voice.findViewById(R.id.cancel_tv).performClick();

        // The next take, let go at once, offers nothing to send.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, voice.findViewById(R.id.send_tv).getVisibility());
        assertEquals(View.VISIBLE, record.getVisibility());
    }

    /** Opens the post screen from the discover tab's own "more" button. */
    private static PublishMainActivity openPublish(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_tab_discover).performClick();
        settle();
        // The tab's own "more" button: its bar comes before the feed, whose rows have theirs too.
        Screens.shownFragment(main).requireView().findViewById(R.id.img_more).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        View text = choice.findViewById(R.id.ll_dialog_bottom_post_text1);
        (text != null ? text : choice.findViewById(R.id.btn_moment)).performClick();
        return Screens.next(main, PublishMainActivity.class);
    }

    private static File picture(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
