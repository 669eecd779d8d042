/*
 * Plays a vertical, paged list of moments that starts from the one moment passed in the launching
 * intent and grows as more pages are fetched. initViews seeds the list with that moment, hands it
 * to the AlivcVideoPlayView and asks for the next page. Each loadMoreFeeds reply updates the
 * sinceId, topicId and dataSource cursors that the next request sends. Player actions arrive as
 * MomentDetailCounter events on EventBus and go to the like, comment, share-menu, follow and save
 * handlers, while share choices come back through onShareChannelSelected. Changes to the starting
 * moment are posted back on EventBus with the launch position and flag.
 */
package com.melrinex.phtt.alivod;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CommentsBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.pwindow.TopPopWindow;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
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

import com.ganhigh.melrinex.R;

import app.feed.api.FeedRequests;

import app.model.CoinShowEvent;
import app.model.FeedCommentCountEvent;
import app.model.FollowChangeEvent;
import app.model.MomentDetailCounter;
import app.model.MomentDetailIndexed;
import app.model.RetryConnectEvent;
import app.model.ShareCountEvent;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DownloadSuccessListener;
import listener.ShareChannelListener;

import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionCodes;
import common.UrlChecker;

import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements ShareChannelListener {

    @BindView(R.id.view_mask)
    View maskView;
    /**
     * Inflated at most once, from the delayed task set up in initViews.
     */
    @BindView(R.id.vs_scroll)
    ViewStub scrollMask;
    private FrameLayout contentFrame;
    /**
     * The moment from the intent. Follow, like and share results are posted back to the caller
     * only when they concern this moment.
     */
    private MomentDetailEntity startEntity;
    private List feedList;
    private AlivcVideoPlayView videoPlayView;
    /**
     * currentEntity, fromFacebookStory and entityPosition hold the pending file action, so
     * onPermissionGranted can repeat it once storage permission arrives.
     */
    private MomentDetailEntity currentEntity;

    private BranchBottomDialog branchDialog;
    private CallbackManager fbCallbackManager;
    private ShareDialog fbShareDialog;
    private MessageDialog messengerShareDialog;
    private DownloadDialog downloadDialog;
    private CommentsBottomDialog commentsDialog;
    private FeedRequests requestApi;
    /**
     * Paging cursor, starting at "-1" and replaced by each successful page reply.
     */
    private String sinceId = "-1";
    private int flag;
    private int source;
    public String topicId;
    public String dataSource;
    /**
     * Index of the starting moment in the launching screen's list, sent in outgoing events. The
     * method parameters named position are page indexes in this player instead.
     */
    private int position;
    private boolean autoPlay = true;
    private boolean commentsShowing = false;
    private boolean branchShowing = false;
    private boolean downloadShowing = false;
    private boolean paused = false;
    private boolean fromFacebookStory = false;
    private int entityPosition = 0;
    private boolean startFullPlay = false;
    /**
     * Both counters are loaded from AppPrefs2 in initViews and saved in onDestroy, so they add up
     * across visits.
     */
    private int downloadCount = 0;
    private int viewCount = 0;

    private void showDownloadDialog(final List urlList, final String type, boolean fromStory, final MomentDetailEntity entity) {
        // Story-share downloads are not counted. Because the test is equality on a saved count,
        // the analytics event fires only when the count reaches exactly 3.
        if (!fromStory) {
            downloadCount++;
            if (downloadCount == 3) {
                AnalyticsEvents.logFullDownload3(this, UserPrefs.getGuid(this));
            }
        }
        // The server reply may be empty, and then no dialog appears. Otherwise only the first URL
        // is downloaded.
        if (urlList != null && !urlList.isEmpty()) {
            // Captured now because entityPosition can be overwritten by another share before the
            // download ends.
            final int sharePosition = entityPosition;
            downloadDialog = new DownloadDialog(VideoListActivity.this, (String) urlList.get(0),
                    type, fromStory ? new DownloadSuccessListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    shareLocalVideo(entity, file, sharePosition);
                }
            } : null);
            downloadDialog.show();
            downloadShowing = true;

            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloadShowing = false;
                }
            });

        }

    }

    private void updateFollowState(final MomentDetailEntity entity, final int position) {
        showLoadingDialog(null);
        // The request sends the relation that follows the user's current one, and the reply
        // carries the resulting relation_status.
        int status = RelationUtils.getNextRelation(entity.user_info.relation_status);
        subscribeWithLifecycle(requestApi.fetchUserInfo(entity.user_info.guid, status), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                dismissLoading();
                AnalyticsEvents.logFullFollowUser(result.data.guid, result.data.username, entity.feed_id);
                if (videoPlayView != null) {
                    videoPlayView.updateItem(result.data.relation_status, position);
                }
                // The event uses the activity's launch position, not the page index parameter, so
                // the caller can update its own row.
                if (entity.feed_id.equals(startEntity.feed_id)) {
                    EventBus.getDefault().post(new FollowChangeEvent(result.data.relation_status, entity.user_info.guid,
                            VideoListActivity.this.position, flag, true));
                }
            }

            @Override
            protected void onFail(String message) {
                dismissLoading();
            }
        });
    }

    private void toggleLike(final MomentDetailEntity entity, int position) {
        if (entity != null) {
            // The current is_like chooses the request: a liked moment is unliked, anything else is
            // liked. Failures are ignored, so nothing changes locally.
            if (entity.is_like) {
                subscribeWithLifecycle(requestApi.unlikeComment(entity.feed_id, "1"), new HttpCallback<HttpResult<LikeResultEntry>>() {
                    @Override
                    protected void onFail(String message) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<LikeResultEntry> result) {
                        AnalyticsEvents.logFullUnlike(entity.feed_id, entity.type);
                        if (startEntity.feed_id.equals(entity.feed_id)) {
                            // The player view is not updated here; only the updated item for the
                            // starting moment is posted back.
                            EventBus.getDefault().post(new MomentDetailIndexed(VideoListActivity.this.position, result.data.item, flag));
                        }
                    }
                });
            } else {
                subscribeWithLifecycle(requestApi.likeComment(entity.feed_id, "1"), new HttpCallback<HttpResult<LikeResultEntry>>() {
                    @Override
                    protected void onFail(String message) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<LikeResultEntry> result) {
                        AnalyticsEvents.logFullLike(VideoListActivity.this, entity.feed_id, entity.type);
                        if (startEntity.feed_id.equals(entity.feed_id)) {
                            EventBus.getDefault().post(new MomentDetailIndexed(VideoListActivity.this.position, result.data.item, flag));
                        }
                    }
                });
            }
        }

    }

    private void showBranchDialog(MomentDetailEntity entity) {
        if (entity != null) {
            // Created once and reused. Passing this as the listener sends the chosen channel back
            // to onShareChannelSelected.
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(this, this);
            }
            branchDialog.showDialog(entity, 0, true);
            branchShowing = true;

            // Registered again on each show; it clears the flag so the activity knows the menu is
            // closed.
            branchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    branchShowing = false;
                }
            });
        }
    }

    private void shareToFacebookStory(MomentDetailEntity entity, int position) {
        // The short link is created asynchronously. On error, onStoryShareResult drops the share
        // without any message.
        BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity), (url, error) -> {
            onStoryShareResult(entity, position, url, error);
        });
    }

    private void onStoryShareResult(MomentDetailEntity entity, int position, String url, BranchError error) {
        if (error == null) {
            shareImageToStory(url, entity, position);
        }
    }

    private void shareToMessenger(String url, BranchError error) {
        if (error == null) {
            // Shares nothing when the Messenger package is not installed.
            if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                ShareUtils.shareUrlToMessenger(this, url);
            }
        }
    }

    private void shareLink(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            // fbShareDialog was created in shareViaFacebook before the link was requested, so it
            // exists when this callback runs.
            fbShareDialog.show(content);
        }
    }

    private void shareLocalVideoToStory(File file, MomentDetailEntity entity, int position, String url, BranchError error) {
        if (error == null) {
            ShareVideo video = new ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(file))
                    .build();
            // The attribution link sends story viewers to the moment's short URL, with the local
            // video as the background.
            ShareStoryContent content = new ShareStoryContent.Builder()
                    .setAttributionLink(url)
                    .setBackgroundAsset(video)
                    .build();
            if (fbShareDialog == null) {
                fbShareDialog = new ShareDialog(this);
            }
            // The channel tag "facebook_story" is what the success and failure analytics report
            // for this share.
            fbShareDialog.registerCallback(fbCallbackManager, new FacebookShareCallback(entity, position, "facebook_story"));
            fbShareDialog.show(content);
        }
    }

    private void shareViaMessenger(MomentDetailEntity entity, int position) {
        if (messengerShareDialog == null) {
            messengerShareDialog = new MessageDialog(this);
        }
        BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity), (url, error) -> {
            shareToMessenger(url, error);
        });
    }

    private void shareViaFacebook(MomentDetailEntity entity, int position) {
        if (fbShareDialog == null) {
            fbShareDialog = new ShareDialog(this);
        }
        fbShareDialog.registerCallback(fbCallbackManager, new FacebookShareCallback(entity, position, "facebook"));
        BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity), (url, error) -> {
            shareLink(url, error);
        });


    }

    private void shareImageToStory(String url, MomentDetailEntity entity, int position) {
        List<ImageEntity> imageEntities = entity.image_url;
        // Only the first image is used. A moment without images shares nothing, and a failed
        // decode is ignored.
        if (imageEntities != null && !imageEntities.isEmpty()) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageEntities.get(0).image)).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
            // The callback runs on the main thread, where the dialog is shown.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                    ShareStoryContent storyContent = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(photo)
                            .build();
                    if (fbShareDialog == null) {
                        fbShareDialog = new ShareDialog(VideoListActivity.this);
                    }
                    fbShareDialog.registerCallback(fbCallbackManager, new FacebookShareCallback(entity, position, "facebook_story"));
                    fbShareDialog.show(storyContent);
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    private void shareLocalVideo(MomentDetailEntity entity, File file, int position) {
        // A short link is needed before the story can be built, so a cached or downloaded file
        // waits for it here.
        BranchLinkUtils.momentUniversalObject(entity).generateShortUrl(this, BranchLinkUtils.feedDetailLink(entity), (url, error) -> {
            shareLocalVideoToStory(file, entity, position, url, error);
        });

    }


    private void shareMomentFile(MomentDetailEntity entity, int position, boolean forShare) {
        if (entity != null) {
            currentEntity = entity;
            fromFacebookStory = forShare;
            entityPosition = position;
            // Continues only if storage permission is already held. Otherwise the fields above let
            // onPermissionGranted repeat this call.
            if (checkAndRequestPermissions(PermissionCodes.STORAGE_PERMISSIONS, 0x68)) {
                List urlList = new ArrayList();
                if (entity.type == 4) {
                    // A type 4 moment takes the video path: a cached copy skips the server round
                    // trip and is shared at once, otherwise download URLs are requested.
                    File file = UrlChecker.getCachedFile(entity.video_url);
                    if (file == null) {
                        urlList.add(entity.video_url);
                        requestShareUrls(urlList, entity, forShare, "video");
                    } else {
                        shareLocalVideo(entity, file, position);
                    }

                } else {
                    // Other types use the first image. Without images nothing happens.
                    List<ImageEntity> imageEntities = entity.image_url;
                    if (imageEntities != null && !imageEntities.isEmpty()) {
                        urlList.add(entity.image_url.get(0).image);
                        requestShareUrls(urlList, entity, forShare, "image");
                    }
                }

            }
        }
    }

    private void requestShareUrls(List urlList, MomentDetailEntity entity, boolean forShare, String type) {
        showLoadingDialog(null);
        // The server answers with the URLs to download, which showDownloadDialog turns into a
        // download, and into a story share when forShare is set.
        subscribeWithLifecycle(requestApi.downloadShare(urlList, type, entity.feed_id), new HttpCallback<HttpResult<List<String>>>() {
            @Override
            protected void onFail(String message) {
                dismissLoading();
                showToast3(message);
            }

            @Override
            protected void onSuccess(HttpResult<List<String>> result) {
                dismissLoading();
                showDownloadDialog(result.data, type, forShare, entity);
                if (!forShare) {
                    AnalyticsEvents.logFullDownload(entity.feed_id);
                }
            }
        });
    }

    public void saveMoment(MomentDetailEntity entity) {
        // Clears fromFacebookStory so a permission grant repeats a save, not a share. Unlike
        // shareMomentFile, this always goes through the server and never uses a cached file.
        currentEntity = entity;
        fromFacebookStory = false;
        if (checkAndRequestPermissions(PermissionCodes.STORAGE_PERMISSIONS, 0x68)) {
            List urlList = new ArrayList();
            if (entity.type == 4) {
                urlList.add(entity.video_url);
                requestShareUrls(urlList, entity, false, "video");
            } else {
                List<ImageEntity> imageEntities = entity.image_url;
                if (imageEntities != null && !imageEntities.isEmpty()) {
                    urlList.add(entity.image_url.get(0).image);
                    requestShareUrls(urlList, entity, false, "image");
                }
            }
        }

    }

    /**
     * Keeps the moment, its page index and channel name, so a finished share can be logged and its
     * count refreshed on the right page.
     */
    public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity entity;
        public int position;
        public String shareChannel;

        public FacebookShareCallback(MomentDetailEntity entity, int position, String shareChannel) {
            this.entity = entity;
            this.position = position;
            this.shareChannel = shareChannel;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast3("Success");
            AnalyticsEvents.logFullShareSuccess(entity, shareChannel);
            // Only a successful share is reported to the server. Cancel does nothing, and errors
            // are only logged.
            reportShare(entity, position);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            if (error != null) {
                AnalyticsEvents.logFullShareFail(entity, shareChannel, error.toString());
            }

        }
    }

    private void reportShare(MomentDetailEntity entity, int position) {
        // The server returns the new share count, which updates the page and, for the starting
        // moment, the caller too.
        subscribeWithLifecycle(requestApi.shareFeed(entity.feed_id), new HttpCallback<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> result) {
                if (videoPlayView != null) {
                    videoPlayView.updateItemInfo(position, result.data);
                }
                if (startEntity.feed_id.equals(entity.feed_id)) {
                    EventBus.getDefault().post(new ShareCountEvent(VideoListActivity.this.position, result.data, flag));
                }
            }

            @Override
            protected void onFail(String message) {
            }
        });

    }


    private void onScrollChanged(int position) {

    }

    private void loadMoreFeeds() {
        // The three cursors from the last reply are sent with the starting moment's topic and feed
        // id. The first call uses sinceId "-1" and null topicId and dataSource.
        subscribeWithLifecycle(requestApi.fetchChannelFeeds(sinceId, startEntity.topicid, topicId,
                dataSource, startEntity.feed_id), new HttpCallback<HttpResult<MomentItemEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentItemEntity> result) {
                // A reply that arrives after the player view is gone is dropped, and the cursors
                // stay unchanged. A failure also leaves them unchanged, so the next onLoadMore
                // asks for the same page again.
                if (videoPlayView != null) {
                    sinceId = result.data.since_id;
                    topicId = result.data.t_id;
                    dataSource = result.data.d_source;
                    videoPlayView.setEndToast(result.data.end_toast);
                    videoPlayView.appendVideos(result.data.list);
                    // A non-empty recommend_str is shown as a pop-up over the player.
                    if (!TextUtils.isEmpty(result.data.recommend_str)) {
                        TopPopWindow topPopWindow = new TopPopWindow(VideoListActivity.this);
                        topPopWindow.showWindow(videoPlayView, result.data.recommend_str);
                    }
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void onShareChannelSelected(String action, MomentDetailEntity entity, int position) {

        // The share menu is closed before any channel runs, so the channel's own dialog is not
        // stacked on it.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (action) {
            case "facebook":
                shareViaFacebook(entity, position);
                break;
            // Stories take a downloaded file for type 4 and the first image for type 3. Other
            // types, and any action string not listed, do nothing.
            case "facebookstories":
                if (entity.type == 4) {
                    shareMomentFile(entity, position, true);
                } else if (entity.type == 3) {
                    shareToFacebookStory(entity, position);
                }

                break;
            case "facebookmessenger":
                shareViaMessenger(entity, position);
                break;
            case "save":
                saveMoment(entity);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook dialogs send their results here. Without this forwarding, FacebookShareCallback
        // would never be called.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(FeedCommentCountEvent event) {
        if (event != null && videoPlayView != null) {
            // The event's delta is passed to setCurrentIndex as it is.
            videoPlayView.setCurrentIndex(event.delta);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinShowEvent(CoinShowEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Keeps the screen awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Matched by unregister in onDestroy. The subscribers run on the main thread.
        EventBus.getDefault().register(this);

        // Must exist before any share dialog registers a callback or onActivityResult forwards to
        // it.
        fbCallbackManager = CallbackManager.Factory.create();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The counters are saved before the player is released, and the feature flag is turned
        // off, so a later visit shows no scroll mask unless something turns it back on.
        AppPrefs2.setDownloadCount(this, downloadCount);
        AppPrefs2.setWatchCount(this, viewCount);
        MyApp.getInstance().setFeatureEnabled(false);
        EventBus.getDefault().unregister(this);
        if (videoPlayView != null) {
            // Logs the page reached and its feed id together with the starting moment's id.
            AnalyticsEvents.logFullPlayClose(videoPlayView.getCurrentPosition(), startEntity.feed_id, videoPlayView.getCurrentFeedId());
            videoPlayView.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // autoPlay starts true and is not changed here, so playback follows the activity's pause
        // and resume.
        if (autoPlay) {
            videoPlayView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (autoPlay) {
            videoPlayView.resumePlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpLiteEvent(RetryConnectEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(MomentDetailCounter event) {
        if (event != null) {

            // The event's likeCount field carries the action code and commentCount the page index;
            // codes outside 0 to 5 are ignored.
            switch (event.likeCount) {
                case 0:
                    //close
                    finishActivity();
                    break;
                case 1:
                    //like
                    toggleLike(event.moment, event.commentCount);
                    break;
                case 2:
                    //comments
                    commentsDialog = new CommentsBottomDialog(this);
                    commentsDialog.showDialog(videoPlayView.getCurrentPosition(), event.moment.feed_id);
                    commentsShowing = true;
                    commentsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            commentsShowing = false;
                        }
                    });
                    break;
                case 3:
                    //branch
                    showBranchDialog(event.moment);
                    break;
                case 4:
                    //follow
                    updateFollowState(event.moment, event.commentCount);

                    break;
                case 5:
                    //save
                    saveMoment(event.moment);

                    break;
            }

        }
    }


    @Override
    public void initViews() {
        super.initViews();

        contentFrame = findViewById(R.id.fl_content);

        // Loaded before any page change or download can increase them.
        viewCount = AppPrefs2.getWatchCount(this);
        downloadCount = AppPrefs2.getDownloadCount(this);

        Handler handler = new Handler();
        // After 3 seconds the scroll mask is shown, but not if the activity is finishing or its
        // views were unbound.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && maskView != null) {
                            showScrollMask();
                        }

                    }
                });

            }
        }, 3000);

        feedList = new ArrayList();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Reads flag, "from", position and the starting item. The starting item is added
                // to the list even when it is missing from the bundle.
                flag = bundle.getInt("flag");
                source = bundle.getInt("from");
                position = bundle.getInt("position");
                startEntity = (MomentDetailEntity) bundle.getSerializable("item");
                if (startEntity != null) {
                    AnalyticsEvents.logFullEnter(startEntity.feed_id, startEntity.video_url);
                }

                feedList.add(startEntity);
            }
        }

        requestApi = new FeedRequests();
        videoPlayView = (AlivcVideoPlayView) findViewById(R.id.video_play);
        videoPlayView.setOnRefreshDataListener(new AlivcVideoListView.VideoPageListener() {
            @Override
            public void onPageLeave(int position) {
                onScrollChanged(position);
                // Counts each page left. The analytics event fires only when the saved count
                // reaches exactly 50.
                viewCount++;
                if (viewCount == 50) {
                    AnalyticsEvents.logFull50(VideoListActivity.this, UserPrefs.getGuid(VideoListActivity.this));
                }
            }

            @Override
            public void onLoadMore() {
                loadMoreFeeds();
            }
        });

        // The list holds only the starting moment at this point; loadMoreFeeds then fetches the
        // first page that follows it.
        videoPlayView.setVideoList(feedList, flag, source);
        loadMoreFeeds();

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Repeats the pending action with the saved moment: a story share when fromFacebookStory
        // is set, otherwise a save.
        if (requestCode == 0x68 && currentEntity != null) {
            if (fromFacebookStory) {
                shareMomentFile(currentEntity, entityPosition, true);
            } else {
                saveMoment(currentEntity);
            }

        }
    }

    private void showScrollMask() {

        // Shown only while the application-wide flag is on.
        if (MyApp.getInstance().getFeatureEnabled()) {
            scrollMask.inflate();
            scrollMask.setVisibility(View.VISIBLE);
            // The overlay takes every touch, so the player below gets none until a finger lifts.
            // On ACTION_UP the stub's visibility change goes to the inflated layout and hides it.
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
}
