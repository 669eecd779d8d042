/*
 * Shows a paged list of moments, where the integer flag from the fragment arguments picks which
 * presenter query fills it: tag, search, saved, topic sorted by "hot" or "time", or a user's own
 * list. initViews reads the arguments and wires the adapter, load-more and video handling.
 * lazyLoad resets the paging cursor and calls loadData, and the presenter answers through
 * onMomentPageLoaded or onMomentListLoaded, which replace the list on page 1, append otherwise,
 * and store the next since_id. Menu and share choices lead to presenter downloads, a
 * DownloadDialog, or EventBus share events tagged with this flag. EventBus subscribers keep items
 * in step with likes, follows, comments, deletes and edits made elsewhere, matching by flag,
 * position or feed_id.
 */
package com.melbetra.phtt.ui.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.melbetra.phtt.adapter.TopicPostAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.CommentChangeEvent;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.ImageShareEvent;
import com.melbetra.phtt.event.LikeChangeEvent;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.MessengerShareEvent;
import com.melbetra.phtt.event.FacebookShareEvent;
import com.melbetra.phtt.event.MomentDetailEvent;
import com.melbetra.phtt.event.MomentDownloadEvent;
import com.melbetra.phtt.event.MomentLikeChangeEvent;
import com.melbetra.phtt.event.MomentMenuEvent;
import com.melbetra.phtt.event.MomentPublishEvent;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.event.SaveVideoEvent;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.MomentItemListener;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.listener.RefreshCallback;
import com.melbetra.phtt.listener.ListActionView;
import com.melbetra.phtt.listener.FollowCallback;
import com.melbetra.phtt.log.Logger;
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentPresenter;
import com.melbetra.phtt.ui.timeline.MomentView;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.EventTracker3;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.AppPreferences;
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

public class TopicPostFragment extends BaseFragment2<MomentPresenter> implements MomentView, ListActionView, MomentActionListener {
    /**
     * Assigned by TopicPostFragment_ViewBinding, so these three views are null before binding and
     * after unbind.
     */
    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;
    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    /**
     * Created on the first showMoreDialog call and reused after that; onShareTargetSelected
     * dismisses it before acting on the chosen target.
     */
    private BranchBottomDialog branchDialog;
    /**
     * Replaced by a new dialog on every downloadFiles call; only the latest one is kept.
     */
    private DownloadDialog downloadDialog;

    /**
     * Paging cursor sent with every query. lazyLoad sets it to "" before a first load, and each
     * loaded page overwrites it with the server's since_id, which the next load-more sends.
     */
    private String sinceId = "-1";
    /**
     * Only compared with 1, to choose between replacing and appending the list; lazyLoad resets it
     * to 1 and each load-more adds one.
     */
    private int page = 1;
    /**
     * Selects the query in loadData and is stamped on posted events; subscribers drop events whose
     * flag differs. It stays -1 when the arguments lack "flag".
     */
    private int flag = -1;
    private String ownGuid;
    /**
     * Read from the "guid" argument; when it is null, the default branch of loadData uses ownGuid
     * instead.
     */
    private String profileGuid;
    private String topicId;
    /**
     * Read from the "id" argument and used only by the flag 3 search, sent as a string.
     */
    private int typeId;
    private TopicPostAdapter adapter;
    /**
     * Told when a page or list load returns or a request finishes; setting it also scrolls to the
     * top and reloads.
     */
    private RefreshCallback refreshCallback;
    /**
     * Handed to the adapter in initViews so item-level report, topic and download actions reach
     * this fragment.
     */
    private MomentItemListener itemActionListener = new MomentItemListener() {

        @Override
        public void onReport(String guid) {
            // The report dialog opens only when hasPermission reports the storage permission, with
            // 104 passed as its request code; otherwise nothing happens here.
            if (hasPermission(PermissionConstants.STORAGE, 104)) {
                new ReportDialog(TopicPostFragment.this.getActivity(), guid, 1).showDialog();
            }
        }

        @Override
        public void onTopicAction(String topicId, int type) {
            // Passes the item's topic id and action type straight to the presenter; nothing in
            // this fragment changes.
            mPresenter.handleTopicAction(topicId, type);
        }

        @Override
        public void onDownload(MomentDetailEntity entity, int position) {
            // A plain save, so immediately is false and a video always goes through the presenter
            // even when a cached copy exists.
            downloadMedia(entity, position, false);
        }
    };

    /**
     * Carries this fragment's flag so receivers can tell which list the downloaded file came from.
     */
    private void postMediaDownloaded(MomentDetailEntity entity, File file, int position) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MomentDownloadEvent(entity, file, position, flag));
    }

    // the list source depends on the flag passed in the arguments
    private void loadData() {
        switch (flag) {
            case 2:
                mPresenter.getTagMoments(sinceId, topicId);
                break;
            case 3:
                mPresenter.searchMoments(sinceId, String.valueOf(typeId));
                break;
            case 13:
                mPresenter.getSavedMoments(sinceId, "224");
                break;
            case 15:
                mPresenter.getSavedMoments(sinceId, "228");
                break;
            case 9999:
                mPresenter.getTopicMoments(topicId, "hot", sinceId, 1, 2);
                break;
            case 10000:
                mPresenter.getTopicMoments(topicId, "time", sinceId, 1, 1);
                break;
            // Any flag not listed above, including the -1 default, loads a user's list: the
            // profile guid from the arguments, or the logged-in user's guid that lazyLoad stored
            // when none was given.
            default:
                mPresenter.getMomentList(profileGuid == null ? ownGuid : profileGuid, "", sinceId, 1, page, false, null);
                break;
        }

    }


    /**
     * immediately marks a download meant for forwarding: it is handed to the presenter and, for a
     * cached video, lets the file be posted without a network fetch.
     */
    private void downloadMedia(MomentDetailEntity entity, int position, boolean immediately) {
        // A null entity or a missing storage permission ends the call with no download and no
        // event.
        if (entity == null || !hasPermission(PermissionConstants.STORAGE, 104)) {
            return;
        }
        List<String> fileList = new ArrayList<>();
        // For type 4 the first choice is the video cache. When forwarding, a cache hit skips the
        // network and posts the file straight away.
        if (entity.type == 4) {
            File file = VideoCache.getCachedFile(entity.video_url);
            if (file == null || !immediately) {
                fileList.add(entity.video_url);
                mPresenter.download(fileList, entity, "video", immediately, position);
            } else {
                postMediaDownloaded(entity, file, position);
            }
        } else {
            // Non-video items download only their first image; an item with a null or empty image
            // list downloads nothing.
            if (entity.image_url != null && !entity.image_url.isEmpty()) {
                fileList.add(entity.image_url.get(0).image);
                mPresenter.download(fileList, entity, "image", immediately, position);
            }
        }
    }

    @Override
    public void showMoreDialog(MomentDetailEntity entity, int position) {
        // A null entity is ignored, so neither the dialog nor the tracking call happens.
        if (entity != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(getContext(), this);
            }
            // The same dialog instance receives the new entity and position each time, and reports
            // its choice through onShareTargetSelected on this fragment.
            branchDialog.showDialog(entity, position, true);
            EventTracker3.trackMoreClick(entity.feed_id);
        }
    }

    @Override
    public void toggleLike(MomentDetailEntity entity) {
        // The current is_like value decides the request: a liked item sends unlike, otherwise
        // like, both with target type "1", while onLikeChangeEvent uses "2" for comments.
        ActivityUtils.performLikeFeedback(getActivity());
        if (entity.is_like) {
            mPresenter.unlike(entity.feed_id, "1");
            EventTracker3.trackUnlike(getContext(), entity.feed_id, entity.type, entity.topicid);
        } else {
            mPresenter.like(entity.feed_id, "1");
            EventTracker3.trackLike(getContext(), entity.feed_id, entity.type, entity.topicid);
        }
    }

    @Override
    public void showSignalDialog(String link) {
        // Both button handlers are empty, so the dialog only displays the link and closes.
        new SelectDialog(getContext()).setContentTitle(link).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
            }
        }).showDialog();
    }

    /**
     * Setting a callback also scrolls to the top and reloads from the first page, so the callback
     * hears about that fresh load.
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        lazyLoad();
    }

    @Override
    public void followUser(MomentDetailEntity item, FollowCallback callback) {
        // checkLogin receives the activity cast to BaseActivity; the follow request is sent only
        // when it returns true and the item carries user info.
        if (UserUtils.checkLogin((BaseActivity) getActivity())) {
            if (item != null && item.user_info != null) {
                mPresenter.follow(getContext(), item.user_info.guid, false, RelationUtils.getFollowStatus(item.user_info.relation_status), callback, false);
            }
        }
    }


    public void refreshMomentDetail(MomentDetailEntity entity, int position) {
        mPresenter.getMomentDetail(entity, position);
    }

    @Override
    public void downloadFiles(List<String> fileList, MomentDetailEntity entity, String type, boolean shouldForward, int position) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        downloadDialog = new DownloadDialog(getActivity(), fileList.get(0), type, shouldForward ? new DownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                postMediaDownloaded(entity, file, position);
            }
        } : null);
        downloadDialog.show();
    }

    @Override
    public void onShareTargetSelected(String packageName, MomentDetailEntity entity, int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        // The target string picks the action; any unlisted value does nothing beyond closing the
        // menu.
        switch (packageName) {
            case "facebook":
                org.greenrobot.eventbus.EventBus.getDefault().post(new FacebookShareEvent(entity, position, flag));
                break;
            case "facebookmessenger":
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessengerShareEvent(entity, position, flag));
                break;
            case "save":
                downloadMedia(entity, position, false);
                break;
            case "facebookstories":
                // For stories a video (type 4) is downloaded with immediately set, so a cached
                // file is posted at once; a type 3 item posts an ImageShareEvent; other types do
                // nothing.
                if (entity.type == 4) {
                    downloadMedia(entity, position, true);
                } else if (entity.type == 3) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ImageShareEvent(entity, position, flag));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMomentPageLoaded(MomentItemEntity entity, int nextPage) {
        if (adapter != null && entity != null) {
            // Page 1 replaces the whole list and swaps the loading view for either the empty view
            // or the list, depending on whether any items arrived.
            if (page == 1) {
                adapter.replaceAll(entity.list);
                loadingLayout.setVisibility(View.GONE);
                if (entity.list == null || entity.list.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                adapter.addAll(entity.list);
            }
            // This assumes since_id is non-null once entity is non-null. An empty since_id marks
            // the last page.
            recyclerView.refreshComplete(entity.list == null ? 0 : entity.list.size());
            recyclerView.setNoMore(entity.since_id.isEmpty());
            // Example: a first load sent with "" returns 10 items and since_id "a";
            // refreshComplete(10) and setNoMore(false) run, and the next load-more sends "a".
            sinceId = entity.since_id;
            EventTracker3.trackFeedLoaded();
        }
        // Runs even when the adapter or entity is null, so a waiting refresh indicator still ends.
        if (refreshCallback != null) {
            refreshCallback.onRefreshFinished();
        }
    }

    @Override
    public void onMomentListLoaded(MomentItemEntity entity) {
        // Same replace-or-append flow as onMomentPageLoaded, without the feed-loaded tracking
        // call.
        if (adapter != null && entity != null) {
            if (page == 1) {
                adapter.replaceAll(entity.list);
                loadingLayout.setVisibility(View.GONE);
                if (entity.list == null || entity.list.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                adapter.addAll(entity.list);
            }
            recyclerView.refreshComplete(entity.list == null ? 0 : entity.list.size());
            recyclerView.setNoMore(entity.since_id.isEmpty());
            sinceId = entity.since_id;
        }
        if (refreshCallback != null) {
            refreshCallback.onRefreshFinished();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onUserInfoUpdated(UserInfoEntity userInfoEntity, boolean isMy) {
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onItemCountChanged(int count) {

    }

    @Override
    public void onTopicMomentsLoaded(MomentItemEntity entity, int type) {
    }

    @Override
    public void onMomentItemLoaded(MomentItemEntity entity) {
    }

    @Override
    public void openTopicDetail(MomentDetailEntity entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", entity.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void removeItem(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    @Override
    public void updateShareCount(int count, MomentDetailEntity entity, int position) {
        if (entity != null && adapter != null) {
            // Writes the count into whatever item sits at position; the passed entity is only
            // checked for null, then that row is redrawn.
            adapter.getItem(position).share_count = count;
            adapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onRequestFinished() {
        if (refreshCallback != null) {
            refreshCallback.onRefreshFinished();
        }
    }

    /**
     * Inserts at the top of the list without scrolling or touching the empty view.
     */
    public void addMoment(MomentDetailEntity entity) {
        if (adapter != null) {
            adapter.add(entity, 0);
        }
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    public void initViews() {
        // Arguments are read before the adapter is built because the adapter constructor takes the
        // flag; registering on EventBus here pairs with the unregister in onDestroy.
        super.initViews();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            profileGuid = bundle.getString("guid");
            typeId = bundle.getInt("id");
            flag = bundle.getInt("flag", -1);
            topicId = bundle.getString("topic_id");
        }
        adapter = new TopicPostAdapter(itemActionListener, getContext(), flag, this);
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The recycler view gets the wrapper, while list contents are changed through the inner
        // TopicPostAdapter.
        LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(luAdapter);
        // The item menu stays hidden only for flags 4 and 5.
        if (flag != 4 && flag != 5) {
            adapter.setShowMenu(true);
        }
        // Increasing page makes the response append instead of replace; the request reuses the
        // since_id stored from the last response.
        recyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadData();
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // release the current video when its item view changes attachment, unless it is full screen
                Jzvd videoPlayer = view.findViewById(R.id.jzvideo_standard);
                // Compares the detached row's player with the global current player by URL, so
                // only the playing video's own row leaving can stop playback.
                if (videoPlayer != null && Jzvd.CURRENT_JZVD != null
                        && videoPlayer.jzDataSource != null && videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    Jzvd jzvd = Jzvd.CURRENT_JZVD;
                    if (jzvd != null && jzvd.screen != 1) {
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is tried only once scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected void lazyLoad() {
        sinceId = "";
        page = 1;
        UserInfoEntity entity = UserUtils.getUserInfo(getContext());
        if (entity != null) {
            ownGuid = entity.guid;
        }
        loadData();

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(MomentPublishEvent event) {
        if (event != null && event.success) {
            MomentDetailEntity entity = event.entity;
            // A successful publish with an entity is shown at the top unless the event's from
            // value is 101; the empty view is hidden since the list now has an item.
            if (entity != null && event.from != 101) {
                if (adapter != null) {
                    adapter.add(entity, 0);
                    recyclerView.scrollToPosition(0);
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Only the list created with flag 6 reloads on a login change; a profile change reloads
        // every instance.
        if (event != null && flag == 6) {
            lazyLoad();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onProfileChangeEvent(ProfileChangeEvent event) {
        if (event != null) {
            lazyLoad();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        // Sends the comment like or unlike for events from this list; the new is_like state
        // already sits in the comment.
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

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event != null && event.success) {
            if (event.flag == flag) {
                if (adapter != null) {
                    // Trusts event.position to still point at the followed item and overwrites its
                    // relation status there.
                    adapter.getItem(event.position).user_info.relation_status = event.relationStatus;
                    adapter.notifyItemChanged(event.position);
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent changeEvent) {
        if (changeEvent != null && adapter != null) {
            MomentDetailEntity entity = adapter.getItem(changeEvent.position);
            // The feed_id check makes sure the row at that position is still the commented moment
            // before the count is added, so a negative count lowers it.
            if (changeEvent.feedId.equals(entity.feed_id)) {
                entity.comment_count = entity.comment_count + changeEvent.count;
                adapter.notifyItemChanged(changeEvent.position);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event != null) {
            // Stops at the first item whose feed_id matches and removes it only when the event is
            // a delete; then shows the empty view if nothing is left.
            for (MomentDetailEntity entity : adapter.getData()) {
                if (!event.feedId.equals(entity.feed_id)) {
                    continue;
                }
                if (event.delete) {
                    adapter.remove(entity);
                    break;
                }
                break;
            }
            List<MomentDetailEntity> entityList = adapter.getData();
            if (entityList == null || entityList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeChangeEvent event) {
        if (event != null) {
            MomentDetailEntity entity = event.entity;
            if (entity == null || event.flag != flag) {
                return;
            }
            // The event entity already holds the new like state, so it decides the request, and
            // the item at the event's position is replaced with that entity.
            if (entity.is_like) {
                mPresenter.like(entity.feed_id, "1");
            } else {
                mPresenter.unlike(entity.feed_id, "1");
            }
            if (adapter != null) {
                adapter.set(event.position, entity);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onSaveVideoEvent(SaveVideoEvent event) {
        // Events from other lists are ignored; unlike downloadMedia there is no cache lookup and
        // the download is never forwarded.
        if (event == null || event.flag != flag) {
            return;
        }
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            List<String> fileList = new ArrayList<>();
            MomentDetailEntity entity = event.entity;
            if (entity.type == 4) {
                fileList.add(entity.video_url);
                mPresenter.download(fileList, entity, "video", false, event.position);
            } else {
                if (entity.image_url != null && !entity.image_url.isEmpty()) {
                    fileList.add(entity.image_url.get(0).image);
                    mPresenter.download(fileList, entity, "image", false, event.position);
                }
            }
        }

    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Becoming invisible calls Jzvd.goOnPlayOnPause, while onPause releases every video
        // outright.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentDetailEvent event) {
        if (event != null && event.getEntity() != null) {
            // The first item with the same feed_id is swapped for the event's entity, bringing in
            // changes made on a detail screen.
            for (MomentDetailEntity entity : adapter.getData()) {
                if (event.getEntity().feed_id.equals(entity.feed_id)) {
                    adapter.set(entity, event.getEntity());
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_user_post;
    }

    // starts the first fully visible video that is neither in state 4 nor 6
    private void autoPlayVisibleVideo(RecyclerView rvCardImages) {
        // Auto-play needs Wi-Fi and the "wifi_auto_play" preference, which counts as on when it
        // was never set.
        if (!com.blankj.utilcode.util.NetworkUtils.isWifiConnected() || !AppPreferences.getInstance().getPreferences().getBoolean("wifi_auto_play", true)) {
            return;
        }
        if (rvCardImages == null) {
            return;
        }
        LinearLayoutManager manger = (LinearLayoutManager) rvCardImages.getLayoutManager();
        if (manger == null) {
            return;
        }
        int firstVisibleItem = manger.findFirstVisibleItemPosition();
        int lastVisibleItem = manger.findLastVisibleItemPosition();
        Logger.d("videoList", "first:" + firstVisibleItem + " last:" + lastVisibleItem);
        // Child views are indexed from 0, so the count is taken from the visible positions; for
        // first 3 and last 5 the children at 0, 1 and 2 are checked.
        for (int i = 0; i <= lastVisibleItem - firstVisibleItem; i++) {
            View itemView = rvCardImages.getChildAt(i);
            if (itemView != null) {
                View v = itemView.findViewById(R.id.jzvideo_standard);
                if (v instanceof MelrinexJzvdStd) {
                    MelrinexJzvdStd imgView = (MelrinexJzvdStd) v;
                    // Only a player whose whole height is on screen qualifies, and the loop stops
                    // after starting the first such player.
                    if (visibleFraction(imgView) == 1L) {
                        if (imgView.state != 4 && imgView.state != 6) {
                            imgView.startVideo();
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the share of the view's height on screen, from 0 when it is null or off screen; for
     * a 400-pixel player with 200 pixels visible the result is 0.5.
     */
    private float visibleFraction(final View v) {
        if (v == null) return 0;
        final int height = v.getHeight();
        Rect rect = new Rect();
        if (!v.getLocalVisibleRect(rect)) return 0;
        final int visibleHeight = rect.bottom - rect.top;
        return visibleHeight / (float) height;
    }


}
