/*
 * Builds a post-composition screen with three tabs (text or voice, photos, video), collects the
 * chosen media, a topic or game id and the typed text, then hands a PostEntity to PostService and
 * closes. The selected tab sets publishType, which OnPostClick uses to pick one of four publish
 * paths. Each path first insists on a topic, or on a game id when postType is 2, and opens a
 * picker screen instead of posting when it is missing. Media comes back through onActivityResult
 * and voice through PublishVoiceDialog. Topic and game choices arrive as EventBus events,
 * registered in initData and unregistered in onDestroy. A shared AudioPlayerHelper singleton plays
 * the recorded voice and is stopped on posting, on leaving the voice tab and on pause.
 */
package com.melbetra.phtt.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.PostEntity;
import com.melbetra.phtt.entry.PostImageEntity;
import com.melbetra.phtt.event.CategoryFollowEvent;
import com.melbetra.phtt.event.CoverPathEvent;
import com.melbetra.phtt.event.GameSelectEvent;
import com.melbetra.phtt.service.PostService;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.ui.login.view.LoginMainActivity;
import com.melbetra.phtt.ui.search.topic.category.CategoryActivity;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.CountryFlagUtils;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.RecyclerItemAnimator;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AudioPlayerHelper;
import com.melbetra.phtt.utils.PlayerListener;
import com.melbetra.phtt.weidget.AtEditText;
import com.melbetra.phtt.weidget.dialog.PublishVoiceDialog;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.MediaPreviewActivity;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishMainActivity extends BaseActivity {
  @BindView(R.id.bottom_btn_layout) AutoCenterHorizontalScrollView btnLayout;
  @BindView(R.id.recycler) RecyclerView recyclerView;
  @BindView(R.id.layout_video) RelativeLayout layoutVideo;
  @BindView(R.id.image_video) ImageView imageVideo;
  @BindView(R.id.image_add_video) ImageView addVideo;
  @BindView(R.id.image_play) ImageView imagePlay;
  @BindView(R.id.img_delete) ImageView imageDelete;
  @BindView(R.id.line) View line;
  @BindView(R.id.layout_topic) RelativeLayout layoutTopic;
  @BindView(R.id.layout_voice) RelativeLayout layoutVoice;
  @BindView(R.id.layout_skill) RelativeLayout layoutSkill;

  @BindView(R.id.voice_tv) TextView voiceName;
  @BindView(R.id.topic_tv) TextView topicTv;
  @BindView(R.id.tv_game) TextView gameTv;
  @BindView(R.id.post_tv) TextView postTv;
  @BindView(R.id.edt_input) AtEditText inputEdit;
  @BindView(R.id.llayout_voice) RelativeLayout showVcoie;
  @BindView(R.id.img_voice) ImageView animImage;
  @BindView(R.id.tv_time) TextView voiceTv;
  @BindView(R.id.cancel_voice) ImageView cancelVoice;
  @BindView(R.id.play_voice) ImageView playVoice;
  /**
   * Tab labels, filled in initViews before setupTabs hands them to the tab adapter; positions 0, 1
   * and 2 map to publishType 0, 1 and 2.
   */
  private List<String> tabTitles = new ArrayList<>();
  /**
   * Photos shown in the grid; onAdd caps picking at nine in total, and the list is cleared
   * whenever the voice or video tab is chosen.
   */
  private List<MediaEntity> mediaList = new ArrayList<>();
  /**
   * Video picked with a max count of 1; only element 0 is previewed and posted.
   */
  private List<MediaEntity> videoList = new ArrayList<>();
  private MediaGridAdapter adapter;
  /**
   * An empty string means no recording, which makes OnPostClick send a text post on tab 0 instead
   * of a voice post.
   */
  private String voicePath = "";
  /**
   * Recording length kept as text and sent as the duration extra for voice posts.
   */
  private String voiceDuration = "";
  /**
   * Set from CategoryFollowEvent; while empty, every publish path outside postType 2 opens the
   * category picker instead of posting.
   */
  private String topicId = "";
  private String gameName = "";
  /**
   * Set from GameSelectEvent; required in place of a topic when postType is 2.
   */
  private String gameId = "";
  private int publishType = 0; //0:语音、1：图片、2：视频;
  /**
   * Read from the launch intent's type extra; the value 2 switches to game mode: topic row hidden,
   * skill row shown, gameId required and sent as p_id.
   */
  private int postType = 0;
  /**
   * Timestamp of the last accepted post click, used for the 2000 ms guard in OnPostClick.
   */
  private long lastClickTime = 0L;

  /**
   * Stops any playback before hiding the voice preview, and blanks both voice fields so the next
   * post on tab 0 goes out as text.
   */
  private void resetVoice() {
    if (AudioPlayerHelper.getInstance().isPlaying()) {
      AudioPlayerHelper.getInstance().stop();
    }
    showVcoie.setVisibility(View.GONE);
    voiceDuration = "";
    voicePath = "";
  }

  private void setupImageList() {
    // Three-column grid; this method runs again after each picker result, so it builds a fresh
    // adapter over the same mediaList each time.
    recyclerView.setLayoutManager(new GridLayoutManager(PublishMainActivity.this, 3));
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setItemAnimator(new RecyclerItemAnimator());
    adapter = new MediaGridAdapter(PublishMainActivity.this, mediaList);
    adapter.setActionListener(new MediaGridAdapter.GridActionListener() {
      @Override
      public void onRemove(int position) {
        // Removes from the shared list the adapter renders, then redraws the whole grid rather
        // than animating one removal.
        mediaList.remove(position);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onAdd() {
        // Limits the pick to the slots left out of nine: with 4 photos chosen, the picker allows 5
        // more. The result comes back to onActivityResult under request code 3001.
        MediaPicker.create(PublishMainActivity.this)
            .setMaxPickNum(9 - mediaList.size())
            .setMediaCanCrapture(true)
            .setMediaType(1)
            .forResult(3001);
      }

      @Override
      public void onPreview(int position) {
        MediaPreviewActivity.launchMediaPreviewActivity(PublishMainActivity.this, mediaList, position, 1);
      }
    });
    // setHasStableIds throws once the adapter has observers, so it must run before setAdapter
    // attaches it.
    adapter.setHasStableIds(true);
    recyclerView.setAdapter(adapter);
  }

  private void setupVideo() {
    // Toggles between the thumbnail state and the add-button state; each branch rewires its
    // listeners so only the visible controls react.
    if (videoList.size() > 0) {
      addVideo.setVisibility(View.GONE);
      imageVideo.setVisibility(View.VISIBLE);
      imagePlay.setVisibility(View.VISIBLE);
      imageDelete.setVisibility(View.VISIBLE);
      // Deleting clears the list and re-enters this method to show the add state again.
      imageDelete.setOnClickListener(view -> {
        videoList.clear();
        setupVideo();
      });
      // Detaches the add listener so the hidden add view no longer opens the picker.
      addVideo.setOnClickListener(null);
      Glide.with(PublishMainActivity.this)
          .load(videoList.get(0).getUri())
          .into(imageVideo);
      imagePlay.setOnClickListener(view -> {
        MediaPreviewActivity.launchMediaPreviewActivity(PublishMainActivity.this, videoList, 0, 1);
      });
    } else {
      addVideo.setVisibility(View.VISIBLE);
      imageVideo.setVisibility(View.GONE);
      imagePlay.setVisibility(View.GONE);
      imageDelete.setVisibility(View.GONE);
      addVideo.setOnClickListener(view -> {
        // Without storage permission this tap does not open the picker, and permissionsResult has
        // no case for code 104 that would reopen it.
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
          // Single-video pick; the result returns under request code 3002.
          MediaPicker.create(PublishMainActivity.this)
              .setMaxPickNum(1)
              .setMediaCanCrapture(true)
              .setMediaType(2)
              .forResult(3002);
        }
      });
    }
  }

  /**
   * Acts as a toggle: a tap while anything is playing stops it; otherwise the path is parsed as a
   * Uri and played.
   */
  private void playVoiceFile(String url_mp3) {
    if (AudioPlayerHelper.getInstance().isPlaying()) {
      AudioPlayerHelper.getInstance().stop();
    } else {
      AudioPlayerHelper.getInstance().play(PublishMainActivity.this, Uri.parse(url_mp3), new PlayerListener() {
        @Override
        public void onStart(Uri mediaUri) {
          // The listener drives the voice icon's frame animation; the null and type checks skip it
          // when the view is gone or its background is not an AnimationDrawable.
          if (animImage != null && animImage.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getBackground();
            animationDrawable.start();
          }
        }

        @Override
        public void onStop(Uri mediaUri) {
          if (animImage != null && animImage.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getBackground();
            animationDrawable.stop();
            // Rewinds to the first frame so the icon looks idle after stopping.
            animationDrawable.selectDrawable(0);
          }
        }

        @Override
        public void onComplete(Uri mediaUri) {
          if (animImage != null && animImage.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getBackground();
            // Completion resets the icon the same way as a manual stop.
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
          }
        }
      });
    }
  }

  /**
   * OnPostClick calls this only when at least one photo is selected, which keeps the get(0) below
   * in range.
   */
  private void publishImages() {
    // Gate shared by all four publish paths: normal posts need a topic, postType 2 posts need a
    // game. Each redirect returns without posting; the choice comes back as an event and the user
    // must tap post again.
    if (postType != 2) {
      if (topicId.equals("") || topicId == null) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(CategoryActivity.class, bundle);
        return;
      }
    } else {
      if (gameId.isEmpty()) {
        startActivity(PublishSkillListActivity.class);
        return;
      }
    }
    ArrayList<PostImageEntity> postImgList = new ArrayList<>();
    // Each photo becomes a type-1 entry holding only its local file, with imgPath left null.
    for (MediaEntity obj : mediaList) {
      PostImageEntity imageEntity = new PostImageEntity();
      imageEntity.type = 1;
      imageEntity.imgPath = null;
      imageEntity.imgLocalFile = new File(obj.getPath());
      postImgList.add(imageEntity);
    }
    Intent intent = new Intent(PublishMainActivity.this, PostService.class);
    PostEntity postEntity = new PostEntity();
    // Post type 0 here, against 4 for text, 1 for video and 2 for voice in the other paths.
    postEntity.type = 0;
    postEntity.imageList = postImgList;
    postEntity.input = inputEdit.getText().toString();
    postEntity.topic = topicId;
    postEntity.idsString = inputEdit.getIdsString();
    postEntity.friendList = inputEdit.getFriendList();
    if (postType == 2) {
      // p_id is set only in game mode; otherwise it keeps its default.
      postEntity.p_id = gameId;
    }
    intent.putExtra("data", postEntity);
    intent.putExtra("type", 0);
    intent.putExtra("flag", publishType); //0:上传语音、1：上传图片
    startService(intent);
    // The first photo's absolute path is broadcast as the cover through CoverPathEvent before the
    // screen closes.
    if (postImgList.get(0).imgLocalFile != null) {
      postPublishEvent(postImgList.get(0).imgLocalFile.getAbsolutePath());
    }
    finish();
  }

  private void publishText() {
    // This path checks login before the topic gate.
    if (!UserUtils.checkLogin(PublishMainActivity.this)) return;
    if (postType != 2) {
      if (topicId.equals("") || topicId == null) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(CategoryActivity.class, bundle);
        return;
      }
    } else {
      if (gameId.isEmpty()) {
        startActivity(PublishSkillListActivity.class);
        return;
      }
    }
    // The keyboard is hidden even when the empty-text check below then stops the post.
    KeyboardUtils2.hideKeyboard(PublishMainActivity.this);
    if (inputEdit.getText().toString().isEmpty()) {
      showToast(getString(R.string.please_enter_the_text));
      return;
    }
    Intent intent = new Intent(PublishMainActivity.this, PostService.class);
    PostEntity postEntity = new PostEntity();
    // Text-only posts carry no imageList.
    postEntity.type = 4;
    postEntity.input = inputEdit.getText().toString();
    postEntity.topic = topicId;
    postEntity.idsString = inputEdit.getIdsString();
    postEntity.friendList = inputEdit.getFriendList();
    if (postType == 2) {
      postEntity.p_id = gameId;
    }
    intent.putExtra("data", postEntity);
    intent.putExtra("type", 0);
    intent.putExtra("flag", publishType); //0:上传语音、1：上传图片
    startService(intent);
    // An empty cover path is broadcast since text posts have no image.
    postPublishEvent("");
    finish();
  }

  private void publishVideo() {
    if (postType != 2) {
      if (topicId.equals("") || topicId == null) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(CategoryActivity.class, bundle);
        return;
      }
    } else {
      if (gameId.isEmpty()) {
        startActivity(PublishSkillListActivity.class);
        return;
      }
    }
    if (CollectionUtils.isEmpty(videoList.get(0))) {
      showToast(getString(R.string.please_record_the_video));
      return;
    }
    // 获取视频第一帧返回图片
    Bitmap bitmap = CountryFlagUtils.getVideoFrame(this, videoList.get(0).getUri());
    // The first frame, saved as a file, becomes the cover; failure to grab or to save it stops the
    // post with the same cover error toast.
    if (bitmap == null) {
      showToast(getString(R.string.video_cover_error));
      return;
    }
    File filesPath = FileUtils.saveBitmap(this, bitmap);
    if (filesPath == null) {
      showToast(getString(R.string.video_cover_error));
      return;
    }
    // The video Uri must resolve to a file, since the post carries a path string rather than the
    // Uri.
    File file = FileUtils.getPathFromUri(this, videoList.get(0).getUri());
    if (file == null) {
      showToast(getString(R.string.video_address_error));
      return;
    }
    String videoPath = file.getAbsolutePath();

    ArrayList<PostImageEntity> postImgList = new ArrayList<>();
    PostImageEntity postImgEntity = new PostImageEntity();
    // One type-2 entry carries both the cover path and the video path.
    postImgEntity.type = 2;
    postImgEntity.coverLocalPath = filesPath.getAbsolutePath();
    postImgEntity.videoLocalPath = videoPath;
    postImgList.add(postImgEntity);

    Intent intent = new Intent(PublishMainActivity.this, PostService.class);
    PostEntity postEntity = new PostEntity();
    postEntity.type = 1;
    postEntity.imageList = postImgList;
    postEntity.input = inputEdit.getText().toString();
    postEntity.topic = topicId;
    postEntity.idsString = inputEdit.getIdsString();
    postEntity.friendList = inputEdit.getFriendList();
    if (postType == 2) {
      postEntity.p_id = gameId;
    }
    intent.putExtra("data", postEntity);
    startService(intent);
    // The saved first-frame file path is broadcast as the cover.
    postPublishEvent(postImgList.get(0).coverLocalPath);
    finish();
  }

  private void publishVoice() {
    if (postType != 2) {
      if (topicId.equals("") || topicId == null) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(CategoryActivity.class, bundle);
        return;
      }
    } else {
      if (gameId.isEmpty()) {
        startActivity(PublishSkillListActivity.class);
        return;
      }
    }
    // Posting happens only when a file exists at voicePath; otherwise the method returns without a
    // toast and the screen stays open.
    File file = new File(voicePath);

    if (file.exists()) {
      ArrayList<PostImageEntity> postImgList = new ArrayList<>();
      PostImageEntity postImgEntity = new PostImageEntity();
      // A type-3 entry holding the local audio path, inside a type-2 post.
      postImgEntity.type = 3;
      postImgEntity.audioLocalPath = voicePath;
      postImgList.add(postImgEntity);

      Intent intent = new Intent(PublishMainActivity.this, PostService.class);
      PostEntity postEntity = new PostEntity();
      postEntity.type = 2;
      postEntity.imageList = postImgList;
      postEntity.input = inputEdit.getText().toString();
      postEntity.topic = topicId;
      postEntity.idsString = inputEdit.getIdsString();
      postEntity.friendList = inputEdit.getFriendList();
      if (postType == 2) {
        postEntity.p_id = gameId;
      }
      intent.putExtra("data", postEntity);
      intent.putExtra("type", 2);
      // Duration travels as a separate string extra, not inside the PostEntity.
      intent.putExtra("duration", voiceDuration);
      intent.putExtra("flag", publishType); //0:上传语音、1：上传图片
      startService(intent);
      postPublishEvent("");
      finish();
    }
  }

  private void showVoiceRecorder() {
    // The callback's parameters shadow the fields of the same name, hence the explicit
    // PublishMainActivity.this writes below.
    new PublishVoiceDialog(PublishMainActivity.this, (voicePath, voiceDuration) -> {
      // An empty path from the dialog returns before any field changes, so the previous recording
      // state stays as it was.
      if (voicePath.isEmpty()) {
        ToastUtils.showShort("File Cover Error");
        return;
      }
      PublishMainActivity.this.voicePath = voicePath;
      PublishMainActivity.this.voiceDuration = String.valueOf(voiceDuration);
      showVcoie.setVisibility(View.VISIBLE);
      // Duration is shown with a '' suffix, so 12 becomes 12''.
      voiceTv.setText(voiceDuration + "''");
      // The cancel button is rebound on each recording and clears it through resetVoice.
      cancelVoice.setOnClickListener(v -> resetVoice());
    }).showDialog();
  }

  /**
   * Plays or stops the stored recording; with no recording the tap does nothing.
   */
  @OnClick(R.id.l11ayout_voice) public void OnPlayVocie() {
    if (!voicePath.equals("")) {
      playVoiceFile(voicePath);
    }
  }

  @OnClick(R.id.post_tv) public void OnPostClick() {
    // Drops clicks within 2000 ms of the last accepted one: an accepted click at 10000 ms blocks
    // another at 11500 (1500 <= 2000) but not one at 12001.
    if (TimeUtils.now() - lastClickTime <= 2000) {
      return;
    }
    // Playback is stopped before any path runs, including paths that only redirect.
    if (AudioPlayerHelper.getInstance().isPlaying()) {
      AudioPlayerHelper.getInstance().stop();
    }
    switch (publishType) {
      case 0:
        // On tab 0 a saved recording takes precedence: any voicePath sends a voice post with the
        // typed text attached; otherwise it is a text post.
        if (voicePath.isEmpty()) {
          publishText();
        } else {
          publishVoice();
        }
        break;
      case 1:
        if (mediaList.size() > 0) {
          publishImages();
        } else {
          showToast("Please select at least one file");
        }
        break;
      case 2:
        if (videoList.size() > 0) {
          publishVideo();
        } else {
          showToast("Please select at least one file");
        }
        break;
    }
    // Stamped after every non-ignored click, even ones that only showed a toast or a redirect, so
    // those also start the 2000 ms window.
    lastClickTime = TimeUtils.now();
  }

  /**
   * Tab selection sets publishType, shows only that mode's input and clears the other modes' data,
   * so only the current tab's media can be posted.
   */
  public void setupTabs() {
    PublishTabAdapter adapter = new PublishTabAdapter(PublishMainActivity.this, tabTitles);
    btnLayout.setAdapter(adapter);
    btnLayout.setOnSelectChangeListener((int position) -> {
      if (position == 0) {
        publishType = 0;
        line.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.INVISIBLE);
        layoutVoice.setVisibility(View.VISIBLE);
        // The voice row opens the recorder only with microphone permission; 112 is the code
        // permissionsResult answers by opening the recorder.
        layoutVoice.setOnClickListener(view -> {
          if (hasPermission(PermissionConstants.MICROPHONE, 112)) {
            showVoiceRecorder();
          }
        });
        // Entering the voice tab discards any picked photos and video.
        mediaList.clear();
        videoList.clear();
      } else if (position == 1) {
        publishType = 1;
        line.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);
        layoutVoice.setVisibility(View.GONE);
        resetVoice();
        // Recreates the grid adapter each time the photo tab is chosen.
        setupImageList();
        videoList.clear();
      } else if (position == 2) {
        publishType = 2;
        line.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.VISIBLE);
        layoutVoice.setVisibility(View.GONE);
        resetVoice();
        setupVideo();
        mediaList.clear();
      }
      // Topic row visibility is set again on every tab change: hidden in game mode, otherwise a
      // tap opens the category picker.
      if (postType == 2) {
        layoutTopic.setVisibility(View.GONE);
      } else {
        layoutTopic.setVisibility(View.VISIBLE);
        layoutTopic.setOnClickListener(view -> {
          Bundle bundle = new Bundle();
          bundle.putInt("flag", 1);
          startActivity(CategoryActivity.class, bundle);
        });
      }
    });
    // Selects the first tab, text or voice.
    btnLayout.setCurrentIndex(0);
  }

  /**
   * Logged-in users get this screen with postType in the type extra; others are sent to the login
   * screen instead.
   */
  public static void launch(Context context, int postType) {
    if (UserUtils.isLogin(context)) {
      Intent intent = new Intent(context, PublishMainActivity.class);
      intent.putExtra("type", postType);
      context.startActivity(intent);
    } else {
      context.startActivity(new Intent(context, LoginMainActivity.class));
    }
  }

  @Override protected int createLayout() {
    return R.layout.activity_publish_main;
  }

  @Override public void initData() {
    // Pairs with the unregister in onDestroy; both @Subscribe handlers below receive events only
    // while registered.
    EventBus.getDefault().register(this);
  }

  @Override public void initViews() {
    // Read before setupTabs, since the tab listener checks postType when deciding on the topic
    // row.
    postType = getIntent().getIntExtra("type", 0);
    // Preloads the media picker only when storage permission is already held.
    if (hasPermission(PermissionConstants.STORAGE, 104)) {
      MediaPicker.preload(this);
    }
    tabTitles.add("Text / Voice");
    tabTitles.add("Photo");
    tabTitles.add("Video");

    setupTabs();
    // Starts with the voice preview hidden and no recording.
    resetVoice();
    // Game mode shows the skill row, which opens the game list; the chosen game comes back as a
    // GameSelectEvent.
    if (postType == 2) {
      layoutSkill.setVisibility(View.VISIBLE);
      layoutSkill.setOnClickListener(v -> startActivity(PublishSkillListActivity.class));
    }
  }

  private void postPublishEvent(String coverPath) {
    // Broadcasts the cover path; the text and voice paths send an empty string.
    EventBus.getDefault().post(new CoverPathEvent(coverPath));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and null result lists are ignored.
    if (resultCode == Activity.RESULT_OK) {
      List<MediaEntity> list = MediaPicker.obtainMediaResults(data);
      if (list != null) {
        if (requestCode == 3001) {
          //图片
          mediaList.addAll(list);
          // Appends to the existing photos and rebuilds the grid.
          setupImageList();
        } else if (requestCode == 3002) {
          // Replaces the list object itself, so the returned list becomes videoList.
          videoList = list;
          setupVideo();
        } else if (requestCode == 69) {
          if (data == null) return;
          // Request code 69 reads an output Uri through UCrop and only shows it in a toast.
          final Uri resultUri = UCrop.getOutput(data);
          if (resultUri == null) {
            return;
          }
          ToastUtils.showShort(String.valueOf(resultUri));
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCategoryFollowEvent(CategoryFollowEvent event) {
    if (event != null) {
      // Only the category id is stored; the formatted title fills the topic row, whose colour
      // changes to mark a selection.
      topicId = event.category.id;
      topicTv.setTextColor(ResourceUtils.getColor(R.color.c_31));
      topicTv.setText(RelationUtils.formatText(event.category.title));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    topicId = "";
  }

  @Override public void onPause() {
    super.onPause();
    // Stops audio when the screen is backgrounded, including while finishing.
    if (AudioPlayerHelper.getInstance().isPlaying()) {
      AudioPlayerHelper.getInstance().stop();
    }
  }

  @Override public void permissionsResult(int requestCode) {
    // Only code 112 is handled, by opening the voice recorder; code 104 gets no follow-up here.
    switch (requestCode) {
      case 112:
        showVoiceRecorder();
        break;
    }
  }

  /**
   * Same method name as the category handler; EventBus dispatches by parameter type, so this one
   * receives GameSelectEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onCategoryFollowEvent(GameSelectEvent event) {
    if (event != null) {
      gameName = event.gameName;
      gameId = event.gameId;
      gameTv.setTextColor(ResourceUtils.getColor(R.color.c_31));
      gameTv.setText(gameName);
    }
  }
}
