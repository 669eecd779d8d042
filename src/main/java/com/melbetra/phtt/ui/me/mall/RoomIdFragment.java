/*
 * Lists goods in a two-column grid, in a mode taken from the "flag" argument. Mode 1 searches the
 * catalogue by keyword and tag, and any other mode lists the user's own goods. Mode 2 also hides
 * the search bar and the tag row. lazyLoad wires the refresh layout, the tag strip and the grid,
 * then makes the first request. Refresh, search and tag taps reset pageIndex and call loadGoods,
 * which replaces the adapter data or appends to it. Buying removes the item from the list. Using
 * an item toggles it and clears the in-use flag on every other item.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.melbetra.phtt.adapter.GoodsAdapter;
import com.melbetra.phtt.adapter.TagAdapter2;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.GoodsListEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.TagItemEntity;
import com.melbetra.phtt.event.GoodsBoughtEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.livecast.AppBarOffsetListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.LineMarginDecoration;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for refresh, load-more, goods buttons and tag taps, so all of
 * those callbacks land in the methods below.
 */
public class RoomIdFragment extends BaseFragment2 implements RefreshListener , GoodsAdapter.OnGoodsClickListener, TagAdapter2.OnTagClickListener, BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.luRv)  LuRecyclerView    luRv;
    @BindView(R.id.refresh)
    DaisyRefreshLayout   refreshLayout;
    @BindView(R.id.recycler_tab)
    RecyclerView         tabRv;
    @BindView(R.id.layout_root)
    RelativeLayout       emptyLay;
    @BindView(R.id.app_bar)
    AppBarLayout         app_bar;
    @BindView(R.id.edit_search)
    EditText             editTv;
    @BindView(R.id.my_id)
    TextView             tvId;
    @BindView(R.id.search_lay)
    LinearLayout         search_lay;
    /**
     * The adapter's data list is edited in place by onBuyGoods and onUseGoods before they notify
     * it.
     */
    private GoodsAdapter             goodsAdapter;
    private TagAdapter2 tabAdapter;

    EventRepository api;
    /**
     * Starts at 1; refresh, search and tag changes reset it. Load-more, which would increment it,
     * is turned off in lazyLoad.
     */
    private int              pageIndex   = 1;
    /**
     * The mode stays 0 when no arguments were given. Only the value 1 selects the catalogue
     * search, and 2 also hides the search controls.
     */
    private int mode;
    /**
     * This stays "" until a tag is tapped, and it is sent with every search request.
     */
    private String           selectedTag = "";
    private String           keyword     = "";
    /**
     * This is set only by a first-page mode-1 response when loadTab is true. onTagSelect iterates
     * it.
     */
    List<TagItemEntity> tags;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter: requests go through EventRepository and addSubscriber directly.
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_room_id;
    }

    @Override
    public void initViews() {
        // The mode is read here so that lazyLoad and loadGoods see it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("flag");
        }
    }


    @Override
    protected void lazyLoad() {

        if (mode == 2) {
            search_lay.setVisibility(View.GONE);
            tabRv.setVisibility(View.GONE);
        }
        // The repository is created here, before the first loadGoods and before any click can use
        // it.
        api = new EventRepository();

        refreshLayout.setOnRefreshListener(this);
        // The goods come whole (no page is sent), so load-more is turned off and pageIndex stays 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);

        tabAdapter = new TagAdapter2(getContext());
        tabAdapter.setOnTagClickListener(this);
        tabRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRv.setAdapter(tabAdapter);

        goodsAdapter = new GoodsAdapter(getContext());
        goodsAdapter.setOnGoodsClickListener(this);
        luRv.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
        // This gives a two-column grid. With change animations off, notifyDataSetChanged after a
        // buy or use redraws the rows without a crossfade.
        luRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        luRv.setHasFixedSize(true);
        SimpleItemAnimator animator = (SimpleItemAnimator) luRv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The grid gets the wrapper adapter, while goodsAdapter keeps the list that the callbacks
        // edit.
        LuRecyclerViewAdapter recyclerViewAdapter = new LuRecyclerViewAdapter(goodsAdapter);
        luRv.setAdapter(recyclerViewAdapter);
        luRv.setLoadMoreEnabled(false);
        luRv.setOnLoadMoreListener(this::onLoadMore);

        if (app_bar != null) {
            app_bar.addOnOffsetChangedListener(new AppBarOffsetListener(app_bar, refreshLayout, luRv));
        }
        // The first load passes true, so in mode 1 the tag row is filled as well.
        showBaseLoading("");
        loadGoods(true);
        editTv.setOnKeyListener((view, keyCode, keyEvent) -> {
            // For the key code and action tested here, focus is cleared and the keyboard is
            // hidden. Returning false still lets the EditText handle the key.
            if (keyCode == 66 && keyEvent.getAction() == 0) {
                editTv.clearFocus();
                KeyboardUtils2.hideKeyboard(getContext(), editTv);
            }
            return false;
        });
    }

    @OnClick({R.id.tv_search})
    public void onClickSearch() {
        KeyboardUtils2.hideKeyboard(getContext(), editTv);
        // The trimmed text becomes the keyword. loadTab is false, so the current tags and
        // selectedTag are kept.
        keyword = editTv.getText().toString().trim();
        pageIndex = 1;
        loadGoods(false);
    }

    /**
     * loadTab matters only in mode 1 on page 1, where it decides whether the tag list is replaced
     * from the response.
     */
    private void loadGoods(boolean loadTab) {
        if (mode == 1) {
            // pageIndex is not sent: the server answers the whole list, so load-more is off.
            addSubscriber(api.searchGoods("4", keyword, selectedTag), new HttpSubscriber<HttpResult<GoodsListEntity>>() {
                @Override
                protected void onSuccess(HttpResult<GoodsListEntity> result) {
                    // Both outcomes stop the loading dialog and the refresh indicators first, so a
                    // failed request never leaves them spinning.
                    hideBaseLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (result != null && result.data != null) {
                        // An empty my_id leaves the previous label text in place.
                        if (!TextUtils.isEmpty(result.data.my_id)) {
                            tvId.setText("My ID:" + result.data.my_id);
                        }
                        List<GoodsEntity> lists = result.data.list;
                        for (GoodsEntity entity : lists) {
                            // Each item is stamped menu = 1, or 2 in the owned-goods branch, so
                            // items from the two lists can be told apart.
                            entity.menu = 1;
                        }
                        // Page 1 replaces the whole list and sets the empty view. Any later page
                        // is appended. For example, onLoadMore raises pageIndex from 1 to 2, so
                        // the batch goes through addAll.
                        if (pageIndex == 1) {
                            if (loadTab) {
                                tags = result.data.tab;
                                if (tags != null && tags.size() > 0) {
                                    updateTabs(tags);
                                }
                            }
                            if (result.data == null || lists.size() == 0) {
                                emptyLay.setVisibility(View.VISIBLE);
                            } else {
                                emptyLay.setVisibility(View.GONE);
                            }
                            goodsAdapter.replaceAll(lists);
                        } else {
                            goodsAdapter.addAll(lists);
                        }
                        // The list is told how many items this batch added.
                        luRv.refreshComplete(lists.size());
                    }
                }

                @Override
                protected void onFail(String msg) {
                    hideBaseLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    // On failure the list is cleared and the empty layout is shown, whatever page
                    // was requested.
                    goodsAdapter.replaceAll(new ArrayList<>());
                    emptyLay.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(msg);
                }

            });
        } else {
            // Owned goods take no keyword, tag or page, so a refresh re-requests the same data.
            addSubscriber(api.getMyGoods("4"), new HttpSubscriber<HttpResult<GoodsListEntity>>() {
                @Override
                protected void onFail(String msg) {
                    hideBaseLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    goodsAdapter.replaceAll(new ArrayList<>());
                    emptyLay.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(msg);
                }

                @Override
                protected void onSuccess(HttpResult<GoodsListEntity> result) {
                    hideBaseLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    // The owned-goods response is handled like the search response, but without
                    // tags and with menu = 2.
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.data.my_id)) {
                            tvId.setText("My ID:" + result.data.my_id);
                        }
                        List<GoodsEntity> lists = result.data.list;
                        for (GoodsEntity entity : lists) {
                            entity.menu = 2;
                        }
                        if (pageIndex == 1) {
                            if (lists.size() == 0) {
                                emptyLay.setVisibility(View.VISIBLE);
                            } else {
                                emptyLay.setVisibility(View.GONE);
                            }
                            goodsAdapter.replaceAll(lists);
                        } else {
                            goodsAdapter.addAll(lists);
                        }
                        luRv.refreshComplete(lists.size());
                    }
                }
            });

        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the tag row is left unchanged.
        pageIndex++;
        this.loadGoods(false);
    }

    @Override
    public void onRefresh() {
        // A refresh returns to page 1 and, in mode 1, reloads the tags as well.
        pageIndex = 1;
        loadGoods(true);
    }

    private void updateTabs(List<TagItemEntity> tabList) {

        if (tabList != null) {
            if (tabList.size() > 0) {
                // Only the first tag's select flag is set here; selectedTag itself is not changed.
                tabList.get(0).select = true;
            }
            tabAdapter.replaceAll(tabList);
        }
    }

    @Override
    public void onTagSelect(TagItemEntity item) {
        // Every tag is deselected, then each one whose value equals the tapped value is selected.
        // For example, with tags A, B and C, tapping B leaves only B selected and sets selectedTag
        // to B's value.
        for (TagItemEntity ent : tags) {
            ent.select = false;
            if (ent.value.equals(item.value)) {
                ent.select = true;
                selectedTag = item.value;
            }
        }
        tabAdapter.notifyDataSetChanged();
        showBaseLoading(null);
        // Changing the tag restarts at page 1 and keeps the current tag row.
        pageIndex = 1;
        loadGoods(false);
    }

    @Override
    public void onBuyGoods(GoodsEntity goods) {
        showBaseLoading("");
        addSubscriber(api.buyGoods(goods.id, ""), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideBaseLoading();
                // The gold balance is taken from the purchase response, and the event lets
                // subscribers elsewhere react to the purchase.
                UserUtils.setGold(getContext(), result.data.u_gold);
                EventBus.getDefault().post(new GoodsBoughtEvent(1, ""));
                ToastUtils.showShort("Purchase was successful");
                List<GoodsEntity> data = goodsAdapter.getData();
                // The bought item is removed from the shown list, using the entity's equals to
                // find it.
                if (data.contains(goods)) {
                    data.remove(goods);
                }
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onUseGoods(GoodsEntity goods) {
        showBaseLoading("");
        // The request asks for the opposite state: "0" when the item is in use (is_use 1),
        // otherwise "1".
        addSubscriber(api.useGoods(goods.id, goods.is_use == 1 ? "0" : "1"), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideBaseLoading();
                if (goodsAdapter != null) {
                    List<GoodsEntity> datas = goodsAdapter.getData();
                    for (GoodsEntity e : datas) {
                        // Every item is reset to 0, and only items whose id matches take the state
                        // returned by the server. As a result, no other item stays marked in use.
                        e.is_use = 0;
                        if (e.id.equals(goods.id)) {
                            e.is_use = result.data.is_use;
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(goods.title)) {
                    // After a use, the label shows the item's title when it has one.
                    tvId.setText("My ID:" + goods.title);
                }
            }
        });
    }
}
