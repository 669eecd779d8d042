/*
 * Builds a live-cast home screen: a banner and game shortcuts loaded through
 * liveApi.fetchByCountryCode, above a paged list of live rooms loaded through
 * liveApi.fetchByGender. fetchData wires the views and adapters, then issues the first game and
 * live requests, and onRefresh and onLoadMore go back through the same loaders. The live list is
 * paged by a server cursor kept in sinceId together with a page counter: page 1 replaces the list
 * and later pages append to it. Game shortcut taps are routed by game id to matching, profile or
 * live screens, and live-room taps check the Agora service state before joining.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveCastEntity;
import com.melrinex.phtt.bean.LiveGameListEntity;
import com.melrinex.phtt.bean.MatchLivesListEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.login.view.SelectBirthDayActivity;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.frame.match.SelectSexActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.live.ui.LiveCastApi;
import app.live.ui.ToolbarScrollHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.TopMatchAdapter;
import app.adapter.LiveCastAdapter;
import app.adapter.MatchLivesAdapter;
import app.adapter.QuickMatchAdapter;
import app.adapter.ExploreBannerLoader;

import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginEvent;

/**
 * Serves as its own listener for refresh, load-more, live-room taps and both game adapters, so
 * those components call straight back into the methods below.
 */
public class LiveCastFragment2 extends BaseFragment implements LiveCastAdapter.OnLiveCastClickListener, BaseRefreshLayout.OnRefreshListener,
        BaseRefreshLayout.OnLoadMoreListener, QuickMatchAdapter.QuickMatchListener, MatchLivesAdapter.MatchLivesListener {
    @BindView(R.id.recycler)
    LuRecyclerView recyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;

    @BindView(R.id.recycler_game)
    BaseRecyclerView gameRv;
    @BindView(R.id.small_rv)
    RecyclerView smallRv;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_sing)
    TextView title_sing;
    @BindView(R.id.title_family)
    TextView title_family;
    @BindView(R.id.family_num)
    TextView family_num;
    @BindView(R.id.family_bg)
    FrescoImageView familyBg;
    @BindView(R.id.sing_num)
    TextView sing_num;
    @BindView(R.id.sing_bg)
    FrescoImageView singBg;

    private TopMatchAdapter smallAdapter;
    private QuickMatchAdapter gameAdapter;
    private MatchLivesAdapter liveAdapter;
    private LiveCastApi liveApi;

    /**
     * Paging cursor taken from the server's since_id and sent with the next fetchByGender call; an
     * empty value means start from the first page.
     */
    private String sinceId = "";
    /**
     * A value of 1 marks a fresh load that replaces the list; onLoadMore raises it before each
     * append request, and onRefresh and setRegion set it back to 1.
     */
    private int page = 1;
    private String keyword = "";
    private String region = "-1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_cast2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Starts CallMatchActivity with the match theme in the "type" extra; click passes 1, 2 or 3
     * here.
     */
    private void openCallMatch(int type) {
        Intent intent = new Intent(getContext(), CallMatchActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Shows a loading dialog and sends liveApi.requestCloseRoom for the room's channel. On success
     * it opens the live screen with the channel id and the BroadCastJoinEntity from result.data;
     * on failure it only shows the error text.
     */
    private void enterLive(LiveCastEntity entity) {
        showLoading2("");
        addSubscriber(liveApi.requestCloseRoom(entity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if (result != null) {
                    IntentRouter.openLiveCast(getContext(), entity.channel_id, (BroadCastJoinEntity) result.data);
                }
            }
        });
    }

    /**
     * Fetches one page of live rooms for the value stored by UserPrefs.getGenderLiving and the
     * current sinceId, then replaces or extends the adapter depending on page. The stored value is
     * also written into region before each request.
     */
    private void loadLives(boolean isRefresh) {
        String countryCode = UserPrefs.getGenderLiving(getContext());
        region = countryCode;
        addSubscriber(liveApi.fetchByGender(countryCode, sinceId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                emptyLayout.setVisibility(View.GONE);
                if (result != null) {
                    // A null list from the server is swapped for an empty one, so the size checks
                    // and adapter calls below never see null.
                    if (((MatchLivesListEntity) result.data).list == null) {
                        ((MatchLivesListEntity) result.data).list = new ArrayList<>();
                    }
                    // Example: after onRefresh, page is 1 and an empty reply shows the empty
                    // layout; after one onLoadMore, page is 2 and the reply's rooms are appended
                    // while the empty layout stays hidden.
                    if (page == 1) {
                        if (((MatchLivesListEntity) result.data).list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        liveAdapter.replaceAll(((MatchLivesListEntity) result.data).list);
                    } else {
                        liveAdapter.addAll(((MatchLivesListEntity) result.data).list);
                    }
                    // refreshComplete gets the count just loaded. setNoMore stops further
                    // load-more once since_id comes back empty, and that since_id becomes the
                    // cursor for the next call: a reply of 20 rooms with a non-empty since_id
                    // keeps paging, while an empty since_id ends it.
                    recyclerView.refreshComplete(((MatchLivesListEntity) result.data).list.size());
                    recyclerView.setNoMore(TextUtils.isEmpty(((MatchLivesListEntity) result.data).since_id));
                    sinceId = ((MatchLivesListEntity) result.data).since_id;
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // Both refresh indicators are stopped on failure too, so neither spinner is left
                // running after an error.
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                // On failure only page 1 clears the list and shows the empty view.
                if (page == 1) {
                    liveAdapter.replaceAll(new ArrayList<>());
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Hides the banner when the reply has no banner images; otherwise it feeds them to the banner
     * with ExploreBannerLoader and starts it. The same game list fills both the horizontal top row
     * and the main game grid, and a null game list leaves both as they were.
     */
    private void showGameList(LiveGameListEntity data) {
        if (data.banner == null || data.banner.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setImages(data.banner)
                    .setImageLoader(new ExploreBannerLoader())
                    .setMargin(0)
                    .start();
            banner.setVisibility(View.VISIBLE);
        }

        if (data.game != null) {
            smallAdapter.replaceAll(data.game);
            gameAdapter.replaceAll(data.game);
            gameRv.loadSuccess(data.game);
        }

    }

    /**
     * When AgoraManagerService reports a session and both the float view and its live entity
     * exist, the tap is refused with close_live_tips if the current user hosts that session or the
     * tapped room is the same one. Otherwise the old room is left, the Agora service is stopped
     * and the float window is dismissed, and then the tap is handled again. That second pass
     * reaches enterLive only once AgoraManagerService.isWorking reads false. A working service
     * with no float view or no live entity makes the tap do nothing.
     */
    @Override
    public void onLiveCastClick(LiveCastEntity entity) {
        if (AgoraManagerService.isWorking) {
            //正在直播中,且跟点击的是同一个直播间不做操作，否则离开之前直播间进入新的直播间
            if (FloatWindowManager.getFloatView() != null && AgoraManagerService.getInstance().getLiveEntity() != null) {
                if (AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {
                    ToastUtils.showShort(getContext().getString(R.string.close_live_tips));
                } else {
                    if (AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(entity.channel_id)) {
                        ToastUtils.showShort(getContext().getString(R.string.close_live_tips));
                    } else {
                        leaveLive(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                        MyApp.getInstance().stopAgoraService(getContext());
                        FloatWindowManager.dismiss();
                        onLiveCastClick(entity);
                    }
                }
            }
        } else {
            enterLive(entity);
        }
    }

    @Override
    public void click(GameListEntity gameEntity) {
        // Ids 100, 101 and 105 lead to call matching, gated on profile data. A stored gender of 2
        // sends the user to SelectSexActivity, and a zero birthday or an age below 3 sends them to
        // SelectBirthDayActivity; both carry the game id. Otherwise the id picks the theme (100
        // gives 1, 101 gives 2, 105 gives 3), and 105 is also tracked.
        if (gameEntity.id.equals("100") || gameEntity.id.equals("101") || gameEntity.id.equals("105")) {
            int sex = UserPrefs.getGender(getContext());
            if (sex == 2) {
                Intent intent = new Intent(getContext(), SelectSexActivity.class);
                intent.putExtra("Game", gameEntity.id);
                startActivity(intent);
            } else {
                long birthday = UserPrefs.getUserInfo(getContext()).date_of_birth;
                if (birthday == 0 || DateUtils.getAgeFromBirthday(String.valueOf(birthday)) < 3) {
                    Intent intent = new Intent(getContext(), SelectBirthDayActivity.class);
                    intent.putExtra("Game", gameEntity.id);
                    intent.putExtra("source", "main");
                    startActivity(intent);
                } else {
                    int theme = 0;
                    if (gameEntity.id.equals("100")) {
                        theme = 1;
                    } else if (gameEntity.id.equals("101")) {
                        theme = 2;
                    } else if (gameEntity.id.equals("105")) {
                        theme = 3;
                        ChatStatUtils.trackCallMatch(UserPrefs.getGuid(getContext()));
                    }
                    openCallMatch(theme);
                }
            }
        } else if (gameEntity.id.equals("103") || gameEntity.id.equals("104") || gameEntity.id.equals("106")) {
            if (gameEntity.id.equals("104")) {
                ChatStatUtils.trackGameLiveJoin(UserPrefs.getGuid(getContext()));
            }
            joinGameLive(gameEntity.type);
        } else if (gameEntity.id.equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("GAME_ID", gameEntity.id);
            bundle.putString("PAKEAGE_NAME", gameEntity.package_name);//游戏的包名
            openActivityWithBundle(MatchPrepareActivity.class, bundle);
        }
        // Runs for every id, including ids that no branch above handles.
        ChatStatUtils.trackGameClick(gameEntity.id, gameEntity.name);
    }

    /**
     * Registers for EventBus events here, paired with the unregister in onDestroyView. liveApi
     * must exist before loadGameList and loadLives run at the end, because both read it.
     */
    @Override
    protected void fetchData() {
        EventBus.getDefault().register(this);
        liveApi = new LiveCastApi();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        smallAdapter = new TopMatchAdapter(getContext());
        smallAdapter.setListener(this::click);
        smallRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        smallRv.setAdapter(smallAdapter);
        liveAdapter = new MatchLivesAdapter(getContext());
        liveAdapter.setListener(this);

        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // recyclerView is given this wrapper rather than liveAdapter itself, but the list data is
        // still changed through liveAdapter.
        LuRecyclerViewAdapter lAdapter = new LuRecyclerViewAdapter(liveAdapter);
        recyclerView.setAdapter(lAdapter);

        // Both this listener and the refresh layout's load-more listener end up in onLoadMore.
        recyclerView.setOnLoadMoreListener(() -> {
            loadMore();
        });

        gameAdapter = new QuickMatchAdapter(getContext());
        gameAdapter.setListener(this);
        gameRv.setAdapter(gameAdapter);
        // The toolbar scroll handler is attached only when the layout provides an app bar.
        if (null != app_bar) {
            app_bar.addOnOffsetChangedListener(new ToolbarScrollHandler(app_bar, refreshLayout, recyclerView, toolbar));
        }

        showLoading2("");
        loadGameList();
        loadLives(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops LoginEvent from calling onRefresh once the view is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so the reply is appended instead of replacing the
        // list.
        page++;
        loadLives(false);
    }

    /**
     * Runs on the main thread. A login refreshes the screen only while the fragment is visible,
     * and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event != null) {
            if (isVisible()) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing sinceId and page makes the next live reply replace the list from the start; the
        // game list is reloaded as well.
        sinceId = "";
        page = 1;
        loadGameList();
        loadLives(true);
    }

    /**
     * Fetches a room for the given game type and, when data comes back, opens it by its live_type
     * and channel_id.
     */
    public void joinGameLive(String type) {
        showLoading2("");
        addSubscriber(liveApi.fetchByType(type), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if (result.data != null) {
                    IntentRouter.openLiveByChannel(getContext(), ((BroadCastJoinEntity) result.data).live_type, ((BroadCastJoinEntity) result.data).channel_id);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Resets paging and shows loading before reloading, so the reply replaces the list because
     * page is 1.
     */
    public void setRegion(String region) {
        this.region = region;
        sinceId = "";
        page = 1;
        showLoading2("");
        loadLives(false);
    }

    /**
     * Loads the banner and games without a loading dialog. A failure is only logged, which leaves
     * the previous banner and games on screen.
     */
    private void loadGameList() {
        addSubscriber(liveApi.fetchByCountryCode(getContext()), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result != null && result.data != null) {
                    showGameList((LiveGameListEntity) result.data);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                LogUtils.i("errorMsg:" + errorMsg);
            }
        });
    }

    private void loadMore() {
        this.onLoadMore();
    }

    /**
     * Sends liveApi.requestEnterRoom for the channel being left and ignores both outcomes, so
     * onLiveCastClick goes on without waiting for the reply.
     */
    private void leaveLive(String channelId) {
        addSubscriber(liveApi.requestEnterRoom(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }
}
