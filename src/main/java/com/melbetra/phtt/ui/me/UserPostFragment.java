/*
 * Shows a scrolling list of moments for a user, a topic or an id, chosen by the "flag" argument,
 * and keeps it in step with app-wide events. initViews reads the arguments, builds the adapter and
 * registers for events. lazyLoad resets the paging cursor and calls loadData, which picks a
 * presenter query. The presenter answers through onMomentsLoaded, which replaces the list on page
 * 1 and appends later pages. Sharing and saving go through fetchMedia, the presenter's
 * downloadMedia and downloadFiles, and end in a DownloadFinishEvent tagged with this list's flag.
 */
package com.melbetra.phtt.ui.me;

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

import com.melbetra.phtt.adapter.MomentAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.DownloadFinishEvent;
import com.melbetra.phtt.event.SaveVideoEvent;
import com.melbetra.phtt.event.VoicePlayEvent;
import com.melbetra.phtt.event.ImageShareEvent2;
import com.melbetra.phtt.event.MessengerShareEvent2;
import com.melbetra.phtt.event.FacebookShareEvent2;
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
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentPresenter;
import com.melbetra.phtt.ui.timeline.MomentView;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.AppPreferences;
import com.melbetra.phtt.log.Logger;
import com.melbetra.phtt.weidget.LineMarginDecoration;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态Fragment
 */
public class UserPostFragment extends BaseFragment2<MomentPresenter> implements MomentView, ListActionView, MomentActionListener {

    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;

    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;

    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    private MomentAdapter2 momentAdapter;
    /**
     * Created on the first showBranchDialog call and reused after that; onShareTarget dismisses it
     * before acting on the chosen action.
     */
    private BranchBottomDialog branchDialog;

    /**
     * Whose posts the default query loads, taken from the arguments; when it is null, loadData
     * falls back to myGuid, which lazyLoad reads from the stored user info.
     */
    private String guid;
    private String myGuid;
    /**
     * Sent as a string to getMomentsById when flag is 3; the flags 2, 9999 and 10000 use topicId
     * instead.
     */
    private int targetId;
    private String topicId;
    /**
     * Replaced with a new dialog on every downloadFiles call that has at least one url.
     */
    private DownloadDialog downloadDialog;
    /**
     * Picks the presenter query in loadData, and several event handlers compare it with the
     * event's from field so they only act on events for this list; it stays -1 when the arguments
     * carry no flag.
     */
    private int flag = -1;
    /**
     * Paging cursor passed to every query; lazyLoad resets it to "" and onMomentsLoaded stores the
     * since_id returned with each page.
     */
    private String sinceId = "-1";
    /**
     * Page counter: load-more raises it, lazyLoad resets it to 1, and onMomentsLoaded replaces the
     * list only when it is 1.
     */
    private int page = 1;

    /**
     * Menu callbacks given to the adapter: reporting needs storage permission (request code 104),
     * deleting passes the position on to the presenter, and downloading goes through fetchMedia as
     * a non-share save.
     */
    private MomentItemListener itemListener = new MomentItemListener() {
        @Override
        public void reportMoment(String moment_id) {
            if (hasPermission(PermissionConstants.STORAGE, 104))
                new ReportDialog(getActivity(), moment_id, 1).showDialog();
        }

        @Override
        public void deleteMoment(String moment_id, int position) {
            mPresenter.deleteMoment(moment_id, position);
        }

        @Override
        public void downloadMoment(MomentDetailEntity momentDetailEntity,int position) {
            fetchMedia(momentDetailEntity,position,false);
        }


    };

    /**
     * Starts at most one video once scrolling stops: the first player among the visible rows that
     * is fully on screen and not already in state 4 or 6.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Nothing plays unless Wi-Fi is connected and the "wifi_auto_play" preference is true; the
        // preference counts as true when it is unset.
        if (!com.blankj.utilcode.util.NetworkUtils.isWifiConnected() || !AppPreferences.getInstance().getPreferences().getBoolean("wifi_auto_play", true))
            return;


        if (recyclerView == null)
            return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        //获取第一个可见view的位置
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        //获取最后一个可见view的位置
        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        //遍历 可见的视频，如果不能完全显示 就不播放
        for (int i = 0; i < lastItemPosition - firstItemPosition + 1; i++) {

            // getChildAt indexes the attached child views, not adapter positions; with first
            // position 3 and last position 5, i runs from 0 to 2.
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                View layout = view.findViewById(R.id.jzvideo_standard);
                if (layout instanceof MelrinexJzvdStd) {
                    MelrinexJzvdStd jzvdStd = (MelrinexJzvdStd) layout;
                    float visibleRatio = visibleRatio(jzvdStd);
                    // Only a ratio of exactly 1 counts, so a player that is even slightly clipped
                    // is skipped.
                    if (visibleRatio == 1) {
                        if (jzvdStd.state != 4 && jzvdStd.state != 6) {
                            // The break stops the loop after the first start, so two fully visible
                            // videos never start together.
                            jzvdStd.startVideo();
                            break;
                        }
                    }
                }

            }

        }
    }

    private void postVideoReady(MomentDetailEntity entity, File file, int position) {
        // The event carries flag so that subscribers can tell which list the finished file belongs
        // to.
        EventBus.getDefault().post(new DownloadFinishEvent(entity, file, position, flag));
    }


    /**
     * Maps flag to a query: 2 loads topic moments, 3 loads moments by targetId, 9999 and 10000
     * load topic moments sorted by "hot" or "time", and any other value loads the user's own
     * moments.
     */
    private void loadData() {
        switch (flag) {
            case 2:
                mPresenter.getTopicMoments(sinceId, topicId);
                break;
            case 3:
                mPresenter.getMomentsById(sinceId, String.valueOf(targetId));
                break;
            case 9999:
                mPresenter.getTopicMomentsBySort(topicId, "hot", sinceId, 1, 2);
                break;
            case 10000:
                mPresenter.getTopicMomentsBySort(topicId, "time", sinceId, 1, 1);
                break;
            default:
                mPresenter.getUserMoments(guid == null ? myGuid : guid, "", sinceId, 1, page, false, null);
                break;
        }
    }

    /**
     * Only runs when hasPermission(STORAGE, 104) returns true. Videos (type 4) go to the presenter
     * as one url. Other types download only the first image, and nothing happens when the image
     * list is null or empty.
     */
    private void fetchMedia(MomentDetailEntity entity, int position, boolean forShare) {
        if (entity == null)
            return;
        if (!hasPermission(PermissionConstants.STORAGE, 104))
            return;
        List<String> media = new ArrayList<>();
        if (entity.type == 4) {
            // A cached video being shared skips the download and is posted as ready at once.
            File video = VideoCache.getFile(entity.video_url);
            if (video ==null || !forShare) {
                media.add(entity.video_url);
                mPresenter.downloadMedia(media, entity, "video", forShare, position);
            } else {
                postVideoReady(entity, video, position);
            }
        } else {
            if (entity.image_url !=null && !entity.image_url.isEmpty()) {
                media.add(entity.image_url.get(0).image);
                mPresenter.downloadMedia(media, entity, "image", forShare, position);
            }
        }
    }

    /**
     * Returns the visible height divided by the full height, using getLocalVisibleRect; for a
     * 600-pixel player whose visible rect runs from 0 to 300 this gives 0.5, and it gives 0 when
     * nothing is visible.
     */
    private float visibleRatio(View view) {
        if (view == null) {
            return 0f;
        }
        float viewHeight = view.getHeight();
        Rect r = new Rect();
        boolean visible = view.getLocalVisibleRect(r);
        if (!visible) {
            return 0f;
        }
        return (float) (r.bottom - r.top) / viewHeight;
    }

    /**
     * 显示分享弹窗
     *
     * @param momentDetailEntity 详情实体类
     */
    @Override
    public void showBranchDialog(MomentDetailEntity momentDetailEntity, int position) {
        if (momentDetailEntity == null)
            return;
        // Built once with this fragment as its listener, then reused for every moment with the new
        // entity and position.
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(getContext(), this);
        }
        branchDialog.showDialog(momentDetailEntity, position, true);
    }

    /**
     * is_like is read as the current state, so a liked moment is unliked. Moment likes pass "1" to
     * the presenter, while comment likes elsewhere in this class pass "2".
     */
    @Override
    public void toggleLike(MomentDetailEntity moment) {
        ActivityUtils.beforeLike(getActivity());
        if (moment.is_like) {
            mPresenter.unlike(moment.feed_id, "1");
            TrackUtils.trackUnlike(moment.feed_id, moment.type);
        } else {
            mPresenter.like(moment.feed_id, "1");
            TrackUtils.trackLike(moment.feed_id, moment.type);
        }
    }

    @Override
    public void showSelectDialog(String title) {
        // Single-button dialog with the given title; both click handlers are empty, so a click
        // triggers no action in this class.
        new SelectDialog(getContext()).setContentTitle(title).setSignalBtn().setForceShow().setListener(new DialogClickListener(){
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        }).showDialog();
    }

    @Override
    public void followUser(MomentDetailEntity moment, FollowCallback callback){
        // Follows only when checkLogin returns true and the moment has user info; the current
        // relation_status is converted through RelationUtils before it is sent.
        if(UserUtils.checkLogin((BaseActivity) getActivity()) && moment!=null && moment.user_info !=null){
            mPresenter.follow(getContext(), moment.user_info.guid,false,RelationUtils.convert(moment.user_info.relation_status),callback,false);
        }
    }

    /**
     * Passes the changed entity and its position straight to the presenter.
     */
    public void updateEntity(MomentDetailEntity entity,int position){
        mPresenter.updateMoment(entity,position);
    }


    @Override
    public void downloadFiles(List<String> urls, MomentDetailEntity entity, String type, boolean forShare, int position) {
        // Only the first url is downloaded. A listener is attached only when forShare is true, so
        // a plain save shows the dialog but posts no DownloadFinishEvent.
        if(urls!=null && !urls.isEmpty()){
           downloadDialog = new DownloadDialog(getActivity(), urls.get(0),type, forShare? new DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    postVideoReady(entity,file,position);
                }

            }:null);
            downloadDialog.show();
        }

    }

    @Override
    public void onShareTarget(String action, MomentDetailEntity entity, int position) {
        // The share dialog is dismissed before any action, including unknown actions, which do
        // nothing else.
        if (branchDialog != null)
            branchDialog.dismiss();

        switch (action) {
            case "facebook":
                EventBus.getDefault().post(new FacebookShareEvent2(entity, position, flag));
                break;
            case "facebookmessenger":
                EventBus.getDefault().post(new MessengerShareEvent2(entity, position, flag));
                break;
            case "facebookstories":
                // For the stories action, videos (type 4) are fetched for sharing, images (type 3)
                // post an image share event at once, and other types do nothing.
                if (entity.type == 4) {
                    fetchMedia(entity,position,true);
                } else if (entity.type == 3) {
                    EventBus.getDefault().post(new ImageShareEvent2(entity, position, flag));
                }
                break;
            case "save":
                // Saving reuses fetchMedia with forShare false, so a cached video is still
                // downloaded again.
                fetchMedia(entity,position,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void addItem(MomentDetailEntity momentDetailEntity) {
        // Inserts the moment at index 0, so it appears at the top of the list.
        if (momentAdapter != null)
            momentAdapter.add(momentDetailEntity, 0);
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_user_post;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            guid = bundle.getString("guid");
            targetId = bundle.getInt("id");
            // flag defaults to -1 when the argument is absent, which sends loadData to the
            // user-moments query.
            flag = bundle.getInt("flag", -1);
            topicId = bundle.getString("topic_id");
        }
        momentAdapter = new MomentAdapter2(itemListener, getContext(), flag, this);
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With change animations turned off on the next line, notifyItemChanged redraws a row
        // without the default cross-fade.
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LuRecyclerViewAdapter lRecyclerViewAdapter = new LuRecyclerViewAdapter(momentAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // The follow control is shown for every flag except 4 and 5.
        if(flag !=4 && flag !=5)
            momentAdapter.setShowFollow(true);
        // The list counts as the user's own when no guid was passed, or when the guid equals the
        // logged-in user's guid.
        if (!TextUtils.isEmpty(guid)) {
            momentAdapter.setIsMine(guid.equals(UserUtils.getGuid(getContext())));
        } else {
            momentAdapter.setIsMine(true);
        }
        // Load-more raises page before loading, so onMomentsLoaded appends the result; the sinceId
        // stored from the previous page is the cursor.
        recyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadData();
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row scrolls off, all videos are released if that row's source holds the
                // url now playing, unless the current player's screen value is 1.
                Jzvd jzVideo = view.findViewById(R.id.jzvideo_standard);
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null && jzVideo.jzDataSource != null &&
                        jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    if (currentJzvd != null && currentJzvd.screen != 1) {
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
                // State 0 is RecyclerView's idle state, so auto-play is checked only after a
                // scroll or fling has ended.
                if (newState == 0) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    protected void lazyLoad() {
        sinceId = "";
        page = 1;
        UserInfoEntity userInfoEntity = UserUtils.getUserInfo(getContext());
        if (userInfoEntity != null) {
            myGuid = userInfoEntity.guid;
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        // The item at event.position is changed only if its feed_id matches, which guards against
        // a position that now points at another moment; a count of 1 on a comment_count of 5 gives
        // 6.
        if (event == null || momentAdapter == null)
            return;
        MomentDetailEntity momentDetailEntity = (MomentDetailEntity) momentAdapter.getItem(event.position);
        if (event.feedId.equals(momentDetailEntity.feed_id)) {
            momentDetailEntity.comment_count = momentDetailEntity.comment_count + event.count;
            momentAdapter.notifyItemChanged(event.position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MomentPublishEvent event) {
        if (event == null)
            return;
        // Reloads after a successful publish that returned data, except when the event type is
        // 101.
        if (event.success && event.data !=null && event.type != 101)
            lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        // Only successful follow changes raised by this list are applied; the item at
        // event.position gets the new relation status and is redrawn.
        if (event == null || !event.success || event.from != flag)
            return;
        if(momentAdapter !=null){
            ((MomentDetailEntity)momentAdapter.getItem(event.position)).user_info.relation_status = event.relationStatus;
            momentAdapter.notifyItemChanged(event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        if (event == null || event.from != flag)
            return;
        CommentEntity entity = event.comment;
        if (entity == null)
            return;
        if (entity.is_like) {
            mPresenter.like(entity.comment_id, "2");
        } else {
            mPresenter.unlike(entity.comment_id, "2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event == null)
            return;
        // A login change reloads only the list whose flag is 6.
        if (flag == 6)
            lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentDetailEvent event) {
        if (event == null || event.getMoment() == null)
            return;
        for (MomentDetailEntity d : (List<MomentDetailEntity>) momentAdapter.getData()) {
            if (event.getMoment().feed_id.equals(d.feed_id)) {
                momentAdapter.set(d, event.getMoment());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeChangeEvent event) {
        if (event == null)
            return;
        MomentDetailEntity moment = event.moment;
        if (moment != null && event.from == flag) {
            if (moment.is_like) {
                mPresenter.like(moment.feed_id, "1");

            } else {
                mPresenter.unlike(moment.feed_id, "1");
            }
            if (momentAdapter != null) {
                momentAdapter.set(event.position, moment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event == null)
            return;
        for (MomentDetailEntity d : (List<MomentDetailEntity>) momentAdapter.getData()) {
            if (event.feedId.equals(d.feed_id)) {
                if (event.removed)
                    momentAdapter.removeOnly(d);
                break;
            }
        }
        List list = momentAdapter.getData();
        if (list == null || list.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player so nothing keeps playing while the fragment is paused.
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(ProfileChangeEvent event) {
        if (event == null)
            return;
        // Any profile change reloads the list from the first page.
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(SaveVideoEvent event) {
        if (event == null || event.from !=flag)
            return;
        if (!hasPermission(PermissionConstants.STORAGE, 104))
            return;
        List<String> media = new ArrayList<>();
        MomentDetailEntity entity = event.moment;
        if (entity.type == 4) {
            media.add(entity.video_url);
            mPresenter.downloadMedia(media, entity, "video", false, event.position);
        } else {
            if (entity.image_url !=null && !entity.image_url.isEmpty()) {
                media.add(entity.image_url.get(0).image);
                mPresenter.downloadMedia(media, entity, "image", false, event.position);
            }
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Pauses the current player when the fragment stops being visible to the user.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onUserUpdated(UserInfoEntity data, boolean notLogin) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event) {
        if (event == null || flag !=event.from)
            return;
        Log.d("voiceplay", "pos " + event.position + " last " + event.lastPosition + " " + event.playing);
        if (momentAdapter != null) {
            MomentDetailEntity entity1 = (MomentDetailEntity) momentAdapter.getItem(event.position);
            entity1.isPlaying = event.playing;
            momentAdapter.notifyItemChanged(event.position);
            // Clears the playing mark on the previous item. A negative lastPosition is
            // skipped.
            if (event.lastPosition >= 0 && event.position != event.lastPosition) {
                entity1 = (MomentDetailEntity) momentAdapter.getItem(event.lastPosition);
                entity1.isPlaying = false;
                momentAdapter.set(event.lastPosition, entity1);
            }
        }
    }

    @Override
    public void onMomentsLoaded(MomentItemEntity momentItemEntity,int tupe) {
        if (momentAdapter != null && momentItemEntity!=null) {
            // The first page replaces the data and sets the empty view. Later pages append.
            // since_id must be non-null.
            if(page == 1){
                momentAdapter.replaceAll(momentItemEntity.list);
                loadingLayout.setVisibility(View.GONE);
                if(momentItemEntity.list!=null && !momentItemEntity.list.isEmpty())
                    emptyLayout.setVisibility(View.GONE);
                else
                    emptyLayout.setVisibility(View.VISIBLE);
            }else{
                momentAdapter.addAll(momentItemEntity.list);
            }
            recyclerView.refreshComplete(momentItemEntity.list == null ? 0 : momentItemEntity.list.size());
            recyclerView.setNoMore(momentItemEntity.since_id.isEmpty());
            sinceId = momentItemEntity.since_id;
        }
    }

    @Override
    public void onMomentsEmpty(MomentItemEntity momentItemEntity) {

    }

    @Override
    public void onMomentsAppended(MomentItemEntity momentItemEntity,int type) {

    }

    @Override
    public void onMomentsError(MomentItemEntity momentItemEntity) {

    }

    @Override
    public void onLikeFailed(int position) {

    }

    @Override
    public void onFollowFailed(int position) {

    }

    @Override
    public void openTopic(MomentDetailEntity entity) {
        if (entity != null) {
            // Records the topic click, then opens the topic screen with the moment's topic id
            // under "topic_id".
            EventTracker.trackTopicClick(getContext(), entity.feed_id, entity.topicid);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", entity.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void removeItem(int position){
        // Removes the row at the given position from the adapter; nothing happens if the adapter
        // is not yet built.
        if(momentAdapter !=null){
            momentAdapter.remove(position);
        }
    }

    @Override
    public void updateShareCount(int count, MomentDetailEntity entity,int pos) {
        // Writes the new count into the adapter's item at pos, not into the entity argument, which
        // is only checked for null.
        if(entity!=null && momentAdapter !=null){
            ((MomentDetailEntity)momentAdapter.getItem(pos)).share_count = count;
            momentAdapter.notifyItemChanged(pos);
        }
    }
}
