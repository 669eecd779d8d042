/*
 * Fragment listing room-ID goods in a two-column grid, in a mode chosen by the "flag" argument.
 * Mode 1 asks the server with the current search text and selected tab; every other mode fetches a
 * plain list, and mode 2 also hides the search box and tab strip. loadRooms is the single load
 * path: refresh, tab taps and search reset page to 1 and call it. Its replies fill the grid, the
 * empty view, the "My ID" label and, on a refreshing first page, the tabs. Tapping an item buys
 * it, while its use button toggles it on the server.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.GoodsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.live.ui.ScrollRefreshHandler;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.RoomIdAdapter;
import app.adapter.TagAdapter;

import app.api.RemoteApi;

import app.model.PurchaseEvent;

public class RoomIdFragment extends BaseFragment implements RefreshListener, RoomIdAdapter.ItemActionListener, TagAdapter.TagListener, BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.recycler_tab)
    RecyclerView tabRv;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLay;
    private RoomIdAdapter roomAdapter;
    @BindView(R.id.luRv)
    LuRecyclerView luRv;
    RemoteApi roomApi;
    private TagAdapter tabAdapter;
    /**
     * Raw list of TagItemEntity kept from the last tab-refreshing load; userClick marks the
     * selection directly on these objects.
     */
    List tabs;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    private int page = 1;
    private String lastKeyword = "";

    @BindView(R.id.edit_search)
    EditText editTv;
    @BindView(R.id.my_id)
    TextView tvId;

    /**
     * Read from the "flag" argument: 1 selects search-by-tab loading, 2 hides search and tabs, and
     * 0 remains when no arguments exist.
     */
    private int roomType;
    private String tabValue = "";//tab切换的时候
    private String searchText = "";//搜索的时候

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null)
            roomType = bundle.getInt("flag");
    }

    @BindView(R.id.search_lay)
    LinearLayout search_lay;

    @Override
    public void userClick(TagItemEntity item) {
        // Each tab whose value matches the tapped one is selected and all others are cleared; the
        // matching value becomes the tab filter for the next request. The cast is unchecked, so
        // tabs must hold TagItemEntity objects.
        for (TagItemEntity tab : (List<TagItemEntity>) tabs) {
            tab.select = false;
            if (tab.value.equals(item.value)) {
                tab.select = true;
                tabValue = item.value;
            }
        }
        tabAdapter.notifyDataSetChanged();
        showLoading(null);
        lastKeyword = "";
        page = 1;
        // Passing false keeps the current tab list, so the reply does not overwrite the selection
        // just made.
        loadRooms(false);
    }

    @Override
    public void onUseClick(GoodsEntity item) {
        showLoading("");
        // Toggles by id: is_use 1 sends "0", and any other value sends "1".
        addSubscriber(roomApi.operateProduct(item.id, item.is_use == 1 ? "0" : "1"), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideLoading();
                if (roomAdapter != null) {
                    // After success, every item shows as off except the ones with the tapped id,
                    // which take the server's is_use.
                    for (GoodsEntity goods : (List<GoodsEntity>) roomAdapter.getData()) {
                        goods.is_use = 0;
                        if (goods.id.equals(item.id))
                            goods.is_use = data.data.is_use;
                    }
                    roomAdapter.notifyDataSetChanged();
                }
                // The ID label takes the tapped item's title whenever that title is non-empty.
                if (!TextUtils.isEmpty(item.title))
                    tvId.setText("My ID:" + item.title);
            }
        });
    }

    @Override
    public void onRefresh() {
        lastKeyword = "";
        page = 1;
        // Passing true lets the first-page reply replace the tab strip as well as the list.
        loadRooms(true);
    }

    @Override
    public void onLoadMore() {
        // Also reached through the list's load-more callback; it adds a page without touching the
        // tabs.
        page += 1;
        loadRooms(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_id;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Mode 2 hides search and tabs before anything loads; other modes keep them visible.
        if (roomType == 2) {
            search_lay.setVisibility(View.GONE);
            tabRv.setVisibility(View.GONE);
        }
        roomApi = new RemoteApi();
        refreshLayout.setOnRefreshListener(this);
        // The goods come whole (no page is sent), so load-more is turned off and page stays 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        tabAdapter = new TagAdapter(getContext());
        tabAdapter.setListener(this);
        tabRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRv.setAdapter(tabAdapter);
        roomAdapter = new RoomIdAdapter(getContext());
        roomAdapter.setListener(this);
        luRv.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        luRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A fixed size, together with change animations switched off on the following line, keeps
        // notifyDataSetChanged after a toggle from animating each cell.
        luRv.setHasFixedSize(true);
        ((SimpleItemAnimator) luRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The goods adapter is wrapped so the LuRecyclerView can manage its load state; the list's
        // own load-more is off as well.
        LuRecyclerViewAdapter lAdapter = new LuRecyclerViewAdapter(roomAdapter);
        luRv.setAdapter(lAdapter);
        luRv.setLoadMoreEnabled(false);
        // Both this listener and the refresh layout's lead to onLoadMore.
        luRv.setOnLoadMoreListener(this::loadNextPage);
        if (app_bar != null) {
            // Registered only when the layout has an app bar; the handler receives the bar, the
            // refresh layout and the list together.
            app_bar.addOnOffsetChangedListener(new ScrollRefreshHandler(app_bar, refreshLayout, luRv));
        }
        showLoading("");
        loadRooms(true);
        // Enter in the search box only closes the keyboard; the search itself runs from the search
        // button.
        editTv.setOnKeyListener((v, keyCode, event) -> handleSearchKey(v, keyCode, event));
    }

    /**
     * refreshTab matters only in mode 1 on page 1, where it replaces the tabs from the reply. Both
     * modes end the loading and refresh indicators on either outcome. A failure empties the grid
     * and shows the empty view, whatever page was asked for.
     */
    private void loadRooms(boolean refreshTab) {
        if (roomType == 1) {
            // Sends the stored searchText and tabValue, so a search or tab chosen earlier still
            // filters a later refresh.
            addSubscriber(roomApi.searchByTab("4", searchText, tabValue), new HttpCallback<HttpResult<GoodsListEntity>>() {
                @Override
                protected void onFail(String error) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    roomAdapter.replaceAll(new ArrayList<>());
                    emptyLay.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(error);
                }

                @Override
                protected void onSuccess(HttpResult<GoodsListEntity> result) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (result != null && result.data != null) {
                        if (!TextUtils.isEmpty(result.data.my_id))
                            tvId.setText("My ID:" + result.data.my_id);
                        List<GoodsEntity> list = result.data.list;
                        // Every item is marked menu 1 in this mode and menu 2 in the other, a flag
                        // the adapter receives along with the items.
                        for (GoodsEntity item : list)
                            item.menu = 1;
                        if (page == 1) {
                            // Only a refreshing first page swaps the tabs, and showTabs is skipped
                            // for a null or empty tab list, so the old tabs remain.
                            if (refreshTab) {
                                tabs = result.data.tab;
                                if (tabs != null && tabs.size() > 0)
                                    showTabs(tabs);
                            }
                            // The empty view is decided on the first page only; a later empty page
                            // leaves it as it was.
                            if (list.size() == 0)
                                emptyLay.setVisibility(View.VISIBLE);
                            else
                                emptyLay.setVisibility(View.GONE);
                            roomAdapter.replaceAll(list);
                        } else
                            roomAdapter.addAll(list);
                        // Ends the list's load state; with load-more off no further page is asked for.
                        luRv.refreshComplete(list.size());
                    }
                }
            });
        } else {
            addSubscriber(roomApi.fetchGameType("4"), new HttpCallback<HttpResult<GoodsListEntity>>() {
                @Override
                protected void onFail(String error) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    roomAdapter.replaceAll(new ArrayList<>());
                    emptyLay.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(error);
                }

                @Override
                protected void onSuccess(HttpResult<GoodsListEntity> result) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (result != null) {
                        // The ID label is updated only when the reply carries a non-empty my_id.
                        if (!TextUtils.isEmpty(result.data.my_id))
                            tvId.setText("My ID:" + result.data.my_id);
                        List<GoodsEntity> list = result.data.list;
                        for (GoodsEntity item : list)
                            item.menu = 2;
                        if (page == 1) {
                            if (list.size() == 0)
                                emptyLay.setVisibility(View.VISIBLE);
                            else
                                emptyLay.setVisibility(View.GONE);
                            roomAdapter.replaceAll(list);
                        } else
                            roomAdapter.addAll(list);
                        luRv.refreshComplete(list.size());
                    }
                }
            });
        }
    }

    /**
     * Returning false leaves the key event to the EditText's default handling, so Enter is
     * observed but never consumed here.
     */
    private boolean handleSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            editTv.clearFocus();
            KeyboardUtils2.hideKeyboard(getContext(), editTv);
        }
        return false;
    }

    @OnClick(R.id.tv_search)
    public void onClickSearch() {
        KeyboardUtils2.hideKeyboard(getContext(), editTv);
        // The trimmed text is kept in searchText and sent with every later mode 1 load, including
        // refreshes.
        searchText = editTv.getText().toString().trim();
        // Search starts again from the first page and keeps the tabs; only the text changes.
        page = 1;
        loadRooms(false);
    }

    private void loadNextPage() {
        onLoadMore();
    }


    /**
     * Marks the first tab selected before handing the list to the adapter, so a fresh tab strip
     * shows one tab chosen when it has any.
     */
    private void showTabs(List data) {
        if (data != null) {
            if (data.size() > 0)
                ((TagItemEntity) data.get(0)).select = true;
            tabAdapter.replaceAll((List<TagItemEntity>) data);
        }
    }

    @Override
    public void onItemClick(GoodsEntity item) {
        showLoading("");
        // Purchase request for the tapped item's id; a plain failure shows a toast, and
        // onOtherFail handles the other failures.
        addSubscriber(roomApi.sendProduct(item.id, ""), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideLoading();
                // The stored gold balance is overwritten with u_gold from the reply, and a
                // PurchaseEvent then lets other screens react.
                UserPrefs.setGold(getContext(), data.data.u_gold);
                EventBus.getDefault().post(new PurchaseEvent(1, ""));
                ToastUtils.showShort("Purchase was successful");
                // The bought item is removed by equality straight from the adapter's backing list,
                // and the whole grid is redrawn; if the item is already gone, the list stays as it
                // was.
                List<Object> datas = roomAdapter.getData();
                if (datas.contains(item))
                    datas.remove(item);
                roomAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOtherFail(String error) {
                hideLoading();
                // Other failures show a dialog only for VIP-level items, offering the way to VIP
                // details; for other items the message is shown as a toast.
                if (!item.level.equals("vip")) {
                    ToastUtils.showShort(error);
                    return;
                }

                new CommonSelectDialog(getContext())
                        .setContentTitle(error)
                        .setRightTitle("Get VIP")
                        .setListener(new CommonSelectDialog.SelectListener() {
                            @Override
                            public void leftClick() {

                            }

                            // Only the right button acts, opening the VIP details screen.
                            @Override
                            public void rightClick() {
                                openActivity(VipDetailsActivity.class);
                            }
                        }).showDialog();
            }
        });

    }
}
