/*
 * Shows a paged list of moments in a LuRecyclerView and keeps it in step with user actions and
 * EventBus events. initViews reads the fragment arguments (flag, guid, itemId, topicId), builds
 * the adapter and sets up the load-more, detach and scroll listeners. initData resets the cursor
 * and calls loadData, which picks a presenter request from flag. Results come back through
 * onMomentUpdated, which either replaces or appends rows depending on page and saves since_id as
 * the cursor for the next call. Most event handlers act only when the event's flag equals this
 * fragment's flag, so lists with other flags ignore them.
 */
package com.melrinex.phtt.frame.me.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import app.adapter.MomentAdapter;
import app.feed.api.FeedRequests;
import app.feed.api.MomentPresenter;
import app.feed.api.MomentView;
import app.logging.LogConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;
import listener.DownloadSuccessListener;
import listener.ExploreActionListener;
import listener.LoadingController;
import listener.MomentActionListener;
import listener.ShareChannelListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.HttpCallback;

import permission.PermissionCodes;
import common.UrlChecker;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CommentLikeEvent;
import app.model.FacebookShareEvent;
import app.model.FacebookStoriesEvent;
import app.model.FeedCommentCountEvent;
import app.model.FollowChangeEvent;
import app.model.GoldUpdateEvent;
import app.model.ImageDownloadEvent;
import app.model.LoginChangeEvent;
import app.model.MessengerShareEvent;
import app.model.MomentUpdateEvent;
import app.model.MomentLikeEvent;
import app.model.MomentMenuEvent;
import app.model.VideoShareEvent;
import app.model.PostEvent;
import app.model.VoicePlayEvent;

public class UserPostFragment extends BaseFragment<MomentPresenter> implements MomentView, ExploreActionListener, ShareChannelListener {
    /**
     * These three view fields are assigned by UserPostFragment_ViewBinding from the layout ids,
     * and set back to null when it unbinds.
     */
    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;
    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    /**
     * guid is the profile owner's id from the arguments; when it is null, loadData falls back to
     * currentGuid.
     */
    private String guid;
    private MomentAdapter adapter;
    /**
     * topicId is sent only by the flag 2, 9999 and 10000 requests.
     */
    private String topicId;

    // list type passed in the "flag" argument
    private int flag = -1;
    /**
     * itemId is read with getInt, so it is 0 when the argument is missing; only the flag 3 request
     * uses it.
     */
    private int itemId;

    // since id: cursor returned with the previous page
    private String sinceId = "-1";
    /**
     * page == 1 makes onMomentUpdated replace the list instead of appending to it; loadNextPage
     * increments page, and initData and toggleTop reset it.
     */
    private int page = 1;
    private FeedRequests dataHelper;
    /**
     * currentGuid stays null when no user info is stored.
     */
    private String currentGuid;
    /**
     * branchDialog is created on the first share click and then reused.
     */
    private BranchBottomDialog branchDialog;
    private DownloadDialog downloadDialog;

    private MomentActionListener adapterListener = new MomentActionListener() {
        @Override
        public void onReport(String feedId) {
            // The report dialog opens only when checkPermissions returns true for storage with
            // request code 104.
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                ReportDialog reportDialog = new ReportDialog(getActivity(), feedId, 1);
                reportDialog.showDialog();
            }
        }

        @Override
        public void onDelete(String feedId, int position) {
            presenter.removeComment(feedId, position);
        }

        @Override
        public void onSave(MomentDetailEntity entity, int position) {
            // Passing isShare false means a video is always downloaded again, even when a cached
            // copy exists.
            downloadMoment(entity, position, false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_post;
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fragment stays registered until onDestroy, so subscribers also run while it is not
        // visible.
        EventBus.getDefault().register(this);
        //接受传递的参数
        Bundle requestBundel = getArguments();
        if (requestBundel != null) {
            guid = requestBundel.getString("guid");
            itemId = requestBundel.getInt("id");
            // A missing flag stays -1, which falls into the default publishMoment branch of
            // loadData.
            flag = requestBundel.getInt("flag", -1);
            topicId = requestBundel.getString("topic_id");
        }

        // The adapter gets this fragment as its ExploreActionListener, so follow, like, share,
        // topic and pin clicks come back to the methods below.
        adapter = new MomentAdapter(adapterListener, getContext(), flag, this);
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The wrapper is what gets attached to the view, but all data changes go through the inner
        // adapter.
        LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(luAdapter);

        // The adapter's loading is turned on for every flag except 4 and 5.
        if (flag != 4 && flag != 5) {
            adapter.setLoadingEnabled(true);
        }

        // 根据guid来判断是否是自己的主页
        if (!TextUtils.isEmpty(guid)) {
            // Actions are hidden when the profile belongs to the logged-in user, and also when
            // guid is empty.
            adapter.setActionsHidden(guid.equals(UserPrefs.getGuid(getContext())));
        } else {
            adapter.setActionsHidden(true);
        }

        // 滑到底部自动加载下一页数据
        recyclerView.setOnLoadMoreListener(() -> loadNextPage());
        // 列表项滑出屏幕时释放正在播放的视频
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.jzvideo_standard);
                // The player is released only if the detaching row holds the URL that is playing
                // right now and that player's screen is not 1.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        (jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    if (currentJzvd != null && currentJzvd.screen != 1) {
                        LogConstants.log("videoList", "");
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay runs only once scrolling has stopped, not on each onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns the visible height divided by the full height, for example 300 / 400 = 0.75, and
     * returns 0 when the view is null or completely off screen.
     */
    private float getVisibleFraction(View v) {
        if (v == null) {
            return 0;
        }
        final int viewHeight = v.getHeight();
        final Rect rect = new Rect();
        if (!v.getLocalVisibleRect(rect)) {
            return 0;
        }
        final int visibleHeight = rect.bottom - rect.top;
        return visibleHeight / (float) viewHeight;
    }

    /**
     * page is incremented before the request, so onMomentUpdated appends the result; the
     * flag-specific requests rely on sinceId rather than page.
     */
    private void loadNextPage() {
        page += 1;
        loadData();
    }

    private void autoPlayVideo(RecyclerView recyclerView) {
        // Nothing plays unless Wi-Fi is connected and the "wifi_auto_play" preference is true,
        // which is its default.
        if (!NetworkUtils.isWifiConnected()
                || !AppPrefs.getInstance().getSp().getBoolean("wifi_auto_play", true)) {
            return;
        }

        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int i = layoutManager.findFirstVisibleItemPosition();
        int i_last = layoutManager.findLastVisibleItemPosition();
        // getChildAt indexes the attached children in screen order, so last - first + 1 children
        // are checked; for example, first 3 and last 5 gives x = 0, 1, 2.
        for (int x = 0; x <= i_last - i; x++) {
            View itemView = recyclerView.getChildAt(x);
            if (itemView == null) {
                continue;
            }
            View jcpVideo = itemView.findViewById(R.id.jzvideo_standard);
            if (jcpVideo instanceof MelrinexJzvdStd) {
                MelrinexJzvdStd videoPlayer = (MelrinexJzvdStd) jcpVideo;
                // Only players that are fully on screen, with a fraction of exactly 1, are
                // candidates.
                if (getVisibleFraction(videoPlayer) != 1) continue;
                if (videoPlayer.state == 4 ||
                        videoPlayer.state == 6) {
                    continue;
                }
                // The first qualifying player starts and the method returns, so at most one video
                // autoplays each time scrolling stops.
                videoPlayer.startVideo();
                return;
            }
        }
    }

    @Override
    protected void initData() {
        // Here sinceId becomes "" instead of its starting "-1", and page goes back to 1, so the
        // reply replaces the whole list.
        sinceId = "";
        page = 1;
        UserInfoEntity userInfo = UserPrefs.getUserInfo(getContext());
        if (userInfo != null) {
            currentGuid = userInfo.guid;
        }
        // A new FeedRequests is made on each reload; toggleTop uses it.
        dataHelper = new FeedRequests();

        // 加载数据
        loadData();
    }

    private void loadData() {
        // Flag 2 asks for recommended moments with topicId, flag 3 asks for the moments of itemId,
        // 9999 and 10000 ask for topic images in "hot" and "time" order, and any other flag asks
        // for a user's posts by page. Every case passes the sinceId cursor.
        switch (flag) {
            case 2:
                presenter.recommendMoment(sinceId, topicId);
                break;
            case 3:
                presenter.loadMoment(sinceId, String.valueOf(itemId));
                break;
            case 9999:
                presenter.updateMomentImages(topicId, "hot", sinceId, 1, 2);
                break;
            case 10000:
                presenter.updateMomentImages(topicId, "time", sinceId, 1, 1);
                break;
            default:
                // Only a null guid falls back to currentGuid; an empty guid string is sent
                // unchanged.
                presenter.publishMoment(guid == null ? currentGuid : guid, "", sinceId, 1, page, false, null);
                break;
        }
    }

    /**
     * Asks the presenter for a count for this row; onMomentCommentCount handles the reply.
     */
    public void refreshMoment(MomentDetailEntity entity, int position) {
        presenter.loadMomentCommentCount(entity, position);
    }

    private void downloadMoment(MomentDetailEntity entity, int itemPosition, boolean isShare) {
        // Nothing happens when entity is null or the storage permission check fails.
        if (entity != null && checkPermissions(PermissionCodes.STORAGE, 104)) {
            List<String> urls = new ArrayList<>();
            // Type 4 is a video. If a downloaded copy already exists it is shared straight away.
            // Otherwise only the first image of an image moment is requested.
            if (entity.type == 4) {
                File videoFile = UrlChecker.getCachedFile(entity.video_url);
                // A video is downloaded when it is not cached or when it is only being saved; it
                // is shared straight from the cache only if a cached file exists and isShare is
                // true.
                if (videoFile == null || !isShare) {
                    urls.add(entity.video_url);
                    presenter.downloadShare(urls, entity, "video", isShare, itemPosition);
                } else {
                    saveVideoOrImage(entity, videoFile, itemPosition);
                }
            } else if (entity.image_url != null && !entity.image_url.isEmpty()) {
                urls.add(entity.image_url.get(0).image);
                presenter.downloadShare(urls, entity, "image", isShare, itemPosition);
            }
        }
    }


    // 顶贴
    private void toggleTop(MomentDetailEntity entity) {
        // Both callbacks call hideLoading, so the indicator closes on success and on failure.
        showLoading("");
        // For is_top == 1 this calls favoriteFeed, otherwise deleteFeed. On success the list
        // reloads from the first page.
        addSubscriber(entity.is_top == 1 ? dataHelper.favoriteFeed(entity.feed_id) : dataHelper.deleteFeed(entity.feed_id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        hideLoading();
                        sinceId = "";
                        page = 1;
                        loadData();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                    }
                }
        );
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(CommentLikeEvent event) {
        // Comment likes are sent with type "2", while moment likes in this fragment use "1".
        if (event != null && event.flag == flag) {
            CommentEntity comment = event.comment;
            if (comment != null) {
                if (comment.is_like) presenter.likeMoment(comment.comment_id, "2");
                else presenter.unlikeMoment(comment.comment_id, "2");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(FeedCommentCountEvent event) {
        if (event != null && adapter != null) {
            MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.position);
            // Checking feed_id makes sure the position still points to the same moment before the
            // count changes; for example, a count of 5 with a delta of -1 becomes 4.
            if (event.feedId.equals(entity.feed_id)) {
                entity.comment_count += event.delta;
                adapter.notifyItemChanged(event.position);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event) {
        if (event != null && flag == event.flag) {
            Log.d("voiceplay", "pos " + event.position + " last " + event.lastPosition + " " + event.playing);
            if (adapter != null) {
                ((MomentDetailEntity) adapter.getItem(event.position)).isPlaying = event.playing;
                adapter.notifyItemChanged(event.position);

                // The previous voice item is cleared when lastPosition is 0 or above and differs
                // from the current position.
                if (event.lastPosition >= 0 && event.position != event.lastPosition) {
                    MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.lastPosition);
                    entity.isPlaying = false;
                    // Calling set with the changed entity refreshes the previous row so it stops
                    // showing as playing.
                    adapter.set(event.lastPosition, entity);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases every player.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Becoming invisible pauses the current player rather than releasing it.
        Jzvd.goOnPlayOnPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMomentCommentCount(int totalCount, MomentDetailEntity entity, int position) {
        if (entity != null && adapter != null) {
            MomentDetailEntity ent = (MomentDetailEntity) adapter.getItem(position);
            // The total is written into share_count of the row found at position; the passed
            // entity is only checked for null.
            ent.share_count = totalCount;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCommentRemoved(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }


    private void saveVideoOrImage(MomentDetailEntity entity, File file, int position) {
        // The event carries this fragment's flag and the local file, so a subscriber can carry out
        // the share.
        VideoShareEvent event = new VideoShareEvent(entity, position, flag);
        event.videoFile = file;
        EventBus.getDefault().post(event);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onShareChannelSelected(String target, MomentDetailEntity entity, int position) {
        // The share sheet is closed before any channel is handled.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (target) {
            case "facebook":
                EventBus.getDefault().post(new FacebookShareEvent(entity, position, flag));
                break;
            case "facebookmessenger":
                EventBus.getDefault().post(new MessengerShareEvent(entity, position, flag));
                break;
            case "facebookstories":
                // For type 4, sharing goes through downloadMoment with isShare true, which shares
                // a cached file directly or downloads it first; type 3 posts a stories event, and
                // other types do nothing.
                if (entity.type == 4) {
                    downloadMoment(entity, position, true);
                } else if (entity.type == 3) {
                    EventBus.getDefault().post(new FacebookStoriesEvent(entity, position, flag));
                }
                break;
            case "save":
                downloadMoment(entity, position, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMomentError(String error) {
        // Shows the error in a forced single-button dialog whose click handlers do nothing.
        new SelectDialog(getContext()).setContentTitle(error).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
            }
        }).showDialog();
    }


    @Override
    public void onMomentUpdated(MomentItemEntity entity, int position) {
        if (adapter == null || entity == null) {
            return;
        }
        if (entity.list == null) {
            // A null list becomes empty, so the size and isEmpty calls below cannot fail.
            entity.list = new ArrayList<>();
        }

        // On the first page, the loading view is hidden and the empty view is shown only when no
        // rows came back.
        if (page == 1) {
            // 下拉刷新
            adapter.replaceAll(entity.list);
            loadingLayout.setVisibility(View.GONE);
            if (entity.list.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // 上拉加载更多
            adapter.addAll(entity.list);
        }
        // This tells LuRecyclerView how many rows the request added, which ends its refresh or
        // load-more state.
        recyclerView.refreshComplete(entity.list.size());

        // 游标
        recyclerView.setNoMore(entity.since_id.isEmpty());
        // An empty since_id turns off further loading; otherwise it becomes the cursor for the
        // next loadData.
        sinceId = entity.since_id;
    }


    @Override
    public void showShareDownload(List urlList, MomentDetailEntity entity, String contentType, boolean isShare, int position) {
        // Only the first URL is downloaded.
        if (urlList != null && !urlList.isEmpty()) {
            DownloadSuccessListener listener = null;
            // A success listener is attached only when sharing, so a plain save leaves the file
            // where DownloadDialog puts it.
            if (isShare) {
                listener = new DownloadSuccessListener() {
                    @Override
                    public void onDownloadSuccess(File videoFile) {
                        saveVideoOrImage(entity, videoFile, position);
                    }
                };
            }
            downloadDialog = new DownloadDialog(getActivity(), (String) urlList.get(0), contentType, listener);
            downloadDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        if (event != null && event.success) {
            // After a successful post that carries a moment, the whole list reloads from the top
            // unless the post type is 101.
            if (event.moment != null && event.type != 101) {
                // 重新加载数据
                initData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(GoldUpdateEvent event) {
        if (event != null) {
            // Any GoldUpdateEvent reloads the list from the first page.
            initData();
        }
    }

    @Override
    public void onMomentLiked(MomentItemEntity entity, int position) {

    }

    @Override
    public void onFollowChanged(UserInfoEntity user, boolean isFollow) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        // Only rows shown in list mode with a matching flag are changed, and only the relation
        // status is updated.
        if (event != null && event.listMode && event.flag == flag && adapter != null) {
            MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.position);
            // 只改变关注状态
            entity.user_info.relation_status = event.relationStatus;
            adapter.notifyItemChanged(event.position);
        }
    }

    @Override
    public void onFollowClick(MomentDetailEntity entity, LoadingController loadingController) {
        // 关注这个人
        if (UserPrefs.requireLoginActivity((BaseActivity) getActivity())) {
            if (entity != null && entity.user_info != null) {
                presenter.refreshUserFollow(getContext(), entity.user_info.guid, false,
                        RelationUtils.toRelationType(entity.user_info.relation_status), loadingController, false);
            }
        }
    }

    @Override
    public void onLikeClick(MomentDetailEntity entity) {
        KeyboardUtils2.hideKeyboardForActivity(getActivity());
        // The request depends on the current is_like value: a liked moment gets an unlike request
        // and an analytics unlike. is_like itself is not changed here.
        if (entity.is_like) {
            presenter.unlikeMoment(entity.feed_id, "1");
            AnalyticsEvents.logFeedUnlike(entity.feed_id, entity.type);
        } else {
            presenter.likeMoment(entity.feed_id, "1");
            AnalyticsEvents.logFeedLike(entity.feed_id, entity.type);
        }
    }

    @Override
    public void pin(MomentDetailEntity entity) {
        if (entity != null) {
            // Pinning and unpinning both go through toggleTop, which reloads the list on success.
            toggleTop(entity);
        }
    }

    @Override
    public void onMomentFetched(MomentItemEntity entity) {

    }

    @Override
    public void onMomentHidden(MomentItemEntity entity) {

    }

    @Override
    public void onRefreshComplete() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentUpdateEvent event) {
        if (event != null && event.getEntity() != null) {
            // Finds the first row with the same feed_id and replaces it with the updated entity.
            for (MomentDetailEntity entity : (List<MomentDetailEntity>) adapter.getData()) {
                if (event.getEntity().feed_id.equals(entity.feed_id)) {
                    adapter.set(entity, event.getEntity());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeEvent event) {
        if (event != null && event.moment != null && event.flag == flag) {
            MomentDetailEntity entity = event.moment;
            // The event's entity already holds the new like state, so the matching request is sent
            // and the entity is put at its row.
            if (entity.is_like) {
                presenter.likeMoment(entity.feed_id, "1");
            } else {
                presenter.unlikeMoment(entity.feed_id, "1");
            }
            if (adapter != null) {
                adapter.set(event.position, entity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Only the flag 6 list reloads when the login state changes.
        if (event != null && flag == 6) {
            initData();
        }
    }

    @Override
    public void onShareClick(MomentDetailEntity entity, int position) {
        if (entity != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(getContext(), this);
            }
            // The third argument is true on every share from this list.
            branchDialog.showDialog(entity, position, true);
        }
    }


    @Override
    public void onTopicClick(MomentDetailEntity entity) {
        if (entity != null) {
            // The topic click is tracked before TopicDetailActivity opens with topic_id.
            ActivityNavigator.trackTopicDetail(getContext(), entity.feed_id, entity.topicid);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", entity.topicid);
            openActivityWithBundle(TopicDetailActivity.class, bundle);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(ImageDownloadEvent event) {
        // Works like downloadMoment with isShare false, but without the cache check, and only for
        // events with a matching flag.
        if (event != null && event.flag == flag &&
                checkPermissions(PermissionCodes.STORAGE, 104)) {
            List<String> urls = new ArrayList<>();
            MomentDetailEntity entity = event.moment;
            if (entity.type == 4) {
                urls.add(entity.video_url);
                presenter.downloadShare(urls, entity, "video", false, event.position);
            } else if (entity.image_url != null && !entity.image_url.isEmpty()) {
                urls.add(entity.image_url.get(0).image);
                presenter.downloadShare(urls, entity, "image", false, event.position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event != null) {
            for (MomentDetailEntity entity : (List<MomentDetailEntity>) adapter.getData()) {
                if (event.feedId.equals(entity.feed_id)) {
                    // Only the first row with this feed_id is removed, and only when event.remove
                    // is set.
                    if (event.remove) {
                        adapter.removeOnly(entity);
                    }
                    break;
                }
            }

            List<Object> data = adapter.getData();
            // The empty view is shown when the list has become empty; it is not hidden again here.
            if (data == null || data.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
