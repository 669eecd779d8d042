/*
 * Full-screen photo viewer for a moment. A PhotoPagerAdapter pages through the photos, and
 * optional top and bottom bars show the author, like, comment and share counts, a follow button
 * and link actions. initViews reads the intent extras once and builds all of this, and the page
 * callbacks keep currentPage and the "n/total" label in step. Saving and sharing pass a storage
 * permission check (request 104) whose grant replays pendingStorageAction. Downloads first ask
 * MomentModel for server download URLs, then hand the first one to a dialog or downloader. Follow
 * and share-count changes set dataChanged so onDestroy posts the updated moment on EventBus, likes
 * are posted at once, and Facebook share results arrive through callbackManager into
 * ShareResultCallback.
 */
package com.melbetra.phtt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.a.PhotoPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.d.PermissionConstants;
import com.melbetra.phtt.d.VideoCache;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.PhotoViewEntry;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.g.LinkClickEvent;
import com.melbetra.phtt.g.MomentDetailEvent;
import com.melbetra.phtt.g.MomentLikeChangeEvent;
import com.melbetra.phtt.h.DownloadCallback;
import com.melbetra.phtt.h.DownloadListener;
import com.melbetra.phtt.h.ImageActionListener;
import com.melbetra.phtt.h.ItemClickListener;
import com.melbetra.phtt.h.MomentActionListener;
import com.melbetra.phtt.ui.explore.CommentDetailActivity;
import com.melbetra.phtt.ui.order.OrderDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.ImageDownloader;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.PhotoViewPager;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.ImageSaveDialog;
import com.melbetra.phtt.weidget.mediapick.utils.SdkUtils;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own page listener, as the image action and item click listener handed to the
 * adapter and save dialog, and as the moment action listener for the share dialog, so their
 * callbacks all land on methods of this activity.
 */
public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageActionListener,
        ItemClickListener, MomentActionListener {
    /**
     * Views bound by ButterKnife from activity_photo_layout; the top bar, bottom bar, divider line
     * and page counter are shown or hidden together by initViews.
     */
    @BindView(R.id.rlayout_top)
    RelativeLayout topLayout;
    @BindView(R.id.rlayout_buttom)
    RelativeLayout bottomLayout;
    @BindView(R.id.vp_photo)
    PhotoViewPager photoPager;
    @BindView(R.id.tv_pic_num)
    TextView picNumTv;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.img_like)
    CommonImageView commonImageView;
    @BindView(R.id.img_sex)
    ImageView setxImg;
    @BindView(R.id.tv_likes)
    TextView likeTv;
    @BindView(R.id.tv_comments)
    TextView commentTv;
    @BindView(R.id.tv_share)
    TextView shareTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.llayout_point)
    LinearLayout pointLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.loadingButton)
    LoadingButton loadingButton;
    private ImageSaveDialog imageSaveDialog;
    /**
     * Photos in the pager: either a one-item list built from the "image" extra or the "images"
     * list extra.
     */
    private List<PhotoViewEntry> photoEntries;
    /**
     * Starting page, read from "position" only on the list path, so it stays 0 for a single image.
     */
    private int photoIndex;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Set by updateFollowStatus and updateShareCount and read in onDestroy; like toggles do not
     * set it because they post their own event.
     */
    private boolean dataChanged;
    private MomentDetailEntity momentDetail;
    private MomentModel timelineApi;
    private DownloadDialog downloadDialog;
    private BranchBottomDialog branchDialog;
    /**
     * Passed through unchanged in MomentLikeChangeEvent together with momentIndex; momentIndex
     * also goes to CommentDetailActivity.
     */
    private int sourceFlag;
    private int momentIndex;
    /**
     * Created on first use and reused by the link share and both story shares, each registering
     * its own result callback before showing.
     */
    private ShareDialog shareDialog;
    /**
     * Created in initViews before the extras check, so onActivityResult can always forward to it.
     */
    private CallbackManager callbackManager;
    /**
     * Updated from onPageScrolled and used by downloadCurrentImage to pick the photo to save.
     */
    private int currentPage = 0;
    /**
     * Last action that needed storage access. Each new request overwrites it, so only the most
     * recent one is replayed on a grant.
     */
    private Runnable pendingStorageAction;
    /**
     * Read from the "type" extra and may become null, which is why onItemClick checks for null
     * before comparing it with "chat".
     */
    String pageType = "";

    /**
     * Shared by the back key and the close button; it goes through finish, which turns off the
     * exit animation.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Does nothing without a moment. Otherwise it draws the button from the stored author guid and
     * relation status and wires the click to a follow request.
     */
    private void setupFollowButton(LoadingButton loadingButton) {
        if (momentDetail != null) {
            UserInfoEntity userInfo = momentDetail.user_info;
            loadingButton.showStatusJudgeUser(userInfo.guid, userInfo.relation_status, this);
            loadingButton.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (UserUtils.checkLogin(PhotoViewActivity.this)) {
                    UserInfoEntity userInfoEntity = momentDetail.user_info;
                    if (userInfoEntity != null) {
                        // Status 1 or 5 sends action 0 and any other status sends 1; for example,
                        // status 3 sends action 1.
                        int action = (userInfoEntity.relation_status == 1
                                || userInfoEntity.relation_status == 5) ? 0 : 1;
                        followUser(PhotoViewActivity.this, userInfoEntity.guid, action);
                        // The button shows loading until updateFollowStatus redraws it from the
                        // server result. On failure a toast is shown and the button is redrawn
                        // from the stored status.
                        loadingButton.showLoading();
                    }
                }
            });
        }
    }

    /**
     * link_type picks at most one visible container: 1 shows play, 2 shows the idol container, 4
     * shows chat, and any other value hides all three. Click listeners are set on all three
     * regardless, so only visibility limits them.
     */
    private void bindLinkActions(MomentDetailEntity entity) {
        View playContainer = findViewById(R.id.ll_play_container);
        View chatContainer = findViewById(R.id.ll_chat_container);
        View idolContainer = findViewById(R.id.ll_idol_container);
        if (entity.link_type == 1) {
            playContainer.setVisibility(View.VISIBLE);
            chatContainer.setVisibility(View.GONE);
            idolContainer.setVisibility(View.GONE);
            ImageView playGameImg = findViewById(R.id.img_play_game);
            TextView letPlayTv = findViewById(R.id.tv_let_play);
            // With is_live_end == 1 the play icon is the gray variant, and the click below posts
            // nothing.
            playGameImg.setImageResource(entity.is_live_end == 1 ?
                    R.drawable.ic_live_play_game_gray : R.drawable.ic_live_play_game);
            letPlayTv.setTextColor(getResources().getColor(R.color.c_80));
        } else if (entity.link_type == 2) {
            playContainer.setVisibility(View.GONE);
            chatContainer.setVisibility(View.GONE);
            idolContainer.setVisibility(View.VISIBLE);
        } else if (entity.link_type == 4) {
            playContainer.setVisibility(View.GONE);
            chatContainer.setVisibility(View.VISIBLE);
            idolContainer.setVisibility(View.GONE);
        } else {
            playContainer.setVisibility(View.GONE);
            chatContainer.setVisibility(View.GONE);
            idolContainer.setVisibility(View.GONE);
        }
        playContainer.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Play posts LinkClickEvent with the moment's linkid only when the moment belongs to
            // another user and the live has not ended.
            if (entity.user_info != null &&
                    !UserUtils.getGuid(this).equals(entity.user_info.guid)) {
                if (entity.is_live_end != 1) {
                    EventBus.getDefault().post(new LinkClickEvent(entity.linkid, 1));
                }
            }
        });
        chatContainer.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Tapping chat on the viewer's own moment shows a tip instead of opening a chat with
            // themselves.
            if (entity.user_info != null) {
                if (!UserUtils.getGuid(this).equals(entity.user_info.guid)) {
                    UserInfoEntity userInfo = entity.user_info;
                    ChatNavigator.startChat(this, userInfo.guid, userInfo.username, userInfo.avatar);
                } else {
                    Toast.makeText(this, R.string.you_chat_tips, Toast.LENGTH_SHORT).show();
                }
            }
        });
        idolContainer.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Opens OrderDetailActivity with the moment's linkid under "id", only for another
            // user's moment.
            if (entity.user_info != null &&
                    !UserUtils.getGuid(this).equals(entity.user_info.guid)) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.linkid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Shares the moment's first image, not the current page, as a story background, with url as
     * the attribution link. With no images nothing happens, and a failed decode (empty
     * onFailureImpl) also ends without a share.
     */
    private void shareImageToStory(String url, MomentDetailEntity entity) {
        List<ImageEntity> imageUrl = entity.image_url;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl.get(0).image)).build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            DataSubscriber
                    dataSubscriber = new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                            ShareStoryContent content = new ShareStoryContent.Builder()
                                    .setAttributionLink(url)
                                    .setBackgroundAsset(photo)
                                    .build();
                            // The dialog is created lazily and shared with the other share paths,
                            // and the callback is registered again each time so it carries this
                            // path's label.
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(PhotoViewActivity.this);
                            }
                            shareDialog.registerCallback(callbackManager,
                                    new ShareResultCallback(entity, "facebook_story"));
                            shareDialog.show(content);
                        }

                        @Override
                        protected void onFailureImpl(DataSource dataSource) {

                        }
                    };
            // The bitmap is delivered on the main thread, where the dialog is shown. It is only
            // valid during this callback, so the share content is built inside it.
            dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Builds a share link for the moment and, only when no error comes back, shows a story share
     * using the local video file; on error nothing is shown.
     */
    private void shareVideoToStory(MomentDetailEntity entity, File file) {
        BranchLinkUtils.createBranchObject(entity).b(this, BranchLinkUtils.createLinkProperties(entity),
                (url, error) -> {
                    if (error == null) {
                        ShareVideo video = new ShareVideo.Builder().setLocalUrl(Uri.fromFile(file)).build();
                        ShareStoryContent content = new ShareStoryContent.Builder()
                                .setAttributionLink(url)
                                .setBackgroundAsset(video)
                                .build();
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(PhotoViewActivity.this);
                        }
                        shareDialog.registerCallback(callbackManager,
                                new ShareResultCallback(entity, "facebook_story"));
                        shareDialog.show(content);
                    }
                });
    }

    /**
     * Always loads the first photo entry's imgUrl as a Bitmap and passes the result straight to
     * saveBitmapToGallery; the chat path in onItemClick uses it to save locally without asking the
     * server for a download URL.
     */
    private void loadFirstImageAndSave() {
        Glide.get(PhotoViewActivity.this).b();
        RequestBuilder<Bitmap> requestBuilder =
                Glide.with(PhotoViewActivity.this)
                        .j();
        requestBuilder.load(photoEntries.get(0).imgUrl);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveBitmapToGallery(resource);
            }

            @Override
            public void g(@Nullable Drawable placeholder) {
            }
        });
    }

    private void downloadOrShareMoment(MomentDetailEntity entity,
                                       boolean isShareToStory) {
        // Returns quietly when checkLogin fails or the moment is null, before any permission
        // prompt is raised.
        if (!UserUtils.checkLogin(this)) {
            return;
        }
        if (entity == null) {
            return;
        }
        // Request code 104 is shared with onItemClick. A grant result for it resumes whichever
        // path asked for it, through pendingStorageAction.
        pendingStorageAction = () -> downloadOrShareMoment(entity, isShareToStory);
        if (!hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // Type 4 is a video moment. For a story share, a copy already in VideoCache is shared
        // directly, with no download step. Otherwise the server is asked for a download URL first.
        if (entity.type == 4) {
            File file = VideoCache.getCachedFile(entity.video_url);
            if (file == null || !isShareToStory) {
                urls.add(entity.video_url);
                fetchAndDownload(urls, entity, "video", isShareToStory);
            } else {
                // A cached file is shared to the story directly only when a story share was asked
                // for.
                shareVideoToStory(entity, file);
            }
        } else {
            // Any type other than 4 takes only the first image; with no images nothing is
            // requested and no loading indicator appears.
            List<ImageEntity> imageUrl = entity.image_url;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                urls.add(entity.image_url.get(0).image);
                fetchAndDownload(urls, entity, "image", isShareToStory);
            }
        }
    }

    /**
     * Only the first URL the server returns is downloaded. Success and failure are reported on the
     * UI thread because the callback may come from a worker thread.
     */
    private void saveImageFromUrl(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            showToast("Image download failed");
            return;
        }
        // Only strings.get(0) is used; any further URLs in the server result are ignored.
        ImageDownloader.download(this, strings.get(0),
                "", new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("Image has been successfully saved to phone");
                            }
                        });
                    }

                    @Override
                    public void onDownloading(String progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        runOnUiThread(() -> showToast("Image download failed"));
                    }
                });
    }

    /**
     * getCurrentItem is zero-based and the int addition happens before the string join, so item 2
     * of five photos shows "3/5".
     */
    private void updatePageIndicator() {
        if (photoEntries != null) {
            picNumTv.setText(photoPager.getCurrentItem() + 1 + "/" + photoEntries.size());
        }
    }

    /**
     * Shows the toast, then asks the server for a download URL for the photo at currentPage using
     * its own MomentModel. Without a moment no request is made, and the first URL returned is
     * saved by saveImageFromUrl.
     */
    private void downloadCurrentImage() {
        showToast("Downloading...");
        MomentModel model = new MomentModel();
        List<String> urls = new ArrayList<>();
        urls.add(photoEntries.get(currentPage).imgUrl);
        if (momentDetail != null) {
            addSubscriber(model.getDownloadUrls(urls, "image", momentDetail.feed_id),
                    new HttpSubscriber<HttpResult<List<String>>>() {
                        @Override
                        protected void onFail(String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(HttpResult<List<String>> result) {
                            saveImageFromUrl(result.data);
                        }
                    });
        }
    }

    @Override
    public void initStatusBar() {
        // Opaque black status bar to match the viewer background.
        ScreenUtils.setStatusBarColor(this, 0xff000000);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_photo_layout;
    }

    /**
     * Everything besides callbackManager depends on the extras; without them timelineApi stays
     * null and the pager gets no adapter.
     */
    @Override
    public void initViews() {
        super.initViews();
        callbackManager = CallbackManager.Factory.create();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.timelineApi = new MomentModel();
            pageType = extras.getString("type");
            boolean hide = extras.getBoolean("hide");
            momentIndex = extras.getInt("index");
            sourceFlag = extras.getInt("flag");
            momentDetail = (MomentDetailEntity) extras.getSerializable("item");
            // Detail bars are hidden when the caller passes "hide" or sends no "item", since they
            // need the moment to fill them.
            boolean hideDetail = hide || (momentDetail == null);
            topLayout.setVisibility(hideDetail ? View.GONE : View.VISIBLE);
            line.setVisibility(hideDetail ? View.GONE : View.VISIBLE);
            bottomLayout.setVisibility(hideDetail ? View.GONE : View.VISIBLE);
            picNumTv.setVisibility(hideDetail ? View.GONE : View.VISIBLE);
            if (momentDetail != null) {
                avatarImg.setImageUri(momentDetail.user_info.avatar_small);
                likeTv.setText(momentDetail.like_count);
                commonImageView.setStatus(momentDetail.is_like);
                commentTv.setText(String.valueOf(momentDetail.comment_count));
                shareTv.setText(String.valueOf(momentDetail.share_count));
                nameTv.setText(momentDetail.user_info.username);
                timeTv.setText(TimeUtils.formatTime(momentDetail.created_at));
                // Gender 0 gets the ic_man icon and any other value gets ic_woman.
                setxImg.setImageResource(momentDetail.user_info.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
                setupFollowButton(loadingButton);
                bindLinkActions(momentDetail);
            }
            // A single "image" extra takes priority over the "images" list and its "position".
            if (extras.containsKey("image")) {
                photoEntries = new ArrayList<>(1);
                photoEntries.add(extras.getParcelable("image"));
            } else {
                photoIndex = extras.getInt("position");
                photoEntries = extras.getParcelableArrayList("images");
                extras.getString("feed");
            }
            photoAdapter = new PhotoPagerAdapter(this, photoEntries, this);
            photoPager.setAdapter(photoAdapter);
            // The page listener is added only after the jump to photoIndex, so it gets no
            // onPageSelected for it, and the label is set by the direct updatePageIndicator call
            // below.
            photoPager.setCurrentItem(photoIndex);
            photoPager.addOnPageChangeListener(this);
            updatePageIndicator();
        }
    }

    /**
     * Builds a new dialog on each request and keeps the latest one so onDestroy can dismiss it.
     */
    @Override
    public void showImageSaveDialog() {
        imageSaveDialog = new ImageSaveDialog(this);
        imageSaveDialog.setListener(this);
        imageSaveDialog.showDialog();
    }


    /**
     * Opens a download dialog for the first server URL only, and returns on a null or empty list.
     * For a story share, the listener passes the downloaded file to shareVideoToStory; otherwise
     * no listener is given.
     */
    public void showDownloadDialog(List<String> downloadUrl,
                                   MomentDetailEntity entity,
                                   String fileType,
                                   boolean isShareToStory) {
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return;
        }
        downloadDialog = new DownloadDialog(this, downloadUrl.get(0), fileType,
                isShareToStory ? new DownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        shareVideoToStory(entity, file);
                    }
                } : null);
        downloadDialog.show();
    }

    /**
     * Closes the viewer through finish, so no exit animation plays.
     */
    @Override
    public void onClick() {
        finish();
    }

    /**
     * Stores a replay of itself before the permission check so a grant on 104 resumes the save.
     * The photo saved comes from currentPage or the first entry, not from position.
     */
    @Override
    public void onItemClick(int position) {
        pendingStorageAction = () -> onItemClick(position);
        if (!hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)) {
            return;
        }
        // 点击消息详情图片保存 直接保存图片
        if (pageType != null && pageType.equals("chat")) {
            loadFirstImageAndSave();
        } else {
            downloadCurrentImage();
        }
    }

    /**
     * On success the server's user info redraws the button through updateFollowStatus and is
     * tracked with the given context. On failure the button is redrawn from the stored status,
     * which was not changed.
     */
    public void followUser(Context context, String followedId, int action) {
        addSubscriber(timelineApi.follow(followedId, action),
                new HttpSubscriber<HttpResult<UserInfoEntity>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                        loadingButton.showStatusJudgeUser(momentDetail.user_info.guid, momentDetail.user_info.relation_status, PhotoViewActivity.this);
                    }

                    @Override
                    protected void onSuccess(HttpResult<UserInfoEntity> result) {
                        updateFollowStatus(result.data);
                        TrackUtils.trackFollow(context, result.data);
                    }
                });

    }

    /**
     * Closes the share sheet, then turns the target name into a key. An unknown name leaves key at
     * -1, which matches no case, so nothing is shared.
     */
    @Override
    public void onShareTargetSelected(String target, MomentDetailEntity entity,
                                      int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        int key = -1;
        switch (target) {
            case "save":
                key = 0;
                break;
            case "facebook":
                key = 1;
                break;
            case "facebookstories":
                key = 2;
                break;
            case "facebookmessenger":
                key = 3;
                break;
        }
        switch (key) {
            case 0:
                downloadOrShareMoment(entity, false);
                break;
            case 1:
                // The dialog is made once and reused, and the callback is registered again on
                // each share so counts and tracking follow this share's entity and target.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.registerCallback(callbackManager,
                        new ShareResultCallback(entity, "facebook"));
                BranchLinkUtils.createBranchObject(entity).b(PhotoViewActivity.this,
                        BranchLinkUtils.createLinkProperties(entity),
                        (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                                shareDialog.show(content);
                            }
                        });
                break;
            case 2:
                // A story share for type 4 goes through the video download or cache path; type 3
                // builds a link and shares the first image; other types do nothing.
                if (entity.type == 4) {
                    downloadOrShareMoment(entity, true);
                } else if (entity.type == 3) {
                    BranchLinkUtils.createBranchObject(entity).b(PhotoViewActivity.this,
                            BranchLinkUtils.createLinkProperties(entity),
                            (url, error) -> {
                                if (error == null) {
                                    shareImageToStory(url, entity);
                                }
                            });
                }
                break;
            case 3:
                // Shares the link to the external app only when no link error comes back and an
                // app with that package is installed; otherwise it does nothing and shows no
                // message. No result callback is registered here, so the share count is not
                // refreshed.
                BranchLinkUtils.createBranchObject(entity).b(PhotoViewActivity.this,
                        BranchLinkUtils.createLinkProperties(entity),
                        (url, error) -> {
                            if (error == null && AppShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                                AppShareUtils.shareToMessenger(this, url);
                            }
                        });
                break;
        }
    }

    @Override
    public void permissionsResult(int requestCode) {
        super.permissionsResult(requestCode);
        // A grant for request 104 resumes the action that asked for it.
        if (requestCode == 104 && pendingStorageAction != null) {
            pendingStorageAction.run();
        }
    }

    /**
     * overridePendingTransition(0, 0) right after finishing removes the close animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Applies the same no-animation exit to the base class's finishActivity.
     */
    @Override
    public void finishActivity() {
        super.finishActivity();
        overridePendingTransition(0, 0);
    }

    /**
     * Copies the new relation status into the stored author so a later tap sends the matching
     * action and a failed request redraws the new state. The button is drawn from the server's
     * guid and status.
     */
    public void updateFollowStatus(UserInfoEntity entity) {
        dataChanged = true;
        if (momentDetail.user_info != null) {
            momentDetail.user_info.relation_status = entity.relation_status;
        }
        if (loadingButton != null) {
            loadingButton.showStatusJudgeUser(entity.guid, entity.relation_status, this);
        }
    }

    @OnClick(R.id.img_more)
    public void onImageMoreClick() {
        showImageSaveDialog();
    }

    /**
     * Replaces the stored count with the server's value instead of incrementing it, and flags the
     * moment for the EventBus post in onDestroy.
     */
    public void updateShareCount(int shareCount) {
        dataChanged = true;
        momentDetail.share_count = shareCount;
        if (shareTv != null) {
            shareTv.setText(String.valueOf(shareCount));
        }
    }

    /**
     * Called after a successful share; the server returns the new total, which updateShareCount
     * shows.
     */
    public void loadShareCount(String feedId) {
        addSubscriber(timelineApi.shareMoment(feedId), new HttpSubscriber<HttpResult<Integer>>() {
            @Override
            protected void onFail(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<Integer> t) {
                updateShareCount(t.data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Records the left-most visible page on each scroll step; once a swipe settles this equals the
     * shown page that downloadCurrentImage saves.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
    }

    /**
     * Reads getCurrentItem rather than position, so the label uses the same source as initViews.
     */
    @Override
    public void onPageSelected(int position) {
        updatePageIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reuses one share sheet for the screen; the chosen target comes back through
     * onShareTargetSelected.
     */
    @OnClick(R.id.img_share)
    public void onClickShare() {
        if (momentDetail != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(this, this);
            }
            branchDialog.showDialog(momentDetail, 1, true);
        }
    }

    /**
     * Forwarding to callbackManager lets the Facebook SDK deliver share results to the registered
     * ShareResultCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        closeActivity();
    }

    /**
     * Opens comments for this moment, passing its feed id and list index.
     */
    @OnClick(R.id.ll_comment)
    public void onCommentClick() {
        if (momentDetail != null) {
            Intent intent = new Intent(this, CommentDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("feed", momentDetail.feed_id);
            bundle.putInt("index", momentIndex);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Posts the updated moment only when follow status or share count changed; like changes were
     * already posted by onMomentLikeClick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageSaveDialog != null) {
            imageSaveDialog.dismiss();
        }
        if (dataChanged && momentDetail != null) {
            EventBus.getDefault().post(new MomentDetailEvent(momentDetail, true));
        }
    }

    /**
     * Toggles the like locally and makes no request here. For example, like_count "5" while
     * unliked becomes liked with "6".
     */
    @OnClick(2131297486)
    public void onMomentLikeClick() {
        if (momentDetail != null) {
            momentDetail.is_like = !momentDetail.is_like;
            int likeCount = Integer.valueOf(momentDetail.like_count);
            if (momentDetail.is_like) {
                likeCount++;
                momentDetail.like_count = String.valueOf(likeCount);
            } else {
                likeCount--;
                momentDetail.like_count = String.valueOf(likeCount);
            }
            commonImageView.setStatus(momentDetail.is_like);
            // A zero count shows the word "Like"; for example, unliking a count of 1 leaves 0 and
            // the label reads "Like".
            likeTv.setText(Integer.valueOf(momentDetail.like_count) > 0 ? momentDetail.like_count : "Like");
            // Posted at once so the list that opened the viewer can update the item at
            // momentIndex.
            EventBus.getDefault().post(new MomentLikeChangeEvent(momentDetail, sourceFlag, momentIndex));
        }
    }

    /**
     * openDialog carries the story flag through to showDownloadDialog. The loading indicator is
     * hidden on both paths, and a failure shows no message.
     */
    public void fetchAndDownload(List<String> downloadUrl, MomentDetailEntity entity,
                                 String mediaType, boolean openDialog) {
        showBaseLoading(null);
        addSubscriber(timelineApi.getDownloadUrls(downloadUrl, mediaType, entity.feed_id),
                new HttpSubscriber<HttpResult<List<String>>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        hideBaseLoading();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<String>> result) {
                        hideBaseLoading();
                        showDownloadDialog(result.data, entity, mediaType, openDialog);
                    }
                });
    }


    /**
     * On Android Q and later the app's own save directory is used instead of the shared save
     * directory. mkdir creates only the last directory level.
     */
    public void saveBitmapToGallery(Bitmap img) {
        File appDir = new File(FileUtils.getSaveDir());
        if (SdkUtils.hasQ()) {
            appDir = new File(FileUtils.getAppSaveDir(PhotoViewActivity.this));
        }
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds plus ".jpg", so each save gets its own
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at full quality. If opening or writing fails, the stack
            // trace is printed and the method returns without a toast.
            img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The scan broadcast and toast run only when writing succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        ToastUtils.showShort("Image has been successfully saved to phone");
    }

    /**
     * Carries the shared moment and a target label from the share path. Success reloads the share
     * count for that moment and tracks the share; cancel and error do nothing.
     */
    public class ShareResultCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity moment;
        public String shareTarget;

        public ShareResultCallback(MomentDetailEntity moment, String shareTarget) {
            this.moment = moment;
            this.shareTarget = shareTarget;
        }


        @Override
        public void onSuccess(Sharer.Result result) {
            loadShareCount(moment.feed_id);
            TrackUtils.trackShare(moment, shareTarget);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    }
}
