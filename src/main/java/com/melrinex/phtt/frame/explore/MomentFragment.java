/*
 * Shows a paged feed of moments in a recycler list, with the data source picked by the integer
 * flag read from the fragment arguments. initViews reads the arguments, builds the adapter and
 * wires pull-to-refresh and load-more to loadByFlag, which sends one presenter request per flag.
 * Presenter callbacks replace the list on page 1 or append on later pages, and keep the returned
 * since_id as the cursor for the next load. The first page is cached per user and flag, so
 * fetchData can show it before the network answers. The fragment stays registered on the EventBus
 * from initViews to onDestroy, so likes, comments, follows, shares and posts made in other screens
 * update the matching rows here.
 */
package com.melrinex.phtt.frame.explore;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.CacheHelper;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.feed.api.MomentPresenter;
import app.feed.api.MomentView;

import listener.DialogClickListener;
import listener.DownloadSuccessListener;
import listener.ExploreActionListener;
import listener.LoadingController;
import listener.MomentActionListener;
import listener.RefreshListener;
import listener.ShareChannelListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import app.adapter.ExploreMomentAdapter;

import permission.PermissionCodes;
import common.UrlChecker;

import org.greenrobot.eventbus.ThreadMode;

import app.model.MessengerShareEvent;
import app.model.FacebookShareEvent;
import app.model.FacebookStoriesEvent;
import app.model.FeedCommentCountEvent;
import app.model.FollowChangeEvent;
import app.model.ImageDownloadEvent;
import app.model.CommentLikeEvent;
import app.model.PostEvent;
import app.model.MomentUpdateEvent;
import app.model.MomentLikeEvent;
import app.model.MomentMenuEvent;
import app.model.RelationChangeEvent;
import app.model.TopTopicFollowEvent;
import app.model.VideoShareEvent;
import app.model.VideoLikeChangeEvent;
import app.model.ShareCountEvent;
import app.model.VoicePlayEvent;

/**
 * Acts as the presenter's view, as the adapter's ExploreActionListener and as the share dialog's
 * channel listener, so taps on rows and results from the presenter both end in this class.
 */
public class MomentFragment extends BaseFragment<MomentPresenter> implements MomentView,
        ExploreActionListener, ShareChannelListener {

    /**
     * Set only from the arguments and sent out in FollowChangeEvent.
     */
    private int index;
    /**
     * Picks the feed type in fetchData, loadByFlag and initViews. Many events carry a flag too,
     * and they are applied only when it equals this value; -1 falls to the default branch of
     * loadByFlag.
     */
    private int flag = -1;
    private int flagProfile = -1;
    private String guid;
    private String searchKey;
    private int unusedIndex = 0;
    /**
     * Paging cursor sent with each request; "-1" asks for the first page, and each response's
     * since_id replaces it.
     */
    private String sinceId = "-1";
    private boolean listMode;
    /**
     * 1 means the next result replaces the list and is cached; any higher value means it is
     * appended.
     */
    private int page = 1;
    private ExploreMomentAdapter adapter;
    /**
     * One-shot listener: it is cleared as soon as onLoadingEnd has been called, so it is ended at
     * most once.
     */
    private LoadingListener loadingListener;
    /**
     * Becomes true only in onMomentLiked and stops the quiet re-request that onMomentUpdated makes
     * for flag 3.
     */
    private boolean hasPrefetched = false;
    private DownloadDialog downloadDialog;
    /**
     * Set only in fetchData for flags 1 to 3, so for other flags loadByFlag receives null unless
     * it uses a fixed filter string.
     */
    private String filterType; // all, image, video
    private BranchBottomDialog branchDialog;
    /**
     * A save or share request held back while storage permission is missing, together with its row
     * position and share choice, and replayed from onPermissionGranted.
     */
    private MomentDetailEntity pendingEntity;
    private int pendingPosition;
    private boolean pendingForShare;

    /**
     * Read once in initViews from the app's feature switch.
     */
    private boolean isOnline = false;

    /**
     * Key for the list cache; while null, no list is read from or written to the cache.
     */
    private String userGuid;

    // Sample moment record in the feed's JSON format
    private final String sampleMomentJson = "{\"user_info\":{\"avatar\":\"https:\\/\\/cdn.example\\/avatar\\/SampleUserGuid01-SampleAvatarFile.webp\",\"avatar_small\":\"https:\\/\\/cdn.example\\/avatar\\/SampleUserGuid01-SampleAvatarFile_80.webp\",\"guid\":\"SampleUserGuid01\",\"username\":\"sampleuser\",\"gender\":0,\"nickname\":\"sampleuser\",\"tpye\":0,\"relation_status\":0},\"image_url\":[],\"location\":\"\",\"feed_id\":\"50493\",\"content\":\"Ako pa rin ang hinahanap ng mama mo \\ud83d\\ude0e\",\"tag_users\":\"\",\"mentions\":null,\"video_url\":\"http:\\/\\/vod.example\\/sv\\/25b34533-171489d44c4\\/25b34533-171489d44c4.mp4\",\"video_info\":{\"width\":1024,\"height\":1024},\"audio_url\":\"\",\"cover_image\":\"http:\\/\\/vod.example\\/0f300404894e4ccdbf2d3d2bbc8bd7ae\\/snapshots\\/8eb4d2487e094e0a9ab45c7f5476ead7-00001.jpg\",\"ali_vid\":\"0f300404894e4ccdbf2d3d2bbc8bd7ae\",\"comment_count\":111,\"type\":4,\"watch_count\":40361,\"like_count\":7439,\"share_count\":101,\"created_at\":1582536095,\"collect\":0,\"sample\":0,\"relay\":0,\"is_like\":false,\"is_dislike\":false,\"is_favorite\":false,\"topic\":\"Tawa.mp4\",\"topicid\":\"52\"}";


    /**
     * Callbacks around a refresh started by refreshWithListener; the end callback comes from
     * onMomentUpdated or onRefreshComplete, whichever runs first.
     */
    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingEnd();
    }

    /**
     * Scrolls to the top before refreshing, so the replaced page 1 is what the user sees.
     */
    public void refreshWithListener(LoadingListener listener) {
        loadingListener = listener;
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        recyclerView.scrollToPosition(0);
        recyclerView.refresh();
    }

    @BindView(R.id.rl_explore)
    FrameLayout mFlRoot;
    @BindView(R.id.recycler_recommend)
    BaseRecyclerView recyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_recommend;
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }


    @Override
    public void showError(String message) {
        showToast(message);
    }

    /**
     * Does nothing in this fragment.
     */
    public void onMomentClicked(MomentDetailEntity entity) {
    }

    /**
     * is_like holds the state before the tap, so a liked moment is unliked and the other way
     * round. The "1" selects a moment like; comment likes use "2".
     */
    @Override
    public void onLikeClick(MomentDetailEntity entity) {
        KeyboardUtils2.hideKeyboardForActivity(getActivity());
        ActivityNavigator.trackLike(getContext(), entity.user_info.username, entity.feed_id, entity.topicid);
        if (entity.is_like)
            presenter.unlikeMoment(entity.feed_id, "1");
        else
            presenter.likeMoment(entity.feed_id, "1");
    }

    /**
     * Needs initViews to have run first, since it uses the adapter and userGuid. Cached rows are
     * shown at once, and the network refresh then replaces them. For flag 3 no refresh starts
     * here; its first rows come from the cache or from preloadFromAssets.
     */
    @Override
    protected void fetchData() {
        if (flag == 1) {
            filterType = "all";
        } else if (flag == 2) {
            filterType = "video";
        } else if (flag == 3) {
            filterType = "image";
        } else if (flag == 6) {
            guid = UserPrefs.getGuid(getContext());
        }

        if (userGuid != null) {
            List<MomentDetailEntity> entities = CacheHelper.loadList(getContext(), userGuid, flag);
            if (StringUtils.isNotEmpty(entities)) {
                adapter.replaceAll(entities);
                recyclerView.loadSuccess(entities);
            }
        }
        if (flag != 3) {
            recyclerView.refresh();
        }
    }

    /**
     * Only a follow (hasFollow true) is acted on. The event carries this fragment's index, profile
     * flag and list mode so that receivers can find the right row.
     */
    @Override
    public void onFollowChanged(UserInfoEntity user, boolean hasFollow) {
        if (!hasFollow)
            return;
        onUserRelationChanged(user);
        FollowChangeEvent event = new FollowChangeEvent(user.relation_status, user.guid, index, flagProfile, listMode);
        EventBus.getDefault().post(event);
    }

    public void onUserRelationChanged(UserInfoEntity user) {
    }

    /**
     * Registers on the EventBus before anything else, which onDestroy undoes. Missing arguments
     * leave flag and flagProfile at -1.
     */
    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
            flag = args.getInt("flag", -1);
            flagProfile = args.getInt("flag_profile", -1);
            guid = args.getString("guid");
            listMode = args.getBoolean("list");
        }
        UserInfoEntity userInfo = UserPrefs.getUserInfo(getContext());
        if (userInfo != null) {
            userGuid = userInfo.guid;
        }
        isOnline = MyApp.getInstance().getFeatureEnabled();
        // The adapter gets the row action listener for report, delete and save, and this fragment
        // for likes, follows, topics and shares.
        adapter = new ExploreMomentAdapter(actionListener, getContext(), flag, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging: page 1 and cursor "-1" make onMomentUpdated replace
                // the list instead of appending to it.
                page = 1;
                sinceId = "-1";
                loadByFlag(22, filterType);
            }

            @Override
            public void onLoadMore() {
                // Example: after a refresh and two load-mores page is 3, and the cursor is the
                // since_id from the second response.
                ++page;
                loadByFlag(23, filterType);
            }
        });

        // The bundled list is shown only for flag 3 while the app feature switch is on.
        if (MyApp.getInstance().getFeatureEnabled() && flag == 3) {
            preloadFromAssets();
        }
        // Flag 11 holds search results loaded through loadSearchResults, so pull-to-refresh is
        // turned off for it.
        if (flag == 11) {
            recyclerView.setEnableRefresh(false);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));

        } else {
            recyclerView.setEnableRefresh(true);
            mFlRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_f9f9f9));
        }
    }

    /**
     * Reads preload.json from the assets line by line into one string, so line breaks are dropped,
     * and parses it with Gson as a list of moments. The list is shown, cached as this flag's page
     * 1, and each entity's toString followed by a comma is joined into one string, for example
     * "A,B," for two moments, that is passed to presenter.deleteMoment. Any exception is printed
     * and swallowed, and the list stays as it was.
     */
    private void preloadFromAssets() {
        if (getContext() == null) {
            return;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(getContext().getAssets().open("preload.json"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            List<MomentDetailEntity> entities = new Gson().fromJson(result.toString(), new TypeToken<List<MomentDetailEntity>>() {
            }.getType());
            // Gson can return null, for example for an empty file; this is why the joined string
            // is built only for a non-null list.
            if (adapter != null) {
                adapter.replaceAll(entities);
                recyclerView.loadMomentSuccess(page, entities, "1");
            }
            if (userGuid != null) {
                CacheHelper.saveList(getContext(), userGuid, flag, entities);
            }
            if (entities != null) {
                StringBuilder moments = new StringBuilder();
                for (MomentDetailEntity moment : entities) {
                    moments.append(moment).append(",");
                }
                presenter.deleteMoment(moments.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Empty text is ignored. The key is kept so that load-more for flag 11 repeats the same
     * search, and paging restarts from the first page. 21 is the load code for a new search, where
     * a refresh uses 22 and a load-more uses 23.
     */
    public void loadSearchResults(String text) {
        if (StringUtils.isEmpty(text))
            return;
        searchKey = text;
        page = 1;
        sinceId = "-1";
        recyclerView.loadStart();
        presenter.reportMoment(sinceId, text, 21);
    }

    /**
     * loadPage is 22 for a refresh or 23 for a load-more and is passed through to the presenter
     * unchanged; flag picks the request.
     */
    private void loadByFlag(int loadPage, String filter) {

        switch (flag) {
            case 1:
            case 2:
                // The first-open value is sent with the request and then cleared, so only the
                // first feed request after install carries true and logs the first-day event.
                boolean isFirstOpen = AppPrefs2.isFirstOpen(getContext());
                presenter.publishMoment(guid, filter, sinceId, loadPage, page, isFirstOpen, MyApp.getInstance().getAppUserId());
                if (isFirstOpen) {
                    AnalyticsEvents.logFirstDayOpen();
                    AppPrefs2.setFirstOpenDone(getContext());
                }
                break;
            case 3:
                // Flags 3 and 5 ignore the filter argument and send the fixed filters "lite" and
                // "latest".
                presenter.publishMoment(guid, "lite", sinceId, loadPage, page,       true, MyApp.getInstance().getAppUserId());
                break;
            case 12:
                recyclerView.loadStart();
                presenter.loadMomentForEdit(sinceId);
                break;
            case 5:
                presenter.publishMoment(guid, "latest", sinceId, loadPage, page, true, MyApp.getInstance().getAppUserId());
                break;
            case 4:
                presenter.publishMoment("", "", sinceId, loadPage, page, true, MyApp.getInstance().getAppUserId());
                break;
            case 10:
                // The empty-state texts are set before the request, so they are in place if the
                // history comes back empty.
                recyclerView.setEmptyTitle("HISTORY EMPTY");
                recyclerView.setEmptyDes("Start Interacting with our very random funny posts");
                presenter.fetchFeedsSince(sinceId, loadPage);
                break;
            case 7:
                presenter.getMyLikedFeeds(sinceId, loadPage);
                break;
            case 8:
                presenter.getMyFeedComments(sinceId, loadPage);
                break;
            case 11:
                presenter.reportMoment(sinceId, searchKey, loadPage);
                break;
            default:
                // Any flag not listed, -1 included, takes this branch: the filter set for it,
                // first-open false and no user id.
                presenter.publishMoment(guid, filter, sinceId, loadPage, page, false, null);
                break;
        }
    }

    /**
     * Handles report, delete and save from the adapter's row menu.
     */
    private MomentActionListener actionListener = new MomentActionListener() {

        @Override
        public void onReport(String feedId) {
            // Without storage permission the report dialog is not opened and the tap is dropped,
            // unlike a save, which is stored for later.
            if (!checkPermissions(PermissionCodes.STORAGE, 104))
                return;
            new ReportDialog(getActivity(), feedId, 1).showDialog();
        }

        @Override
        public void onDelete(String feedId, int position) {
            // The position is passed along so that onCommentRemoved can remove that same row when
            // the presenter answers.
            presenter.removeComment(feedId, position);
        }

        @Override
        public void onSave(MomentDetailEntity entity, int position) {
            handleSaveMedia(entity, position, false);
        }
    };

    /**
     * Replays the request stored by handleSaveMedia once; a null pendingEntity makes this do nothing.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        // Any requestCode replays the stored request.
        super.onPermissionGranted(requestCode);
        MomentDetailEntity entity = pendingEntity;
        // The stored entity is cleared before the replay, so a later grant does not save twice. If
        // permission is still missing, handleSaveMedia stores the request again.
        pendingEntity = null;
        handleSaveMedia(entity, pendingPosition, pendingForShare);
    }

    /**
     * Saves a moment's media, or shares it when isSharing is true. If storage permission is
     * missing, the request is stored and replayed by onDownloadPermissionGranted. For a shared
     * video (type 4) that already has a local file, the download is skipped and the file is posted
     * straight away; otherwise only the first image is fetched.
     */
    private void handleSaveMedia(MomentDetailEntity entity, int position, boolean isSharing) {
        if (entity == null)
            return;
        if (!checkPermissions(PermissionCodes.STORAGE, 104)) {
            pendingEntity = entity;
            pendingPosition = position;
            pendingForShare = isSharing;
            return;
        }
        List<String> remoteUrls = new ArrayList<>();
        // Type 4 is a video. Example: sharing a video whose file is cached goes straight to
        // postDownloadEvent. Saving the same video still goes through downloadShare and its
        // dialog, whether cached or not.
        if (entity.type == 4) {
            File file = UrlChecker.getCachedFile(entity.video_url);
            if (file == null || !isSharing) {
                remoteUrls.add(entity.video_url);
                presenter.downloadShare(remoteUrls, entity, "video", isSharing, position);
            } else {
                postDownloadEvent(entity, file, position);
            }

        } else {
            // Moments without images are ignored, with no message shown.
            if (entity.image_url == null || entity.image_url.isEmpty())
                return;
            remoteUrls.add(entity.image_url.get(0).image);
            presenter.downloadShare(remoteUrls, entity, "image", isSharing, position);
        }
    }

    /**
     * Marks the row as downloaded only if the same moment is still at that position. Rows added to
     * the top during a download shift positions, and the feed_id check keeps a different row from
     * being marked.
     */
    private void markDownloaded(MomentDetailEntity entity, int position) {
        if (adapter == null) {
            return;
        }
        MomentDetailEntity src = (MomentDetailEntity) adapter.getItem(position);
        if (src.feed_id.equals(entity.feed_id)) {
            src.isDownload = true;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens the topic screen with topic_id in the extras, after tracking the tap.
     */
    @Override
    public void onTopicClick(MomentDetailEntity entity) {
        if (entity == null) {
            return;
        }
        ActivityNavigator.trackTopicDetail(getContext(), entity.feed_id, entity.topicid);
        Bundle params = new Bundle();
        params.putString("topic_id", entity.topicid);
        openActivityWithBundle(TopicDetailActivity.class,params);
    }

    /**
     * The dialog is made once and reused for every share. Since this fragment is its listener, the
     * chosen channel comes back to onShareChannelSelected.
     */
    @Override
    public void onShareClick(MomentDetailEntity entity, int position) {
        if (entity == null) {
            return;
        }
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(getContext(), this);
        }
        branchDialog.showDialog(entity, position, true);
        ActivityNavigator.trackPostShare(entity.feed_id);
    }

    /**
     * Closes the dialog first. Facebook and Messenger shares are posted as events carrying this
     * fragment's flag; unknown actions do nothing.
     */
    @Override
    public void onShareChannelSelected(String action, MomentDetailEntity entity, int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        switch (action) {
            case "facebook":
                FacebookShareEvent shareEvent = new FacebookShareEvent(entity, position, flag);
                EventBus.getDefault().post(shareEvent);

                break;
            case "facebookmessenger":
                MessengerShareEvent messengerShareEvent = new MessengerShareEvent(entity, position, flag);
                EventBus.getDefault().post(messengerShareEvent);

                break;
            case "facebookstories":
                // Stories take type 3 through its own event. Type 4 is fetched with sharing set to
                // true and ends in a VideoShareEvent, and other types do nothing.
                if (entity.type == 3) {
                    FacebookStoriesEvent showDialog = new FacebookStoriesEvent(entity, position, flag);
                    EventBus.getDefault().post(showDialog);
                } else if (entity.type == 4) {
                    handleSaveMedia(entity, position, true);

                }

                break;
            case "save":
                handleSaveMedia(entity, position, false);

                break;
        }
    }

    /**
     * Page 1 replaces the rows and any later page is appended; the returned since_id becomes the
     * cursor for the next load-more. Only page 1 is cached.
     */
    @Override
    public void onMomentUpdated(MomentItemEntity entity, int loadPage) {
        if (adapter != null && entity != null) {
            if (page == 1) {
                adapter.replaceAll(entity.list);
            } else {
                adapter.addAll(entity.list);
            }
            recyclerView.loadMomentSuccess(page, entity.list, entity.since_id);
            sinceId = entity.since_id;
        }

        if (page == 1 && userGuid != null && entity != null) {
            CacheHelper.saveList(getContext(), userGuid, flag, entity.list);
        }

        ActivityNavigator.trackLoad();
        // For flag 3 the first "lite" page is requested again quietly. Since hasPrefetched is set
        // only in onMomentLiked, this repeats after each load until that callback has run.
        if (flag == 3 && !hasPrefetched) {
            presenter.publishMomentQuietly(guid, "lite", "-1", 22, 1, false, MyApp.getInstance().getAppUserId());

        }
        // Ends the refresh started by refreshWithListener and drops the listener so it is not
        // ended twice.
        if (loadingListener != null) {
            loadingListener.onLoadingEnd();
            loadingListener = null;
        }
    }

    /**
     * Sets hasPrefetched, caches the list as this flag's page, and loads the first image of every
     * type 3 moment into the Fresco bitmap cache so those rows can show without waiting. Each type
     * 3 moment must have at least one image.
     */
    @Override
    public void onMomentLiked(MomentItemEntity entity, int loadPage) {
        hasPrefetched = true;
        CacheHelper.saveList(getContext(), userGuid, flag, entity.list);

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        for (MomentDetailEntity feed : entity.list) {
            if (feed.type == 3) {
                imagePipeline.prefetchToBitmapCache(ImageRequest.fromUri(feed.image_url.get(0).image), getContext());
            }
        }
    }

    /**
     * Removes the row by the position handed to presenter.removeComment in onDelete.
     */
    @Override
    public void onCommentRemoved(int position) {
        if (adapter != null)
            adapter.remove(position);
    }

    /**
     * Shows a forced, single-button dialog whose clicks do nothing, so it only tells the user and
     * then closes.
     */
    @Override
    public void showMomentError(String desc) {
        new SelectDialog(getContext())
                .setContentTitle(desc)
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

    /**
     * Ends a pending refresh listener even if no data arrived, and stops the list's loading
     * indicator.
     */
    @Override
    public void onRefreshComplete() {
        if (loadingListener != null) {
            loadingListener.onLoadingEnd();
            loadingListener = null;
        }
        if (recyclerView != null)
            recyclerView.showDone();
    }

    /**
     * Stops if the user must log in first. The request carries the relation type derived from the
     * current relation status, along with the controller for the button's loading state.
     */
    @Override
    public void onFollowClick(MomentDetailEntity entity, LoadingController controller) {
        if (!UserPrefs.requireLoginActivity((BaseActivity) getActivity()))
            return;
        if (entity == null || entity.user_info == null) {
            return;
        }
        presenter.refreshUserFollow(getContext(), entity.user_info.guid,
                false, RelationUtils.getRelationType(entity.user_info.relation_status), controller, false);
    }

    /**
     * A save from flag 1 is tracked before the URL check, so it is counted even when no URL
     * follows. Only the first URL is downloaded. On success a share is passed on as a
     * VideoShareEvent, and a save marks the row as downloaded.
     */
    @Override
    public void showShareDownload(List urls, MomentDetailEntity entity, String type, boolean isStories, int position) {
        if (!isStories && flag == 1) {
            ActivityNavigator.trackDownload(getContext(), entity.feed_id);
        }
        if (urls == null || urls.isEmpty()) {
            return;
        }
        downloadDialog = new DownloadDialog(getActivity(), (String) urls.get(0), type, new DownloadSuccessListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (isStories) {
                    postDownloadEvent(entity, file, position);
                } else {
                    markDownloaded(entity, position);
                }
            }
        });
        downloadDialog.show();
    }

    /**
     * Puts the local file on a VideoShareEvent tagged with this flag, so the receiver can share it
     * without downloading again.
     */
    private void postDownloadEvent(MomentDetailEntity entity, File file, int position) {
        VideoShareEvent event = new VideoShareEvent(entity, position, flag);
        event.videoFile = file;
        EventBus.getDefault().post(event);
    }

    /**
     * Asks the presenter for a count; the answer arrives in onMomentCommentCount.
     */
    public void shareMoment(MomentDetailEntity entity, int position) {
        presenter.loadMomentCommentCount(entity, position);
    }


    /**
     * Same replace-or-append and cursor update as onMomentUpdated, but nothing is cached and no
     * loading listener is ended.
     */
    @Override
    public void onMomentHidden(MomentItemEntity entity) {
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

    /**
     * The count received is stored as the row's share_count, with the row found by position alone.
     */
    @Override
    public void onMomentCommentCount(int commentCount, MomentDetailEntity entity, int position) {
        if (entity != null) {
            if (adapter != null) {
                MomentDetailEntity src = (MomentDetailEntity) adapter.getItem(position);
                src.share_count = commentCount;
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Same replace-or-append and cursor update as onMomentHidden.
     */
    @Override
    public void onMomentFetched(MomentItemEntity entity) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopTopicFollowEvent(TopTopicFollowEvent event) {
    }

    /**
     * Adds the delta only if the row at that position still holds the same moment; for example, a
     * count of 5 with a delta of -1 becomes 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(FeedCommentCountEvent event) {
        if (event == null)
            return;
        if (adapter != null) {
            final MomentDetailEntity src = (MomentDetailEntity) adapter.getItem(event.position);
            if (event.feedId.equals(src.feed_id)) {
                src.comment_count += event.delta;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * Scans the rows for the first one with the event's feed id and stops there, so a later
     * duplicate is left alone. It is removed only when the event asks for removal. Unlike the
     * other handlers, it ignores the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentMenuEvent(MomentMenuEvent event) {
        if (event == null) {
            return;
        }
        for (Object o : adapter.getData()) {
            MomentDetailEntity entity = (MomentDetailEntity) o;
            if (event.feedId.equals(entity.feed_id)) {
                if (event.remove) {
                    adapter.remove(entity);
                }
                break;
            }
        }
    }

    /**
     * The event carries the state after the toggle, so that state is sent to the server as it is.
     * Only the fragment with the same flag sends it, so the request goes out once even when
     * several feeds are open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeChangeEvent(MomentLikeEvent event) {
        if (event == null || event.moment == null)
            return;
        final MomentDetailEntity src = event.moment;
        if (event.flag == flag) {
            if (src.is_like)
                presenter.likeMoment(src.feed_id, "1");
            else
                presenter.unlikeMoment(src.feed_id, "1");
            if (adapter != null) {
                adapter.set(event.position, src);
            }
        }
    }

    /**
     * Saves the moment only in the fragment whose flag matches, so the other open feeds ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(ImageDownloadEvent event) {
        if (event == null)
            return;

        if (event.flag == flag) {
            handleSaveMedia(event.moment, event.position, false);
        }
    }

    /**
     * Replaces the first row with the same feed id, whatever flag the event came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentUpdateEvent event) {
        if (event == null || event.getEntity() == null)
            return;
        for (Object o : adapter.getData()) {
            MomentDetailEntity entity = (MomentDetailEntity) o;
            if (event.getEntity().feed_id.equals(entity.feed_id)) {
                adapter.set(entity, event.getEntity());
                break;
            }
        }
    }

    /**
     * The new row's playing state is set; the previously playing row (0 or above) is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event) {
        if (event == null)
            return;
        if (flag == event.flag) {
            // Logged with tag voiceplay: position, previous position and the new playing state.
            Log.d("voiceplay", "pos " + event.position + " last " + event.lastPosition + " " + event.playing);
            if (adapter != null) {
                MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.position);
                entity.isPlaying = event.playing;
                adapter.notifyItemChanged(event.position);

                if (event.lastPosition >= 0) {
                    // Example: tapping row 4 while row 2 plays sets row 4 to playing and row 2 to
                    // stopped. Tapping the playing row again gives the same value for both
                    // positions, so only its own state changes.
                    if (event.position != event.lastPosition) {
                        entity = (MomentDetailEntity) adapter.getItem(event.lastPosition);
                        entity.isPlaying = false;
                        adapter.set(event.lastPosition, entity);
                    }
                }
            }
        }
    }

    /**
     * Comment likes use type "2" with the comment id, and only a like is logged to analytics. The
     * flag check keeps other feeds from sending the same request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(CommentLikeEvent event) {
        if (event == null || event.comment == null || event.flag != flag)
            return;
        CommentEntity comment = event.comment;
        if (comment == null)
            return;
        if (comment.is_like) {
            presenter.likeMoment(comment.comment_id, "2");
            AnalyticsEvents.logCommentLike(event.feedId, comment.comment_id);
        } else
            presenter.unlikeMoment(comment.comment_id, "2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        if (event == null || !event.success || event.moment == null) {
            return;
        }
        // Type 101 is never added. Flag 1 adds every other type, flag 2 only type 1 (video) and
        // flag 3 only type 0 (image); other flags add nothing.
        int feedFlag = event.type;
        if (feedFlag == 101) {
            return;
        }
        if (flag == 1) {
            addItemToTop(event.moment);

        } else if (flag == 2) {
            if (feedFlag == 1) {// video
                addItemToTop(event.moment);

            }

        } else if (flag == 3) {
            if (feedFlag == 0) {// 图片
                addItemToTop(event.moment);

            }
        }


    }

    /**
     * Inserts at position 0 and scrolls there so the new post is visible.
     */
    private void addItemToTop(MomentDetailEntity entity) {

        if (adapter != null) {
            adapter.add(entity, 0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onVideoLikeChangeEvent(VideoLikeChangeEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null && flag == event.flag) {
            adapter.set(event.position, event.moment);
        }
    }

    /**
     * Runs on the posting thread. event.count must hold an Integer, or the cast throws.
     */
    @Subscribe
    public void onVideoShareChangeEvent(ShareCountEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null && flag == event.flag) {
            MomentDetailEntity src = (MomentDetailEntity) adapter.getItem(event.position);
            src.share_count = (Integer) event.count;
            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Undoes the register in initViews, so no events reach the fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies only to list-mode events with the same flag, updating the row's relation status in
     * place.
     */
    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event == null)
            return;
        if (event.listMode && event.flag == flag) {
            if (adapter != null) {
                MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.position);
                entity.user_info.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }

    /**
     * Applies to any flag, but only if the row at the position belongs to the user named by the
     * event's guid.
     */
    @Subscribe
    public void onStateChangeEvent(RelationChangeEvent event) {
        if (event == null)
            return;
        if (adapter != null) {
            final MomentDetailEntity entity = (MomentDetailEntity) adapter.getItem(event.position);
            if (entity != null && entity.user_info.guid.equals(event.guid)) {
                entity.user_info.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }
}
