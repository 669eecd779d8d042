/*
 * Shows a list of moments in a refreshable recycler view, following the MVP pattern with
 * MomentPresenter. initViews reads the fragment arguments, builds the adapter and wires
 * pull-to-refresh and load-more into loadList. loadList picks a presenter request by flag, and the
 * presenter answers through the MomentView callbacks, which replace or append rows according to
 * page and store the next sinceId. Sharing goes from the bottom dialog to onShareChannelSelected,
 * then through short links, Facebook share dialogs, downloads and ShareCallback. EventBus
 * subscribers, registered in initViews and unregistered in onDestroy, keep rows in step with
 * changes made elsewhere. Videos auto-play when scrolling stops on Wi-Fi, and are released when
 * their row detaches or the fragment pauses.
 */
package com.melrinex.phtt.frame.explore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.NetworkUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.ExploreMomentAdapter;
import app.feed.api.MomentPresenter;
import app.feed.api.MomentView;
import app.logging.LogConstants;

import listener.DialogClickListener;
import listener.DownloadSuccessListener;
import listener.ExploreActionListener;
import listener.LoadingController;
import listener.MomentActionListener;
import listener.RefreshListener;
import listener.ShareChannelListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseMvpFragment;

import permission.PermissionCodes;
import common.UrlChecker;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CommentLikeEvent;
import app.model.FeedCommentCountEvent;
import app.model.FollowChangeEvent;
import app.model.MomentLikeEvent;
import app.model.MomentMenuEvent;
import app.model.PostEvent;
import app.model.MomentUpdateEvent;
import app.model.RelationChangeEvent;

/**
 * The fragment passes itself to the adapter and to BranchBottomDialog, so their clicks return here
 * through the listener methods below.
 */
public class MomentFragment2 extends BaseMvpFragment<MomentPresenter> implements MomentView, ExploreActionListener, ShareChannelListener {
    /**
     * Receives the result of one Facebook share. It keeps the moment, its list position and a
     * source tag, which is "facebook" or "facebook_story". Only success does anything; cancel and
     * error are ignored.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity entity;
        public int position;
        public String source;

        public ShareCallback(MomentDetailEntity moment, int position, String source) {
            this.entity = moment;
            this.position = position;
            this.source = source;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast("Success");
            // 分享成功
            presenter.loadMomentCommentCount(entity, position);
            AnalyticsEvents.logFeedShareSuccess(entity, source);
        }

        @Override
        public void onCancel() {
            // 取消分享
        }

        @Override
        public void onError(FacebookException error) {
            // 分享错误
        }
    }

    @BindView(R.id.recycler_recommend)
    BaseRecyclerView recyclerView;
    @BindView(R.id.rl_explore)
    FrameLayout mFlRoot;

    /**
     * Paging cursor. "-1" starts from the beginning; onRefresh resets it, and each successful
     * reply replaces it with the response's since_id for the next load-more.
     */
    private String sinceId = "-1";
    /**
     * Comes from the "flag" argument and defaults to -1. It picks the request in loadList, the
     * adapter mode and the background, and it filters incoming events, which must carry the same
     * flag.
     */
    private int flag = -1;
    /**
     * Read from "flag_profile"; it is only forwarded inside the FollowChangeEvent posted by
     * onFollowChanged.
     */
    private int flagProfile = -1;
    /**
     * Read from the "index" argument; it is only forwarded in FollowChangeEvent.
     */
    private int index;
    /**
     * 1 means the next reply replaces every row; any higher value makes the reply append.
     * onLoadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Created in initViews. onActivityResult forwards results to it, and that is how a
     * ShareCallback registered on shareDialog gets called.
     */
    private CallbackManager callbackManager;
    /**
     * Created on the first share click and reused after that; it is dismissed as soon as a channel
     * is chosen.
     */
    private BranchBottomDialog branchDialog;
    /**
     * Empty until initViews copies the logged-in username. Only story links add it as a control
     * parameter.
     */
    private String userName = "";
    /**
     * Created lazily. The plain Facebook path builds it from the fragment, the story paths from
     * the activity; whichever runs first is kept for every later share.
     */
    private ShareDialog shareDialog;
    /**
     * Read from the "list" argument and sent as the list-mode value of FollowChangeEvent.
     */
    private boolean showList;
    /**
     * Replaced with a new dialog on every showShareDownload call.
     */
    private DownloadDialog downloadDialog;

    private ExploreMomentAdapter adapter;
    private String guid;

    public void onUserInfoChanged(UserInfoEntity user) {
    }

    /**
     * Handles row actions from the adapter. Report opens only after the storage check with request
     * code 104 passes. Delete goes to the presenter, save reuses the non-story share path.
     */
    private MomentActionListener adapterListener = new MomentActionListener() {
        @Override
        public void onReport(String feedId) {

            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                ReportDialog reportDialog = new ReportDialog(getActivity(), feedId, 1);
                reportDialog.showDialog();
            }
        }

        @Override
        public void onDelete(String feedId, int position) {
            // On success the presenter calls onCommentRemoved with this position, which removes
            // the row.
            presenter.removeComment(feedId, position);
        }

        @Override
        public void onSave(MomentDetailEntity moment, int itemPosition) {
            shareMedia(moment, false, itemPosition);
        }
    };

    /**
     * Sends the request that matches flag. Flags other than 12, 7, 10 and 8 (for example the
     * default -1 or 11) request nothing. msgWhat passes through to the presenter in cases 7, 10
     * and 8; case 12 ignores it. Example: a pull-to-refresh with flag 7 sets page 1 and sinceId
     * "-1", shows loading, and calls getMyLikedFeeds("-1", 22).
     */
    private void loadList(int msgWhat) {
        switch (flag) {
            case 12:
                recyclerView.loadStart();
                presenter.loadMomentForEdit(sinceId);
                break;
            case 7:
                recyclerView.loadStart();
                presenter.getMyLikedFeeds(sinceId, msgWhat);
                break;
            case 10:
                // The empty-state texts are set before the fetch, so they are in place if the
                // reply has no rows.
                recyclerView.setEmptyTitle("HISTORY EMPTY");
                recyclerView.setEmptyDes("Start Interacting with our very random funny posts");
                presenter.fetchFeedsSince(sinceId, msgWhat);
                break;
            case 8:
                presenter.getMyFeedComments(sinceId, msgWhat);
                break;
        }
    }

    /**
     * Starts a share or save of the moment's media. Type 4 is handled as video and anything else
     * as images. When the video is already cached it goes straight to the story share. Otherwise
     * the URL is handed to the presenter, which calls back into showShareDownload to download
     * it.
     */
    private void shareMedia(MomentDetailEntity moment, boolean isStory, int position) {

        if (moment == null) {
            return;
        }

        // Without the storage permission nothing is downloaded or shared; the request code 104 is
        // the same one used for report.
        if (!checkPermissions(PermissionCodes.STORAGE, 104)) {
            return;
        }

        String shareType = "image";
        List<String> downloadUrl = new ArrayList<>();
        if (moment.type == 4) {
            shareType = "video";
            // A non-null cached file lets the story share skip the download dialog entirely.
            File cacheFile = UrlChecker.getCachedFile(moment.video_url);
            // A non-story share always downloads, even when a cached file exists. A story share
            // downloads only when nothing is cached, and then DownloadDialog's success listener
            // calls shareVideoToStory with the new file.
            if (cacheFile == null || !isStory) {
                downloadUrl.add(moment.video_url);
                presenter.downloadShare(downloadUrl, moment, shareType, isStory, position);
            } else {
                shareVideoToStory(moment, cacheFile, position);
            }
        } else {
            List<ImageEntity> images = moment.image_url;
            // Only the first image is shared. A moment with a null or empty image list is silently
            // skipped.
            if (images != null && !images.isEmpty()) {
                String imgUrl = moment.image_url.get(0).image;
                downloadUrl.add(imgUrl);
                presenter.downloadShare(downloadUrl, moment, shareType, isStory, position);
            }
        }
    }

    /**
     * Inserts a newly posted moment at the top and scrolls there so it is visible. Before
     * initViews creates the adapter it does nothing.
     */
    private void prependItem(MomentDetailEntity moment) {
        if (adapter != null) {
            adapter.add(moment, 0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Returns the fraction of the view's height that is visible on screen, from
     * getLocalVisibleRect. Example: a 400-pixel view with 300 pixels visible gives 0.75. It
     * returns 0 for null or fully hidden views.
     */
    private float visibleRatio(View view) {
        if (view == null) {
            return 0;
        }
        float viewHeight = view.getHeight();
        Rect bounds = new Rect();
        boolean result = view.getLocalVisibleRect(bounds);
        if (result) {
            float rectHeight = bounds.bottom - bounds.top;
            return rectHeight / viewHeight;
        } else {
            return 0f;
        }
    }

    /**
     * Called back by the short-link generator. Only an error-free result shows link content, in
     * the shareDialog that onShareChannelSelected created and registered before asking for the
     * link.
     */
    private void shareLink(String url, BranchError branchError) {
        if (branchError == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
            shareDialog.show(content);
        }
    }

    /**
     * Shares the link as plain text, only when there is no link error and the app with that
     * package is installed. Otherwise nothing happens and the user gets no feedback.
     */
    private void shareToMessenger(String url, BranchError error) {
        if (error != null) {
            return;
        }
        if (ShareUtils.isAppInstalled(getContext(), "com.facebook.orca")) {
            ShareUtils.shareText(getContext(), url);
        }
    }

    /**
     * Decodes the first image through Fresco, then shares it as a story background with the short
     * link as attribution. A moment without images, or a failed decode, shares nothing.
     */
    private void shareImageToStory(String url, MomentDetailEntity moment, int position) {
        List<ImageEntity> imageList = moment.image_url;
        if (imageList != null && !imageList.isEmpty()) {
            String imgUrl = imageList.get(0).image;
            ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .build();

            // The fragment is passed as the caller context of the image request.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            // The subscriber runs on the main thread, where the dialog is shown.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();

                    ShareStoryContent content = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(photo)
                        .build();

                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(getActivity());
                    }
                    // A fresh callback is registered for each share, so a success refers to this
                    // moment and position.
                    shareDialog.registerCallback(callbackManager, new ShareCallback(moment, position, "facebook_story"));
                    shareDialog.show(content);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // 处理加载失败
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Starts at most one video after scrolling stops: the first child whose player is fully
     * visible. It does nothing unless NetworkUtils.isWifiConnected() is true and the "wifi_auto_play"
     * preference, which defaults to true, is on.
     */
    private void autoPlayVisibleVideo(RecyclerView recyclerView) {
        if (!NetworkUtils.isWifiConnected() || !AppPrefs.getInstance().getSp().getBoolean("wifi_auto_play", true)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Assumes the list uses a LinearLayoutManager; the cast would fail with any other layout
        // manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        LogConstants.log("videoList", "first:" + firstItem + " last:" + lastItem);

        // getChildAt counts attached children, not adapter positions. Example: with first 3 and
        // last 5 the loop checks children 0, 1 and 2, which are those three rows when the attached
        // children start at the first visible item.
        int itemCount = lastItem - firstItem;
        for (int i = 0; i <= itemCount; i++) {
            View child = recyclerView.getChildAt(i);

            if (child != null) {
                View videoView = child.findViewById(R.id.jzvideo_standard);
                if (videoView instanceof MelrinexJzvdStd) {
                    MelrinexJzvdStd video = (MelrinexJzvdStd) videoView;
                    float ratio = visibleRatio(video);
                    // Only a player that is 100% visible and whose state field is neither 4 nor 6
                    // is started. The return stops after the first start, so at most one video
                    // plays.
                    if (ratio == 1f &&
                            (video.state != 4 && video.state != 6)) {
                        video.startVideo();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds the short link synchronously with the user's name attached. It then shares the local
     * video file as the story background, with the link as attribution. A null link shares
     * nothing.
     */
    private void shareVideoToStory(MomentDetailEntity moment, File file, int position) {

        BranchUniversalObject mBranchUniversalObject = BranchLinkUtils.momentUniversalObject(moment);
        LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(moment);
        linkProperties.addControlParameter("userName", userName);
        String url = mBranchUniversalObject.getShortUrl(getContext(), linkProperties);

        if (url != null) {
            ShareVideo video = (new ShareVideo.Builder())
                .setLocalUrl(Uri.fromFile(file)).build();

            ShareStoryContent content = new ShareStoryContent.Builder()
                .setAttributionLink(url)
                .setBackgroundAsset(video)
                .build();

            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity());
            }
            shareDialog.registerCallback(callbackManager, new ShareCallback(moment, position, "facebook_story"));
            shareDialog.show(content);
        }
    }

    /**
     * Logs the topic visit with the feed and topic ids, then opens TopicDetailActivity with the
     * topic id under "topic_id".
     */
    @Override
    public void onTopicClick(MomentDetailEntity moment) {
        if (moment != null) {
            ActivityNavigator.trackTopicDetail(getContext(), moment.feed_id, moment.topicid);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", moment.topicid);
            openActivityWithBundle(TopicDetailActivity.class, bundle);
        }
    }

    /**
     * Dispatches the channel picked in the bottom dialog. Option strings not listed here, and
     * story shares of moments whose type is neither 4 nor 3, do nothing.
     */
    @Override
    public void onShareChannelSelected(String option, MomentDetailEntity moment, int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }

        switch (option) {
            case "save":
                shareMedia(moment, false, position);
                break;
            case "facebook":
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                // The callback is registered before the link is requested, so a share that
                // succeeds once the link arrives reports through ShareCallback.
                shareDialog.registerCallback(callbackManager, new ShareCallback(moment, position, "facebook"));

                BranchUniversalObject mBranchUniversalObject = BranchLinkUtils.momentUniversalObject(moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(moment);
                // Link generation is asynchronous; the lambda receives either a URL or an error,
                // and shareLink decides.
                mBranchUniversalObject.generateShortUrl(getContext(), linkProperties, (url, error) -> shareLink(url, error));
                break;
            case "facebookmessenger":
                BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(moment);
                LinkProperties messengerLinkProperties = BranchLinkUtils.feedDetailLink(moment);
                // The Messenger path registers no ShareCallback, so its success refreshes no
                // counts and logs no analytics event.
                branchUniversalObject.generateShortUrl(getContext(), messengerLinkProperties, (url, error) -> shareToMessenger(url, error));
                break;
            case "facebookstories":
                if (moment.type == 4) {
                    shareMedia(moment, true, position);
                } else if (moment.type == 3) {
                    // 带图片的版本
                    BranchUniversalObject branchStoryObject = BranchLinkUtils.momentUniversalObject(moment);
                    LinkProperties storyLinkProperties = BranchLinkUtils.feedDetailLink(moment);
                    // Only the story link carries userName; the plain Facebook and Messenger links
                    // do not.
                    storyLinkProperties.addControlParameter("userName", userName);
                    branchStoryObject.generateShortUrl(getContext(), storyLinkProperties, (url, error) -> onStoryLinkCreated(
                        moment,
                        position,
                        url,
                        error));
                }
                break;
        }
    }

    /**
     * Continues to the image story only when the link was generated without error.
     */
    private void onStoryLinkCreated(MomentDetailEntity moment,
                                    int position,
                                    String url,
                                    BranchError error) {
        if (error == null) {
            shareImageToStory(url, moment, position);
        }
    }
    public void onCommentClick(MomentDetailEntity moment) {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Shows the message in a single-button dialog forced to appear. Both click handlers are empty,
     * so the dialog only informs.
     */
    @Override
    public void showMomentError(String message) {
        SelectDialog exitDialog = new SelectDialog(getContext());
        exitDialog.setContentTitle(message)
            .setSignalBtn()
            .setForceShow()
            .setListener(new DialogClickListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {

                }
            }).showDialog();
    }

    @Override
    public void onMomentLiked(MomentItemEntity moment, int position) {
    }

    /**
     * Page 1 replaces every row and later pages append. The recycler view gets the page, list and
     * since_id, and sinceId advances for the next load-more. A null moment or adapter changes
     * nothing, and the cursor stays put.
     */
    @Override
    public void onMomentUpdated(MomentItemEntity moment, int scrollTo) {
        if (adapter != null && moment != null) {
            if (page == 1) {
                adapter.replaceAll(moment.list);
            } else {
                adapter.addAll(moment.list);
            }
            recyclerView.loadMomentSuccess(page, moment.list, moment.since_id);
            sinceId = moment.since_id;
        }
    }

    /**
     * Same merge as onMomentUpdated: replace on page 1, append otherwise, then store the new
     * cursor.
     */
    @Override
    public void onMomentFetched(MomentItemEntity moment) {
        if (adapter != null && moment != null) {
            if (page == 1) {
                adapter.replaceAll(moment.list);
            } else {
                adapter.addAll(moment.list);
            }
            recyclerView.loadMomentSuccess(page, moment.list, moment.since_id);
            sinceId = moment.since_id;
        }
    }

    @Override
    public void onMomentHidden(MomentItemEntity data) {
    }

    /**
     * Finds the first row whose feed_id matches, writes the count into share_count of the moment
     * passed in, and puts that object in place of the row. A null moment or an empty list does
     * nothing.
     */
    @Override
    public void onMomentCommentCount(int count, MomentDetailEntity moment, int position) {

        if (moment == null || !StringUtils.isNotEmpty(adapter.getData())) {
            return;
        }
        for (Object object : adapter.getData()) {
            MomentDetailEntity momentDetail = (MomentDetailEntity) object;
            if (TextUtils.equals(momentDetail.feed_id, moment.feed_id)) {
                moment.share_count = count;
                adapter.set(momentDetail, moment);
                break;
            }
        }
    }

    /**
     * Only the first URL is downloaded. For a story the listener shares the file as a video story.
     * Otherwise the listener is null and the dialog only downloads.
     */
    @Override
    public void showShareDownload(List shareUrls, MomentDetailEntity moment, String shareType, boolean isStory, int position) {
        if (shareUrls == null || shareUrls.isEmpty()) {
            return;
        }

        // 初始化下载对话框
        downloadDialog = new DownloadDialog(getActivity(), (String) shareUrls.get(0), shareType,
            isStory ? new DownloadSuccessListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    shareVideoToStory(moment, file, position);
                }
            } : null);
        downloadDialog.show();
    }

    /**
     * Posts FollowChangeEvent only when a follow was added, carrying the new status, the user's
     * guid and this fragment's index, flagProfile and showList. Every EventBus subscriber, this
     * fragment included, may receive it.
     */
    @Override
    public void onFollowChanged(UserInfoEntity moment, boolean addFollow) {
        if (addFollow) {
            onUserInfoChanged(moment);
            EventBus.getDefault().post(new FollowChangeEvent(moment.relation_status,
                moment.guid, index, flagProfile, showList));
        }
    }

    /**
     * Removes the row at the position echoed back by the presenter's delete request.
     */
    @Override
    public void onCommentRemoved(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_recommend;
    }

    /**
     * Order matters here. callbackManager and EventBus registration come first, and the arguments
     * are read before the adapter is built because the adapter receives flag. Without arguments
     * flag stays -1, and loadList then loads nothing.
     */
    @Override
    public void initViews() {
        super.initViews();
        callbackManager = CallbackManager.Factory.create();
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            flag = bundle.getInt("flag", -1);
            flagProfile = bundle.getInt("flag_profile", -1);
            guid = bundle.getString("guid");
            showList = bundle.getBoolean("list");
        }

        UserInfoEntity loggedUser = UserPrefs.getUserInfo(getContext());
        if (loggedUser != null) {
            userName = loggedUser.username;
        }

        // The adapter gets adapterListener for row menu actions and the fragment for the other
        // clicks.
        adapter = new ExploreMomentAdapter(adapterListener, getContext(), flag, this);

        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets both page and cursor, so the reply replaces the list; 22 and 23
                // are passed through as msgWhat.
                page = 1;
                sinceId = "-1";
                loadList(22);
            }

            @Override
            public void onLoadMore() {
                // page grows before the request, so a reply whose page is above 1 is appended, not
                // swapped in.
                page++;
                loadList(23);
            }
        });

        // listen views when attach to window and detach window to release videos
        recyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // When a row leaves the window, every player is released if that row's player holds
            // the URL currently playing and the current player's screen value is not 1.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.jzvideo_standard);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        LogConstants.log("videoList", "");
                        Jzvd.releaseAllVideos();

                    }
                }
            }
        });


        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView parentRecyclerView, int dx, int dy) {
                super.onScrolled(parentRecyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView parentRecyclerView, int newState) {
                super.onScrollStateChanged(parentRecyclerView, newState);
                // Auto-play is tried only once scrolling stops, not during drags or flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo(parentRecyclerView);
                }
            }
        });

        // Flag 11 turns off pull-to-refresh and uses a white background; every other flag keeps
        // refresh and the lighter grey.
        if (flag == 11) {
            recyclerView.setEnableRefresh(false);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
        } else {
            recyclerView.setEnableRefresh(true);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_f9f9f9));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what lets the Facebook share dialog call ShareCallback
        // after returning.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles by the moment's current is_like: a liked moment is unliked, otherwise liked. The "1"
     * type argument is used for moments, while comments use "2".
     */
    @Override
    public void onLikeClick(MomentDetailEntity moment) {
        KeyboardUtils2.hideKeyboardForActivity(getActivity());

        if (moment.is_like) {
            presenter.unlikeMoment(moment.feed_id, "1");
            AnalyticsEvents.logFeedUnlike(moment.feed_id, moment.type);
        } else {
            presenter.likeMoment(moment.feed_id, "1");
            AnalyticsEvents.logFeedLike(moment.feed_id, moment.type);
        }
    }

    /**
     * Stops unless the user is logged in. Otherwise it requests the follow action that matches the
     * author's current relation_status, with the loading controller passed along.
     */
    @Override
    public void onFollowClick(MomentDetailEntity moment, LoadingController controller) {
        if (!UserPrefs.requireLoginActivity(((BaseActivity)getActivity()))) {
            return;
        }
        if (moment != null && moment.user_info != null) {
            presenter.refreshUserFollow(getContext(), moment.user_info.guid, false,
                RelationUtils.getFollowAction(moment.user_info.relation_status), controller,
                false);
        }
    }

    /**
     * Requests with msgWhat 21 but keeps page and sinceId unchanged, so the reply is merged using
     * their current values.
     */
    public void onRefreshRequested() {
        recyclerView.loadStart();
        loadList(21);
    }

    /**
     * Opens the channel picker for this moment; the choice returns through onShareChannelSelected
     * with the same moment and position.
     */
    @Override
    public void onShareClick(MomentDetailEntity moment, int position) {
        if (moment != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(getContext(), this);
            }
            branchDialog.showDialog(moment, position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases every video player whenever the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    /** 动态修改粉丝跟随状态 */
    @Subscribe
    public void onStateChangeEvent(RelationChangeEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null) {
            MomentDetailEntity item = (MomentDetailEntity) adapter.getItem(event.position);
            if (item != null && item.user_info.guid.equals(event.guid)) {
                item.user_info.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /** 同步列表中关注状态 */

    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event == null) {
            return;
        }

        if (event.listMode && event.flag == flag) {
            if (adapter != null) {
                MomentDetailEntity item = (MomentDetailEntity) adapter.getItem(event.position);
                item.user_info.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * 同步点赞数据
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeEvent event) {
        if (event == null) {
            return;
        }
        if (event.moment != null && event.flag == flag) {
            MomentDetailEntity moment = event.moment;
            // 通知服务端点赞
            if (moment.is_like) {
                presenter.likeMoment(moment.feed_id, "1");
            } else {
                presenter.unlikeMoment(moment.feed_id, "1");
            }
            if (adapter != null) {
                adapter.set(event.position, moment);
            }
        }
    }

    /** 同步详情 */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentUpdateEvent event) {
        if (event == null || event.getEntity() == null) {
            return;
        }
        for (Object object : adapter.getData()) {
            MomentDetailEntity detail = (MomentDetailEntity) object;
            if (event.getEntity().feed_id.equals(detail.feed_id)) {
                adapter.set(detail, event.getEntity());
                break;
            }
        }
    }

    /** 菜单操作后移除列表中的动态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event == null) {
            return;
        }
        for (Object object : adapter.getData()) {
            MomentDetailEntity detail = (MomentDetailEntity) object;
            if (event.feedId.equals(detail.feed_id)) {
                if (event.remove) {
                    adapter.remove(detail);
                }
                break;
            }
        }
    }

    /** 详情评论点赞同列表同步 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(CommentLikeEvent event) {
        if (event == null) {
            return;
        }

        if (event.flag == flag) {
            CommentEntity comment = event.comment;
            if (comment != null) {
                if (comment.is_like) {
                    presenter.likeMoment(comment.comment_id, "2");
                    AnalyticsEvents.logCommentLike(event.feedId, comment.comment_id);
                } else {
                    presenter.unlikeMoment(comment.comment_id, "2");
                }
            }
        }
    }

    /** 列表评论数增加 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(FeedCommentCountEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null) {
            MomentDetailEntity moment = (MomentDetailEntity) adapter.getItem(event.position);
            if (event.feedId.equals(moment.feed_id)) {
                moment.comment_count = moment.comment_count + event.delta;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * Inserts only successful posts that carry a moment. Flag 1 takes every post, flag 2 only type
     * 1, flag 3 only type 0, and other flags ignore posts.
     */
    @Subscribe
    public void onEventMainThread(PostEvent event) {
        if (event == null) {
            return;
        }
        if (!event.success || event.moment == null) {
            return;
        }
        MomentDetailEntity moment = event.moment;

        if (flag == 1) {
            prependItem(moment);
        } else if (flag == 2 && event.type == 1) {
            prependItem(moment);
        } else if (flag == 3 && event.type == 0) {
            prependItem(moment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initViews, so no events reach this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
