/*
 * Runs a full-screen vertical video feed that opens on one MomentDetailEntity from the launching
 * Intent and lets AlivcVideoPlayView page through more items fetched with MomentModel, carrying
 * the sinceId/topicId/dataSource cursor from each response into the next request. VideoEvent posts
 * received on the main thread are dispatched by type to like, comments, share sheet, follow and
 * download actions. Like, follow and share-count results are written back into the list and, when
 * they concern the launching item, re-posted as events with the launching position and flag.
 * Facebook shares report through one CallbackManager created in onCreate and fed by
 * onActivityResult, while story shares and downloads pass a storage permission check whose pending
 * request is replayed in permissionsResult. Swipe and download-prompt counters are loaded from
 * AppPrefs in initViews and saved back in onDestroy.
 */
package com.melbetra.phtt.alivod;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.CallerThreadExecutor;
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
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LikeResultEntry;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.LikeEvent;
import com.melbetra.phtt.event.ShareCountEvent;
import com.melbetra.phtt.event.CoinShowEvent;
import com.melbetra.phtt.event.ConnectRetryEvent;
import com.melbetra.phtt.event.CommentChangeEvent;
import com.melbetra.phtt.event.VideoEvent;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.CoinShowDialog;
import com.melbetra.phtt.weidget.dialog.CommentsBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.pwindow.TopPopWindow;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements MomentActionListener {
    private AlivcVideoPlayView videoPlayView;
    /**
     * Handed to the play view once in initViews with only the launching item; later pages go
     * straight to the view through appendVideos and are not added here.
     */
    private List<MomentDetailEntity> items;
    /**
     * Both come from the launching extras and are echoed back unchanged in ShareCountEvent,
     * FollowChangeEvent and LikeEvent so the receiver can find its own copy of the item; position
     * is not an index into this screen's list.
     */
    private int flag, position;
    /**
     * The launching item: its feed_id decides whether a result is re-posted as an event, and its
     * topicid and feed_id go into every page request.
     */
    private MomentDetailEntity currentItem;
    private MomentModel apiService;
    private CommentsBottomDialog commentsDialog;
    private BranchBottomDialog branchDialog;
    private DownloadDialog downloadDialog;
    @BindView(R.id.view_mask)
    View maskView;
    @BindView(R.id.vs_scroll)
    ViewStub scrollMask;
    private boolean commentsDialogShowing, branchDialogShowing, downloadDialogShowing;
    /**
     * Created in onCreate; every ShareDialog registers with it and onActivityResult feeds it, so
     * it must exist before any share is started.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private MessageDialog messageDialog;
    /**
     * Pending request kept across the storage permission prompt: pendingSave picks the story-share
     * path over a plain download, and pendingAction holds the list position for the story share.
     */
    private MomentDetailEntity pendingEntity;
    private boolean pendingSave = false;
    private int pendingAction = 0;
    private FrameLayout contentLayout;
    /**
     * Both counters persist across sessions through AppPrefs, so the one-time tracking thresholds
     * in initViews and showDownloadDialog count over the app's lifetime, not one visit.
     */
    private int downloadPromptCount = 0, loadCount = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_video_list;
    }

    /**
     * Inflates the guide overlay only when App says the guide is due; onDestroy turns that off, so
     * later openings skip it.
     */
    private void showGuideMask() {
        if (App.getInstance().isShowGuide()) {
            scrollMask.inflate();
            scrollMask.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the feed underneath cannot scroll while the
            // overlay is up; the first finger lift hides it.
            findViewById(R.id.flayout_scroll).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollMask.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        // Restores the persisted counters before any swipe or download can bump them.
        loadCount = AppPrefs.getPageCount(this);
        downloadPromptCount = AppPrefs.getDownloadCount(this);
        // The guide appears 3000 ms after setup; the isFinishing check skips it if the screen was
        // closed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && maskView != null) {
                            showGuideMask();
                        }
                    }
                });
            }
        }, 3000);
        items = new ArrayList<>();
        Intent data = getIntent();
        // Without extras, items stays empty and flag, fromSource and position keep their default
        // of 0.
        if (data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                flag = bundle.getInt("flag");
                fromSource = bundle.getInt("from");
                position = bundle.getInt("position");
                currentItem = (MomentDetailEntity) bundle.getSerializable("item");
                if (currentItem != null) {
                    TrackUtils.trackVideoOpen(currentItem.feed_id, currentItem.video_url);
                }
                items.add(currentItem);
            }

        }

        apiService = new MomentModel();
        videoPlayView = (AlivcVideoPlayView) findViewById(R.id.video_play);
        // onLoadMore fetches the next page; onPageChanged counts swipes toward the tracking
        // threshold.
        videoPlayView.setOnRefreshDataListener(new AlivcVideoListView.OnRefreshDataListener() {
            @Override
            public void onLoadMore() {
                loadVideoList();
            }

            @Override
            public void onPageChanged(int position) {
                VideoListActivity.this.onPageChanged(position);
                loadCount++;
                // Uses == so the event fires once in total: with 48 stored from earlier sessions,
                // the second swipe here makes 50 and tracks, and any session starting above 50
                // never tracks again.
                if (loadCount == 50) {
                    TrackUtils.trackVideoSwipeCount(VideoListActivity.this, UserUtils.getUserId(VideoListActivity.this));
                }
            }
        });
        // Seeds the view with the launching item and fetches the first page right away so there is
        // something to swipe to.
        videoPlayView.showVideos(items, flag, fromSource);
        loadVideoList();

    }

    private void onPageChanged(int position) {
    }

    /**
     * Reports one share to the server; the response is the new count, written into the row at
     * itemPosition, and sent on as a ShareCountEvent when the shared item is the launching item.
     */
    private void recordShare(MomentDetailEntity entity, final int itemPosition) {
        addSubscriber(apiService.addShareCount(entity.feed_id), new HttpSubscriber<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> data) {
                if (videoPlayView != null) {
                    videoPlayView.updateItemCount(itemPosition, data.data);
                }

                if (currentItem.feed_id.equals(entity.feed_id)) {
                    EventBus.getDefault().post(new ShareCountEvent(position, data.data, flag));
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    /**
     * The first request sends sinceId "-1" with null topicId and dataSource; each success replaces
     * all three with the server's values, so the next onLoadMore continues from there. A failure
     * leaves the cursor as it was, so the next onLoadMore asks for the same page again.
     */
    private void loadVideoList() {
        addSubscriber(apiService.getVideoList(sinceId, currentItem.topicid, topicId, dataSource, currentItem.feed_id), new HttpSubscriber<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> data) {
                // If the view is gone, the whole response is dropped, cursor included.
                if (videoPlayView != null) {
                    sinceId = data.data.since_id;
                    topicId = data.data.t_id;
                    dataSource = data.data.d_source;
                    videoPlayView.setEndToast(data.data.end_toast);
                    videoPlayView.appendVideos(data.data.list);

                    // The recommendation banner is shown only when the server sent non-empty text.
                    if (!TextUtils.isEmpty(data.data.recommend_str)) {
                        TopPopWindow popWindow = new TopPopWindow(VideoListActivity.this);
                        popWindow.showWindow(videoPlayView, data.data.recommend_str);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    /**
     * save true is the story path: the dialog gets a listener that shares the downloaded file.
     * save false is a plain download with a null listener, and it counts toward the prompt
     * threshold, which, like the swipe count, tracks once when the lifetime total reaches exactly
     * 3.
     */
    private void showDownloadDialog(final List<String> urls, final String type, final boolean save, final MomentDetailEntity entity) {
        if (!save) {
            downloadPromptCount++;
            if (downloadPromptCount == 3) {
                TrackUtils.trackDownloadCount(this, UserUtils.getUserId(this));
            }
        }

        if (urls != null && !urls.isEmpty()) {
            // For a story share, the finished file is shared with the item's list position saved
            // in pendingAction.
            final int sharePosition = pendingAction;
            // Only the first returned URL is downloaded, even if the server returns several.
            downloadDialog = new DownloadDialog(VideoListActivity.this, urls.get(0), type, save ? new DownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    shareVideoToStory(entity, file, sharePosition);
                }
            } : null);
            downloadDialog.show();
            // The listener is attached after show() and is replaced by each new dialog.
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloadDialogShowing = false;
                }
            });
        }

    }

    /**
     * The request's follow status is derived from the author's current relation_status; the
     * blocking loader is hidden on both success and failure.
     */
    private void followUser(final MomentDetailEntity entity, final int position) {
        showBaseLoading(null);
        int followStatus = RelationUtils.getFollowStatus(entity.user_info.relation_status);
        addSubscriber(apiService.follow(entity.user_info.guid, followStatus), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> data) {
                hideBaseLoading();
                TrackUtils.trackFollow(data.data.guid, data.data.username, entity.feed_id);
                if (videoPlayView != null) {
                    // The row gets the relation status the server returned, not a locally toggled
                    // one.
                    videoPlayView.updateItem(data.data.relation_status, position);
                }

                if (entity.feed_id.equals(currentItem.feed_id)) {
                    EventBus.getDefault().post(new FollowChangeEvent(data.data.relation_status, entity.user_info.guid, VideoListActivity.this.position, flag, true));
                }
            }

            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
            }
        });
    }

    /**
     * Chooses unlike or like from is_like as it is when the event arrives; both calls pass "1".
     * Besides tracking, the only effect is the LikeEvent for the launching item, which carries the
     * server's updated item.
     */
    private void toggleLike(final MomentDetailEntity moment, final int position) {
        if (moment != null) {
            if (moment.is_like) {
                addSubscriber(apiService.unlike(moment.feed_id, "1"), new HttpSubscriber<HttpResult<LikeResultEntry>>() {
                    @Override
                    protected void onSuccess(HttpResult<LikeResultEntry> data) {
                        TrackUtils.trackUnlike(moment.feed_id, moment.type);
                        if (currentItem.feed_id.equals(moment.feed_id)) {
                            EventBus.getDefault().post(new LikeEvent(VideoListActivity.this.position, data.data.item, flag));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
            } else {
                addSubscriber(apiService.like(moment.feed_id, "1"), new HttpSubscriber<HttpResult<LikeResultEntry>>() {
                    @Override
                    protected void onSuccess(HttpResult<LikeResultEntry> data) {
                        TrackUtils.trackLike(VideoListActivity.this, moment.feed_id, moment.type);
                        if (currentItem.feed_id.equals(moment.feed_id)) {
                            EventBus.getDefault().post(new LikeEvent(VideoListActivity.this.position, data.data.item, flag));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
            }
        }
    }

    /**
     * The share sheet is created once and reused; passing this activity as its
     * MomentActionListener routes the chosen action back to onShareItem.
     */
    private void showBranchDialog(MomentDetailEntity entity) {
        if (entity != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(this, this);
            }
            branchDialog.showDialog(entity, 0, true);

            branchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    branchDialogShowing = false;
                }
            });
        }
    }

    @Override
    public void onShareItem(String action, final MomentDetailEntity entity, final int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (action) {
            case "facebook":
                shareToFacebook(entity, position);
                break;
            case "save":
                downloadMoment(entity);
                break;
            case "facebookmessenger":
                shareToMessenger(entity, position);
                break;
            case "facebookstories":
                // Stories: type 4 goes through the video download (or cache) path, type 3 shares
                // the first image, and any other type does nothing.
                if (entity.type == 4) {
                    downloadAndShareStory(entity, position, true);
                } else if (entity.type == 3) {
                    shareImageStory(entity, position);
                }

                break;
        }
    }

    /**
     * Builds the share link first; if the link callback reports an error, nothing is shared.
     */
    private void shareImageStory(final MomentDetailEntity entity, final int position) {
        BranchLinkUtils.createBranchObject(entity).b(this, BranchLinkUtils.createLinkProperties(entity), (url, error) -> {
            if (error == null) {
                shareImageToStoryFromUrl(url, entity, position);
            }
        });
    }

    /**
     * The link is sent only when link creation succeeds and the package named here is installed;
     * otherwise the tap has no visible effect.
     */
    private void shareToMessenger(final MomentDetailEntity entity, final int position) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }

        BranchLinkUtils.createBranchObject(entity).b(this, BranchLinkUtils.createLinkProperties(entity), (url, error) -> {
            if (error == null && AppShareUtils.isAppInstalled(VideoListActivity.this, "com.facebook.orca")) {
                AppShareUtils.shareToMessenger(VideoListActivity.this, url);
            }
        });
    }

    private void shareToFacebook(final MomentDetailEntity entity, final int position) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        // The callback is registered before the dialog is shown so the result, which arrives
        // through onActivityResult and callbackManager, reaches a ShareCallback holding this
        // entity and position.
        shareDialog.registerCallback(callbackManager, new ShareCallback(entity, position, "facebook"));
        BranchLinkUtils.createBranchObject(entity).b(this, BranchLinkUtils.createLinkProperties(entity), (url, error) -> {
            if (error == null) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                shareDialog.show(content);
            }
        });

    }

    /**
     * Decodes the first image through Fresco and shares it as a story background with the link as
     * attribution; an item without images, or a failed decode, shares nothing.
     */
    private void shareImageToStoryFromUrl(final String url, final MomentDetailEntity entity, final int position) {
        List<ImageEntity> imageInfo = entity.image_url;
        if (imageInfo != null && !imageInfo.isEmpty()) {
            Uri uri = Uri.parse(imageInfo.get(0).image);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, VideoListActivity.this);

            // The UI-thread executor makes the callback run on the main thread, where the share
            // dialog has to be shown.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();

                    ShareStoryContent content = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(photo)
                            .build();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(VideoListActivity.this);
                    }
                    shareDialog.registerCallback(callbackManager, new ShareCallback(entity, position, "facebook_story"));
                    shareDialog.show(content);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {}
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Wraps the local file in a file Uri as the story background; a link error drops the share.
     */
    private void shareVideoToStory(final MomentDetailEntity entity, final File file, final int position) {
        BranchLinkUtils.createBranchObject(entity).b(this, BranchLinkUtils.createLinkProperties(entity), (url, error) -> {
            if (error == null) {
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(Uri.fromFile(file))
                        .build();
                ShareStoryContent storyContent = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(video)
                        .build();

                if (shareDialog == null) {
                    shareDialog = new ShareDialog(VideoListActivity.this);
                }
                shareDialog.registerCallback(callbackManager, new ShareCallback(entity, position, "facebook_story"));
                shareDialog.show(storyContent);
            }
        });
    }

    /**
     * Carries the entity, its list position and a platform label into the Facebook result so
     * tracking and the share count refer to the right item; a cancel records nothing.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity entity;
        public int position;
        public String platform;

        public ShareCallback(MomentDetailEntity entity, int position, String platform) {
            this.entity = entity;
            this.position = position;
            this.platform = platform;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast("Success");
            TrackUtils.trackShareSuccess(entity, platform);
            // Only a successful share bumps the server-side share count.
            recordShare(entity, position);
        }

        @Override
        public void onCancel() {}

        @Override
        public void onError(FacebookException error) {
            if (error != null) {
                TrackUtils.trackShareError(entity, platform, error.toString());
            }
        }

    }

    /**
     * The pending fields are stored before the permission check so permissionsResult can replay
     * this call with the same arguments once access is granted.
     */
    private void downloadAndShareStory(MomentDetailEntity entity, int position, boolean save) {
        if (entity != null) {
            pendingEntity = entity;
            pendingSave = save;
            pendingAction = position;

            // 104: storage permission request, resumed in permissionsResult
            if (hasPermission(PermissionConstants.STORAGE, 104)) {
                List<String> urls = new ArrayList<>();
                // A video already in VideoCache is shared directly with no server call or dialog;
                // otherwise its download URL is requested with save passed through.
                if (entity.type == 4) {
                    File file = VideoCache.getCachedFile(entity.video_url);
                    if (file == null) {
                        urls.add(entity.video_url);
                        fetchDownloadUrls(urls, entity, save, "video");
                    } else {
                        shareVideoToStory(entity, file, position);
                    }
                } else {
                    // Non-video items use their first image and do nothing when there is none.
                    List<ImageEntity> photo = entity.image_url;
                    if (photo != null && !photo.isEmpty()) {
                        urls.add(entity.image_url.get(0).image);
                        fetchDownloadUrls(urls, entity, save, "image");
                    }
                }
            }
        }
    }

    /**
     * Asks the server for download URLs for the given source URLs, holding the loader until it
     * answers; a failure shows the server's message, a success opens the download dialog.
     */
    private void fetchDownloadUrls(List<String> urls, final MomentDetailEntity moment, final boolean save, final String type) {
        showBaseLoading(null);
        addSubscriber(apiService.getDownloadUrls(urls, type, moment.feed_id), new HttpSubscriber<HttpResult<List<String>>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<String>> data) {
                hideBaseLoading();
                showDownloadDialog(data.data, type, save, moment);

                // Only plain downloads are tracked here; story downloads are tracked through the
                // share callback.
                if (!save) {
                    TrackUtils.trackDownload(moment.feed_id);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // autoPlay is only ever assigned true in this class, so the player always pauses and
        // resumes with the activity.
        if (autoPlay) {
            videoPlayView.onEnterBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlay) {
            videoPlayView.onEnterForeground();
        }
    }

    /**
     * Page cursor for loadVideoList, replaced after each successful page.
     */
    private String sinceId = "-1";
    public String topicId, dataSource;
    private boolean autoPlay = true;
    /**
     * Read from the "from" extra and passed to showVideos.
     */
    private int fromSource = 0;

    /**
     * Types 0 to 5 map to close, like, comments, share sheet, follow and download; any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent event) {
        if (event != null) {
            switch (event.type) {
                case 0:
                    finishActivity();
                    break;
                case 1:
                    toggleLike(event.entity, event.position);
                    break;
                case 2:
                    // A new comments dialog is built on every request and opened at the player's
                    // current position.
                    commentsDialog = new CommentsBottomDialog(this);
                    commentsDialog.showDialog(videoPlayView.getCurrentPosition(), event.entity.feed_id);
                    commentsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            commentsDialogShowing = false;

                        }
                    });
                    break;
                case 3:
                    showBranchDialog(event.entity);
                    break;
                case 4:
                    followUser(event.entity, event.position);
                    break;
                case 5:
                    downloadMoment(event.entity);
                    break;
            }
        }
    }

    /**
     * Any ConnectRetryEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpLiteEvent(ConnectRetryEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinShowEvent(CoinShowEvent event) {
        if (event != null) {
            CoinShowDialog dialog = new CoinShowDialog(this);
            dialog.showDialog(event.coins);
        }
    }

    /**
     * Moves the feed to the position named by the comment change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        if (event != null && videoPlayView != null) {
            videoPlayView.scrollToPosition(event.position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate because the platform rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs an extra window flag into the current attributes, keeping the flags already set.
            localLayoutParams.flags = 67108864 | localLayoutParams.flags;
        }
        // Registered here and unregistered in onDestroy, so events are only handled while the
        // activity exists.
        EventBus.getDefault().register(this);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persisting here is what carries both counters over to the next visit.
        AppPrefs.saveDownloadCount(this, downloadPromptCount);
        AppPrefs.savePageCount(this, loadCount);
        App.getInstance().setShowGuide(false);
        EventBus.getDefault().unregister(this);
        if (videoPlayView != null) {
            // Records where the viewer stopped and on which item before the player is released.
            TrackUtils.trackVideoExit(videoPlayView.getCurrentPosition(), currentItem.feed_id, videoPlayView.getCurrentFeedId());
            videoPlayView.release();
        }
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what makes ShareCallback fire for dialog shares.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void permissionsResult(int requestCode) {
        super.permissionsResult(requestCode);

        // Only request 104 is replayed: pendingSave true reruns the story share with the saved
        // position, otherwise a plain download.
        if (requestCode == 104) {
            if (pendingEntity != null) {
                if (pendingSave) {
                    downloadAndShareStory(pendingEntity, pendingAction, true);
                } else {
                    downloadMoment(pendingEntity);
                }
            }
        }
    }

    /**
     * Clears pendingSave so a permission replay takes the plain download path; pendingAction is
     * left as it was.
     */
    public void downloadMoment(MomentDetailEntity entity) {
        pendingEntity = entity;
        pendingSave = false;
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            List<String> urls = new ArrayList<>();
            // Type 4 downloads the video; any other type downloads the first image, or does
            // nothing if there is none.
            if (entity.type == 4) {
                urls.add(entity.video_url);
                fetchDownloadUrls(urls, entity, false, "video");

            } else {
                List<ImageEntity> photo = entity.image_url;
                if (photo != null && !photo.isEmpty()) {
                    urls.add(entity.image_url.get(0).image);
                    fetchDownloadUrls(urls, entity, false, "image");
                }
            }
        }
    }
}
