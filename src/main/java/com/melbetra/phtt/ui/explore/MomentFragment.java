/*
 * Shows one feed of moments in a paginated list, and the integer `flag` read from the fragment
 * arguments decides which feed it is. `initViews` reads the arguments, builds the adapter and
 * wires pull-to-refresh and load-more into `loadFeed`, which sends each `flag` to a different
 * presenter query. Results come back through the `MomentView` callbacks, which replace or append
 * rows depending on `page` and store the returned `since_id` in `sinceId` for the next page.
 * EventBus events from other screens patch single rows, mostly only when the event's flag matches
 * this fragment's `flag`. Downloads and reports first check storage permission, and a blocked
 * download is parked in the pending fields until `permissionsResult` replays it.
 */
package com.melbetra.phtt.ui.explore;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.melbetra.phtt.a.MomentAdapter;
import com.melbetra.phtt.a.TopicAdapter;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.d.PermissionConstants;
import com.melbetra.phtt.d.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MomentItemEntity;
import com.melbetra.phtt.entry.TopicEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.g.DownloadFinishEvent;
import com.melbetra.phtt.g.FacebookShareEvent2;
import com.melbetra.phtt.g.FollowChangeEvent;
import com.melbetra.phtt.g.ImageShareEvent2;
import com.melbetra.phtt.g.LikeEvent;
import com.melbetra.phtt.g.LikeChangeEvent;
import com.melbetra.phtt.g.MessengerShareEvent2;
import com.melbetra.phtt.g.MomentDetailEvent;
import com.melbetra.phtt.g.MomentLikeChangeEvent;
import com.melbetra.phtt.g.MomentMenuEvent;
import com.melbetra.phtt.g.MomentPublishEvent;
import com.melbetra.phtt.g.SaveVideoEvent;
import com.melbetra.phtt.g.ShareCountEvent;
import com.melbetra.phtt.g.StateChangeEvent;
import com.melbetra.phtt.g.TopTopicFollowEvent;
import com.melbetra.phtt.g.VoicePlayEvent;
import com.melbetra.phtt.g.CommentChangeEvent;
import com.melbetra.phtt.h.DialogClickListener;
import com.melbetra.phtt.h.DownloadListener;
import com.melbetra.phtt.h.FollowCallback;
import com.melbetra.phtt.h.ListActionView;
import com.melbetra.phtt.h.MomentActionListener;
import com.melbetra.phtt.h.MomentItemListener;
import com.melbetra.phtt.h.RefreshListener;
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.MomentPresenter;
import com.melbetra.phtt.ui.timeline.MomentView;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.utils.SessionUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to `MomentAdapter` and `BranchBottomDialog` as their callback, and the presenter
 * calls back into it through `MomentView`.
 */
public class MomentFragment extends BaseFragment2<MomentPresenter> implements MomentView, ListActionView, MomentActionListener {

    /**
     * Read from the "index" argument and used only when posting a `FollowChangeEvent`.
     */
    private int tabIndex = 0;
    /**
     * Set by `lazyLoad` to "all", "video" or "image" for flags 1, 2 and 3, and left null for other
     * flags. `loadFeed` passes it as the feed kind only for flags 1, 2 and the default branch.
     */
    private String feedType;
    /**
     * Selects the feed source in `loadFeed` and filters EventBus events so that only the fragment
     * with the same flag reacts. It stays -1 when no argument supplies it, which falls into the
     * default branch.
     */
    private int flag = -1;
    /**
     * Forwarded unchanged in the `FollowChangeEvent` posted by `onFollowResult`.
     */
    private int flagProfile = -1;
    /**
     * Comes from the "guid" argument. For flag 6, `lazyLoad` overwrites it with the logged-in
     * user's guid.
     */
    private String profileGuid;
    /**
     * Forwarded in `FollowChangeEvent`; `onFollowChangeEvent` ignores events whose `showAsList` is
     * false.
     */
    private boolean showAsList;
    /**
     * Stays null when no user info is stored, and the cache reads and writes in `lazyLoad`,
     * `preloadData` and `onFeedLoaded` are then skipped.
     */
    private String currentUserGuid;
    /**
     * Paging cursor. "-1" asks for the newest items; every successful load replaces it with the
     * response's `since_id`, and refresh and search reset it to "-1".
     */
    private String sinceId = "-1";
    /**
     * One-based page number. Page 1 makes the loaders replace the whole list, and any higher page
     * appends to it. `onLoadMore` increments it before calling `loadFeed`.
     */
    private int page = 1;

    @BindView(R.id.recycler_recommend)
    CommRecyclerView recyclerView;
    @BindView(R.id.rl_explore)
    FrameLayout mFlRoot;

    /**
     * Created in `initViews` only after the arguments are read, because its constructor takes
     * `flag`.
     */
    private MomentAdapter adapter;

    /**
     * Set by `prefetchImages`. While it stays false, every `onFeedLoaded` on flag 3 asks the
     * presenter to prefetch again.
     */
    private boolean guideShown = false;
    /**
     * Created on first use and reused for every later share menu.
     */
    private BranchBottomDialog branchDialog;
    private DownloadDialog downloadDialog;

    private TopicAdapter topicAdapter;

    /**
     * One-shot listener. It is told about the start in `setLoadingListener`, and the end is
     * reported once by `onLoadFinished` or `onFeedLoaded`, which then set it to null so later
     * loads stay silent.
     */
    private LoadingListener loadingListener;
    /**
     * Remembered so that load-more on flag 11 repeats the same query.
     */
    private String searchKeyword;

    /**
     * Holds a download that was requested without storage permission. `permissionsResult` consumes
     * it together with the two fields below.
     */
    private MomentDetailEntity pendingEntity;
    private int pendingPosition;
    private boolean pendingShareFlag;

    /**
     * Brackets the refresh that `setLoadingListener` starts.
     */
    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingEnd();
    }

    /**
     * Given to the adapter to route each row's download, report and delete actions.
     */
    private MomentItemListener itemListener = new MomentItemListener() {
        @Override
        public void onDownload(MomentDetailEntity entity, int position) {
            requestDownload(entity, position, false);
        }

        @Override
        public void onReport(String feedId) {
            // A report uses the same request code, 104, as downloads but stores nothing pending.
            // After the grant, `permissionsResult` only replays a parked download, if there is
            // one.
            if (hasPermission(PermissionConstants.STORAGE, 104)) {
                new ReportDialog(getActivity(), feedId, 1).showDialog();
            }
        }

        @Override
        public void onDelete(String feedId, int pos) {
            // The position goes to the presenter along with the id, so the result can name the
            // row.
            mPresenter.deleteMoment(feedId, pos);
        }
    };

    /**
     * Inserts a newly published moment at the top and scrolls there so that it is visible. It does
     * nothing before `initViews` has created the adapter.
     */
    private void addMoment(MomentDetailEntity entity) {
        com.blankj.utilcode.util.LogUtils.e("add membern:" + new com.google.gson.Gson().toJson(entity));
        if (adapter != null) {
            adapter.add(entity, 0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Fills the list from the bundled preload.json asset.
     */
    private void preloadData() {
        // Without an attached context the assets cannot be opened.
        if (getContext() == null) return;
        BufferedReader br = null;
        InputStreamReader is = null;
        // The lines are joined without separators, which is harmless for JSON because newlines
        // there are only whitespace.
        try {
            is = new InputStreamReader(getContext().getAssets().open("preload.json"), "UTF-8");
            br = new BufferedReader(is);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // The anonymous `TypeToken` subclass keeps the generic `List<MomentDetailEntity>` type
            // for Gson. An empty asset gives a null list.
            List<MomentDetailEntity> preloadList = new com.google.gson.Gson().fromJson(sb.toString(), new TypeToken<List<MomentDetailEntity>>() {
            }.getType());
            if (adapter != null) {
                adapter.replaceAll(preloadList);
                recyclerView.loadMomentSuccess(page, preloadList, "1");
                // The next load-more then sends "1" as its cursor instead of the start value "-1";
                // a pull-to-refresh resets it.
                sinceId = "1";
            }

            // Saved under this tab's flag so that the cache read in `lazyLoad` can show it on the
            // next visit.
            if (currentUserGuid != null) {
                SessionUtils.saveMoments(getContext(), currentUserGuid, flag, preloadList);
            }

            if (preloadList != null) {
                // Joins each entity's `toString` with a trailing comma; for example, two items
                // give "a,b,".
                StringBuilder momentName = new StringBuilder();
                for (MomentDetailEntity entity : preloadList) {
                    momentName.append(entity).append(",");
                }
                mPresenter.reportPreloaded(momentName.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed even when reading or parsing failed.
            try {
                if (br != null) br.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tags the event with this fragment's flag so that receivers can tell which feed it came from.
     * It is used for cached videos and for share downloads.
     */
    private void postDownloadFinish(MomentDetailEntity item, File file, int position) {
        EventBus.getDefault().post(new DownloadFinishEvent(item, file, position, this.flag));
    }

    /**
     * The `flag` parameter is the feed-kind string, such as `feedType`, and it shadows the field,
     * while the switch reads `this.flag`. `type` is 22 or 23. For example, the first refresh on
     * flag 2 after a cold start calls `loadMoments(profileGuid, "video", "-1", 22, 1, true, ...)`
     * and then clears the cold-start mark, so the next load sends false.
     */
    private void loadFeed(int type, String flag) {
        switch (this.flag) {
            case 1:
            case 2:
                boolean isCold = AppPrefs.isColdStart(getContext());
                mPresenter.loadMoments(profileGuid, flag, sinceId, type, page, isCold, App.getInstance().getAddType());
                if (isCold) {
                    TrackUtils.trackColdStart();
                    AppPrefs.clearColdStart(getContext());
                }
                break;
            // Flag 3 always asks for the fixed kind "lite" and passes true, whatever `feedType` or
            // the cold-start state is.
            case 3:
                mPresenter.loadMoments(profileGuid, "lite", sinceId, type, page, true, App.getInstance().getAddType());
                break;
            // Flag 4 sends an empty guid and an empty kind.
            case 4:
                mPresenter.loadMoments("", "", sinceId, type, page, true, App.getInstance().getAddType());
                break;
            case 5:
                mPresenter.loadMoments(profileGuid, "latest", sinceId, type, page, true, App.getInstance().getAddType());
                break;
            case 7:
                mPresenter.loadFollowingMoments(sinceId, type);
                break;
            case 8:
                mPresenter.loadDiscoverMoments(sinceId, type);
                break;
            // The empty-state texts are set before loading so that they are in place if the
            // history returns nothing.
            case 10:
                recyclerView.setEmptyTitle("HISTORY EMPTY");
                recyclerView.setEmptyDes("Start Interacting with our very random funny posts");
                mPresenter.loadHistory(sinceId, type);
                break;
            // Reuses the keyword stored by `search`; it is null if `search` was never called.
            case 11:
                mPresenter.searchMoments(sinceId, searchKeyword, type);
                break;
            // Flag 12 shows the loading state itself and sends only the cursor, so `type` is not
            // used.
            case 12:
                recyclerView.loadStart();
                mPresenter.loadFriendMoments(sinceId);
                break;

            // Covers -1, 6 and every other flag. For flag 6, `feedType` is null, and the fixed
            // false and null replace the cold-start flag and the add type.
            default:
                mPresenter.loadMoments(profileGuid, flag, sinceId, type, page, false, null);
                break;
        }

    }

    /**
     * A video (type 4) that `VideoCache` already holds skips the network and goes straight to
     * `postDownloadFinish`, even when `isShare` is false. Otherwise only the first video or image
     * URL is fetched. A non-video with no images does nothing. When permission is missing, the
     * request is parked in the pending fields.
     */
    private void requestDownload(MomentDetailEntity entity, int position, boolean isShare) {
        if (entity == null) {
            return;
        }
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            List<String> list = new ArrayList<>();
            if (entity.type == 4) {
                File file = VideoCache.getCachedFile(entity.video_url);
                if (file == null) {
                    list.add(entity.video_url);
                    ((MomentPresenter) mPresenter).prepareDownload(list, entity, "video", isShare, position);
                } else {
                    postDownloadFinish(entity, file, position);
                }
            } else {
                if (entity.image_url != null && !entity.image_url.isEmpty()) {
                    list.add(entity.image_url.get(0).image);
                    ((MomentPresenter) mPresenter).prepareDownload(list, entity, "image", isShare, position);
                }
            }
        } else {
            this.pendingEntity = entity;
            this.pendingPosition = position;
            this.pendingShareFlag = isShare;
        }
    }

    /**
     * Checks the feed id at the position again because rows may have been inserted or removed
     * while the download ran. On a mismatch, no row is marked.
     */
    private void markDownloaded(MomentDetailEntity itemInfo, int position) {
        if (adapter != null) {
            MomentDetailEntity entity = adapter.getItem(position);
            if (entity.feed_id.equals(itemInfo.feed_id)) {
                entity.isDownload = true;
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Caches the list under the field `this.flag` rather than the parameter, and warms Fresco's
     * bitmap cache with the first image of each type 3 item. Setting `guideShown` stops
     * `onFeedLoaded` from requesting more prefetches.
     */
    @Override
    public void prefetchImages(MomentItemEntity momentItemEntity, int flag) {
        guideShown = true;
        SessionUtils.saveMoments(getContext(), currentUserGuid, this.flag, momentItemEntity.list);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        for (MomentDetailEntity info : momentItemEntity.list) {
            if (info.type == 3) {
                ImageRequest imageRequest = ImageRequest.fromUri(info.image_url.get(0).image);
                imagePipeline.prefetchToBitmapCache(imageRequest, getContext());
            }
        }
    }

    /**
     * A null entity opens nothing. The dialog is shown for the given row, and the share-menu open
     * is tracked.
     */
    @Override
    public void showBranchDialog(MomentDetailEntity entity, int cur) {
        if (entity != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(getContext(), this);
            }
            branchDialog.showDialog(entity, cur, true);
            EventTracker.trackShareMenu(entity.feed_id);
        }
    }

    /**
     * Sends the opposite of the current `is_like` with target "1", the moment kind;
     * `onLikeChangeEvent` uses "2" for comments. The row is not changed here.
     */
    @Override
    public void toggleLike(MomentDetailEntity getItem) {
        ActivityUtils.performFeedback(getActivity());
        EventTracker.trackLike(getContext(), getItem.user_info.username, getItem.feed_id, getItem.topicid);
        if (getItem.is_like) {
            mPresenter.unlike(getItem.feed_id, "1");
        } else {
            mPresenter.like(getItem.feed_id, "1");
        }
    }

    /**
     * Single-button dialog forced to show; both click handlers do nothing further.
     */
    @Override
    public void showErrorDialog(String message) {
        new SelectDialog(getContext()).setContentTitle(message)
                .setSignalBtn().setForceShow().setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        }).showDialog();
    }

    @Override
    protected MomentPresenter createPresenter() {

        return new MomentPresenter();
    }

    /**
     * Acts only when `checkLogin` passes and the author info exists. The follow action is derived
     * from the current `relation_status`.
     */
    @Override
    public void updateFollow(MomentDetailEntity entity, FollowCallback callback) {
        if (UserUtils.checkLogin((BaseActivity) getActivity())) {
            if (entity != null && entity.user_info != null) {
                mPresenter.follow(getContext(), entity.user_info.guid, false, RelationUtils.getFollowAction(entity.user_info.relation_status), callback, false);
            }
        }
    }

    /**
     * Empty keywords are ignored. This resets paging and uses type 21, not the 22 and 23 that
     * `loadFeed` uses, and it stores the keyword so that load-more continues the same query.
     */
    public void search(String keyword) {
        if (!CollectionUtils.isEmpty(keyword)) {
            this.searchKeyword = keyword;
            page = 1;
            sinceId = "-1";
            recyclerView.loadStart();
            mPresenter.searchMoments(sinceId, keyword, 21);
        }
    }

    /**
     * Only non-share downloads on flag 1 are tracked. Only the first URL is fetched. On success, a
     * share posts the finished file, while a save marks the row as downloaded.
     */
    @Override
    public void downloadMedia(List<String> list, MomentDetailEntity entity, String type, boolean share, int pos) {
        if (!share && flag == 1) {
            EventTracker.trackDownload(getContext(), entity.feed_id);
        }
        if (list != null && !list.isEmpty()) {
            downloadDialog = new DownloadDialog(getActivity(), list.get(0), type, new DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (share) {
                        postDownloadFinish(entity, file, pos);
                    } else {
                        markDownloaded(entity, pos);
                    }
                }
            });
            downloadDialog.show();
        }
    }

    /**
     * Reports the start immediately, then forces a refresh from the top; the matching end comes
     * from `onLoadFinished` or `onFeedLoaded`.
     */
    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
        if (listener != null) {
            listener.onLoadingStart();
        }
        recyclerView.scrollToPosition(0);
        recyclerView.refresh();
    }

    /**
     * `page` decides between replacing and appending, and the returned `since_id` becomes the
     * cursor for the next load-more. Unlike `onFeedLoaded`, nothing is cached.
     */
    @Override
    public void onMomentsLoaded(MomentItemEntity momentItemEntity) {
        if (adapter != null && momentItemEntity != null) {
            if (page == 1) {
                adapter.replaceAll(momentItemEntity.list);
            } else {
                adapter.addAll(momentItemEntity.list);
            }
            recyclerView.loadMomentSuccess(page, momentItemEntity.list, momentItemEntity.since_id);
            sinceId = momentItemEntity.since_id;
        }
    }

    public void requestMomentDetail(MomentDetailEntity entity, int position) {
        mPresenter.requestMomentDetail(entity, position);
    }

    /**
     * The menu is closed before the chosen action runs. A video shared to stories needs a local
     * file, so it downloads with `isShare` true and finishes through `DownloadFinishEvent`. An
     * image (type 3) is posted directly, and other moment types do nothing for that target.
     * Unknown strings are ignored.
     */
    @Override
    public void onShareClick(String type, MomentDetailEntity shareItemInfo, int curPos) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (type) {
            case "save":
                requestDownload(shareItemInfo, curPos, false);
                break;
            case "facebook":
                EventBus.getDefault().post(new FacebookShareEvent2(shareItemInfo, curPos, flag));
                break;
            case "facebookstories":
                if (shareItemInfo.type == 4) {
                    requestDownload(shareItemInfo, curPos, true);

                } else if (shareItemInfo.type == 3) {
                    EventBus.getDefault().post(new ImageShareEvent2(shareItemInfo, curPos, flag));
                }
                break;
            case "facebookmessenger":
                EventBus.getDefault().post(new MessengerShareEvent2(shareItemInfo, curPos, flag));
                break;
            default:
        }
    }

    /**
     * Uses the same replace-or-append and cursor logic as `onMomentsLoaded`.
     */
    @Override
    public void onMomentsAppended(MomentItemEntity entity) {
        if (adapter != null && entity != null) {
            if (page == 1) {
                adapter.replaceAll(entity.list);
            } else {
                adapter.addAll(entity.list);
            }
            recyclerView.loadMomentSuccess(page, entity.list, entity.since_id);
            sinceId = entity.since_id;
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Completes the one-shot loading notification, then hands the end of the load to the list view
     * when it still exists.
     */
    @Override
    public void onLoadFinished() {
        if (loadingListener != null) {
            loadingListener.onLoadingEnd();
            loadingListener = null;
        }
        if (recyclerView != null) {
            recyclerView.showDone();
        }
    }

    /**
     * Registering with EventBus here pairs with the unregister in `onDestroy`. The arguments must
     * be read before the adapter is built, since it takes `flag`.
     */
    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("index");
            flag = bundle.getInt("flag", -1);
            flagProfile = bundle.getInt("flag_profile", -1);
            profileGuid = bundle.getString("guid");
            showAsList = bundle.getBoolean("list");
        }
        UserInfoEntity userInfoEntity = UserUtils.getUserInfo(getContext());
        if (userInfoEntity != null) {
            currentUserGuid = userInfoEntity.guid;
        }
        App.getInstance().isShowGuide();
        adapter = new MomentAdapter(itemListener, getContext(), flag, this);
        recyclerView.setAdapter(adapter);
        // 22 = refresh, 23 = load more
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                sinceId = "-1";
                loadFeed(22, feedType);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadFeed(23, feedType);
            }
        });
        // The bundled preload runs only on flag 3, and only while the guide is to be shown.
        if (App.getInstance().isShowGuide()) {
            if (flag == 3) {
                preloadData();
            }
        }

        // The search tab (flag 11) has no pull-to-refresh because its loads are started by
        // `search`.
        if (flag == 11) {
            recyclerView.setEnableRefresh(false);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
        } else {
            recyclerView.setEnableRefresh(true);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_f9f9f9));
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_explore_recommend;
    }

    /**
     * Maps `flag` to `feedType`, shows the cached first page at once if there is one, and then
     * refreshes so that fresh data replaces it. On flag 3 the only initial content is the cache or
     * the preload.
     */
    @Override
    protected void lazyLoad() {
        if (flag == 1) {
            feedType = "all";
        } else if (flag == 2) {
            feedType = "video";
        } else if (flag == 3) {
            feedType = "image";
        } else if (flag == 6) {
            profileGuid = UserUtils.getGuid(getContext());
        }
        if (currentUserGuid != null) {
            List<MomentDetailEntity> respondEntities = SessionUtils.getMoments(getContext(), currentUserGuid, flag);
            if (CollectionUtils.isNotEmpty(respondEntities)) {
                adapter.replaceAll(respondEntities);
                recyclerView.loadSuccess(respondEntities);
            }
        }

        if (this.flag != 3) {
            // the image tab is not refreshed here
            recyclerView.refresh();
        }
    }

    @Override
    public void onTopicItemChanged(int index) {
        if (topicAdapter != null) {
            TopicEntity entity = topicAdapter.getItem(index);
            topicAdapter.notifyItemChanged(index);
        }
    }

    public void onUserInfoUpdated(UserInfoEntity entity) {
    }


    @Override
    public void onTopicItemRefreshed(int index) {
        if (topicAdapter != null) {
            TopicEntity entity = topicAdapter.getItem(index);
            topicAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Acts only when `isRefresh` is true, and then broadcasts the new relation so that other lists
     * can update.
     */
    @Override
    public void onFollowResult(UserInfoEntity entity, boolean isRefresh) {
        if (isRefresh) {
            onUserInfoUpdated(entity);
            EventBus.getDefault().post(new FollowChangeEvent(entity.relation_status, entity.guid, tabIndex, flagProfile, showAsList));
        }
    }

    /**
     * A null entity is ignored. The topic id goes to the detail screen under the "topic_id" key.
     */
    @Override
    public void onTopicClick(MomentDetailEntity entity) {
        if (entity != null) {
            EventTracker.trackTopicClick(getContext(), entity.feed_id, entity.topicid);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", entity.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void removeItem(int index) {
        if (adapter != null) {
            adapter.remove(index);
        }
    }

    /**
     * Writes the new count into the row at `curPos`; `itemInfo` is only checked for null.
     */
    @Override
    public void onShareCountChanged(int shareCount, MomentDetailEntity itemInfo, int curPos) {
        if (itemInfo != null && adapter != null) {
            MomentDetailEntity entity = adapter.getItem(curPos);
            entity.share_count = shareCount;
            adapter.notifyItemChanged(curPos);
        }
    }

    /**
     * Does the same replace-or-append as `onMomentsLoaded`, then caches page 1, prefetches on flag
     * 3 and ends the loading listener. The `flag` parameter is ignored in favour of the field.
     * Example: the first load on flag 3 replaces the list, saves it and calls
     * `prefetchMoments(profileGuid, "lite", "-1", 22, 1, ...)`; `prefetchImages` then sets
     * `guideShown`, so later loads skip the prefetch.
     */
    @Override
    public void onFeedLoaded(MomentItemEntity momentItemEntity, int flag) {
        if (adapter != null && momentItemEntity != null) {
            if (page == 1) {
                adapter.replaceAll(momentItemEntity.list);
            } else {
                adapter.addAll(momentItemEntity.list);
            }
            recyclerView.loadMomentSuccess(page, momentItemEntity.list, momentItemEntity.since_id);
            sinceId = momentItemEntity.since_id;
        }
        // Only the first page is cached, so the cache holds the newest items that `lazyLoad` shows
        // next time.
        if (page == 1) {
            if (currentUserGuid != null && momentItemEntity != null) {
                SessionUtils.saveMoments(getContext(), currentUserGuid, this.flag, momentItemEntity.list);
            }
        }
        EventTracker.trackFeedLoaded();
        if (this.flag == 3 && !guideShown) {
            int type = 1;
            mPresenter.prefetchMoments(profileGuid, "lite", "-1", 22, type, false, App.getInstance().getAddType());
        }
        if (loadingListener != null) {
            loadingListener.onLoadingEnd();
            loadingListener = null;
        }
    }

    /**
     * Runs on the posting thread, unlike the MAIN-thread handlers. It updates the author relation
     * at `event.index` only for events with `showAsList` set and the same flag.
     */
    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event != null && event.showAsList) {
            if (event.flag == flag) {
                if (adapter != null) {
                    MomentDetailEntity entity = adapter.getItem(event.index);
                    entity.user_info.relation_status = event.relationStatus;
                    adapter.notifyItemChanged(event.index);
                }
            }
        }
    }

    /**
     * The sender has already toggled the comment's `is_like`; this only sends that state with
     * target "2", and only likes are tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        if (event != null && event.flag == flag) {
            CommentEntity comment = event.comment;
            if (comment != null) {
                if (comment.is_like) {
                    mPresenter.like(comment.comment_id, "2");
                    TrackUtils.trackCommentLike(event.feedId, comment.comment_id);
                } else {
                    mPresenter.unlike(comment.comment_id, "2");
                }
            }
        }
    }

    /**
     * Matches by feed id on every tab, with no flag check. The loop breaks right after a removal
     * so that it does not keep iterating the list it just changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event != null) {
            for (MomentDetailEntity entity : adapter.getData()) {
                if (event.feedId.equals(entity.feed_id)) {
                    if (event.deleted) {
                        adapter.remove(entity);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends the like state carried by the event to the server, then replaces the row with the
     * event's copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeChangeEvent event) {
        if (event != null && event.moment != null && event.flag == flag) {
            MomentDetailEntity entity = event.moment;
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

    /**
     * Applies a share count reported from another screen to the row at the event's position on the
     * same flag.
     */
    @Subscribe
    public void onVideoShareChangeEvent(ShareCountEvent event) {
        if (event != null) {
            if (adapter != null && flag == event.flag) {
                MomentDetailEntity entity = adapter.getItem(event.position);
                entity.share_count = event.shareCount;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * Replaces the row at the event's position with the moment the event carries.
     */
    @Subscribe
    public void onVideoLikeChangeEvent(LikeEvent event) {
        if (event != null) {
            if (adapter != null && flag == event.flag) {
                adapter.set(event.position, event.moment);
            }
        }
    }

    /**
     * Has no flag check. It changes the row only if the author at that position has the event's
     * guid.
     */
    @Subscribe
    public void onStateChangeEvent(StateChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                MomentDetailEntity entity = adapter.getItem(event.position);
                if (entity != null) {
                    if (entity.user_info.guid.equals(event.guid)) {
                        entity.user_info.relation_status = event.relationStatus;
                        adapter.notifyItemChanged(event.position);
                    }
                }
            }
        }
    }

    /**
     * Takes the same path as the save button in the share menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(SaveVideoEvent event) {
        if (event != null) {
            if (event.flag == flag) {
                requestDownload(event.moment, event.position, false);
            }
        }
    }

    /**
     * Replaces the row whose feed id matches the edited moment, whatever tab sent it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentDetailEvent event) {
        if (event == null || event.getMoment() == null) {
            return;
        }
        for (MomentDetailEntity entity : adapter.getData()) {
            if (event.getMoment().feed_id.equals(entity.feed_id)) {
                adapter.set(entity, event.getMoment());
                break;
            }
        }
    }

    /**
     * Type 101 is never added. Flag 1 takes every other type, flag 2 only type 1 and flag 3 only
     * type 0, so a type 0 post does not appear on flag 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MomentPublishEvent event) {
        if (event != null && event.success) {
            if (event.moment != null && event.type != 101) {
                if (flag == 1) {
                    addMoment(event.moment);
                } else if (flag == 2 && event.type == 1) {
                    addMoment(event.moment);
                } else if (flag == 3 && event.type == 0) {
                    addMoment(event.moment);
                }
            }
        }
    }

    /**
     * Marks the row at `position` with the new playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event) {
        if (event != null) {
            if (flag == event.flag) {
                Log.d("voiceplay", "pos " + event.position + " last " + event.lastPosition + " " + event.playing);
                if (adapter != null) {
                    MomentDetailEntity entity = adapter.getItem(event.position);
                    entity.isPlaying = event.playing;
                    adapter.notifyItemChanged(event.position);
                    // The previously playing item is reset only when lastPosition is 0 or above and
                    // differs from the current position.
                    if (event.lastPosition >= 0 && event.position != event.lastPosition) {
                        entity = adapter.getItem(event.lastPosition);
                        entity.isPlaying = false;
                        adapter.set(event.lastPosition, entity);
                    }
                }
            }
        }
    }

    /**
     * Adds `delta` to the count, so 5 comments with delta -1 become 4. This happens only if the
     * row at that position still has the same feed id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                MomentDetailEntity entity = adapter.getItem(event.position);
                if (event.feedId.equals(entity.feed_id)) {
                    entity.comment_count = entity.comment_count + event.delta;
                    adapter.notifyItemChanged(event.position);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in `initViews`, so events stop after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for any request code. `pendingEntity` is cleared before the replay, so a null entity
     * returns at once. If permission is still missing, `requestDownload` parks the entity again.
     */
    @Override
    public void permissionsResult(int requestCode) {
        super.permissionsResult(requestCode);
        MomentDetailEntity entity = pendingEntity;
        pendingEntity = null;
        requestDownload(entity, pendingPosition, pendingShareFlag);
    }

    /**
     * Has no flag check, so every registered `MomentFragment` sends this follow or unfollow to its
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopTopicFollowEvent(TopTopicFollowEvent event) {
        if (event != null) {
            if (event.follow) {
                mPresenter.followTopic(event.topicId, event.position);
            } else {
                mPresenter.unfollowTopic(event.topicId, event.position);
            }
        }
    }
}
