/*
 * Shows a paged history of diamond entries grouped by month. lazyLoad sets up the list and
 * repository and loads the first page. Each response is accumulated in diamondList, regrouped, and
 * either shown through a new adapter on the first page or pushed into the existing adapter on
 * later pages. The server's since_id is the paging cursor, and page decides whether a response
 * replaces or extends the list. type comes from the arguments and goes to both the request and the
 * adapter.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.CoinHistoryAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.DiamondEntity;
import com.melbetra.phtt.entry.DiamondListEntity;
import com.melbetra.phtt.entry.GroupEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinHistoryFragment extends BaseFragment2 implements BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    CoinHistoryAdapter historyAdapter;

    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    private List<DiamondEntity> diamondList = new ArrayList<>();

    private EventRepository repository;

    /**
     * Cursor for the next request. It is empty on the first request and is replaced by each
     * response's since_id; an empty value means onLoadMore has nothing more to fetch.
     */
    private String sinceId = "";

    private int type;
    /**
     * Only compared with 1: page 1 replaces the list and rebuilds the adapter, and any higher
     * value appends.
     */
    private int page = 1;

    // groups entries by the "yyyy-MM" prefix of their creation date, newest month first
    private void groupByMonth(List<DiamondEntity> list, int rtype) {
        Map<String, List<DiamondEntity>> map = new HashMap<>();
        for (DiamondEntity item : list) {
            // The key is the first seven characters of create, so entries share a group only when
            // those characters match, and a create string shorter than seven characters throws.
            List<DiamondEntity> diamondEntities = map.get(item.create.substring(0, 7));
            if (diamondEntities == null) {
                List<DiamondEntity> entities = new ArrayList<>();
                entities.add(item);
                map.put(item.create.substring(0, 7), entities);
            } else {
                diamondEntities.add(item);
            }
        }
        List<String> keys = new ArrayList<>();
        for (String array : map.keySet()) {
            keys.add(array);
        }
        // Sorting and then reversing gives descending string order. This matches date order only
        // because every key has the same fixed-width prefix.
        Collections.sort(keys);
        Collections.reverse(keys);
        ArrayList<GroupEntity> chapterList = new ArrayList<>();
        for (String key : keys) {
            List<DiamondEntity> itemList = map.get(key);
            GroupEntity chapterEntity = new GroupEntity(key, null, itemList);
            chapterList.add(chapterEntity);
        }
        // rtype 1 builds a fresh adapter through showGroups. Any other value updates the existing
        // adapter, so a first page must already have been shown.
        if (rtype == 1) {
            showGroups(chapterList);
        } else {
            historyAdapter.setGroups(chapterList);
        }
    }


    /**
     * Requests entries after sinceId for this type. Both outcomes stop the refresh and load-more
     * indicators and hide the base loader before anything else.
     */
    private void loadHistory() {
        addSubscriber(repository.getDiamondList(sinceId, type), new HttpSubscriber<HttpResult<DiamondListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<DiamondListEntity> result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                hideBaseLoading();
                if (page == 1) {
                    diamondList.clear();
                    // This takes the response list itself, or a new empty list when none came back,
                    // so later pages append into that list object.
                    diamondList = result.data.list != null ? result.data.list : new ArrayList<>();
                    groupByMonth(diamondList, 1);
                    if (result.data.list == null || result.data.list.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A later page is appended to the accumulated list, and the whole list is
                    // regrouped so entries from one month that span pages end up in one group.
                    diamondList.addAll(result.data.list);
                    groupByMonth(diamondList, 2);
                }
                // Stored after either branch, so the next onLoadMore continues from the newest
                // response.
                sinceId = result.data.since_id;
            }

            @Override
            protected void onFail(String msg) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * Creates a new layout manager and adapter on each first-page load, replacing whatever adapter
     * the list had before.
     */
    private void showGroups(List<GroupEntity> chapterList) {
        LinearLayoutManager layoutManagery = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManagery);
        historyAdapter = new CoinHistoryAdapter(getContext(), chapterList, type);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        LinearLayoutManager layoutManagery = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManagery);
        repository = new EventRepository();
        showBaseLoading("");
        loadHistory();
    }


    @Override
    public void onLoadMore() {
        if (!sinceId.equals("")) {
            page++;
            loadHistory();
        } else {
            refreshLayout.setLoadMore1(true);
            refreshLayout.setLoadMore(false);
        }

    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadHistory();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_coin_history;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
