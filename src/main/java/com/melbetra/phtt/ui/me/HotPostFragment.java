/*
 * Shows a paged, scrollable feed of moments and handles the actions on each one: like, follow,
 * delete, report, download, and sharing to a Facebook feed, a Facebook story or Messenger.
 * lazyLoad resets the since_id cursor and the page number, and then asks MomentPresenter for
 * moments. The presenter answers through showMoments, which replaces the list or appends to it and
 * stores the next cursor; each load-more scroll increments page and fetches again. EventBus events
 * raised elsewhere update rows in place, and the subscription lives from initViews until
 * onDestroy. Inline videos start on their own only when scrolling stops on Wi-Fi, and they are
 * released on detach and on pause; share results come back through callbackManager, which needs
 * onActivityResult.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.MomentDetailEvent;
import com.melbetra.phtt.event.MomentLikeChangeEvent;
import com.melbetra.phtt.event.MomentMenuEvent;
import com.melbetra.phtt.event.CommentChangeEvent;
import com.melbetra.phtt.event.LikeChangeEvent;
import com.melbetra.phtt.event.MomentPublishEvent;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.MomentItemListener;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.listener.ListActionView;
import com.melbetra.phtt.listener.FollowCallback;
import com.melbetra.phtt.log.Logger;
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentPresenter;
import com.melbetra.phtt.ui.timeline.MomentView;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.AppPreferences;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.weidget.LineMarginDecoration;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (MomentView) and as the target of the adapter's row actions
 * (MomentActionListener), so dialogs and share flows start here.
 */
public class HotPostFragment extends BaseFragment2<MomentPresenter> implements MomentView, ListActionView,
        MomentActionListener {

    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_top)
    TextView topTitleTv;
    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.line)
    View line;
    /**
     * Holds the moment rows; initViews wraps it in a LuRecyclerViewAdapter, but rows are always
     * added, replaced and removed through this inner adapter.
     */
    private MomentAdapter adapter;


    /**
     * Stays empty unless a stored user exists; it is sent as the "userName" control parameter on
     * story share links.
     */
    private String username = "";
    /**
     * Created on first use in showBottomDialog and reused after that; onShareOption dismisses it
     * before acting on the chosen option.
     */
    private BranchBottomDialog moreDialog;
    /**
     * A new dialog replaces this one on every showDownloadDialog call.
     */
    private DownloadDialog downloadDialog;
    /**
     * Defaults to -1 when no argument is given. It is passed to the adapter, hides the follow
     * button for 4 and 5, and filters the follow and like events so that only events carrying the
     * same value are acted on.
     */
    private int flag = -1;
    /**
     * Paging cursor sent with every fetch. lazyLoad sets it to "" before the first request, and
     * showMoments then replaces it with the since_id the server returns.
     */
    private String sinceId = "-1";
    /**
     * Decides how showMoments treats the next result: 1 replaces the list, and any higher value
     * appends to it.
     */
    private int page = 1;

    /**
     * Every ShareCallback is registered on this manager; Facebook results reach them only because
     * onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;
    /**
     * Created on first use and then reused. The feed path builds it from the fragment and the
     * story paths build it from the activity, so whichever path runs first decides its host.
     */
    private ShareDialog facebookShareDialog;

    @Override
    protected int createLayout() {
        return R.layout.fragment_user_post;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must exist before any share can run, because every share path registers its callback
        // here.
        callbackManager = CallbackManager.Factory.create();
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("guid");
            // A missing "flag" argument leaves -1, which matches only events that also carry -1.
            flag = bundle.getInt("flag", -1);
             bundle.getString("topic_id");
        }
        UserInfoEntity userInfoEntity = UserUtils.getUserInfo(getContext());
        if (userInfoEntity != null) {
            String guid = userInfoEntity.guid;
            username = userInfoEntity.username;
        }

        // actionListener receives report, delete and download clicks, and this fragment receives
        // the other row actions such as like, follow, share and topic.
        adapter = new MomentAdapter(actionListener, getContext(),flag,this);
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The wrapper lets LuRecyclerView manage load-more; showMoments drives it through
        // refreshComplete and setNoMore.
        LuRecyclerViewAdapter mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLuRecyclerViewAdapter);
        // The follow button is shown for every flag except 4 and 5, including the default -1.
        if (flag != 4&&flag != 5) {
            adapter.setShowFollow(true);
        }
        // Raising page above 1 makes showMoments append, and the fetch uses the sinceId stored
        // from the last page.
        recyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadMoments();
        });
        // Release logic runs only in the detach callback.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View itemView) {
                Jzvd jzvd = itemView.findViewById(R.id.jzvideo_standard);
                // Acts only when the detached row's player holds the URL of the video playing now;
                // scrolling past a row that is not playing leaves playback alone.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A current player whose screen value is 1 keeps playing even after its row is
                    // detached.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Logger.d("videoList", "");
                        Jzvd.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果静止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checking only when scrolling stops avoids starting videos over and over
                    // during a fling.
                    autoPlayFirstVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Handles row actions that go through the adapter's item listener instead of this fragment's
     * MomentActionListener methods.
     */
    private final MomentItemListener actionListener = new MomentItemListener() {
        @Override
        public void onReportClick(String shareLink) {
            // Reporting requires hasPermission to pass for the storage permissions with request
            // code 104; otherwise no dialog opens.
            if (!hasPermission(PermissionConstants.STORAGE_PERMISSIONS,104)) {
                return;
            }
            new ReportDialog(getActivity(), shareLink, 1).showDialog();
        }

        @Override
        public void onDeleteClick(String feedId, int position) {
            // Deletion happens through the presenter; removeItem below removes a row by its
            // position.
            mPresenter.deleteMoment(feedId, position);
        }

        @Override
        public void onDownloadClick(MomentDetailEntity entity, int position) {
            // A plain download: passing false means the file is never shared as a story
            // afterwards.
            downloadMedia(entity, false, position);
        }
    };

    /**
     * Returns the visible fraction of the view's height. For example, a 300 px player whose
     * visible rect runs from 0 to 150 gives 150 / 300 = 0.5; a null view or a view with no visible
     * part gives 0.
     */
    private float visibleRatio(View view) {
        if (view == null) {
            return 0;
        }
        float h = view.getHeight();
        Rect localRect = new Rect();
        if (!view.getLocalVisibleRect(localRect)) {
            return 0;
        }
        return (localRect.bottom - localRect.top) / h;
    }

    /**
     * Starts at most one video each time it runs. It returns at once unless Wi-Fi is connected and
     * the "wifi_auto_play" preference (default true) is on, then walks the visible rows in order
     * and starts the first player that is fully visible and not in state 4 or 6.
     */
    private void autoPlayFirstVideo(RecyclerView recyclerView) {
        if (!com.blankj.utilcode.util.NetworkUtils.isWifiConnected() || !AppPreferences.getInstance().getPrefs().getBoolean("wifi_auto_play", true)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // The cast relies on the LinearLayoutManager that initViews sets.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        Logger.d("videoList", "first:" + first + " last:" + last);
        // Counts the laid-out children as last - first + 1; for example first 5 and last 7 check
        // children 0, 1 and 2. getChildAt uses the child index, not the adapter position.
        for (int i = 0; i <= (last - first); i++) {
            View childView = recyclerView.getChildAt(i);
            if (childView == null) {
                continue;
            }
            View view = childView.findViewById(R.id.jzvideo_standard);
            if (!(view instanceof MelrinexJzvdStd)) {
                continue;
            }
            MelrinexJzvdStd videoPlayer = (MelrinexJzvdStd) view;
            // Requires the ratio to be exactly 1, so a player clipped by even one pixel is
            // skipped.
            if (visibleRatio(videoPlayer) == 1) {
                int state = videoPlayer.state;
                if (state != 4 && state != 6) {
                    videoPlayer.startVideo();
                    return;
                }
            }
        }
    }

    /**
     * Only the cursor is sent, not page; the result arrives in showMoments.
     */
    private void loadMoments() {
        mPresenter.fetchMoments(sinceId);
    }

    /**
     * Does nothing; this fragment fills its list only through showMoments.
     */
    @Override
    public void onMomentItemsUpdated(MomentItemEntity items, int page) {

    }

    @Override
    public void onRefreshItems(MomentItemEntity items) {

    }

    @Override
    public void onLoadMoreItems(MomentItemEntity items) {

    }

    @Override
    public void onLoadError(int page) {

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onUserInfoLoaded(UserInfoEntity userInfoEntity, boolean isRefresh) {

    }

    @Override
    public void onCountUpdated(int position) {

    }

    /**
     * Passing this as the listener makes the option the user picks come back through
     * onShareOption. A null entity opens nothing.
     */
    @Override
    public void showBottomDialog(MomentDetailEntity entity, int position) {
        if (entity == null) {
            return;
        }
        if (moreDialog == null) {
            moreDialog = new BranchBottomDialog(getContext(), this);
        }
        // Reuses the same dialog for every row and shows it with this row's entity and position.
        moreDialog.showDialog(entity, position, true);
    }

    /**
     * The current is_like value picks the request: a liked moment gets unlike, and any other gets
     * like. "1" is the type used for moments here, and "2" is used for comments in
     * onLikeChangeEvent. A null entity is not guarded.
     */
    @Override
    public void onLikeClick(MomentDetailEntity entity) {
        ActivityUtils.handleLikeClick(getActivity());
        if (entity.is_like) {
            mPresenter.unlike(entity.feed_id, "1");
            TrackUtils.trackUnlike(entity.feed_id, entity.type);
        } else {
            mPresenter.like(entity.feed_id, "1");
            TrackUtils.trackLike(entity.feed_id, entity.type);
        }
    }

    /**
     * Both buttons do nothing, so the dialog only shows the title text.
     */
    @Override
    public void showSelectDialog(String title) {
        new SelectDialog(getContext()).setContentTitle(title).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        }).showDialog();
    }

    @Override
    public void onFollowClick(MomentDetailEntity entity, FollowCallback followCallback) {
        // Following needs checkLogin to pass, with the host activity cast to BaseActivity, and the
        // moment must carry user_info. The current relation_status is converted first, and
        // followCallback is handed to the presenter unchanged.
        if (UserUtils.checkLogin((BaseActivity) getActivity()) && entity != null && entity.user_info != null) {
            mPresenter.follow(getContext(), entity.user_info.guid, false, RelationUtils.toFollowStatus(entity.user_info.relation_status), followCallback, false);
        }
    }

    @Override
    public void showDownloadDialog(List<String> urls, final MomentDetailEntity entity, String fileName, boolean shareAfterDownload, final int position) {
        // Only the first URL is downloaded; a null or empty list shows nothing.
        if (urls == null || urls.isEmpty()) return;
        // A success listener is attached only when shareAfterDownload is true. Only the stories
        // option passes true, and only for type 4 moments, so the downloaded file given to
        // shareVideoStory is the video.
        downloadDialog = new DownloadDialog(getActivity(), urls.get(0), fileName, shareAfterDownload ? new DownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                shareVideoStory(entity, file, position);
            }
        } : null);
        downloadDialog.show();
    }

    /**
     * The tag is the option picked in the bottom dialog; any unknown tag is ignored.
     */
    @Override
    public void onShareOption(String tag, final MomentDetailEntity entity, final int position) {
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        switch (tag) {
            case "save": {
                downloadMedia(entity, false, position);
            }
            break;
            case "facebook": {
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }
                // A new ShareCallback is registered on each share, so the success report uses the
                // entity and position of the latest share.
                facebookShareDialog.registerCallback(callbackManager,
                        new ShareCallback(entity, position, "facebook"));
                BranchUniversalObject branchUniversalObject = BranchLinkUtils.buildUniversalObject(entity);
                LinkProperties linkProperties = BranchLinkUtils.buildLinkProperties(entity);
                // The Facebook dialog opens only after Branch returns a short link without error;
                // if it fails, nothing is shown.
                branchUniversalObject.generateShortUrl(getContext(), linkProperties, (shareLink, error) -> {
                    if (error == null) {
                        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).build();
                        facebookShareDialog.show(content);
                    }
                });
            }
            break;
            case "facebookstories": {
                // Type 4 goes through downloadMedia, which uses the cached or downloaded video
                // file; type 3 builds a link that carries userName and makes an image story; other
                // types do nothing.
                if (entity.type == 4) {
                    downloadMedia(entity, true, position);
                } else if (entity.type == 3) {
                    BranchUniversalObject branchUniversalObject = BranchLinkUtils.buildUniversalObject(entity);
                    LinkProperties linkProperties = BranchLinkUtils.buildLinkProperties(entity);
                    linkProperties.addControlParameter("userName", username);
                    branchUniversalObject.generateShortUrl(getContext(), linkProperties, (shareLink, error) -> {
                        if (error == null) {
                            shareImageStory(shareLink, entity, position);
                        }
                    });
                }
            }
            break;
            case "facebookmessenger": {
                BranchUniversalObject branchUniversalObject = BranchLinkUtils.buildUniversalObject(entity);
                LinkProperties linkProperties = BranchLinkUtils.buildLinkProperties(entity);
                branchUniversalObject.generateShortUrl(getContext(), linkProperties, (shareLink, error) -> {
                    // Sends the link only when it was generated without error and the
                    // "com.facebook.orca" package is installed; otherwise nothing happens.
                    if (error == null && AppShareUtils.isAppInstalled(getContext(), "com.facebook.orca")) {
                        AppShareUtils.shareToMessenger(getContext(), shareLink);
                    }
                });
            }
            break;
            default:
                break;

        }
    }

    /**
     * Uses only the first image, which Fresco fetches and decodes into a bitmap. The bitmap
     * becomes the story background, with shareLink as the attribution link; a moment with no
     * images returns at once.
     */
    private void shareImageStory(String shareLink, final MomentDetailEntity entity, final int position) {
        List<ImageEntity> imageUrl = entity.image_url;
        if (imageUrl == null || imageUrl.isEmpty()) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl.get(0).image))
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, this);

        // The bitmap is handled on the main thread, where the dialog is shown; a failed fetch
        // shows no story dialog.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                ShareStoryContent shareStoryContent = new ShareStoryContent.Builder()
                        .setAttributionLink(shareLink)
                        .setBackgroundAsset(sharePhoto)
                        .build();

                // The dialog is created from the activity only if no share has created it yet.
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(getActivity());
                }
                // Tagged "facebook_story" so that trackShare can tell story shares from feed
                // shares.
                facebookShareDialog.registerCallback(callbackManager, new ShareCallback(entity, position, "facebook_story"));
                facebookShareDialog.show(shareStoryContent);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void showToast2(String content) {
        showToast(content);
    }

    /**
     * The page argument is not used; this.page decides the branch. After lazyLoad, page 1 replaces
     * the rows, hides the loading view and toggles the empty view; after a load-more, page 2 or
     * more appends the rows. A null adapter or items returns early.
     */
    @Override
    public void showMoments(MomentItemEntity items, int page) {
        if (adapter == null || items == null) {
            return;
        }
        // The header shows total_hot_post from every response, including appended pages.
        topTitleTv.setText("Total Hot Post : "+items.total_hot_post);
        if (this.page == 1) {
            adapter.replaceAll(items.list);
            loadingLayout.setVisibility(View.GONE);
            if (items == null || items.list == null || items.list.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            adapter.addAll(items.list);
        }
        // A null items.list counts as zero items; assumes items.since_id is non-null. An empty
        // since_id means the server has no further page, and it becomes the cursor for the next
        // loadMoments call.
        recyclerView.refreshComplete(items.list == null ? 0 : items.list.size());
        recyclerView.setNoMore(items.since_id.isEmpty());
        sinceId = items.since_id;
    }

    /**
     * Logs the topic click before opening TopicDetailActivity with the moment's topicid under
     * "topic_id".
     */
    @Override
    public void openTopic(MomentDetailEntity data) {
        if (data != null) {
            EventTracker.trackTopicClick(
                    getContext(),
                    data.feed_id,
                    data.topicid
            );
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", data.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void removeItem(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    /**
     * Finds the first row whose feed_id matches and writes shareCount into the passed data, not
     * into that row. The row is then replaced by the data through adapter.set, and the method
     * returns if no rows are loaded.
     */
    @Override
    public void updateShareCount(int shareCount, MomentDetailEntity data, int sourcePosition) {
        if (data == null || !CollectionUtils.isNotEmpty(adapter.getData())) {
            return;
        }
        for (MomentDetailEntity entity : adapter.getData()) {
            if (TextUtils.equals(entity.feed_id, data.feed_id)) {
                data.share_count = shareCount;
                adapter.set(entity, data);
                return;
            }
        }
    }

    /**
     * Resetting the cursor to "" and page to 1 makes the next showMoments replace the list instead
     * of appending; login and profile events reuse this to reload from the top.
     */
    @Override
    protected void lazyLoad() {
        sinceId = "";
        page = 1;
        topTitleTv.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        loadMoments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the ShareCallback methods registered on callbackManager would
        // never be called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        if (event != null && adapter != null) {
            MomentDetailEntity momentDetailEntity = adapter.getItem(event.position);
            if (event.feedId.equals(momentDetailEntity.feed_id)) {
                momentDetailEntity.comment_count += event.countChange;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MomentPublishEvent event) {
        if (event != null && event.success) {
            if (event.moment == null || event.source == 101) {
                return;
            }
            if (adapter != null) {
                adapter.add(event.moment, 0);
                recyclerView.scrollToPosition(0);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event != null && event.success && event.flag == flag) {
            if (adapter != null) {
                adapter.getItem(event.position).user_info.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        if (event != null && event.flag == flag) {
            CommentEntity commentEntity = event.comment;
            if (commentEntity != null) {
                if (commentEntity.is_like) {
                    mPresenter.like(commentEntity.comment_id, "2");
                } else {
                    mPresenter.unlike(commentEntity.comment_id, "2");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event != null) {
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentDetailEvent event) {
        if (event != null && event.getMoment() != null) {
            for (MomentDetailEntity data : adapter.getData()) {
                if (event.getMoment().feed_id.equals(data.feed_id)) {
                    adapter.set(data, event.getMoment());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeChangeEvent event) {
        if (event != null) {
            MomentDetailEntity data = event.moment;
            if (data != null && event.flag == flag) {
                if (data.is_like) {
                    mPresenter.like(data.feed_id, "1");
                } else {
                    mPresenter.unlike(data.feed_id, "1");
                }
                if (adapter != null) {
                    adapter.set(event.position, data);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event != null) {
            for (MomentDetailEntity data : adapter.getData()) {
                if (event.feedId.equals(data.feed_id)) {
                    if (event.deleted) {
                        adapter.remove(data);
                    }
                    break;
                }
            }
            List<MomentDetailEntity> list = adapter.getData();
            if (list == null || list.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

        }
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(ProfileChangeEvent event) {
        if (event != null) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        Jzvd.goOnPlayOnPause();
    }


    /**
     * Gets the short link synchronously, with userName added, and shows a story whose background
     * is the local video file; a null link means no dialog opens.
     */
    private void shareVideoStory(MomentDetailEntity entity, File file, final int position) {
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.buildUniversalObject(entity);
        LinkProperties linkProperties = BranchLinkUtils.buildLinkProperties(entity);
        linkProperties.addControlParameter("userName", username);
        String shareLink = branchUniversalObject.getShortUrl(getContext(), linkProperties);
        if (shareLink != null) {
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(file))
                    .build();
            ShareStoryContent shareStoryContent = new ShareStoryContent.Builder()
                    .setAttributionLink(shareLink)
                    .setBackgroundAsset(shareVideo)
                    .build();
            if (facebookShareDialog == null) {
                facebookShareDialog = new ShareDialog(getActivity());
            }
            facebookShareDialog.registerCallback(callbackManager, new ShareCallback(entity, position, "facebook_story"));
            facebookShareDialog.show(shareStoryContent);
        }
    }

    /**
     * Returns without action for a null entity or when the storage permission check fails. Type 4
     * uses video_url; every other type uses the first image only, and a moment with no images
     * returns.
     */
    private void downloadMedia(MomentDetailEntity entity, boolean shareAfterDownload, int position) {
        if (entity == null) {
            return;
        }
        if (!hasPermission(PermissionConstants.STORAGE_PERMISSIONS,104)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // A video already in the local cache is shared to stories straight away when
        // shareAfterDownload is true; otherwise, as with the "save" option, it is downloaded
        // first.
        if (entity.type == 4) {
            final File videoCacheFile = VideoCache.getCachedFile(entity.video_url);
            // Going through the presenter leads to showDownloadDialog, which shares the file only
            // when shareAfterDownload is true.
            if (videoCacheFile != null && shareAfterDownload) {
                shareVideoStory(entity, videoCacheFile, position);
            } else {
                urls.add(entity.video_url);
                mPresenter.requestDownload(urls, entity, "video", shareAfterDownload, position);
            }
        } else {
            List<ImageEntity> urlList = entity.image_url;
            if (urlList == null || urlList.isEmpty()) {
                return;
            }
            urls.add(entity.image_url.get(0).image);
            mPresenter.requestDownload(urls, entity, "image", shareAfterDownload, position);
        }
    }

    /**
     * Keeps the moment, its position and a source label ("facebook" or "facebook_story"). Only a
     * successful share reports the count to the presenter and records tracking; cancel and error
     * do nothing.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity entity;
        public int position;
        public String source;

        public ShareCallback(MomentDetailEntity entity, int position, String source) {
            this.entity = entity;
            this.position = position;
            this.source = source;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            mPresenter.reportShare(entity, position);
            TrackUtils.trackShare(entity, source);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    }
}
