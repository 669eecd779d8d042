/*
 * Screen for composing and publishing a timeline post: text with images, video, audio, or a repost
 * of an existing feed. initData reads flag, type and item from the intent extras and seeds the
 * image grid with one entry. The submit button then branches on type. Some types hand a PostEntity
 * to PostService and close at once. Others call the presenter, whose showPublishResult or
 * showRelayResult callback posts a PostEvent on EventBus and finishes on success, or toasts the
 * message on failure. Image and video submissions also broadcast the first item's local path as a
 * PublishEvent.
 */
package com.melrinex.phtt.frame.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PostEntity;
import com.melrinex.phtt.bean.PostImageEntity;
import com.melrinex.phtt.service.PostService;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AitEditText;
import com.melrinex.phtt.views.PhotoGridManager;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;

import app.adapter.PostImageAdapter;

import org.greenrobot.eventbus.EventBus;

import app.model.PostEvent;
import app.model.PublishEvent;

import app.presenter2.MomentPublishPresenter;
import app.presenter2.PublishView;

public class PostActivity extends BaseMvpActivity2<MomentPublishPresenter> implements PublishView {

    @BindView(R.id.edt_input)
    AitEditText inputEdt;

    @BindView(R.id.recycler_img)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_post)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.group_post_recyclerview)
    RelativeLayout mRlRecyclerView;
    @BindView(R.id.rl_post_moment_content)
    RelativeLayout mContentView;
    private int flag;

    // kind of post, read from the intent extras
    private int type;

    private PostImageAdapter imageAdapter;
    /**
     * Entity passed in under "item". Only its feed_id is used, as the target of reposts and
     * text-only relays.
     */
    private MomentDetailEntity item;
    private String feedId;
    private String topic;

    @Override
    protected MomentPublishPresenter createPresenter() {
        return new MomentPublishPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_moment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * On success, broadcasts a PostEvent carrying the returned item on the default EventBus and
     * closes. On failure the screen stays open and shows msg.
     */
    @Override
    public void showPublishResult(boolean result, String msg, MomentDetailEntity item) {
        if (result) {
            EventBus.getDefault().post(
                    new PostEvent(true, 100, 4,
                            item));
            finish();
        } else
            showToast(msg);

    }

    /**
     * Same pattern as showPublishResult, differing only in the PostEvent's third argument (2
     * instead of 4).
     */
    @Override
    public void showRelayResult(boolean result, String msg, MomentDetailEntity item) {
        if (result) {
            EventBus.getDefault().post(
                    new PostEvent(true, 100, 2,
                            item));
            finish();
        } else
            showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils2.hideKeyboardForActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_right)
    public void onPostSubmitClick() {
        // Returns here when requireLoginActivity returns false, so nothing is submitted without
        // that check passing.
        if (!UserPrefs.requireLoginActivity(this)) {
            return;
        }

        KeyboardUtils2.hideKeyboardForActivity(this);
        String input = inputEdt.getText().toString().trim();
        // The adapter's current media entries. Types 1 and 2 require them to be non-empty, while
        // for types 0 and 4 emptiness selects the text-only path.
        ArrayList imageList = imageAdapter.getMediaItems();
        switch (type) {
            // Case 0 has no break and falls through to case 4, so both take submitWithImages. A
            // type matching no case makes the click do nothing after the keyboard is hidden.
            case 0:

            case 4:
                submitWithImages(imageList, input);
                break;
            case 1: // video post
                if (StringUtils.isEmpty(imageList)) {
                    showToast(getString(R.string.please_record_the_video));
                    return;
                }

                // The video upload is handed to PostService with the PostEntity under "data". The
                // activity finishes immediately without waiting for any result.
                Intent postIntent = new Intent(PostActivity.this, PostService.class);
                PostEntity videoPostEntity = new PostEntity();
                videoPostEntity.type = type;
                videoPostEntity.imageList = imageList;
                videoPostEntity.input = input;
                videoPostEntity.topic = topic;

                postIntent.putExtra("data", videoPostEntity);
                startService(postIntent);
                // get(0) relies on the emptiness check above having returned for an empty list.
                notifyCoverPath(((PostImageEntity) imageList.get(0)).coverLocalPath);
                finish();
                break;
            case 2: // audio post

                if (StringUtils.isEmpty(imageList)) {
                    showToast(getString(R.string.please_record_audio));
                    return;
                }
                // Audio goes through the presenter rather than the service, so the screen stays
                // open until the callback arrives.
                presenter.publishMoment(imageList, input, topic);

                break;
            case 5: // repost
                // An empty repost text becomes the literal "Repost" before being relayed to
                // feedId.
                if (StringUtils.isEmpty(input))
                    input = "Repost";

                presenter.publishRelay(null, input, topic, feedId, null);

                break;
        }
    }

    /**
     * With media present, starts PostService with the entity type fixed at 0, while passing the
     * screen's own type and a flag of 5 as separate extras. It then broadcasts the first entry's
     * file path if it has one, and finishes. With no media, it requires non-empty text and relays
     * it through the presenter against feedId.
     */
    private void submitWithImages(ArrayList imageList, String content) {
        if (StringUtils.isNotEmpty(imageList)) {
            final Intent postIntent = new Intent(this, PostService.class);
            PostEntity postEntity = new PostEntity();
            postEntity.type = 0;
            postEntity.imageList = imageList;
            postEntity.input = content;
            postEntity.topic = topic;

            postIntent.putExtra("data", postEntity);
            postIntent.putExtra("type", type);
            postIntent.putExtra("flag", 5);
            startService(postIntent);
            // The cover path is sent only when the first entry has a local file; otherwise no
            // PublishEvent is posted.
            if (((PostImageEntity) imageList.get(0)).imgLocalFile != null) {
                notifyCoverPath(((PostImageEntity) imageList.get(0)).imgLocalFile.getAbsolutePath());
            }
            finish();
        } else {

            if (StringUtils.isEmpty(content)) {
                showToast(getString(R.string.please_enter_the_text));
                return;
            }
            presenter.publishRelay(null, content, topic, feedId, "let-is-play");
        }
    }

    @Override
    public void initData() {

        // Missing extras leave flag and type at 0, which later selects the image path on submit,
        // and feedId stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.flag = extras.getInt("flag", 0);
            this.type = extras.getInt("type", 0);
            this.item = (MomentDetailEntity) extras.getSerializable("item");
            if (item != null) {
                feedId = item.feed_id;

            }
        }

        // The grid starts with a single PostImageEntity of type 0, which is handed to the adapter
        // along with the screen's type.
        ArrayList imgList = new ArrayList();
        PostImageEntity postImageEntity = new PostImageEntity();
        postImageEntity.type = 0;
        imgList.add(postImageEntity);

        PhotoGridManager layoutManager = new PhotoGridManager(getBaseContext(),
                3);
        recyclerView.setLayoutManager(layoutManager);
        // Three columns; nested scrolling is off, so the grid moves with the enclosing
        // NestedScrollView instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        imageAdapter = new PostImageAdapter(this, imgList, type);
        recyclerView.setAdapter(imageAdapter);

    }


    /**
     * Wraps a local media path in a PublishEvent on the default EventBus; it is called just before
     * finishing.
     */
    private void notifyCoverPath(String path) {
        PublishEvent postImageEntity = new PublishEvent(path);
        EventBus.getDefault().post(postImageEntity);
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

}
