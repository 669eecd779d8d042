/*
 * Builds the home party tab from four parts: a marquee of ranking names, a four-column grid of
 * game and match entries, a horizontal tag bar, and a paged two-column list of live rooms.
 * initViews starts three independent requests: the marquee, the game grid and the first room page.
 * The room list is paged by a sinceId cursor that the server returns with each page, while
 * pageIndex only decides whether a response replaces the list (page 1) or is appended to it. Tag
 * selection and pull-to-refresh reset both values before reloading, and load-more bumps pageIndex
 * and reuses the stored cursor. A room click may first leave a live session the service reports as
 * running, but a game click is refused while one runs.
 */
package com.melrinex.phtt.frame.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGameListEntity;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.livecast.LiveCastMainActivity;
import com.melrinex.phtt.frame.login.view.SelectBirthDayActivity;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.frame.match.MlbbGameActivity;
import com.melrinex.phtt.frame.match.SelectSexActivity;
import com.melrinex.phtt.frame.rank.RankMainActivity1;
import com.melrinex.phtt.frame.union.UnionRecruitingActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorMarginDecoration;
import com.melrinex.phtt.views.MarqueeView;
import com.melrinex.phtt.views.MyGridLayoutmanager;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.adapter.GameListAdapter2;
import app.adapter.RankMarqueeAdapter;
import app.adapter.ProductAdapter;
import app.adapter.TagAdapter;
import app.live.ui.LiveCastApi;
import app.live.ui.ToolbarScrollHandler;
import app.livestream.ModularRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import com.lzf.easyfloat.EasyFloat;

import app.model.JoinRoomEvent;

/**
 * Acts as the refresh and load-more listener of the pull layout, and as the click listener of both
 * the game grid adapter and the room list adapter.
 */
public class FamilyPartyFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener,
        BaseRefreshLayout.OnLoadMoreListener,
        GameListAdapter2.OnGameClickListener, ProductAdapter.OnProductClickListener {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    private RankMarqueeAdapter marqueeAdapter;

    @BindView(R.id.match_rv)
    RecyclerView matchRv;
    private GameListAdapter2 matchAdapter;

    private LiveCastApi partyRepository;
    /**
     * Stays 1 after a reset; any higher value makes the next response append to the room list
     * instead of replacing it.
     */
    private int pageIndex = 1;
    /**
     * Sent with every room query and not changed anywhere in this class.
     */
    private String liveType = "audiolive";
    /**
     * Paging cursor for the room query: null before the first response, "" after a reset, and
     * otherwise the since_id of the last page received.
     */
    private String sinceId;

    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    @BindView(R.id.recycler)
    LuRecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    /**
     * Created lazily by the first non-empty first page, so a null value means no room page has
     * been shown yet; onFail relies on this.
     */
    private ProductAdapter gameAdapter;
    private int spanCount = 4;

    @Override protected int getLayoutId() {
        return R.layout.fragment_party;
    }

    @BindView(R.id.recycler_tag)
    RecyclerView tagRecyclerView;
    private TagAdapter tagAdapter;

    /**
     * Filter sent with each room query; it starts empty and is replaced by the value of the tag
     * the user picks.
     */
    private String tagValue = "";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * partyRepository must be created before loadLiveGames and loadProducts, because both use it;
     * the listeners are attached before the first page is requested.
     */
    @Override protected void initViews() {
        partyRepository = new LiveCastApi();

        loadBanners();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        matchAdapter = new GameListAdapter2(getContext());
        matchAdapter.setGameClickListener(this);
        // Four columns for the game entries; the room list below uses its own two-column manager.
        matchRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        matchRv.setHasFixedSize(true);
        matchRv.setAdapter(matchAdapter);

        loadLiveGames();

        tagAdapter = new TagAdapter(getContext());
        tagAdapter.setListener(tagEntity -> {
            onTagSelected(tagEntity);
        });
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagRecyclerView.addItemDecoration(new HorMarginDecoration(26.0F));
        tagRecyclerView.setAdapter(tagAdapter);

        // The scroll handler receives the app bar, the refresh layout, the list and the toolbar,
        // so all of them react to the app bar offset.
        if (app_bar != null) {
            app_bar.addOnOffsetChangedListener(
                    new ToolbarScrollHandler(app_bar, refreshLayout, recyclerView, toolbar));
        }

        // The only call that passes true, so the tag bar is filled from the first room response
        // and later reloads keep its items and selection.
        loadProducts(true);
    }

    /**
     * Resetting the cursor and pageIndex makes the response replace the list; passing false keeps
     * the tag bar unchanged. The loading view is hidden by either callback.
     */
    private void onTagSelected(TagItemEntity tagItem) {
        if (tagAdapter != null) {
            tagValue = tagItem.value;
            showLoading(null);
            sinceId = "";
            pageIndex = 1;
            loadProducts(false);
        }
    }

    /**
     * Bumps pageIndex before the request and keeps the stored cursor. Example: after the first
     * page pageIndex goes from 1 to 2, and the response is appended through addItems(list, 2).
     */
    @Override public void onLoadMore() {
        pageIndex++;
        loadProducts(false);
    }

    /**
     * Same reset as a tag change, minus the loading view and with the current tag filter kept.
     */
    @Override public void onRefresh() {
        sinceId = "";
        pageIndex = 1;
        loadProducts(false);
    }

    /**
     * Routes the list's own load-more trigger into the same path as the pull layout's trigger.
     */
    private void onLoadMoreRequest() {
        onLoadMore();
    }

    /**
     * 显示直播频道列表
     */
    private void showProducts(ProductListEntity productListEntity) {
        // The first call builds the adapter, wraps it in LuRecyclerViewAdapter, which drives the
        // load-more footer, and wires the list; later calls only replace the items. Change
        // animations are turned off for the list.
        if (gameAdapter == null) {
            gameAdapter = new ProductAdapter(getContext(), productListEntity.list);
            gameAdapter.setListener(this);
            MyGridLayoutmanager layoutmanager = new MyGridLayoutmanager(getContext(), 2);
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.setHasFixedSize(true);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            LuRecyclerViewAdapter linearLayoutRecyclerViewAdapter = new LuRecyclerViewAdapter(gameAdapter);
            recyclerView.setAdapter(linearLayoutRecyclerViewAdapter);
            recyclerView.setOnLoadMoreListener(() -> onLoadMoreRequest());
        } else {
            gameAdapter.replaceAll(productListEntity.list);
        }

        // The size checks run before any insertion: a page of 3 to 6 rooms gets only the banner at
        // position 2, and a page of 7 or more also gets the weekly entry at position 7.
        if ((productListEntity.banner != null) && (productListEntity.list.size() > 2)) {
            gameAdapter.addBanner(2, productListEntity.banner);
        }
        if ((productListEntity.weekly != null) && (productListEntity.list.size() > 6)) {
            gameAdapter.addBanner(7, productListEntity.weekly);
        }
    }

    /**
     * 设置tag
     */
    private void setTags(List weekly) {
        if (weekly != null && !weekly.isEmpty()) {
            // The first tag is marked as selected before the adapter is filled. An empty list is
            // skipped.
            TagItemEntity tagItem = (TagItemEntity) weekly.get(0);
            tagItem.select = true;
            tagAdapter.replaceAll(weekly);
        }
    }

    /**
     * 开始语音视频匹配
     */
    private void startCallMatch(int type) {
        // type is the value that click derives from the game id, 1, 2 or 3.
        Intent intent = new Intent(getContext(), CallMatchActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 加载跑马灯数据
     */
    private void loadBanners() {
        // Uses its own ModularRepository rather than partyRepository. Null data leaves the marquee
        // empty, and a failure only shows a toast. On success a click anywhere on the marquee
        // opens the ranking screen.
        addSubscriber(new ModularRepository().fetchModularNames(),
                new HttpCallback<HttpResult<List>>() {
                    @Override protected void onSuccess(HttpResult<List> result) {
                        if (result.data != null) {
                            marqueeAdapter = new RankMarqueeAdapter(getContext(), result.data);
                            marqueeView.setAdapter(marqueeAdapter);
                            marqueeView.setOnClickListener(view -> openActivity(RankMainActivity1.class));
                        }
                    }

                    @Override protected void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * 加载直播房间列表
     */
    private void loadProducts(boolean isReloadTags) {
        // pageIndex is not part of the request; only the cursor, the live type and the tag filter
        // are sent. isReloadTags is captured by the callback and applies only to a first-page
        // response.
        addSubscriber(partyRepository.queryModularRooms(sinceId, liveType, tagValue),
                new HttpCallback<HttpResult<ProductListEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<ProductListEntity> result) {
                        // Every successful response ends the loading view and both refresh
                        // indicators before the page is handled.
                        hideLoading();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        emptyLayout.setVisibility(View.GONE);
                        if (tagAdapter != null) {
                            // On the first page, an empty or null list swaps in the empty layout
                            // and the list itself is left unchanged; otherwise the list is shown
                            // and replaced.
                            if (pageIndex == 1) {
                                if (isReloadTags && result.data.mid_list.tags != null) {
                                    setTags(result.data.mid_list.tags);
                                }
                                if (result.data.list == null || result.data.list.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    showProducts(result.data);
                                }
                            } else {
                                // Appending needs an existing adapter, so later pages are dropped
                                // when the first page was empty.
                                if (gameAdapter != null) {
                                    gameAdapter.addItems(result.data.list, pageIndex);
                                }
                            }
                            // Reports how many items arrived (0 for a null list) so the list can
                            // end its load-more state.
                            recyclerView.refreshComplete(result.data.list == null ? 0 : result.data.list.size());
                            // A null or empty since_id marks the end of the data; it is stored as
                            // the next cursor either way. Example: since_id "" sets no-more, and
                            // the stored "" matches the value a reset would write.
                            recyclerView.setNoMore(TextUtils.isEmpty(result.data.since_id));
                            sinceId = result.data.since_id;
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // On failure the list is hidden only when no page has been shown yet.
                        hideLoading();
                        showToast(errorMsg);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        // Ends the load-more footer with zero items, so a failed page can be
                        // requested again.
                        recyclerView.refreshComplete(0);
                        if (gameAdapter == null) {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 游戏列表加载
     */
    private void loadLiveGames() {
        // The grid is replaced only when the result, its data and its game list are all present; a
        // failure is only logged and leaves the grid as it was.
        addSubscriber(partyRepository.fetchCountryRooms(getContext()),
                new HttpCallback<HttpResult<LiveGameListEntity>>() {
                    @Override protected void onSuccess(HttpResult<LiveGameListEntity> result) {
                        if (result != null && result.data != null && result.data.game
                                != null) {
                            matchAdapter.replaceAll(result.data.game);
                        }
                    }

                    @Override protected void onFail(String errorMsg) {
                        LogUtils.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * 直播房间的点击效果
     */
    @Override public void onProductClick(final ProductItemEntity liveAudienceEntity) {
        // When the service is not working, the room opens directly. When it is working but the
        // float named "liveFlag" is hidden or there is no live entity, the click does nothing.
        // Otherwise the branch taken depends on whether the current user hosts the running room
        // and whether the clicked channel is the same one.
        if (AgoraManagerService.isWorking) {
            if (EasyFloat.isShow("liveFlag")
                    && AgoraManagerService.getInstance().getLiveEntity() != null) {
                if (AgoraManagerService.getInstance()
                        .getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {
                    if (AgoraManagerService.getInstance()
                            .getLiveEntity().channel_id.equals(liveAudienceEntity.channel_id)) {
                        ToastUtils.showShort("already in the room");
                    } else {
                        // The host must confirm. On confirm, the old channel id is read and left
                        // before the service is stopped and the float dismissed. A JoinRoomEvent
                        // carrying the clicked room is then posted on the default EventBus.
                        final CommonSelectDialog selectDialog =
                                new CommonSelectDialog(getContext());
                        selectDialog.setTopTitle("Are you Sure!");
                        selectDialog.setContentTitle(
                                "You are the anchor, leaving will close the live broadcast room.");
                        selectDialog.setListener(new CommonSelectDialog.SelectListener() {
                            @Override public void rightClick() {
                                leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                                MyApp.getInstance().stopAgoraService(getContext());
                                EasyFloat.dismiss("liveFlag");
                                EventBus.getDefault()
                                        .post(new JoinRoomEvent(liveAudienceEntity.channel_id,
                                                liveAudienceEntity.live_type,
                                                2));
                            }

                            // Cancelling leaves the current room running and opens nothing.
                            @Override public void leftClick() {

                            }
                        }).showDialog();
                    }
                } else {
                    if (AgoraManagerService.getInstance()
                            .getLiveEntity().channel_id.equals(liveAudienceEntity.channel_id)) {
                        ToastUtils.showShort("already in the room");
                    } else {
                        // A viewer leaves without a prompt, and the method then calls itself so
                        // the same click is checked again after the teardown.
                        leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                        MyApp.getInstance().stopAgoraService(getContext());
                        EasyFloat.dismiss("liveFlag");
                        onProductClick(liveAudienceEntity);
                    }
                }
            }
        } else {
            IntentRouter.openLiveByChannel(getContext(), liveAudienceEntity.live_type,
                    liveAudienceEntity.channel_id);
        }
    }

    /**
     * The binder class attaches this handler with a debounced click listener.
     */
    @OnClick(R.id.img_family_wall)
    public void setOnClickFamilyWall() {
        openActivity(UnionRecruitingActivity.class);
    }

    /**
     * 游戏对局的点击效果
     */
    @Override public void click(GameListEntity gameEntity) {

        // The early return also skips the tracking call at the end, so refused clicks are not
        // tracked.
        if (AgoraManagerService.isWorking) {
            ToastUtils.showShort("Close current livestream first.");
            return;
        } else {
            // For these three ids, gender 2 sends the user to SelectSexActivity first. Anyone else
            // needs a nonzero stored birth date whose computed age reaches 3, otherwise
            // SelectBirthDayActivity opens with the game id and source "main".
            if (gameEntity.id.equals("100") || gameEntity.id.equals("101") ||
                    gameEntity.id.equals("105")) {

                if (UserPrefs.getGender(getContext()) == 2) {
                    Intent intent = new Intent(getContext(), SelectSexActivity.class);
                    intent.putExtra("Game", gameEntity.id);
                    startActivity(intent);
                } else {
                    long date_of_birth = UserPrefs.getUserInfo(getContext()).date_of_birth;

                    if (date_of_birth != 0 &&
                            DateUtils.getAgeFromBirthday(String.valueOf(date_of_birth)) >= 3) {

                        // Only ids 100, 101 and 105 reach this point, so the initial 0 is always
                        // overwritten: 100 gives 1, 101 gives 2, and 105 gives 3 after tracking a
                        // live start.
                        int type = 0;
                        if (gameEntity.id.equals("100")) {
                            type = 1;
                        } else if (gameEntity.id.equals("101")) {
                            type = 2;
                        } else if (gameEntity.id.equals("105")) {
                            ChatStatUtils.trackStartLive(UserPrefs.getGuid(getContext()));
                            type = 3;
                        }
                        startCallMatch(type);
                    } else {
                        Intent intent = new Intent(getContext(), SelectBirthDayActivity.class);
                        intent.putExtra("Game", gameEntity.id);
                        intent.putExtra("source", "main");
                        startActivity(intent);
                    }
                }
            } else if (gameEntity.id.equals("103") || gameEntity.id.equals("104") ||
                    gameEntity.id.equals("106")) {
                if (gameEntity.id.equals("104")) {
                    ChatStatUtils.trackJoinPartyRoom(UserPrefs.getGuid(getContext()));
                }
                joinLiveRoom(gameEntity.type);
            } else if (gameEntity.id.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", gameEntity.id);
                bundle.putString("PAKEAGE_NAME", gameEntity.package_name);
                openActivityWithBundle(MatchPrepareActivity.class, bundle);
            } else if (gameEntity.id.equals("2")) {
                // A "skin" entry opens a fixed channel with live type 16; any other entry for this
                // id passes the whole serialized entity to MlbbGameActivity.
                if (gameEntity.type.equals("skin")) {
                    String channel = "15157793";
                    int liveType = 16;
                    IntentRouter.openLiveByChannel(getContext(), liveType, channel);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GAME_ENTITY", gameEntity);
                    openActivityWithBundle(MlbbGameActivity.class, bundle);
                }
            } else if (gameEntity.id.equals("8")) {
                startMatch("1v1");
            } else if (gameEntity.id.equals("9")) {
                startMatch("4players");
            } else if (gameEntity.id.equals("107")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOW_REDEEM", true);
                openActivityWithBundle(LiveCastMainActivity.class, bundle);
            }
        }
        // Reached for every id that was not refused, including ids that match no branch above.
        ChatStatUtils.trackGameClick(gameEntity.id, gameEntity.name);
    }

    /**
     * The loading view is hidden in both callbacks; null data only hides it, and a failure shows
     * the server message.
     */
    public void joinLiveRoom(String channelId) {
        showLoading("");
        addSubscriber(partyRepository.fetchByType(channelId),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override protected void onFail(String errorMsg) {
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                        hideLoading();
                        if (result.data != null) {
                            // The room opens with the live type and channel id returned by the
                            // server, not with values from the clicked entry.
                            IntentRouter.openLiveByChannel(getContext(), result.data.live_type,
                                    result.data.channel_id);
                        }
                    }
                });
    }

    /**
     * 开始游戏匹配
     */
    public void startMatch(String type) {
        // The caller only picks the match type; the game id sent is always "6".
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_TYPE", type);
        bundle.putString("GAME_ID", "6");
        openActivityWithBundle(MatchPrepareActivity.class, bundle);
    }

    /**
     * No presenter is used; all requests are issued through addSubscriber in this class.
     */
    @Override protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Both outcomes are ignored, and callers go on to stop the service without waiting for this
     * request.
     */
    private void leaveRoom(String channelId) {
        addSubscriber(new LiveCastApi().requestEnterRoom(channelId),
                new HttpCallback<HttpResult>() {
                    @Override protected void onSuccess(HttpResult result) {

                    }

                    @Override protected void onFail(String errorMsg) {

                    }
                });
    }
}
