/*
 * Shows the family-cast screen: a top banner, a tag bar, and a paged list of rooms inside a
 * pull-to-refresh layout whose app bar reacts to scrolling. Each list request sends sinceId,
 * tagValue, two live-cast cursors and page. A successful response stores all three cursors for the
 * next request, and the list reports no more pages when since_id comes back empty. Refresh and tag
 * changes reset the cursors and page, so the next response replaces the list instead of being
 * appended. Tapping a room either opens it directly or first ends the voice session that is still
 * running.
 */
package com.melrinex.phtt.frame.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.raffle.RedeemCenterActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorMarginDecoration;
import com.melrinex.phtt.views.banner.Banner;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.live.ui.LiveCastApi;
import app.live.ui.ToolbarScrollHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.BannerImageLoader;
import app.adapter.ProductListAdapter;
import app.adapter.TagAdapter;

import com.lzf.easyfloat.EasyFloat;

import app.model.JoinRoomEvent;

/**
 * Live-cast live-streaming interface
 */
public class FamilyCastFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener, ProductListAdapter.LoadListener {

    /**
     * Receives castAdapter wrapped in LuRecyclerViewAdapter; its own load-more also calls
     * onLoadMore.
     */
    @BindView(R.id.recycler)
    LuRecyclerView recyclerView;
    /**
     * Drives pull-to-refresh and pull-up load-more; both of its indicators are stopped after every
     * list response.
     */
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    /**
     * Shown when the first page fails or comes back empty; at those times the list itself is
     * hidden.
     */
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    /**
     * Visibility is decided only by the banner request's result; a failed request leaves it as the
     * layout set it.
     */
    @BindView(R.id.banner)
    Banner topBanner;
    @BindView(R.id.recycler_tag)
    RecyclerView tagRecyclerView;


    @BindView(R.id.btn_redeem)
    ImageView btn_redeem;

    /**
     * Passed, together with the toolbar, refresh layout and list, to ToolbarScrollHandler in
     * initData.
     */
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created once in initRecycler; it reports room taps to onRoomSelected.
     */
    private ProductListAdapter castAdapter;
    private TagAdapter tagAdapter;

    /**
     * Created at the start of initData, because loadBanner and loadList use it right away.
     */
    private LiveCastApi castRepository;

    /**
     * Sent with each list request. A failed later page steps it back so a retry asks for the same
     * page again.
     */
    private int page = 1;
    /**
     * Main cursor taken from since_id; an empty value in a response marks the end of the list.
     */
    private String sinceId;

    /**
     * Second cursor pair for live-cast rooms, sent together with sinceId and cleared on
     * refresh and on a tag change.
     */
    private String livecastStart = "";
    private String livecastSinceId = "";

    /**
     * Selected tag's value, sent as the list filter.
     */
    private String tagValue = "";
    private int flag = 4;
    private String keyword = "";


    /**
     * Clears all three cursors and sets page to 1 so the response replaces the list. The tags are
     * kept, so the clicked tag stays selected.
     */
    private void onTagSelected(TagItemEntity item) {
        if (tagAdapter != null) {
            tagValue = item.value;
            showLoading(null);
            sinceId = "";
            livecastStart = "";
            livecastSinceId = "";
            page = 1;
            loadList(false);
        }
    }

    private void initRecycler() {
        // The null check keeps repeated calls from building a second adapter.
        if (castAdapter == null) {
            castAdapter = new ProductListAdapter(getContext());
            castAdapter.setListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            LuRecyclerViewAdapter mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(castAdapter);
            recyclerView.setAdapter(mLuRecyclerViewAdapter);

            // The list's own load-more goes through the same onLoadMore path as pull-up on the
            // refresh layout.
            recyclerView.setOnLoadMoreListener(() -> loadMore());

        }
    }


    /**
     * Always selects the first tag; a null list is skipped as well.
     */
    private void showTags(List<TagItemEntity> tags) {
        if (tags != null && !tags.isEmpty()) {
            // Always selects the first tag; an empty list is skipped.
            tags.get(0).select = true;
            tagAdapter.replaceAll(tags);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_cast;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Created before any request. The recycler is set up before loadList so the adapter exists
        // when the first page arrives.
        castRepository = new LiveCastApi();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        loadBanner();

        tagAdapter = new TagAdapter(getContext());
        tagAdapter.setListener(item -> onTagSelected(item));

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagRecyclerView.addItemDecoration(new HorMarginDecoration(26.0F));
        tagRecyclerView.setAdapter(tagAdapter);

        if (app_bar != null) {
            // ToolbarScrollHandler is attached only when the layout has an app bar.
            app_bar.addOnOffsetChangedListener(new ToolbarScrollHandler(app_bar, refreshLayout, recyclerView, toolbar));
        }

        initRecycler();
        loadList(true);
    }


    @Override
    public void onRoomSelected(ProductItemEntity item) {
        if (AgoraManagerService.isWorking) {
            if (!EasyFloat.isShow("liveFlag")) return;

            if (AgoraManagerService.getInstance().getLiveEntity() == null) return;

            // This branch handles a current user who is not the live host, compared by guid.
            if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {


                // For a different room, the old session is left, the service is stopped and the
                // floating window is dismissed. The method then calls itself so that the new state
                // decides how the room opens.
                if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id)) {
                    leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                    MyApp.getInstance().stopAgoraService(getContext());
                    EasyFloat.dismiss("liveFlag");
                    onRoomSelected(item);
                } else {
                    ToastUtils.showShort("already in the room");
                }
            } else {

                // The host must confirm in a dialog before leaving, since leaving closes their
                // broadcast room.
                if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id)) {
                    new CommonSelectDialog(getContext()).setTopTitle("Are you Sure!").setContentTitle("You are the anchor, leaving will close the live broadcast room.").setListener(new CommonSelectDialog.SelectListener() {
                        @Override
                        public void rightClick() {
                            leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                            MyApp.getInstance().stopAgoraService(getContext());
                            EasyFloat.dismiss("liveFlag");
                            EventBus.getDefault().post(new JoinRoomEvent(item.channel_id, item.live_type, 2));
                        }

                        @Override
                        public void leftClick() {

                        }
                    }).showDialog();
                } else {
                    ToastUtils.showShort("already in the room");
                }

            }

        } else {
            IntentRouter.openLiveByChannel(getContext(), item.live_type, item.channel_id);
        }

    }

    /**
     * Only btn_redeem has a case below, so btn_event does nothing.
     */
    @OnClick({R.id.btn_event, R.id.btn_redeem})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_redeem:
                openActivity(RedeemCenterActivity.class);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // page goes up before the request; onFail steps it back if this page fails.
        page++;
        loadList(false);
    }


    @Override
    public void onRefresh() {
        sinceId = "";
        livecastSinceId = "";
        // Refresh clears all three cursors; a tag change in onTagSelected clears them too.
        livecastStart = "";
        // The next response counts as page 1 and replaces the list.
        page = 1;
        loadList(false);
    }

    private void loadBanner() {
        // Loads the banner entries for position "home".
        addSubscriber(castRepository.getAdvertiseList("home"), new HttpCallback<HttpResult<List>>() {

            @Override
            protected void onSuccess(HttpResult<List> result) {
                List list = result.data;
                initCasales(list);
            }

            private void initCasales(List list) {
                if (list == null || list.isEmpty()) {
                    topBanner.setVisibility(View.GONE);
                    return;
                }
                topBanner.setVisibility(View.VISIBLE);
                topBanner.setImages(list)
                        .setImageLoader(new BannerImageLoader())
                        .setMargin(0)
                        .start();
            }

            // Failures are ignored; the banner keeps its current visibility.
            @Override
            protected void onFail(String msg) {

            }
        });
    }

    private void loadMore() {
        // Lets the list's load-more lambda reuse onLoadMore.
        onLoadMore();
    }


    /**
     * Sends requestEnterRoom for the given room id; both outcomes are ignored.
     */
    private void leaveRoom(String roomId) {
        addSubscriber(new LiveCastApi().requestEnterRoom(roomId), new HttpCallback<HttpResult<Object>>() {

            @Override
            protected void onSuccess(HttpResult<Object> t) {

            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    private void loadList(boolean getTag) {

        // Both page and all three cursors go into the request.
        addSubscriber(castRepository.getDiscoverListWithMode(sinceId, tagValue, livecastStart, livecastSinceId, page), new HttpCallback<HttpResult<ProductListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
                // Both indicators are stopped, since it is not tracked whether this call came from
                // a refresh or a load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                // A failure on the first page hides the list behind the empty view; on a later
                // page the counter is stepped back and the loaded list stays.
                if (page > 1) {
                    page--;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onSuccess(HttpResult<ProductListEntity> result) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                // Hidden first, then shown again below if the first page is empty.
                emptyLayout.setVisibility(View.GONE);
                if (tagAdapter != null) {
                    // Only a first page can fill the tags and switch between the empty view and
                    // the list; a later page is appended.
                    if (page == 1) {
                        if (getTag) {
                            if (result.data.mid_list.tags != null) {
                                showTags(result.data.mid_list.tags);
                            }
                        }
                        //show empty or list
                        if (result.data.list == null || result.data.list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (castAdapter != null) {
                                castAdapter.replaceAll(result.data.list);
                            }
                        }
                    } else {
                        if (castAdapter != null) {
                            castAdapter.addAll(result.data.list);
                        }
                    }

                    // Passes the number of new rows, or 0 when the list is null.
                    recyclerView.refreshComplete(result.data.list == null ? 0 : result.data.list.size());
                    // An empty or null since_id tells the list that no more pages exist.
                    recyclerView.setNoMore(TextUtils.isEmpty(result.data.since_id));
                    // Stores all three cursors for the next request; refresh and tag changes reset
                    // them.
                    sinceId = result.data.since_id;
                    livecastStart = result.data.livecast_start;
                    livecastSinceId = result.data.livecast_since_id;

                }
            }
        });
    }
}
