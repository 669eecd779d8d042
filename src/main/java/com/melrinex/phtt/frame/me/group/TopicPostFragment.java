/*
 * Shows a paged list of moments whose source is chosen by the "flag" argument, fetched through a
 * MomentPresenter and kept up to date by EventBus events. initViews reads the arguments, builds
 * the adapter and recycler, and registers on the bus. fetchData resets the paging state and calls
 * requestData, which picks the presenter call by flag. The presenter answers through the
 * MomentView callbacks: onMomentUpdated and onMomentHidden fill or extend the adapter and store
 * the next cursor, which loadNextPage sends with the following request. Share and save actions
 * lead to a share dialog, a download request or an event that carries a local file. Video rows
 * auto-play when scrolling stops on Wi-Fi and are released when they scroll away or the fragment
 * pauses.
 */
package com.melrinex.phtt.frame.me.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.NetworkUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.utils.CommentStatUtils;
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

import app.adapter.MomentAdapter2;
import app.ui.base.BaseFragment;
import permission.PermissionCodes;
import common.UrlChecker;
import app.feed.api.MomentPresenter;
import app.feed.api.MomentView;
import listener.DialogClickListener;
import listener.ExploreActionListener;
import listener.LoadingController;
import listener.MomentActionListener;
import listener.ShareChannelListener;
import app.logging.LogConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.CommentLikeEvent;
import app.model.FacebookShareEvent;
import app.model.FeedCommentCountEvent;
import app.model.FollowChangeEvent;
import app.model.GoldUpdateEvent;
import app.model.ImageDownloadEvent;
import app.model.LoginChangeEvent;
import app.model.VideoShareEvent;
import app.model.MessengerShareEvent;
import app.model.MomentUpdateEvent;
import app.model.MomentLikeEvent;
import app.model.MomentMenuEvent;
import app.model.PostEvent;
import app.model.FacebookStoriesEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TopicPostFragment extends BaseFragment<MomentPresenter> implements MomentView, ExploreActionListener,
        ShareChannelListener {
    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;
    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    private MomentAdapter2 adapter;
    private DownloadDialog downloadDialog;

    private BranchBottomDialog branchDialog;

    /**
     * Stays -1 unless the "flag" argument is set. It selects the request in requestData, decides
     * whether action buttons are hidden, and is compared with the flag carried by several events
     * so that events for other lists are ignored.
     */
    private int flag = -1;
    private String userGuid;
    private String guid;
    /**
     * Paging cursor. fetchData sets it to "" before the first request, and each response replaces
     * it with the server's since_id.
     */
    private String sinceId = "-1";
    /**
     * 1 makes the next response replace the list; loadNextPage raises it so later responses are
     * appended.
     */
    private int page = 1;
    /**
     * Read from the "id" argument and sent only by the flag 3 request.
     */
    private int postId;
    private String topicId;

    /**
     * Divides the height of the on-screen part, taken from getLocalVisibleRect, by the full view
     * height. Example: a 400 px view with 300 px visible gives 0.75. A null view or one with no
     * visible part gives 0.
     */
    private float getVisiblePercent(View videoView) {
        float result = 0;
        if (null != videoView) {
            int videoHeight = videoView.getHeight();
            Rect videoRect = new Rect();
            boolean visible = videoView.getLocalVisibleRect(videoRect);
            if (visible) {
                result = (float) (videoRect.bottom - videoRect.top) / videoHeight;
            }
        }
        return result;
    }

    /**
     * The page is raised before the request so that onMomentHidden appends the response instead of
     * replacing the list.
     */
    private void loadNextPage() {
        page++;
        requestData();
    }

    /**
     * Starts at most one video. It checks the visible children in child order and starts the first
     * player that is fully visible (ratio exactly 1.0) and whose state is neither 4 nor 6, then
     * returns. Example: first 3 and last 5 give three passes, reading children 0, 1 and 2.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        boolean state = NetworkUtils.isWifiConnected();
        // Auto-play needs a Wi-Fi connection and the "wifi_auto_play" preference, which counts as
        // on when it is unset.
        if (!state || !AppPrefs.getInstance().getSp().getBoolean("wifi_auto_play", true)) {
            return;
        }
        if (null == recyclerView)
            return;
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null != layoutManager) {
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            LogConstants.log("videoList", "first:" + firstPos + " last:" + lastPos);
            for (int i = 0; i <= lastPos - firstPos; i++) {
                View itemView = recyclerView.getChildAt(i);
                if (null != itemView) {
                    View videoView = itemView.findViewById(R.id.jzvideo_standard);
                    if (videoView instanceof MelrinexJzvdStd) {
                        MelrinexJzvdStd player = (MelrinexJzvdStd) videoView;
                        float percent = getVisiblePercent(player);
                        if (1.0f == percent) {
                            if (4 != player.state && 6 != player.state) {
                                player.startVideo();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the default branch sends the page number; the other branches page only by sinceId.
     */
    private void requestData() {
        switch (flag) {
            default:
                // Any flag not listed below loads the posts of the "guid" argument if one was
                // given, otherwise those of the logged-in user.
                String userId = null != guid ? guid : userGuid;
                presenter.publishMoment(userId, "", sinceId, 1, page, false, null);
                break;
            case 2:
                presenter.recommendMoment(sinceId, topicId);
                break;
            case 3:
                presenter.loadMoment(sinceId, String.valueOf(postId));
                break;
            case 13:
                presenter.hideMoment(sinceId, "224");
                break;
            case 15:
                presenter.hideMoment(sinceId, "228");
                break;
            case 10000:
                // Both topic requests use the same call and differ in their sort key ("time" or
                // "hot") and in the last argument.
                presenter.updateMomentImages(topicId, "time", sinceId, 1, 1);
                break;
            case 9999:
                presenter.updateMomentImages(topicId, "hot", sinceId, 1, 2);
                break;
        }
    }

    /**
     * Wraps a local media file in a VideoShareEvent tagged with this list's flag, so subscribers
     * can tell which list it came from.
     */
    private void postMediaEvent(MomentDetailEntity model, File file, int position) {
        VideoShareEvent event = new VideoShareEvent(model, position, flag);
        event.videoFile = file;
        EventBus.getDefault().post(event);
    }

    /**
     * Row callbacks given to the adapter. Saving reuses the non-Facebook download path, reporting
     * first needs storage permission, and deleting only asks the presenter; the row stays until
     * onCommentRemoved runs with its position.
     */
    private MomentActionListener listener = new MomentActionListener() {

        @Override
        public void onSave(MomentDetailEntity model, int position) {
            sendMediaRequest(model, position, false);
        }

        @Override
        public void onReport(String momentId) {
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                ReportDialog reportDialog = new ReportDialog(getActivity(), momentId, 1);
                reportDialog.showDialog();
            }
        }

        @Override
        public void onDelete(String feedId, int position) {
            presenter.removeComment(feedId, position);
        }
    };

    /**
     * Fetches a moment's media to save or share. Type 4 is video: a cached file goes straight out
     * as an event when sharing, otherwise the URL is requested. Other types use only the first image. Returns
     * quietly on null model or missing storage permission.
     */
    private void sendMediaRequest(MomentDetailEntity model, int position, boolean forFacebook) {
        // Nothing is requested when the permission check fails.
        if (null == model || !checkPermissions(PermissionCodes.STORAGE, 104)) {
            return;
        }
        List<String> images = new ArrayList<>();
        if (model.type == 4) {
            File file = UrlChecker.getCachedFile(model.video_url);
            // A cached video file is used only when sharing to Facebook. Saving downloads the URL
            // again even when a cached copy exists.
            if (null == file || !forFacebook) {
                images.add(model.video_url);
                presenter.downloadShare(images, model, "video", forFacebook, position);
            } else {
                postMediaEvent(model, file, position);
            }
        } else if (null != model.image_url && !model.image_url.isEmpty()) {
            // Only the first image of a multi-image moment is downloaded.
            images.add(model.image_url.get(0).image);
            presenter.downloadShare(images, model, "image", forFacebook, position);
        }
    }

    @Override
    public void onTopicClick(MomentDetailEntity entity) {
        // Opens the topic detail screen keyed by the moment's topicid; a null entity is ignored.
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", entity.topicid);
            openActivityWithBundle(TopicDetailActivity.class, bundle);
        }
    }

    @Override
    public void onShareChannelSelected(String channel, MomentDetailEntity model, int position) {

        // The bottom sheet is closed before any channel is handled, including channels that match
        // no case.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (channel) {
            case "facebook":
                EventBus.getDefault().post(new FacebookShareEvent(model, position, flag));
                break;
            case "facebookmessenger":
                EventBus.getDefault().post(new MessengerShareEvent(model, position, flag));
                break;
            // Stories of type 4 take the download path with forFacebook set, so the file ends up
            // in a VideoShareEvent; type 3 is posted straight away; any other type does nothing.
            case "facebookstories":
                int type = model.type;
                if (type == 4) {
                    sendMediaRequest(model, position, true);
                } else if (type == 3) {
                    FacebookStoriesEvent shareEvent = new FacebookStoriesEvent(model, position, flag);
                    EventBus.getDefault().post(shareEvent);
                }
                break;
            case "save":
                sendMediaRequest(model, position, false);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showMomentError(String msg) {
        // Shows the message in a single-button dialog; its listener does nothing on either button.
        SelectDialog selectDialog = new SelectDialog(getContext());
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

            }
        };
        selectDialog.setContentTitle(msg)
                .setSignalBtn()
                .setForceShow()
                .setListener(listener)
                .showDialog();
    }

    @Override
    public void showShareDownload(List urls, MomentDetailEntity model, String type, boolean forFacebook, int position) {
        // Only the first URL is used, and a null or empty list shows no dialog.
        if (null != urls && !urls.isEmpty()) {
            // When sharing to Facebook, the dialog receives a callback that posts the downloaded
            // file as a VideoShareEvent; when saving there is no callback.
            downloadDialog = new DownloadDialog(getActivity(), (String) urls.get(0), type, forFacebook ?
                    file -> postMediaEvent(model, file, position) : null);
            downloadDialog.show();
        }
    }

    /**
     * Page 1 replaces the list and toggles the empty view; later pages append. A null entity.list
     * counts as empty; setNoMore still calls isEmpty() on since_id.
     */
    @Override
    public void onMomentUpdated(MomentItemEntity entity, int type) {
        if (null == adapter || null == entity) {
            return;
        }
        // Reuses the paging logic and then records that a list page has loaded.
        onMomentHidden(entity);
        CommentStatUtils.trackListLoaded();
    }

    /**
     * The paging handling of onMomentUpdated, without the stat tracking.
     */
    @Override
    public void onMomentHidden(MomentItemEntity entity) {
        if (null == adapter || null == entity) {
            return;
        }
        // Replacing a null list with an empty one lets the size and emptiness checks below run on
        // every response.
        if (null == entity.list) {
            entity.list = new ArrayList<>();
        }
        // The empty view is updated only for the first page, so an empty later page leaves the
        // current rows and views as they are.
        if (page == 1) {
            adapter.replaceAll((List) entity.list);
            loadingLayout.setVisibility(View.GONE);
            if (entity.list.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            adapter.addAll((List) entity.list);
        }
        recyclerView.refreshComplete(entity.list.size());
        recyclerView.setNoMore(entity.since_id.isEmpty());
        // Stored after the adapter update; the next loadNextPage sends it.
        sinceId = entity.since_id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_post;
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * A successful new post is inserted at the top of the list unless its type is 101. The list
     * then scrolls up and the empty view is hidden. The event's flag is not checked, so every
     * instance of this list inserts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        if (event == null || !event.success) {
            return;
        }
        MomentDetailEntity entity = event.moment;
        if (entity != null && event.type != 101) {
            if (adapter != null) {
                adapter.add(entity, 0);
                recyclerView.scrollToPosition(0);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only the flag 6 list reloads when the login state changes.
        if (flag == 6) {
            fetchData();
        }
    }

    /**
     * The moment carries its new like state, so is_like true sends a like and false an unlike; "1"
     * is the type used with feed ids. The row at the event's position is then replaced with the
     * event's entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeEvent event) {
        if (event == null) {
            return;
        }
        MomentDetailEntity entity = event.moment;
        if (entity != null) {
            if (event.flag != flag) {
                return;
            }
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

    /**
     * The row is found by position, and the count changes only when its feed_id matches the event,
     * so a row that has moved to another position is left alone. Example: comment_count 5 with
     * delta -1 becomes 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(FeedCommentCountEvent event) {
        if (null == event || null == adapter)
            return;
        MomentDetailEntity feedEntity = (MomentDetailEntity) adapter.getItem(event.position);
        if (event.feedId.equals(feedEntity.feed_id)) {
            feedEntity.comment_count = feedEntity.comment_count + event.delta;
            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Replaces the first row whose feed_id matches the updated entity; later duplicates are not
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentUpdateEvent updateEvent) {
        if (updateEvent == null || updateEvent.getEntity() == null) {
            return;
        }
        for (Object obj : adapter.getData()) {
            MomentDetailEntity model = (MomentDetailEntity) obj;
            if (updateEvent.getEntity().feed_id.equals(model.feed_id)) {
                adapter.set(model, updateEvent.getEntity());
                break;
            }
        }
    }

    /**
     * Type "2" is used with comment ids, unlike "1" for moments; the like state carried by the
     * event decides between like and unlike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(CommentLikeEvent event) {
        if (event == null) {
            return;
        }
        if (event.flag != flag) {
            return;
        }
        CommentEntity commentEntity = event.comment;
        if (commentEntity != null) {
            if (commentEntity.is_like) {
                presenter.likeMoment(commentEntity.comment_id, "2");
            } else {
                presenter.unlikeMoment(commentEntity.comment_id, "2");
            }
        }
    }

    @Override
    public void onMomentLiked(MomentItemEntity momentEntity, int position) {

    }

    /**
     * Branches on the current state: a liked moment is unliked and the opposite, each with a
     * matching stat. The row itself is not changed here.
     */
    @Override
    public void onLikeClick(MomentDetailEntity entity) {
        KeyboardUtils2.hideKeyboardForActivity(getActivity());
        if (entity.is_like) {
            presenter.unlikeMoment(entity.feed_id, "1");
            CommentStatUtils.trackUnlike(getContext(), entity.feed_id,
                    entity.type, entity.topicid);
        } else {
            presenter.likeMoment(entity.feed_id, "1");
            CommentStatUtils.trackLike(getContext(), entity.feed_id,
                    entity.type, entity.topicid);
        }
    }

    @Override
    public void onFollowClick(MomentDetailEntity detailEntity, LoadingController loadingController) {
        // Stops if the login check fails; the follow request then carries the user's current
        // relation, converted to a relation type.
        if (!UserPrefs.requireLoginActivity((BaseActivity) getActivity())) {
            return;
        }
        if (detailEntity == null || detailEntity.user_info == null) {
            return;
        }
        presenter.refreshUserFollow(getContext(), detailEntity.user_info.guid, false,
                RelationUtils.toRelationType(detailEntity.user_info.relation_status), loadingController, false);
    }

    @Override
    public void onShareClick(MomentDetailEntity entity, int position) {
        if (entity != null) {
            // The share sheet is created on the first click and reused after that, and
            // onShareChannelSelected dismisses it.
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(getContext(), this);
            }
            branchDialog.showDialog(entity, position, true);
            CommentStatUtils.trackShareClick(entity.feed_id);
        }
    }

    @Override
    public void onFollowChanged(UserInfoEntity userInfo, boolean isFollow) {

    }

    /**
     * Removes the row at position, which must still match the adapter's current order.
     */
    @Override
    public void onCommentRemoved(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    @Override
    public void pin(MomentDetailEntity model) {

    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    /**
     * Handles only the first row whose feed_id matches. Because the loop stops right after a
     * removal, the iterator does not step again over a list that was just changed. The empty view
     * is shown once no rows remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event == null) {
            return;
        }
        for (MomentDetailEntity momentDetailEntity : (List<MomentDetailEntity>) adapter.getData()) {
            if (!event.feedId.equals(momentDetailEntity.feed_id)) {
                continue;

            }
            if (event.remove) {
                adapter.remove(momentDetailEntity);
            }
            break;

        }
        List list = adapter.getData();
        if (list == null || list.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any profile change reloads from the first page, whatever the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(GoldUpdateEvent event) {
        if (event == null) {
            return;
        }
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        // Only list-mode events with this list's flag change a row; its relation_status is
        // overwritten and the row redrawn.
        if (null == event || !event.listMode) {
            return;
        }
        if (event.flag != flag) {
            return;
        }
        if (null != adapter) {
            MomentDetailEntity detailEntity =
                    (MomentDetailEntity) adapter.getItem(event.position);
            detailEntity.user_info.relation_status = event.relationStatus;
            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Works like the save path of sendMediaRequest, but skips the cache lookup and takes the
     * moment and position from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(ImageDownloadEvent event) {
        if (event == null || event.flag != flag) {
            return;
        }
        if (!checkPermissions(PermissionCodes.STORAGE, 104)) {
            return;
        }
        List<String> images = new ArrayList<>();
        MomentDetailEntity model = event.moment;
        if (model.type == 4) {
            images.add(model.video_url);
            presenter.downloadShare(images, model, "video",
                    false, event.position);
        } else if (null != model.image_url && !model.image_url.isEmpty()) {
            images.add(model.image_url.get(0).image);
            presenter.downloadShare(images, model, "image",
                    false, event.position);
        }
    }

    /**
     * The count comes back through onMomentCommentCount, which writes it into the row's
     * share_count.
     */
    public void requestMomentAction(MomentDetailEntity entity, int position) {
        presenter.loadMomentCommentCount(entity, position);
    }

    @Override
    public void onMomentFetched(MomentItemEntity entity) {

    }

    @Override
    public void onMomentCommentCount(int count, MomentDetailEntity model, int position) {
        if (model != null && adapter != null) {
            MomentDetailEntity feed = (MomentDetailEntity) adapter.getItem(position);
            feed.share_count = count;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Resets the cursor and page so the response replaces the list. The user guid is read again
     * from preferences on each call, so the default request follows the current login.
     */
    @Override
    protected void fetchData() {
        sinceId = "";
        page = 1;
        UserInfoEntity userInfoEntity = UserPrefs.getUserInfo(getContext());
        if (userInfoEntity != null) {
            userGuid = userInfoEntity.guid;
        }
        requestData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Releasing every video stops playback from continuing once the fragment is paused.
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registration here is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The arguments must be read before the adapter is built, because the adapter takes the
        // flag.
        Bundle bundle = getArguments();
        if (bundle != null) {
            guid = bundle.getString("guid");
            postId = bundle.getInt("id");
            flag = bundle.getInt("flag", -1);
            topicId = bundle.getString("topic_id");
        }
        adapter = new MomentAdapter2(listener, getContext(), flag, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false,
                true, getContext()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The recycler gets the wrapper, while rows are inserted, changed and removed through
        // MomentAdapter2.
        LuRecyclerViewAdapter wrapperAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Row buttons are hidden on every list except flags 4 and 5.
        if (flag != 4 && flag != 5) {
            adapter.setHideButtons(true);
        }

        recyclerView.setOnLoadMoreListener(() -> loadNextPage());
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // When a detached row holds the URL of the current player, all videos are released
            // unless that player's screen value is 1.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.jzvideo_standard);
                if (null != jzvd) {
                    Jzvd current = Jzvd.CURRENT_JZVD;
                    if (null != current && null != jzvd.jzDataSource &&
                            jzvd.jzDataSource.containsTheUrl(current.jzDataSource.getCurrentUrl())) {
                        Jzvd curJzvd = Jzvd.CURRENT_JZVD;
                        if (null != curJzvd && curJzvd.screen != 1) {
                            LogConstants.log("videoList", "");
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is checked only once scrolling has stopped, not on every scroll step.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    autoPlayVideo(recyclerView);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
