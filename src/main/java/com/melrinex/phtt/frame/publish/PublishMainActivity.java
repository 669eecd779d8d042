/*
 * Builds a post in one of three modes chosen from a horizontal tab strip: text with an optional
 * voice clip, up to nine photos, or a single video, then hands it to PostService. Media arrives
 * through MediaPicker callbacks, voice through PublishVoiceDialog, and the topic or skill through
 * EventBus events; all of it is stored in fields that the post methods read. Each post method
 * first demands a topic, or a skill when the screen was opened with type 2. It then packs a
 * PostEntity into an Intent, starts the service, broadcasts a PublishEvent and finishes. Switching
 * tabs clears the media that belongs to the other modes.
 */
package com.melrinex.phtt.frame.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.PostEntity;
import com.melrinex.phtt.bean.PostImageEntity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.search.topic.category.CategoryActivity;
import com.melrinex.phtt.service.PostService;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.GridItemAnimator;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.AitEditText;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picker.MediaPicker;

import permission.PermissionCodes;

import org.greenrobot.eventbus.ThreadMode;

import app.media.AudioPlayer;
import listener.AudioPlayerListener;

import app.model.CategoryFollowEvent;
import app.model.GameFollowEvent;
import app.model.PublishEvent;

public class PublishMainActivity extends BaseActivity {

    /**
     * Dispatches by publishType. Tab 0 posts text unless a voice clip is held, tab 1 needs at
     * least one image and tab 2 needs at least one video. These size checks are what let
     * postImages and postVideo read element 0 without checking again.
     */
    @OnClick({R.id.post_tv})
    public void OnPostClick() {

        // Ignores taps within 2000 ms of the previous handled tap. For example, a tap at 10000
        // sets lastClickTime, one at 11500 (difference 1500) is dropped, and one at 12100 goes
        // through. The time is recorded even when the post method returns early for a missing
        // topic or file.
        if (DateUtils.getCurrentTimeMillis() - lastClickTime <= 2000) {
            return;
        }

        // Stops any playing clip before posting so playback does not keep running after the screen
        // finishes.
        if (AudioPlayer.getInstance().isPlaying())
            AudioPlayer.getInstance().stop();

        switch (publishType) {
            case 0 -> {
                // voicePath is "" whenever no clip is held, because stopVoice resets it.
                if (voicePath.isEmpty()) {
                    postText();
                } else {
                    postVoice();
                }
            }
            case 1 -> {
                if (selectedImages.size() > 0)
                    postImages();
                else
                    showToast("Please select at least one file");
            }
            case 2-> {
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    postVideo();
                } else {
                    showToast("Please select at least one file");
                }
            }
        }

        lastClickTime = DateUtils.getCurrentTimeMillis();
    }


    @BindView(R.id.layout_voice)
    RelativeLayout layoutVoice;

    @BindView(R.id.layout_topic)
    RelativeLayout layoutTopic;

    @BindView(R.id.layout_skill)
    RelativeLayout layoutSkill;

    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.line)
    View line;



    /**
     * Text body shared by every post type; only postText refuses to send it empty.
     */
    @BindView(R.id.edt_input)
    AitEditText inputEdit;

    @BindView(R.id.topic_tv)
    TextView topicTv;

    @BindView(R.id.tv_game)
    TextView gameTv;
    @BindView(R.id.post_tv)
    TextView postTv;

    // For images
    private ImageGridAdapter adapter;

    // For video
    @BindView(R.id.image_add_video)
    ImageView addVideo;

    @BindView(R.id.image_video)
    ImageView imageVideo;

    @BindView(R.id.image_play)
    ImageView imagePlay;

    @BindView(R.id.img_delete)
    ImageView imageDelete;

    /**
     * Tab strip whose indices 0, 1 and 2 become the publishType values set in switchPublishType.
     */
    @BindView(R.id.bottom_btn_layout)
    AutoCenterHorizontalScrollView btnLayout;

    /**
     * Row shown only while a recorded clip is held; onVoiceRecorded shows it and stopVoice hides
     * it.
     */
    @BindView(R.id.llayout_voice)
    RelativeLayout showVcoie;

    @BindView(R.id.cancel_voice)
    ImageView cancelVoice;

    @BindView(R.id.play_voice)
    ImageView playVoice;

    /**
     * Its background, when it is an AnimationDrawable, animates while the clip plays.
     */
    @BindView(R.id.img_voice)
    ImageView animImage;

    @BindView(R.id.tv_time)
    TextView voiceTv;

    @BindView(R.id.voice_tv)
    TextView voiceName;

    /**
     * Tab labels in index order; their positions must match the branches in switchPublishType.
     */
    private List<String> tabList = new ArrayList<>();
    /**
     * The list handed to ImageGridAdapter; each pick result replaces its contents and the grid is
     * rebuilt.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * Package-visible so that VideoPickCallback and VideoPickRetryCallback can replace its
     * contents; only element 0 is shown or posted.
     */
    List<LocalMedia> selectedVideos = new ArrayList<>();
    /**
     * Path of the recorded clip, or "" when none is held. voiceDuration holds the clip length as
     * text for the PostService extra.
     */
    private String voicePath = "";
    private String voiceDuration = "";
    /**
     * Topic id set from a CategoryFollowEvent; it must be non-empty before posting unless
     * entryType is 2.
     */
    private String topicId = "";
    private String gameName = "";
    /**
     * skillId and gameName come from a GameFollowEvent; skillId is required and is sent as p_id
     * when entryType is 2.
     */
    private String skillId = "";
    private String pendingText = "";

    /**
     * Current tab: 0 is text or voice, 1 is photos, 2 is video.
     */
    private int publishType = 0;
    /**
     * Launch type read from the "type" extra; 2 replaces topic selection with skill selection.
     */
    private int entryType = 0;


    private long lastClickTime = 0;

    /**
     * Opens this screen with the given type only for a logged-in user; otherwise it opens the
     * login screen, and the type is not passed on.
     */
    public static void start(Context context, int type) {

        if (UserPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(context, PublishMainActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginMainActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_main;
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        entryType = getIntent().getIntExtra("type", 0);
        tabList.add("Text / Voice");
        tabList.add("Photo");
        tabList.add("Video");
        setupTabs();

        // Resets the voice fields and hides the clip row so the screen starts with no recording.
        stopVoice();

        // Only type 2 shows the skill picker; switchPublishType hides the topic row for the same
        // type.
        if (entryType == 2) {
            layoutSkill.setVisibility(View.VISIBLE);
            layoutSkill.setOnClickListener(this::onSkillClick);
        }
    }


    /**
     * Plays the held clip, or stops it if something is already playing; does nothing when no clip
     * is recorded.
     */
    @OnClick({R.id.img_play})
    public void OnPlayVocie() {
        if (!voicePath.equals("")) {
            playVoice(voicePath);
        }
    }

    /**
     * Discards the held clip: stops playback, hides its row and clears the path and duration,
     * which makes OnPostClick fall back to a text post.
     */
    private void stopVoice() {

        if (AudioPlayer.getInstance().isPlaying())
            AudioPlayer.getInstance().stop();

        showVcoie.setVisibility(View.GONE);
        voiceDuration = "";
        voicePath = "";
    }


    /**
     * Builds a fresh 3-column grid and adapter over selectedImages on every call, so it is rerun
     * after each pick. It returns early once the activity is finishing or the view is not bound.
     */
    private void setupRecyclerView() {

        if (isFinishing() || recyclerView == null)
            return;

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new GridItemAnimator());

        adapter = new ImageGridAdapter(this, selectedImages);
        adapter.setListener(new ImageGridAdapter.ImageGridListener() {
            @Override
            public void onImageDelete(int index) {
                // Removes from the shared list at the index the adapter reports, then redraws the
                // whole grid.
                selectedImages.remove(index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onImagePreview(int index) {
            }

            @Override
            public void onAddImage() {
                pickImages();
            }
        });

        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows either the add button or a thumbnail with play and delete controls, depending on
     * whether selectedVideos holds anything. Only the first video's real path is loaded into the
     * thumbnail. In the filled state the add button's listener is removed, so the hidden button
     * cannot start another pick.
     */
    final void refreshVideoView() {

        if (selectedVideos.size() > 0) {
            addVideo.setVisibility(View.GONE);
            imageVideo.setVisibility(View.VISIBLE);
            imagePlay.setVisibility(View.VISIBLE);
            imageDelete.setVisibility(View.VISIBLE);
            imageDelete.setOnClickListener(this::onDeleteVideo);
            addVideo.setOnClickListener(null);
            Glide.with(this).load(selectedVideos.get(0).getRealPath()).into(imageVideo);
        } else {
            addVideo.setVisibility(View.VISIBLE);
            imageVideo.setVisibility(View.GONE);
            imagePlay.setVisibility(View.GONE);
            imageDelete.setVisibility(View.GONE);
            addVideo.setOnClickListener(this::onAddVideoClick);
        }
    }


    /**
     * Connects the tab strip to switchPublishType and selects the first tab.
     */
    public void setupTabs() {

        TextButtonAdapter textAdapter = new TextButtonAdapter(this, tabList);
        btnLayout.setAdapter(textAdapter);
        btnLayout.setOnSelectChangeListener(this::switchPublishType);
        btnLayout.setCurrentIndex(0);
    }

    private void switchPublishType(int index) {

        if (index == 0) {
            publishType = 0;
            line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.INVISIBLE);
            layoutVoice.setVisibility(View.VISIBLE);
            layoutVoice.setOnClickListener(this::onVoiceLayoutClick);
            // Leaving the media tabs drops any picked images and video, so a text or voice post
            // carries none.
            selectedImages.clear();
            selectedVideos.clear();
        }
        else if (index == 1) {
            publishType = 1;
            line.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            layoutVideo.setVisibility(View.GONE);
            layoutVoice.setVisibility(View.GONE);
            // The photo and video tabs discard any recorded clip.
            stopVoice();
            // The grid is rebuilt each time this tab is entered.
            setupRecyclerView();
            selectedVideos.clear();
        } else if (index == 2) {
            publishType = 2;
            line.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            layoutVoice.setVisibility(View.GONE);
            stopVoice();
            refreshVideoView();
            selectedImages.clear();
        }

        // Type 2 posts pick a skill instead of a topic, so the topic row is hidden.
        if (entryType == 2) {
            layoutTopic.setVisibility(View.GONE);
        } else {
            layoutTopic.setVisibility(View.VISIBLE);
            layoutTopic.setOnClickListener(this::onTopicClick);
        }
    }

    /**
     * Receives a CategoryFollowEvent on the main thread, stores its category id as topicId and
     * shows the formatted title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent categoryFollowEvent) {
        if (categoryFollowEvent != null) {
            this.topicId = categoryFollowEvent.category.id;
            this.topicTv.setTextColor(ResourceUtils.getColor(R.color.c_31));
            this.topicTv.setText(RelationUtils.formatTitle(categoryFollowEvent.category.title));
        }
    }

    /**
     * A handler with the same name for GameFollowEvent; EventBus routes events by parameter type.
     * The event's first value becomes skillId and its second becomes the shown game name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(GameFollowEvent gameFollowEvent) {
        if (gameFollowEvent != null) {
            this.gameName = gameFollowEvent.second;
            this.skillId = gameFollowEvent.first;
            this.gameTv.setTextColor(ResourceUtils.getColor(R.color.c_31));
            this.gameTv.setText(gameName);
        }
    }

    /**
     * flag 1 matches the topic prompt that the post methods open when topicId is empty.
     */
    private void onTopicClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        openActivityWithBundle(CategoryActivity.class, bundle);
    }

    private void onSkillClick(View v) {
        openActivity(PublishSkillListActivity.class);
    }

    /**
     * Unregisters from EventBus, pairing with registerEventBus, so events stop reaching the
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        topicId = "";
    }

    private void onDeleteVideo(View v) {
        selectedVideos.clear();
        refreshVideoView();
    }

    private void onCancelVoice(View v) {
        stopVoice();
    }

    /**
     * From Android 13 (TIRAMISU) the picker opens without a storage check. Below that, storage
     * permission under request code 104 must already be granted. onPermissionGranted does not
     * reopen the picker for 104, so the user taps again.
     */
    private void onAddVideoClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaPicker.INSTANCE.pickVideo(this, new VideoPickCallback(this));
        } else {
            if (checkPermissions(PermissionCodes.STORAGE_PERMISSIONS, 104))
                MediaPicker.INSTANCE.pickVideo(this, new VideoPickRetryCallback(this));
        }
    }

    /**
     * Request code 112 lets onPermissionGranted open the recorder once audio permission is granted
     * later.
     */
    private void onVoiceLayoutClick(View v) {
        if (checkPermissions(PermissionCodes.AUDIO_PERMISSIONS, 112))
            showVoiceDialog();
    }

    /**
     * Called back from PublishVoiceDialog. An empty path shows a toast and leaves the previous
     * clip state untouched. For a duration of 12, the label reads 12'' and voiceDuration becomes
     * "12".
     */
    private void onVoiceRecorded(String path, int duration) {

        if (path.isEmpty()) {
            ToastUtils.showShort("File Cover Error");
            return;
        }

        this.voicePath = path;
        this.voiceDuration = String.valueOf(duration);

        showVcoie.setVisibility(View.VISIBLE);
        voiceTv.setText(duration + "''");
        // The cancel listener is attached only once a clip exists.
        cancelVoice.setOnClickListener(this::onCancelVoice);
    }

    /**
     * Works as a toggle: a tap while anything is playing stops it instead of restarting it.
     */
    private void playVoice(String pathName) {

        if (AudioPlayer.getInstance().isPlaying())
            AudioPlayer.getInstance().stop();
        else
            AudioPlayer.getInstance().play(this, Uri.parse(pathName), new AudioPlayerListener() {
                @Override
                public void onComplete(Uri uri) {
                    // Returns the animation to its first frame so the icon looks idle after
                    // playback.
                    if (animImage != null && animImage.getBackground() instanceof AnimationDrawable drawable) {
                        drawable.stop();
                        drawable.selectDrawable(0);
                    }
                }

                @Override
                public void onStart(Uri uri) {
                    if (animImage != null && animImage.getBackground() instanceof AnimationDrawable anim)
                        anim.start();
                }

                @Override
                public void onStop(Uri uri) {
                    if (animImage != null && animImage.getBackground() instanceof AnimationDrawable drawable) {
                        drawable.stop();
                        drawable.selectDrawable(0);
                    }
                }
            });
    }

    /**
     * Broadcasts the posted media path: the first image, the video cover, or "" for text and voice
     * posts.
     */
    private void postPublishEvent(String filePath) {
        EventBus.getDefault().post(new PublishEvent(filePath));
    }


    /**
     * Asks for up to 9 images; the result replaces the whole selection instead of appending to it,
     * then the grid is rebuilt. Below Android 13, storage permission (code 104) must already be
     * granted, otherwise nothing opens.
     */
    private void pickImages() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaPicker.INSTANCE.pickImages(this, 9, new MediaSelectCallback() {
                @Override
                public void onResult(ArrayList<LocalMedia> results) {
                    if (selectedImages != null)
                        selectedImages.clear();

                    selectedImages.addAll(results);
                    setupRecyclerView();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            if (checkPermissions(PermissionCodes.STORAGE_PERMISSIONS, 104))
                MediaPicker.INSTANCE.pickImages(this, 9, new MediaSelectCallback() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> results) {
                        if (selectedImages != null)
                            selectedImages.clear();

                        selectedImages.addAll(results);
                        setupRecyclerView();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        }
    }

    /**
     * Requires a topic, or a skill for entryType 2. Otherwise it opens the matching picker and
     * returns, and nothing is posted on that tap.
     */
    private void postImages() {

        if (entryType != 2) {
            if (this.topicId == null || this.topicId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                openActivityWithBundle(CategoryActivity.class, bundle);
                return;
            }

        } else {
            if (skillId.isEmpty()) {
                openActivity(PublishSkillListActivity.class);
                return;
            }
        }

        ArrayList<PostImageEntity> imageList = new ArrayList<>();

        // Each image becomes a PostImageEntity of type 1 that carries only a local file; imgPath
        // is left null.
        for (LocalMedia media : selectedImages) {
            PostImageEntity image = new PostImageEntity();
            image.type = 1;
            image.imgPath = null;
            // Uses the sandbox path when VersionUtils.isAndroidQ() is true, otherwise the real
            // path.
            image.imgLocalFile = new File(VersionUtils.isAndroidQ() ? media.getSandboxPath() : media.getRealPath());
            imageList.add(image);
        }

        Intent intent = new Intent(this, PostService.class);

        // Photo posts are PostEntity type 0, sent with extra type 0 and extra flag equal to
        // publishType (1 here).
        PostEntity entity = new PostEntity();
        entity.type = 0;
        entity.imageList = imageList;
        entity.input = inputEdit.getText().toString();
        entity.topic =topicId;

        if (entryType == 2) {
            entity.p_id = skillId;
        }

        intent.putExtra("data", entity);
        intent.putExtra("type", 0);
        intent.putExtra("flag", publishType);
        startService(intent);

        // Index 0 exists because OnPostClick calls this only with a non-empty selection.
        if (imageList.get(0).imgLocalFile != null)
            postPublishEvent(imageList.get(0).imgLocalFile.getAbsolutePath());

        finish();
    }


    /**
     * Checks login, then topic or skill, then non-empty text, in that order. An empty body
     * therefore still sends the user to the topic picker first.
     */
    private void postText() {

        if (!UserPrefs.requireLoginActivity(this))
            return;

        if (entryType != 2) {
            if (this.topicId == null || this.topicId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                openActivityWithBundle(CategoryActivity.class, bundle);
                return;
            }

        } else {
            if (skillId.isEmpty()) {
                openActivity(PublishSkillListActivity.class);
                return;
            }
        }

        KeyboardUtils2.hideKeyboardForActivity(this);

        if (inputEdit.getText().toString().isEmpty()) {
            showToast(getString(R.string.please_enter_the_text));
            return;
        }

        Intent intent = new Intent(this, PostService.class);

        // Text posts are type 4, sent with extra type 0 and extra flag equal to publishType (0).
        PostEntity entity = new PostEntity();
        entity.type = 4;
        entity.input = inputEdit.getText().toString();
        entity.topic = topicId;

        if (entryType == 2) {
            entity.p_id = skillId;
        }

        intent.putExtra("data", entity);
        intent.putExtra("type", 0);
        intent.putExtra("flag", publishType);

        startService(intent);

        postPublishEvent("");
        finish();
    }

    private void postVideo() {

        if (entryType != 2) {
            if (topicId == null || topicId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                openActivityWithBundle(CategoryActivity.class, bundle);
                return;
            }

        } else {
            if (skillId.isEmpty()) {
                openActivity(PublishSkillListActivity.class);
                return;
            }
        }

        // Index 0 is present because OnPostClick already checked that the list is non-empty; a
        // first item without a path is refused.
        if (StringUtils.isEmpty(selectedVideos.get(0)) || TextUtils.isEmpty(selectedVideos.get(0).getPath())) {
            showToast(getString(R.string.please_record_the_video));
            return;
        }

        // A cover is taken from a frame of the video and saved to a file. Each failing step shows
        // the same cover error toast and posts nothing.
        Bitmap btm = FlagUtils.getVideoFrame(this, Uri.parse(selectedVideos.get(0).getPath()));

        if (btm == null) {
            showToast(getString(R.string.video_cover_error));
            return;
        }

        File coverFile = BitmapFileUtils.saveBitmap( this, btm);

        if (coverFile == null) {
            showToast(getString(R.string.video_cover_error));
            return;
        }

        String coverPath = coverFile.getAbsolutePath();

        if (TextUtils.isEmpty(coverPath)) {
            showToast(getString(R.string.video_cover_error));
            return;
        }

        // Same path rule as for images: the sandbox path when isAndroidQ() is true, otherwise the
        // real path.
        String videoPath = VersionUtils.isAndroidQ() ? selectedVideos.get(0).getSandboxPath() : selectedVideos.get(0).getRealPath();

        ArrayList<PostImageEntity> imageList = new ArrayList<>();
        PostImageEntity image = new PostImageEntity();
        image.type = 2;
        image.coverLocalPath = coverPath;
        image.videoLocalPath = videoPath;
        imageList.add(image);

        Intent intent = new Intent(this, PostService.class);

        // Video posts are type 1 with one type-2 item holding the cover and video paths; unlike
        // the other post methods, no type or flag extras are added.
        PostEntity entity = new PostEntity();
        entity.type = 1;
        entity.imageList = imageList;
        entity.input = inputEdit.getText().toString();
        entity.topic = topicId;

        if (entryType == 2) {
            entity.p_id = skillId;
        }

        intent.putExtra("data", entity);
        startService(intent);

        postPublishEvent(imageList.get(0).coverLocalPath);
        finish();
    }


    /**
     * Posts the held clip together with any typed text, after the same topic or skill check. It
     * returns silently if no file exists at voicePath.
     */
    private void postVoice() {

        if (entryType != 2) {
            if (topicId == null || topicId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                openActivityWithBundle(CategoryActivity.class, bundle);
                return;
            }

        } else {
            if (skillId.isEmpty()) {
                openActivity(PublishSkillListActivity.class);
                return;
            }
        }

        File voiceFile = new File(voicePath);

        if (!voiceFile.exists()) {
            return;
        }

        ArrayList<PostImageEntity> imageList = new ArrayList<>();
        PostImageEntity image = new PostImageEntity();
        image.type = 3;
        image.audioLocalPath = voicePath;
        imageList.add(image);

        Intent intent = new Intent(this, PostService.class);

        // Voice posts are type 2 with one type-3 item, sent with extra type 2, the duration string
        // and extra flag equal to publishType (0).
        PostEntity entity = new PostEntity();
        entity.type = 2;
        entity.imageList = imageList;
        entity.input = inputEdit.getText().toString();
        entity.topic = topicId;

        if (entryType == 2) {
            entity.p_id = skillId;
        }

        intent.putExtra("data", entity);
        intent.putExtra("type", 2);
        intent.putExtra("duration", voiceDuration);
        intent.putExtra("flag", publishType);
        startService(intent);

        postPublishEvent("");
        finish();
    }


    /**
     * The dialog reports each recording back through onVoiceRecorded.
     */
    private void showVoiceDialog() {
        PublishVoiceDialog voiceDialog = new PublishVoiceDialog(this, PublishMainActivity.this::onVoiceRecorded);
        voiceDialog.showDialog();
    }

    /**
     * Only request code 112 resumes a flow after a grant; a storage grant for 104 needs another
     * tap.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 112) {
            showVoiceDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback stops when the screen is paused, including while finishing.
        if (AudioPlayer.getInstance().isPlaying())
            AudioPlayer.getInstance().stop();
    }
}
