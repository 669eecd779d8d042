/*
 * Full-screen photo viewer that pages through a list of PhotoViewEntry items. When a moment is
 * passed in, it also shows the author, the like, comment and share counts, and a follow button.
 * The intent extras decide the list: a chat list, a single image, or a feed's images with a start
 * page. Save requests come back from ImageSaveDialog into onItemClick; share choices from
 * BranchBottomDialog build a Branch short link and post to a Facebook ShareDialog, whose results
 * reach ShareCallback only because onActivityResult feeds the shared CallbackManager. Likes post
 * an EventBus event at once, while share-count and follow changes set dataChanged and are
 * published once from onDestroy.
 */
package com.melrinex.phtt.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.explore.CommentDetailActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.MediaDownloader;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.PhotoViewPager;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.dialog.ImageSaveDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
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
import com.ganhigh.melrinex.R;

import app.adapter.PhotoPagerAdapter;
import app.feed.api.FeedRequests;

import config.AppSettings;
import permission.PermissionCodes;
import common.UrlChecker;

import app.model.MomentLikeEvent;
import app.model.MomentUpdateEvent;
import app.model.PlayGameEvent;

import app.ui.base.HttpCallback;

import io.branch.referral.BranchError;

import listener.AudienceClickListener;
import listener.DownloadCallback;
import listener.DownloadSuccessListener;
import listener.PhotoActionListener;
import listener.ShareChannelListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own page listener, as the PhotoActionListener for the pager and save dialog (tap
 * closes, long press and the more icon open the save dialog, item click saves), and as the
 * ShareChannelListener handed to BranchBottomDialog.
 */
public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoActionListener, AudienceClickListener, ShareChannelListener {

    /**
     * Raw list whose elements are cast to PhotoViewEntry on every read. It stays null when the
     * activity starts without extras, and can be null if the chosen extra is missing.
     */
    private List  photoEntities;

    @BindView(R.id.vp_photo)
    PhotoViewPager photoPager;

    private PhotoPagerAdapter imagePagerAdapter;

    /**
     * position is the start page and is read only for the "images" extra, so it is 0 otherwise.
     * flag and index come from the extras and are passed on in MomentLikeEvent, and index also
     * goes to the comments screen.
     */
    private int position, flag,index;

    @BindView(R.id.rlayout_top)
    RelativeLayout topLayout;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.rlayout_buttom)
    RelativeLayout bottomLayout;

    @BindView(R.id.tv_pic_num)
    TextView picNumTv;

    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;

    @BindView(R.id.img_sex)
    ImageView setxImg;

    @BindView(R.id.loadingButton)
    LoadingButton loadingButton;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.img_like)
    CommonImageView commonImageView;

    @BindView(R.id.tv_likes)
    TextView likeTv;

    @BindView(R.id.tv_comments)
    TextView commentTv;

    @BindView(R.id.tv_share)
    TextView shareTv;

    /**
     * Created on the first share tap and reused afterwards.
     */
    private BranchBottomDialog branchDialog;

    /**
     * Created only when extras exist; requestDownloadLinks, fetchShareCount and followUser all
     * send their requests through it.
     */
    private FeedRequests httpService;
    /**
     * Set by updateShareCount and updateRelationStatus; onDestroy publishes the moment only when
     * it is true.
     */
    private boolean dataChanged;
    private MomentDetailEntity momentDetail;
    /**
     * Created first in initView so that it exists before any share callback is registered or any
     * activity result is forwarded.
     */
    private CallbackManager callbackManager;

    @BindView(R.id.llayout_point)
    LinearLayout pointLayout;

    /**
     * currentPage is written from onPageScrolled and chooses the URL in downloadCurrentImage.
     * chatMode becomes 1 only for a chat list whose first entry carries the big-image marker, and
     * the adapter receives it.
     */
    private int currentPage = 0, chatMode = 0;
    /**
     * Set just before each storage permission check, so the latest requester is the one
     * onPermissionGranted re-runs after a grant.
     */
    private Runnable pendingStorageAction;

    /**
     * Read from the "type" extra and may become null; "chat" sends saves to loadChatImage instead
     * of the server download.
     */
    String sourceType = "";

    /**
     * Does nothing without a moment. Otherwise it shows follow state from the author's guid and
     * relation_status and routes taps to onFollowClick.
     */
    private void bindLoadingButton(LoadingButton loadingButton) {
        if (momentDetail != null) {
            UserInfoEntity userInfo = momentDetail.user_info;
            loadingButton.showStatusJudgeUser(userInfo.guid, userInfo.relation_status, this);
            loadingButton.setOnClickListener(view -> onFollowClick(loadingButton, view));
        }
    }

    /**
     * Shows at most one link entry. link_type 1 shows play, 2 shows idol, 4 shows chat, and any
     * other value hides all three.
     */
    private void bindLinkEntries(MomentDetailEntity entity) {
        View llPlayContainer = findViewById(R.id.ll_play_container);
        View llChatContainer = findViewById(R.id.ll_chat_container);
        View llIdolContainer = findViewById(R.id.ll_idol_container);

        if (entity.link_type == 1) {
            llPlayContainer.setVisibility(View.VISIBLE);
            llChatContainer.setVisibility(View.GONE);
            llIdolContainer.setVisibility(View.GONE);

            ImageView imgPlayGame = findViewById(R.id.img_play_game);
            TextView tvLetPlay = findViewById(R.id.tv_let_play);

            // An ended live (is_live_end == 1) gets the gray icon. Taps on it are also ignored by
            // onPlayGameClick.
            imgPlayGame.setImageResource(entity.is_live_end == 1 ? R.drawable.ic_live_play_game_gray : R.drawable.ic_live_play_game);
            tvLetPlay.setTextColor(getResources().getColor(R.color.c_80));
        } else if (entity.link_type == 2) {
            llPlayContainer.setVisibility(View.GONE);
            llChatContainer.setVisibility(View.GONE);
            llIdolContainer.setVisibility(View.VISIBLE);
        } else if (entity.link_type == 4) {
            llPlayContainer.setVisibility(View.GONE);
            llChatContainer.setVisibility(View.VISIBLE);
            llIdolContainer.setVisibility(View.GONE);
        } else {
            llPlayContainer.setVisibility(View.GONE);
            llChatContainer.setVisibility(View.GONE);
            llIdolContainer.setVisibility(View.GONE);
        }

        // Listeners are attached whatever the visibility, but a GONE container receives no taps.
        // The idol container gets no listener here.
        llPlayContainer.setOnClickListener(view -> onPlayGameClick(entity, view));
        llChatContainer.setOnClickListener(view -> onChatEntryClick(entity, view));
    }

    /**
     * Requires login first. Then it starts the request and puts the button into loading until
     * followUser's callback resets it.
     */
    private void onFollowClick(LoadingButton loadingButton, View view) {
        if (UserPrefs.requireLoginActivity(this)) {
            if (momentDetail.user_info != null) {
                int relationStatus = momentDetail.user_info.relation_status;
                // relation_status 1 or 5 asks for 0, and any other value asks for 1. For example,
                // 5 sends 0, and 0 sends 1.
                int targetStatus = relationStatus == 1 || relationStatus == 5 ? 0 : 1;
                followUser(this, momentDetail.user_info.guid, targetStatus);
                loadingButton.showLoading();
            }
        }
    }

    /**
     * Posts PlayGameEvent only for another user's moment whose live has not ended, so taps on
     * one's own moment do nothing.
     */
    private void onPlayGameClick(MomentDetailEntity entity, View view) {
        if (entity.user_info != null && !UserPrefs.getGuid(this).equals(entity.user_info.guid)
                && entity.is_live_end != 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayGameEvent(entity.linkid, 1));
        }
    }

    /**
     * Opens a chat with the author. If the author is the current user, a toast is shown instead.
     */
    private void onChatEntryClick(MomentDetailEntity entity, View view) {
        if (entity.user_info != null) {
            if (!UserPrefs.getGuid(this).equals(entity.user_info.guid)) {
                IntentRouter.openChat(this, entity.user_info.guid, entity.user_info.username, entity.user_info.avatar);
            } else {
                Toast.makeText(this, R.string.you_chat_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.img_more)
    public void onImageMoreClick() {
        onLongPress();
    }

    private ShareDialog shareDialog;
    private ImageSaveDialog imageSaveDialog;
    private DownloadDialog downloadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_layout;
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setStatusBarColor(this, Color.BLACK);
    }


    /**
     * All setup depends on the intent extras. Without them, no adapter is set and the page counter
     * is not filled.
     */
    @Override
    public void initView() {
        super.initView();

        callbackManager = CallbackManager.Factory.create();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            httpService = new FeedRequests();
            sourceType = extras.getString("type");
            boolean isHide = extras.getBoolean("hide");
            index = extras.getInt("index");
            flag = extras.getInt("flag");
            momentDetail = (MomentDetailEntity) extras.getSerializable("item");

            // The top bar, divider, bottom bar and page counter are hidden together when "hide" is
            // set or no moment was passed.
            boolean isViewGone = (isHide || momentDetail == null) ? true : false;

            topLayout.setVisibility(isViewGone ? View.GONE : View.VISIBLE);
            line.setVisibility(isViewGone ? View.GONE : View.VISIBLE);
            bottomLayout.setVisibility(isViewGone ? View.GONE : View.VISIBLE);
            picNumTv.setVisibility(isViewGone ? View.GONE : View.VISIBLE);

            if (momentDetail != null) {
                avatarImg.setImageUri(momentDetail.user_info.avatar_small);
                // like_count is already a String and is shown as is. The comment and share counts
                // are numbers and are converted first.
                likeTv.setText(momentDetail.like_count);
                commonImageView.setStatus(momentDetail.is_like);
                commentTv.setText(String.valueOf(momentDetail.comment_count));
                shareTv.setText(String.valueOf(momentDetail.share_count));
                nameTv.setText(momentDetail.user_info.username);
                timeTv.setText(DateUtils.getRelativeTimeAgo(momentDetail.created_at));
                int gender = momentDetail.user_info.gender;
                // gender 0 gets the man icon, and every other value gets the woman icon.
                setxImg.setImageResource(gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
                bindLoadingButton(loadingButton);
                bindLinkEntries(momentDetail);
            }

            // Checked in order: "chat" wins over "image", which wins over "images", and only the
            // last branch reads "position".
            if (extras.containsKey("chat")) {
                photoEntities = new ArrayList<PhotoViewEntry>();
                // Replaces the list created just above with the extras list, which is null when
                // the extra holds none.
                photoEntities = extras.getParcelableArrayList("chat");
                // A first entry whose URL is the literal "bigImage" is rewritten to
                // AppSettings.BIG_IMAGE_URL, and the adapter is switched to chat mode 1.
                if (StringUtils.isNotEmpty(photoEntities) && ((PhotoViewEntry) photoEntities.get(0)).imgUrl.equals("bigImage")) {
                    ((PhotoViewEntry) photoEntities.get(0)).imgUrl = AppSettings.BIG_IMAGE_URL;
                    chatMode = 1;
                }
            } else if (extras.containsKey("image")) {
                photoEntities = new ArrayList<>();
                PhotoViewEntry photoViewEntry = extras.getParcelable("image");
                photoEntities.add(photoViewEntry);
            } else {
                position = extras.getInt("position");
                photoEntities = extras.getParcelableArrayList("images");
                feedId = extras.getString("feed");
            }
            imagePagerAdapter = new PhotoPagerAdapter(this, photoEntities, chatMode, this);
            photoPager.setAdapter(imagePagerAdapter);
            // Starts on position, which is 0 unless the "images" extra set it.
            photoPager.setCurrentItem(position);
            photoPager.addOnPageChangeListener(this);

            // Fills the counter once before any page event; later updates come from
            // onPageSelected.
            updatePageIndicator();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // 104 is the request code passed to checkPermissions for storage. The action that asked
        // for it is retried after the grant.
        if (requestCode == 104 && pendingStorageAction != null) {
            pendingStorageAction.run();
        }
    }

    private String feedId;

    /**
     * ViewPager reports the left-most visible page while scrolling, so currentPage equals the
     * shown page once the scroll settles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A tap on a photo closes the viewer.
     */
    @Override
    public void onClick() {
        finish();
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        closeActivity();
    }

    /**
     * Does nothing without a moment. It opens the comment screen with the feed id and the list
     * index.
     */
    @OnClick(R.id.tv_comments)
    public void onCommentClick() {
        if (momentDetail != null) {
            Intent intent = new Intent(this, CommentDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("feed", momentDetail.feed_id);
            bundle.putInt("index",index);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the share sheet for this moment; the chosen channel comes back through
     * onShareChannelSelected.
     */
    @OnClick(R.id.tv_share)
    public void onClickShare() {
        if (momentDetail != null) {
            if (branchDialog == null)
                branchDialog = new BranchBottomDialog(this, this);
            branchDialog.showDialog(momentDetail, 1, true);
        }
    }

    /**
     * Flips the like locally and adjusts the count without a server call here. The change is then
     * posted as MomentLikeEvent with flag and index.
     */
    @OnClick(R.id.ll_like_container)
    public void onMomentLikeClick() {
        if (momentDetail != null) {
            momentDetail.is_like = !momentDetail.is_like;
            // like_count must be a decimal integer string. For example, "3" unliked becomes liked
            // with "4", and "1" liked becomes unliked with "0".
            int count = Integer.valueOf(momentDetail.like_count);
            if (momentDetail.is_like) {
                momentDetail.like_count = String.valueOf(++count);
            } else {
                momentDetail.like_count = String.valueOf(--count);
            }
            commonImageView.setStatus(momentDetail.is_like);
            // A count of 0 or less shows the label "Like" instead of the number, but like_count
            // still stores the number.
            likeTv.setText(Integer.valueOf(momentDetail.like_count) > 0 ? momentDetail.like_count : "Like");
            org.greenrobot.eventbus.EventBus.getDefault().post(new MomentLikeEvent(momentDetail, flag,index));
        }
    }

    /**
     * Dismisses the save dialog if one was ever created. It publishes MomentUpdateEvent only when
     * a share or follow changed the moment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != imageSaveDialog) {
            imageSaveDialog.dismiss();
        }

        if (dataChanged && momentDetail != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MomentUpdateEvent(momentDetail, true));
        }
    }

    /**
     * From Android 13 (TIRAMISU) on, it saves without a storage permission check. On older
     * versions, it stores itself as the retry first, so a later grant re-enters here and checks
     * again.
     */
    @Override
    public void onItemClick(int listItemPosition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (sourceType != null && sourceType.equals("chat")) {
                loadChatImage();
            } else
                downloadCurrentImage();
        } else {
            pendingStorageAction = () -> onItemClick(listItemPosition);
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                if (sourceType != null && sourceType.equals("chat")) {
                    loadChatImage();
                } else
                    downloadCurrentImage();
            }
        }
    }

    /**
     * Holds one share's moment and target label. Success asks the server for the new share count
     * and logs the share; cancel and error are ignored.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity entity;
        public String shareTarget;

        public ShareCallback(MomentDetailEntity entity, String shareTarget) {
            this.entity = entity;
            this.shareTarget = shareTarget;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            fetchShareCount(entity.feed_id);
            AnalyticsEvents.logFeedShareSuccess(entity, shareTarget);
        }

        @Override
        public void onCancel() { }

        @Override
        public void onError(FacebookException exception) { }
    }

    /**
     * Forwarding to callbackManager is what delivers Facebook share results to the ShareCallback
     * registered on shareDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears Glide's in-memory cache, then loads entry 0 as a Bitmap, whatever page is showing. On
     * delivery, the bitmap is written with saveBitmapToGallery.
     */
    private void loadChatImage() {
        Glide.get(this).clearMemory();
        Glide.with(this)
                .asBitmap()
                .load(((PhotoViewEntry) photoEntities.get(0)).imgUrl)
                .into(new com.bumptech.glide.request.target.CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                        Bitmap bitmap = (Bitmap)resource;
                        saveChatBitmap(bitmap, transition);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    public void saveChatBitmap(Bitmap bitmap, com.bumptech.glide.request.transition.Transition transition) {
                        saveBitmapToGallery(bitmap);
                    }
                });
    }

    /**
     * Sends the URL of currentPage to the server to get a download link. Without a moment, only
     * the "Downloading..." toast is shown and no request is made.
     */
    private void downloadCurrentImage() {
        showToast("Downloading...");
        FeedRequests requests = new FeedRequests();
        List<String> mediaList = new ArrayList<>();
        mediaList.add(((PhotoViewEntry) photoEntities.get(currentPage)).imgUrl);
        if (momentDetail != null)
            addSubscribe(requests.downloadShare(mediaList, "image", momentDetail.feed_id),
                    new HttpCallback<HttpResult<List<String>>>() {
                        @Override
                        protected void onSuccess(HttpResult<List<String>> result) {
                            downloadImageToGallery(result.data);
                        }

                        @Override
                        protected void onFail(String error) {
                            showToast(error);
                        }
                    });
    }

    /**
     * A new dialog is built on each call and kept so that onDestroy can dismiss the latest one.
     */
    @Override
    public void onLongPress() {
        imageSaveDialog = new ImageSaveDialog(this);
        imageSaveDialog.setListener(this);
        imageSaveDialog.showDialog();
    }

    /**
     * Closes the share sheet, then routes on the channel string; unknown strings do nothing.
     * Link-based channels act only inside the Branch callback, after the short URL exists.
     */
    @Override
    public void onShareChannelSelected(String type, MomentDetailEntity entity, int position) {
        if (branchDialog != null)
            branchDialog.dismiss();
        switch (type) {
            case "facebookmessenger":
                BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity),
                        (url, branchError) -> shareToMessenger(url, branchError));
                break;
            case "facebook":
                // The dialog is created once and then reused. The callback is registered on each
                // share so it keeps this share's entity and target.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.registerCallback(callbackManager, new ShareCallback(entity, "facebook"));
                BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity),
                        (url, branchError) -> shareLink(url, branchError));
                break;
            case "save":
                saveOrShareMedia(entity, false);
                break;
            case "facebookstories":
                // For stories, type 4 (video) goes through the download path with the story flag
                // set, type 3 (image) goes through a Branch link and a Fresco bitmap, and other
                // types do nothing.
                if (entity.type == 4) {
                    saveOrShareMedia(entity, true);
                } else if (entity.type == 3) {
                    BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity),
                            (url, branchError) -> shareToFacebookStory(entity, url, branchError));
                }
                break;
        }
    }

    /**
     * Uses the shareDialog created in the "facebook" branch before the link was requested. A
     * Branch error drops the share without notice.
     */
    private void shareLink(String url, BranchError branchError) {
        if (branchError == null) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    private void shareToFacebookStory(MomentDetailEntity entity, String url, BranchError branchError) {
        if (branchError == null) {
            shareImageToStory(url, entity);
        }
    }

    /**
     * Sends the link as text only when the app with package "com.facebook.orca" is installed;
     * otherwise, or on a Branch error, nothing happens.
     */
    private void shareToMessenger(String url, BranchError branchError) {
        if (branchError == null) {
            if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                ShareUtils.shareTextTo(this, url);
            }
        }
    }

    /**
     * downloadOnly is true only on the story route, and it becomes showDownloadDialog's
     * shareToStory. So true downloads and then shares to a story, while false only downloads.
     */
    private void saveOrShareMedia(MomentDetailEntity entity, boolean downloadOnly) {
        pendingStorageAction = () -> saveOrShareMedia(entity, downloadOnly);
        // The retry is stored before the checks. If login, a null entity or the permission stops
        // the call, a later permission grant re-runs it with the same arguments.
        if (UserPrefs.requireLoginActivity(this) && entity != null && checkPermissions(PermissionCodes.STORAGE, 104)) {
            List<String> mediaList = new ArrayList<>();

            if (entity.type == 4) {
                // For a story share, a cached video skips the link request and goes straight to
                // the story share.
                File file = UrlChecker.getCachedFile(entity.video_url);
                // For "save" (false), a request is always made. For a story, a cached file skips
                // the request; for example, a cached video with downloadOnly true goes straight to
                // saveMediaFile.
                if (file == null || !downloadOnly) {
                    mediaList.add(entity.video_url);
                    requestDownloadLinks(mediaList, entity, "video", downloadOnly);
                } else {
                    saveMediaFile(entity, file);
                }
            } else if (entity.image_url != null && !entity.image_url.isEmpty()) {
                // Only the first image of the moment is downloaded or shared.
                mediaList.add(entity.image_url.get(0).image);
                requestDownloadLinks(mediaList, entity, "image", downloadOnly);
            }
        }
    }

    /**
     * Shows a 1-based page counter. For example, page index 2 of 5 entries shows "3/5".
     */
    private void updatePageIndicator() {
        if (photoEntities != null) {
            picNumTv.setText((photoPager.getCurrentItem() + 1) + "/" + photoEntities.size());
        }
    }

    /**
     * Shows a loading dialog around the request. On success, the returned links go to
     * showDownloadDialog; on failure, the dialog is only dismissed.
     */
    public void requestDownloadLinks(List<String> mediaList,
                                     MomentDetailEntity entity,
                                     String type,
                                     boolean downloadOnly) {
        showLoadingDialog(null);
        addSubscribe(httpService.downloadShare(mediaList, type, entity.feed_id),
                new HttpCallback<HttpResult<List<String>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<String>> result) {
                        dismissLoadingDialog();
                        showDownloadDialog(result.data, entity, type, downloadOnly);
                    }

                    @Override
                    protected void onFail(String error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds the Branch link for the moment, then shares the local file to a story through
     * shareVideoToStory.
     */
    private void saveMediaFile(MomentDetailEntity entity, File file) {
        BranchLinkUtils.momentUniversalObject(entity)
                .generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity),
                        (url, branchError) -> shareVideoToStory(file, entity, url, branchError));
    }

    /**
     * Uses only the first link; a null or empty list shows nothing. A completion listener is
     * attached only for the story share, so a plain save ends when the download does.
     */
    public void showDownloadDialog(List<String> links, MomentDetailEntity entity, String type, boolean shareToStory) {
        if (links != null && !links.isEmpty()) {
            downloadDialog = new DownloadDialog(this, links.get(0), type,
                    shareToStory ? new DownloadSuccessListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            saveMediaFile(entity, file);
                        }
                    } : null);
            downloadDialog.show();
        }
    }

    /**
     * Shares the local file as the story background with the short link as attribution. A Branch
     * error drops the share.
     */
    private void shareVideoToStory(File file, MomentDetailEntity entity, String url, BranchError branchError) {
        if (branchError == null) {
            Uri videoUri = Uri.fromFile(file);
            // Create the ShareVideo object
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(videoUri)
                    .build();
            // Create the ShareStoryContent object
            ShareStoryContent story = new ShareStoryContent.Builder()
                    .setAttributionLink(url)
                    .setBackgroundAsset(shareVideo)
                    .build();
            // Call the ShareDialog API to share the video to a story
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            shareDialog.registerCallback(callbackManager, new ShareCallback(entity, "facebook_story"));
            shareDialog.show(story);
        }
    }

    /**
     * Does nothing when the moment has no images. A failed Fresco fetch is ignored, so no dialog
     * appears.
     */
    private void shareImageToStory(String url, MomentDetailEntity entity) {
        if (entity.image_url != null && !entity.image_url.isEmpty()) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.image_url.get(0).image)).build();
            // The result is delivered on the main thread, where the dialog is shown.
            // Fresco releases the bitmap once onNewResultImpl returns, so the story content is
            // built inside the callback.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    ShareStoryContent story = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(photo)
                            .build();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(PhotoViewActivity.this);
                    }
                    shareDialog.registerCallback(callbackManager, new ShareCallback(entity, "facebook_story"));
                    shareDialog.show(story);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Saves only the first returned link. The toasts go through runOnUiThread so they run on the
     * main thread whatever thread MediaDownloader calls back on.
     */
    private void downloadImageToGallery(List<String> links) {
        if (links == null || links.isEmpty()) {
            showToast("Image download failed");
            return;
        }
        MediaDownloader.download(this, links.get(0), "", new DownloadCallback() {
            @Override
            public void onDownloadSuccess(File file) {
                PhotoViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Image has been successfully saved to phone");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                PhotoViewActivity.this.runOnUiThread(() -> showToast("Image download failed"));
            }

            @Override
            public void onDownloading(String progress) {

            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, registers it in MediaStore, then asks the media
     * scanner to index the file. Any failure returns early with no toast, so the success toast
     * appears only after all three steps.
     */
    public void saveBitmapToGallery(Bitmap bitmap) {
        File dir = new File(BitmapFileUtils.getImageDir());
        // VersionUtils.isAndroidQ picks the app photo directory instead of the shared image
        // directory.
        if (VersionUtils.isAndroidQ()) {
            dir = new File(BitmapFileUtils.getPhotoDir(this));
        }
        // mkdir creates only the last directory level, so a missing parent makes the write below
        // fail and return early.
        if (!dir.exists())
            dir.mkdir();
        // 需要存储的文件的名字
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        // 保存
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            //保存图片到本地相册
            if (MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null) == null) {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // 通知系统相册刷新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        ToastUtils.showShort("Image has been successfully saved to phone");
    }

    /**
     * momentDetail must be non-null here. The count is stored and dataChanged is set, so onDestroy
     * publishes it; the TextView is updated only while it is bound.
     */
    public void updateShareCount(int shareCount) {
        dataChanged = true;
        momentDetail.share_count = shareCount;
        if (shareTv != null) {
            shareTv.setText(String.valueOf(shareCount));
        }
    }

    /**
     * Reports the share to the server and takes the integer it returns as the new share count.
     */
    public void fetchShareCount(String feedId) {
        addSubscribe(httpService.shareFeed(feedId), new HttpCallback<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> result) {
                updateShareCount(result.data);
            }

            @Override
            protected void onFail(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Closing skips the exit animation; finishActivity below does the same.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Copies the server's relation status into the moment and redraws the follow button, which
     * also ends its loading state. dataChanged is set so the change is published when the viewer
     * closes.
     */
    public void updateRelationStatus(UserInfoEntity user) {
        dataChanged = true;
        if (momentDetail.user_info != null) {
            momentDetail.user_info.relation_status = user.relation_status;
        }
        if (loadingButton != null) {
            loadingButton.showStatusJudgeUser(user.guid, user.relation_status, this);
        }
    }

    /**
     * targetStatus is sent with the user id. Success applies the returned user and logs the
     * follow.
     */
    public void followUser(Context context, String id, int targetStatus) {
        addSubscribe(httpService.fetchUserInfo(id, targetStatus), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                updateRelationStatus(result.data);
                AnalyticsEvents.logFollowUser(context, result.data);
            }

            @Override
            protected void onFail(String error) {
                showToast(error);
                // On failure, the button is redrawn from the unchanged stored status, which clears
                // the loading state set in onFollowClick.
                loadingButton.showStatusJudgeUser(momentDetail.user_info.guid, momentDetail.user_info.relation_status, PhotoViewActivity.this);
            }
        });
    }


    /**
     * Shared exit used by the close button and by back; it goes through the finish override above,
     * so no transition plays.
     */
    private void closeActivity() {
        finish();
    }
}
