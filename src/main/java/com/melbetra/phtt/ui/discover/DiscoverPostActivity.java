/*
 * Lets a user compose and publish a moment made of text with mentions in an AtEditText, a grid of
 * attached media and a required topic. Media come back through onActivityResult: request 1003
 * carries images and 1002 a video, both replacing the grid's contents, and 1000 carries audio for
 * upload. Other results go to the text field. The topic arrives as a CategoryFollowEvent on
 * EventBus, so the activity registers in initViews and unregisters in onDestroy. With images,
 * submitting asks the presenter to upload them and the post is published in onImagesCompressed; a
 * text-only post is published at once, and a successful result closes the screen.
 */
package com.melbetra.phtt.ui.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.PostImageAdapter;
import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.utils.PathConfig;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PostImageEntity;
import app.model.CategoryFollowEvent;
import app.model.MomentPostedEvent;
import com.melrinex.phtt.views.PhotoSpacingDecoration;
import com.melrinex.phtt.frame.search.topic.category.CategoryActivity;
import com.melrinex.phtt.frame.discover.PostPresenter;
import com.melrinex.phtt.frame.discover.PostView;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melbetra.phtt.weidget.AtEditText;
import com.melrinex.phtt.views.PhotoGridManager;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverPostActivity extends BaseMvpActivity2<PostPresenter> implements PostView {
    @BindView(R.id.recycler_img)
    RecyclerView recyclerView;
    private PostImageAdapter imageAdapter;
    @BindView(R.id.edt_input)
    AtEditText inputEdt;
    @BindView(R.id.tv_topics)
    TextView topicsTv;
    /**
     * Null until a CategoryFollowEvent arrives; while it is null, submitting opens the topic
     * picker instead of posting.
     */
    private String topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_discover;
    }

    @Override
    protected PostPresenter createPresenter() {
        return new PostPresenter();
    }


    // Writes the bitmap as PNG to a new local file; returns null on failure.
    private File saveBitmapToFile(Bitmap bitmap) {
        // The PNG is encoded into memory first, then copied to disk in chunks of 102,400 bytes
        // (1024 * 100). The quality value has no effect on PNG, which is lossless.
        ByteArrayOutputStream fileOutputstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputstream);
        File file = new File(PathConfig.newImageFilePath());
        FileOutputStream fos = null;
        try {
            // The return value of createNewFile is not checked; if the file already exists, the
            // output stream below overwrites it.
            file.createNewFile();
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(fileOutputstream.toByteArray());
            int len = 0;
            byte[] buffer = new byte[1024 * 100];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            // The file is closed on success and on failure; any exception returns null, which
            // callers treat as a cover error.
            return file;
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /**
     * An empty path, or a frame that cannot be extracted or saved, shows a toast and leaves the
     * grid unchanged.
     */
    public void addVideo(String localVideo) {
        if (CollectionUtils.isEmpty(localVideo)) {
            showToast(getString(R.string.video_address_error));
            return;
        }
        // ThumbnailUtils returns null when it cannot decode a frame from the file, and that case
        // is reported as a cover error.
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(localVideo, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        if (videoThumb == null) {
            showToast(getString(R.string.video_cover_error));
            return;
        }
        File thumbFile = saveBitmapToFile(videoThumb);
        if (thumbFile == null) {
            showToast(getString(R.string.video_cover_error));
            return;
        }
        if (CollectionUtils.isNotEmpty(localVideo) && CollectionUtils.isNotEmpty(thumbFile)) {
            // Clearing the grid lets the video replace any chosen images; the single entry has
            // type 2, only its local paths set and its remote video and cover paths left null.
            imageAdapter.clearItems();
            List<PostImageEntity> list = new ArrayList<>();
            PostImageEntity entity = new PostImageEntity();
            entity.type = 2;
            entity.videoLocalPath = localVideo;
            entity.videoPath = null;

            entity.coverLocalPath = thumbFile.getAbsolutePath();
            entity.coverPath = null;
            list.add(entity);
            imageAdapter.addAll(list);

        }

    }

    private void resetTopic() {
        topicId = null;
        topicsTv.setTextColor(ResourceUtils.getColor(R.color.color_a7a7a7));
        topicsTv.setText("#Topics");
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so CategoryFollowEvent is received only
        // while this activity exists.
        EventBus.getDefault().register(this);

        // Before any media is picked, the grid holds one entry of type 0.
        List<PostImageEntity> list = new ArrayList<>();
        PostImageEntity entity = new PostImageEntity();
        entity.type = 0;
        list.add(entity);
        PhotoGridManager gridManager = new PhotoGridManager(getBaseContext(), 3);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.setNestedScrollingEnabled(false);

        imageAdapter = new PostImageAdapter(this, list, 0);

        recyclerView.addItemDecoration(new PhotoSpacingDecoration());
        recyclerView.setAdapter(imageAdapter);
        // resetTopic leaves topicId null and shows the grey "#Topics" text, so a topic must be
        // chosen before a post can go out.
        resetTopic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image branch checks only that data is present, while the video and audio branches
        // also require RESULT_OK.
        if (requestCode == 1003 && data != null) {
            List<String> uris = Matisse.obtainPathResult(data);
            if (CollectionUtils.isEmpty(uris)) {
                showToast(getString(R.string.no_image_file_found));
                return;
            }
            // Picked images replace the grid, and each becomes a type 1 entry holding only its
            // local file.
            imageAdapter.clearItems();
            List<PostImageEntity> list = new ArrayList<>();
            for (String item : uris) {
                PostImageEntity entity = new PostImageEntity();
                entity.type = 1;
                entity.imgPath = null;
                entity.imgLocalFile = new File(item);
                list.add(entity);

            }
            imageAdapter.addAll(list);

            // A plus item is appended only while the adapter reports fewer than 9 items.
            if (imageAdapter.getItemCount() < 9) {
                imageAdapter.addPlusItem();
            }

        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> uris = Matisse.obtainPathResult(data);
            if (CollectionUtils.isEmpty(uris)) {
                showToast(getString(R.string.video_address_error));
                return;
            }
            // Only the first returned path is used as the video.
            addVideo(uris.get(0));

        } else if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String localAudio = data.getStringExtra("extra_audio_path");
            if (CollectionUtils.isEmpty(localAudio)) {
                showToast(getString(R.string.audio_address_is_empty));
                return;
            }
            // The audio file is handed to the presenter for upload, and the grid is not changed
            // here.
            presenter.uploadAudio(new File(localAudio));

        } else {
            // Any other request code, and any of the three codes whose branch checks fail, is
            // forwarded to the text field's own onActivityResult.
            inputEdt.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Runs on the main thread because it updates topicsTv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        if (event != null) {
            // The event's category id becomes the topic sent with the post, and the label turns
            // green and shows the formatted title.
            topicId = event.category.id;
            topicsTv.setTextColor(ResourceUtils.getColor(R.color.color_green));
            topicsTv.setText(RelationUtils.formatTopic(event.category.title));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard and removes the EventBus registration made in initViews.
        KeyboardUtils2.hideKeyboardForActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_post_submit)
    public void onPostSubmitClick() {
        // Returns without doing anything when requireLoginActivity returns false.
        if (!UserPrefs.requireLoginActivity(this)) return;
        KeyboardUtils2.hideKeyboardForActivity(this);
        // Without a topic, the click opens the topic picker instead of posting, and the user has
        // to submit again after choosing.
        if (topicId == null) {
            onTopicClick();
            return;
        }
        String content = inputEdt.getText().toString().trim();

        // Collects the absolute path of each listed entry's local image file for upload.
        List<PostImageEntity> list = imageAdapter.getImageList();
        List<String> saveImgs = new ArrayList<>();
        for (PostImageEntity item : list) {
            saveImgs.add(item.imgLocalFile.getAbsolutePath());
        }

        submitPost(saveImgs, content);
    }

    private void submitPost(List<String> saveImgs, String content) {
        // When there are image paths, the presenter uploads them and publishing happens in
        // onImagesCompressed rather than here, even if the text is empty. Only a text-only post
        // requires non-empty trimmed content.
        if (CollectionUtils.isNotEmpty(saveImgs)) {
            presenter.uploadImages(this, saveImgs);
        } else {
            if (CollectionUtils.isEmpty(content)) {
                showToast(getString(R.string.please_enter_the_text));
                return;
            }
            // A text-only post passes null for media, together with the topic and the mention ids
            // and friend list taken from the text field.
            presenter.publishMoment(null, content, topicId, inputEdt.getIdsString(), inputEdt.getFriendList(), "mFeedId", "live");
        }
    }

    @OnClick(R.id.tv_topics)
    public void onTopicClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);

        startActivity(CategoryActivity.class, bundle);
    }

    @Override
    public void onImagesCompressed(List<ImageEntity> imageEntities, List<File> files) {
        // An empty or null result publishes nothing; otherwise each server image and its small
        // version become a type 1 entry, and the text is sent untrimmed.
        if (CollectionUtils.isNotEmpty(imageEntities)) {
            List<PostImageEntity> list = new ArrayList<>();
            for (int i = 0; i < imageEntities.size(); i++) {
                PostImageEntity entity = new PostImageEntity();
                entity.type = 1;
                entity.imgPath = imageEntities.get(i).image;
                entity.imgThumb = imageEntities.get(i).image_small;
                list.add(entity);
            }
            presenter.publishMoment(list, inputEdt.getText().toString(), topicId, inputEdt.getIdsString(), inputEdt.getFriendList(), "mFeedId", "live");

        }
    }

    @Override
    public void onImagesUploaded(boolean success, List<ImageEntity> imageEntities, String errMsg) {
        // On success the grid is replaced with one type 3 entry per returned entity, whose
        // audioPath is taken from the entity's video field; on failure only the message is shown.
        if (success) {
            imageAdapter.clearItems();
            List<PostImageEntity> list = new ArrayList<>();
            for (ImageEntity entity : imageEntities) {
                PostImageEntity localEntity = new PostImageEntity();
                localEntity.type = 3;
                localEntity.audioPath = entity.video;

                list.add(localEntity);
            }
            imageAdapter.addAll(list);
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void onPostResult(boolean success, String errMsg, MomentDetailEntity entity) {
        if (success) {
            // Clears the mention data held by the text field before the screen closes.
            inputEdt.clearFriendListAndIdsString();
            finish();
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void onMomentPosted(boolean success, String errMsg, MomentDetailEntity entity) {
        if (success) {
            // Posts a MomentPostedEvent with the created moment to EventBus subscribers and then
            // closes; on failure the screen stays open and shows the error.
            EventBus.getDefault().post(new MomentPostedEvent(entity));
            finish();
        } else {
            showToast(errMsg);
        }
    }

}
