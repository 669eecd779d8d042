/*
 * Shows a refreshable list of moments loaded through MomentPresenter, keeps its rows in step with
 * EventBus events posted elsewhere, and handles saving and sharing of single moments. Every load
 * request goes through W1, which picks the presenter call from the flag argument. Results come
 * back through onMomentsLoaded or onListLoadedWithPage, which replace the list on page 1 and
 * append on later pages, while page and sinceId carry paging state between requests. When
 * scrolling stops on Wi‑Fi, a fully visible video row auto-plays. Share options build Branch short
 * links and hand them to the Facebook share dialog, a Facebook story, or Messenger, with results
 * returning through the shared CallbackManager in onActivityResult.
 */
package com.melbetra.phtt.ui.explore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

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
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.MomentAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseMvpFragment;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.MomentDetailEvent;
import com.melbetra.phtt.event.MomentLikeChangeEvent;
import com.melbetra.phtt.event.MomentMenuEvent;
import com.melbetra.phtt.event.CommentChangeEvent;
import com.melbetra.phtt.event.LikeChangeEvent;
import com.melbetra.phtt.event.MomentPublishEvent;
import com.melbetra.phtt.event.StateChangeEvent;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.MomentItemListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.listener.ListActionView;
import com.melbetra.phtt.listener.FollowCallback;
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentPresenter;
import com.melbetra.phtt.ui.timeline.MomentView;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.AppPreferences;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.log.Logger;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the list action target and the per-row action handler that is
 * passed to the adapter, so row taps, menus and presenter callbacks all land here.
 */
public class MomentFragment2 extends BaseMvpFragment<MomentPresenter> implements MomentView, ListActionView, MomentActionListener {

    @BindView(R.id.recycler_recommend)
    CommRecyclerView recyclerView;
    @BindView(R.id.rl_explore)
    FrameLayout mFlRoot;

    private MomentAdapter adapter;
    /**
     * Read from the "index" argument and only echoed back inside the FollowChangeEvent posted
     * after a follow.
     */
    private int index;
    /**
     * Read from the "flag" argument, or -1 without one. It picks the loader in W1, decides which
     * published moments are inserted, turns refresh off for 11, and filters follow and like events
     * so only a fragment with the matching flag reacts.
     */
    private int flag = -1;
    /**
     * Read from the "list" argument and forwarded in FollowChangeEvent.
     */
    private boolean listMode;
    /**
     * Created on the first showMomentMenu and reused after that; onShareOption dismisses it before
     * acting on the chosen option.
     */
    private BranchBottomDialog bottomDialog;
    /**
     * Read from the "flag_profile" argument, or -1, and forwarded in FollowChangeEvent.
     */
    private int flagProfile = -1;

    /**
     * Replaced by a new dialog on each showDownloadDialog call.
     */
    private DownloadDialog downloadDialog;
    /**
     * Every ShareDialog callback is registered on this manager, and onActivityResult forwards
     * results to it. It must exist before any share runs, so it is created in initViews.
     */
    private CallbackManager callbackManager;
    /**
     * Created lazily and shared by all Facebook shares. Each share registers a fresh ShareCallback
     * on it before showing, so the success report carries that share's moment.
     */
    private ShareDialog shareDialog;

    @Override
    protected int createLayout() {
        return R.layout.fragment_explore_recommend;
    }

    /**
     * Cursor sent with each load. It is "-1" for the first load and after a refresh, and is then
     * taken from since_id in each response.
     */
    private String sinceId = "-1";
    /**
     * Page 1 means the next response replaces the list. Load-more increments it first, so after
     * two load-mores page is 3 and that response is appended.
     */
    private int page = 1;

    private String userName = "";

    @Override
    public void initData() {
        // Shows the loading state, then makes the first request with 21 as its index argument;
        // refresh passes 22 and load-more passes 23.
        recyclerView.loadStart();
        W1(21);
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        callbackManager = CallbackManager.Factory.create();
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments, flag and flagProfile stay -1 and index stays 0, so W1 matches no case
        // and no load request is made.
        if (bundle != null) {
            index = bundle.getInt("index");
            flag = bundle.getInt("flag", -1);
            flagProfile = bundle.getInt("flag_profile", -1);
            bundle.getString("guid");
            listMode = bundle.getBoolean("list");
        }
        // The stored username is added as the "userName" control parameter on the Branch links
        // built for story shares.
        UserInfoEntity user = UserUtils.getUserInfo(getContext());
        if (user != null) {
            userName = user.username;
        }
        // The adapter gets actionListener for report, delete and download taps, the flag, and this
        // fragment for follow, like, menu and share actions.
        adapter = new MomentAdapter(actionListener, getContext(), flag, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so onMomentsLoaded appends the response instead
                // of replacing the list.
                page++;
                W1(23);
            }

            @Override
            public void onRefresh() {
                // Both page and cursor are reset, so the response is loaded from the start and
                // replaces the current rows.
                page = 1;
                sinceId = "-1";
                W1(22);
            }
        });

        recyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // When a row coming into view holds a player whose data source contains the URL
                // now playing in the global Jzvd player, and that player is not fullscreen, all
                // players are released.
                Jzvd jzvd = view.findViewById(R.id.jzvideo_standard);
                if (null != jzvd && null != Jzvd.CURRENT_JZVD && null != jzvd.jzDataSource && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // screen 1 is fullscreen playback
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Logger.d("videoList", "");
                        Jzvd.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is checked only once scrolling comes to rest, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    U1(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Flag 11 turns off pull-to-refresh and uses a white background. Every other flag enables
        // refresh with the other background color.
        if (flag == 11) {
            recyclerView.setEnableRefresh(false);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
        } else {
            recyclerView.setEnableRefresh(true);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_f9f9f9));
        }
    }

    @Override
    public void onListLoaded(MomentItemEntity list) {

    }

    @Override
    public void onUserInfoUpdated(UserInfoEntity infoEntity, boolean isFollow) {
        // Acts only on follow results. The new relation status is posted so any list with the same
        // flag can update its row; refreshUserInfo has an empty body.
        if (isFollow) {
            refreshUserInfo(infoEntity);
            EventBus.getDefault().post(new FollowChangeEvent(infoEntity.relation_status, infoEntity.guid, index, flagProfile, listMode));
        }
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onPageError(int code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Facebook SDK deliver share outcomes to the ShareCallback registered on
        // callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent changeEvent) {
        if (changeEvent != null && adapter != null) {
            // The event's position is used only after the feed id at that row matches the event's
            // id. The delta is then added, so a count of 5 with delta -1 becomes 4.
            MomentDetailEntity moment = adapter.getItem(changeEvent.position);
            if (changeEvent.feedId.equals(moment.feed_id)) {
                moment.comment_count = moment.comment_count + changeEvent.delta;
                adapter.notifyItemChanged(changeEvent.position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MomentPublishEvent event) {

        // Only successful publishes with a moment are inserted at the top. Flag 1 takes every one,
        // flag 2 only mediaType 1, flag 3 only mediaType 0, and other flags ignore them.
        if (event != null && event.success) {
            MomentDetailEntity feed = event.moment;
            if (feed != null) {
                if (flag == 1) {
                    M1(feed);
                } else if (flag == 2 && event.mediaType == 1) {
                    M1(feed);
                } else if (flag == 3 && event.mediaType == 0) {
                    M1(event.moment);
                }
            }
        }
    }

    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        // Only events that come from a list with this fragment's flag are applied, and the row at
        // the event's position is updated without checking its feed id.
        if (event != null && event.fromList) {
            if (event.flag == flag) {
                if (adapter != null) {
                    MomentDetailEntity moment = adapter.getItem(event.position);
                    moment.user_info.relation_status = event.relationStatus;
                    adapter.notifyItemChanged(event.position);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent likeChangeEvent) {
        if (likeChangeEvent != null) {
            // Only a fragment with the matching flag sends the comment like or unlike; comments
            // use target type "2" here, while moments use "1". Tracking happens only on like.
            if (likeChangeEvent.flag == flag) {
                CommentEntity child = likeChangeEvent.comment;
                if (child != null) {
                    if (child.is_like) {
                        presenter.like(child.comment_id, "2");
                        TrackUtils.trackCommentLike(likeChangeEvent.feedId, child.comment_id);
                    } else {
                        presenter.unlike(child.comment_id, "2");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentDetailEvent event) {
        if (event != null && event.getMoment() != null) {
            // Replaces the first row whose feed_id matches the moment in the event, and stops
            // there.
            for (MomentDetailEntity j : adapter.getData()) {
                if (event.getMoment().feed_id.equals(j.feed_id)) {
                    adapter.set(j, event.getMoment());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeChangeEvent event) {
        if (event != null && event.moment != null) {
            // The request follows the is_like value already set on the event's moment, and that
            // object then replaces the row at the event's position.
            if (event.flag == flag) {
                MomentDetailEntity child = event.moment;
                if (child.is_like) {
                    presenter.like(child.feed_id, "1");
                } else {
                    presenter.unlike(child.feed_id, "1");
                }
                if (adapter != null) {
                    adapter.set(event.position, child);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event != null) {
            // Stops at the first row with a matching feed id; the row is removed only when the
            // event says it was removed.
            for (MomentDetailEntity j : adapter.getData()) {
                if (event.feedId.equals(j.feed_id)) {
                    if (event.removed) {
                        adapter.remove(j);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onStateChangeEvent(StateChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                MomentDetailEntity moment = adapter.getItem(event.position);
                // The relation status is written only when the row at that position belongs to the
                // user named in the event.
                if (moment != null && moment.user_info.guid.equals(event.guid)) {
                    moment.user_info.relation_status = event.relationStatus;
                    adapter.notifyItemChanged(event.position);
                }
            }
        }
    }

    @Override
    public void onMomentsLoaded(MomentItemEntity data) {
        if (adapter != null && data != null) {
            // Page 1 replaces the rows and later pages append. The response's since_id is stored
            // as the cursor for the next load-more.
            if (page == 1) {
                adapter.replaceAll(data.list);
            } else {
                adapter.addAll(data.list);
            }
            recyclerView.loadMomentSuccess(page, data.list, data.since_id);
            sinceId = data.since_id;
        }
    }

    @Override
    public void onListLoadedWithPage(MomentItemEntity data, int result) {
        if (adapter != null && data != null) {
            if (page == 1) {
                adapter.replaceAll(data.list);
            } else {
                adapter.addAll(data.list);
            }
            recyclerView.loadMomentSuccess(page, data.list, data.since_id);
            sinceId = data.since_id;
        }
    }

    @Override
    public void onLoadFailed(int result) {

    }

    @Override
    public void onFeedListLoaded(MomentItemEntity data, int type) {

    }

    /**
     * Inserts a newly published moment at the top and scrolls there so it is in view.
     */
    private void M1(MomentDetailEntity moment) {
        if (adapter != null) {
            adapter.add(moment, 0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * * 获取的是指定view是否可见，以用作视频/音频的自动播放处理；
     * * @param view 指定view
     * * @return  返回0，表示指定view完全不可见,返回1表示完全可见;
     */
    private float P1(View view) {
        if (view == null) return 0f;
        //获得要显示的区域高度 View的高度
        float showHeight = view.getHeight();
        //可见区域的Rect
        Rect rect = new Rect();
        //返回view在屏幕可见区域中的显示位置
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        //获得全部显示的高度
        int allHeight = rect.bottom - rect.top;
        // Ratio of visible height to full height. A 400 px view with 300 px on screen gives 0.75,
        // and U1 starts a video only when this is exactly 1.0.
        return allHeight / showHeight;
    }

    /**
     * Auto-plays at most one video per scroll stop. It runs only on Wi‑Fi and only while the
     * "wifi_auto_play" preference is on, which it is by default.
     */
    private void U1(RecyclerView recyclerView) {
        if (com.blankj.utilcode.util.NetworkUtils.isWifiConnected()) {
            boolean wifiAutoPlay = AppPreferences.getInstance().getPrefs().getBoolean("wifi_auto_play", true);
            if (wifiAutoPlay) {
                //获取可视的第一个view
                if (recyclerView == null) {
                    return;
                }
                // Assumes the list uses a LinearLayoutManager, since the cast is not checked.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                Logger.d("videoList", "first:" + firstItem + " last:" + lastItem);
                // Child indexes 0 to last minus first match the visible adapter positions, so with
                // first 3 and last 5 it checks children 0, 1 and 2 and returns after starting the
                // first fully visible player.
                for (int i = 0; i <= lastItem - firstItem; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }
                    final View target = itemView.findViewById(R.id.jzvideo_standard);
                    if (target instanceof MelrinexJzvdStd) {
                        MelrinexJzvdStd downLoadVideoView = (MelrinexJzvdStd) target;
                        float showHeight = P1(downLoadVideoView);
                        if (showHeight == 1.0f) {
                            // states 4 and 6 are playing and completed; such a player is skipped
                            if (downLoadVideoView.state != 4 && downLoadVideoView.state != 6) {
                                downLoadVideoView.startVideo();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the moment's first image through Fresco as a decoded bitmap, then builds a Facebook
     * story with that bitmap as background and the Branch link as attribution. A moment with no
     * images, or a failed fetch, shows nothing.
     */
    private void T1(final String link, final MomentDetailEntity entity, final int index) {
        if (entity.image_url == null || entity.image_url.isEmpty()) return;
        //得到 EntityImage 对象的 uri
        Uri uri = Uri.parse(entity.image_url.get(0).image);
        //创建 EntityImage 请求
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        //获取 ImagePipeline 实例
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        //得到 DataSource 对象
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, this);
        //订阅 DataSource
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
                ShareStoryContent content = new ShareStoryContent.Builder().setAttributionLink(link).setBackgroundAsset(sharePhoto).build();
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                }
                // Registers a callback tagged "facebook_story" so a successful story share is
                // reported for this moment.
                shareDialog.registerCallback(callbackManager, new ShareCallback(entity, index, "facebook_story"));
                shareDialog.show(content);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public void refreshUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void updateShareCount(int shareCount, MomentDetailEntity moment, int index) {
        // Finds the row by feed_id, writes the new count onto the passed moment, and puts that
        // object in place of the row.
        if (moment != null) {
            if (CollectionUtils.isNotEmpty(adapter.getData())) {
                for (MomentDetailEntity f : adapter.getData()) {
                    if (TextUtils.equals(f.feed_id, moment.feed_id)) {
                        moment.share_count = shareCount;
                        adapter.set(f, moment);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles report, delete and download taps from the adapter rows.
     */
    private MomentItemListener actionListener = new MomentItemListener() {
        @Override
        public void onReportClick(String feedId) {
            // The report dialog opens only when the storage permission check with request code 104
            // returns true.
            if (hasPermission(PermissionConstants.PERMISSION_STORAGE, 104)) {
                ReportDialog dialog = new ReportDialog(MomentFragment2.this.getActivity(), feedId, 1);
                dialog.showDialog();
            }
        }

        @Override
        public void onDeleteClick(String feedId, int index) {
            // Deletion goes through the presenter; removeItemAt is the view method that drops a
            // row by index.
            presenter.deleteMoment(feedId, index);
        }

        @Override
        public void onDownloadClick(MomentDetailEntity moment, int index) {
            // Download from a row is a plain save, so no share follows the download.
            X1(moment, false, index);
        }
    };

    /**
     * Chooses the presenter call by flag. Flags 7 and 12 show the loading state again, 10 sets the
     * empty-state texts before loading history, and 12 does not use the index argument. Any other
     * flag makes no request.
     */
    private void W1(int index) {
        switch (flag) {
            case 7:
                recyclerView.loadStart();
                presenter.loadMoments(sinceId, index);
                break;
            case 8:
                presenter.loadOtherMoments(sinceId, index);
                break;
            case 10:
                recyclerView.setEmptyTitle("HISTORY EMPTY");
                recyclerView.setEmptyDes("Start Interacting with our very random funny posts");
                presenter.loadHistory(sinceId, index);
                break;
            case 12:
                recyclerView.loadStart();
                presenter.loadMomentsBySince(sinceId);
                break;
        }
    }

    /**
     * Saves or shares a moment's media. It returns without action when the storage permission
     * check fails. Videos send the video URL and images send only the first image URL to
     * downloadMedia.
     */
    private void X1(MomentDetailEntity moment, boolean share, int index) {
        if (moment == null) return;
        if (!hasPermission(PermissionConstants.PERMISSION_STORAGE, 104)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // type 4 is a video moment
        if (moment.type == 4) {
            // A video already in the local cache goes straight to the story share without
            // downloading when sharing. Otherwise the URL is handed to the presenter to download.
            File file = VideoCache.getCachedFile(moment.video_url);
            if (file == null || !share) {
                urls.add(moment.video_url);
                presenter.downloadMedia(urls, moment, "video", share, index);
            } else {
                V1(moment, file, index);
            }
        } else {
            // An image moment with no image URLs does nothing.
            if (moment.image_url == null || moment.image_url.isEmpty()) return;
            urls.add(moment.image_url.get(0).image);
            presenter.downloadMedia(urls, moment, "image", share, index);
        }
    }

    /**
     * Builds the Branch short link synchronously with the userName parameter, then shares the
     * local video file as a Facebook story background. If no link comes back, nothing is shown.
     */
    private void V1(MomentDetailEntity entity, File file, int index) {
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.createBranchObject(entity);
        LinkProperties lp = BranchLinkUtils.createLinkProperties(entity);
        lp.addControlParameter("userName", userName);
        String link = branchUniversalObject.getShortUrl(getContext(), lp);
        if (link != null) {
            ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(Uri.fromFile(file)).build();
            ShareStoryContent content = new ShareStoryContent.Builder().setAttributionLink(link).setBackgroundAsset(shareVideo).build();
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity());
            }
            shareDialog.registerCallback(callbackManager, new ShareCallback(entity, index, "facebook_story"));
            shareDialog.show(content);
        }
    }

    @Override
    public void onFollowClick(MomentDetailEntity entity, FollowCallback callback) {
        // A follow needs a logged-in user. The current relation status is converted to a follow
        // state so the presenter can toggle it.
        if (UserUtils.checkLogin((BaseActivity) getActivity())) {
            if (entity != null && entity.user_info != null) {
                presenter.followUser(getContext(), entity.user_info.guid, false, RelationUtils.toFollowState(entity.user_info.relation_status), callback, false);
            }
        }
    }

    @Override
    public void onLikeClick(MomentDetailEntity entity) {
        ActivityUtils.onLikeClicked(getActivity());
        // is_like holds the state before the tap, so true sends unlike and false sends like, each
        // with its matching tracking call.
        if (entity.is_like) {
            presenter.unlike(entity.feed_id, "1");
            TrackUtils.trackUnlike(entity.feed_id, entity.type);
        } else {
            presenter.like(entity.feed_id, "1");
            TrackUtils.trackLike(entity.feed_id, entity.type);
        }
    }

    @Override
    public void showErrorDialog(String content) {
        SelectDialog selectDialog = new SelectDialog(getContext());
        // Shows a forced single-button dialog with the message; both click handlers are empty.
        selectDialog.setContentTitle(content).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        }).showDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void openTopic(MomentDetailEntity feed) {
        if (feed != null) {
            // Records the topic click, then opens TopicDetailActivity with the moment's topic id
            // under "topic_id".
            EventTracker.trackTopicClick(getContext(), feed.feed_id, feed.topicid);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", feed.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void removeItemAt(int index) {
        if (adapter != null) {
            adapter.remove(index);
        }
    }

    @Override
    public void showDownloadDialog(List<String> urls, MomentDetailEntity moment, String type, boolean share, int index) {
        if (urls != null && !urls.isEmpty()) {
            // Only the first URL is downloaded. A listener is attached only when sharing, and on
            // success it passes the file to V1 for the story share; a save has no follow-up.
            downloadDialog = new DownloadDialog(getActivity(), urls.get(0), type, share ? new DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    V1(moment, file, index);
                }
            } : null);
            downloadDialog.show();
        }
    }

    /**
     * Ties a Facebook share result to the moment, its list position and a source label. Success
     * shows a toast, reports the share through the presenter and tracks it; cancel and error do
     * nothing.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity entity;
        public int index;
        public String source;

        public ShareCallback(MomentDetailEntity entity, int index, String source) {
            this.entity = entity;
            this.index = index;
            this.source = source;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast("Success");
            presenter.reportShare(entity, index);
            TrackUtils.trackShare(entity, source);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    }

    /**
     * Maps the chosen platform name to an option; an unknown name leaves -1, so the menu is only
     * dismissed. Facebook and Messenger shares wait for an asynchronous Branch link and skip the
     * share when link creation reports an error.
     */
    @Override
    public void onShareOption(String platform, MomentDetailEntity moment, int index) {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        int share = -1;
        switch (platform) {
            case "save":
                share = 0;
                break;
            case "facebook":
                share = 1;
                break;
            case "facebookstories":
                share = 2;
                break;
            case "facebookmessenger":
                share = 3;
                break;
        }
        switch (share) {
            case 0:
                //save
                X1(moment, false, index);
                break;
            case 1:
                if (shareDialog == null) {
                    // This path builds the dialog from the fragment, while the story paths build
                    // it from the activity; either way the instance is then reused.
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.registerCallback(callbackManager, new ShareCallback(moment, index, "facebook"));
                BranchUniversalObject branchUniversalObject = BranchLinkUtils.createBranchObject(moment);
                LinkProperties lp = BranchLinkUtils.createLinkProperties(moment);
                branchUniversalObject.generateShortUrl(getContext(), lp, (s, branchError) -> {
                    if (branchError == null) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(s))
                                .build();
                        shareDialog.show(content);
                    }
                });
                break;
            case 2:
                // Story shares handle only video and photo moments. A video goes through X1 with
                // share set, which uses the cached file or downloads first, and a photo gets a
                // link and then T1. Other types do nothing.
                int type = moment.type;
                // type 4 is a video moment, type 3 a photo moment
                if (type == 4) {
                    X1(moment, true, index);

                } else if (type == 3) {
                    BranchUniversalObject branchUniversalObject2 = BranchLinkUtils.createBranchObject(moment);
                    LinkProperties lp2 = BranchLinkUtils.createLinkProperties(moment);
                    lp2.addControlParameter("userName", userName);
                    branchUniversalObject2.generateShortUrl(getContext(), lp2, (s, branchError) -> {
                        if (branchError == null) {
                            T1(s, moment, index);
                        }
                    });
                }
                break;
            case 3:
                // Reuses the variables declared under the Facebook case, because all cases of a
                // switch share one scope.
                branchUniversalObject = BranchLinkUtils.createBranchObject(moment);
                lp = BranchLinkUtils.createLinkProperties(moment);
                branchUniversalObject.generateShortUrl(getContext(), lp, (s, branchError) -> {
                    if (branchError == null) {
                        // The link is handed to Messenger only when the "com.facebook.orca"
                        // package is installed; otherwise nothing happens.
                        boolean nav = AppShareUtils.isAppInstalled(getContext(), "com.facebook.orca");
                        if (nav) {
                            AppShareUtils.shareToMessenger(getContext(), s);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showMomentMenu(MomentDetailEntity momentDetailEntity, int index) {
        if (momentDetailEntity != null) {
            // The bottom dialog is created once with this fragment as its handler and reused for
            // every later menu.
            if (bottomDialog == null) {
                bottomDialog = new BranchBottomDialog(getContext(), this);
            }
            bottomDialog.showDialog(momentDetailEntity, index, true);
        }
    }
}
