/*
 * Shows the user's coin history as a paged list, grouped so that entries whose create strings
 * share their first seven characters sit under one header, with groups sorted newest first. Each
 * request passes the since_id cursor from the previous response. Pull-to-refresh resets the cursor
 * and rebuilds the adapter, while load-more appends to the accumulated list and regroups all of
 * it. An empty cursor after a response means no more pages exist.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.os.BaseBundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.DiamondEntity;
import com.melrinex.phtt.bean.DiamondListEntity;
import com.melrinex.phtt.bean.GroupEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.DiamondHistoryAdapter;

import app.api.RemoteApi;

public class CoinHistoryFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    DiamondHistoryAdapter adapter;
    private  RemoteApi presenter;
    private int type;
    /**
     * Accumulates entries across pages; the whole list is regrouped on every load.
     */
    private List diamonds = new ArrayList<>();
    /**
     * An empty value requests the first page when sent, and signals that no further page exists
     * after a response.
     */
    private String sinceId = "";

    /**
     * Page 1 replaces the list and creates a new adapter; any higher page appends to the list and
     * updates the existing adapter.
     */
    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_history;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        presenter = new RemoteApi();
        showLoading("");
        loadHistory();
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // Passed to both the history request and the adapter.
            type = bundle.getInt("type");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // Only a non-empty cursor from the last response allows another request; otherwise
        // load-more is closed.
        if (!sinceId.equals("")) {
            page++;
            loadHistory();
        } else {
            refreshLayout.setLoadMore1(true);
            //no more history
            refreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {

        page = 1;
        // Clearing the cursor makes the next request start again from the beginning.
        sinceId = "";

        loadHistory();
    }

    private void loadHistory() {
        addSubscriber(presenter.fetchNextPage(sinceId,type), new HttpCallback<HttpResult<DiamondListEntity>>() {
            @Override
            protected void onFail(String err) {
                // Both refresh and load-more indicators are closed whatever the outcome, because
                // either one could have started the request.
                refreshLayout.setRefreshing(false);//close refresh
                refreshLayout.setLoadMore(false);
                hideLoading();
                ToastUtils.showShort(err);
            }

            @Override
            protected void onSuccess(HttpResult<DiamondListEntity> result) {
                refreshLayout.setRefreshing(false);//close refresh
                refreshLayout.setLoadMore(false);
                hideLoading();
                if (page == 1) {
                    diamonds.clear();
                    // Replaces the list with the server's own list object, or a new empty list
                    // when none came back, so later pages append into it.
                    diamonds = result.data.list != null ? result.data.list : new ArrayList<>();
                    updateGroupedList(diamonds, 1);
                    // The empty view follows the first page only; later pages never change it.
                    if (result.data.list == null || result.data.list.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    diamonds.addAll(result.data.list);
                    updateGroupedList(diamonds, 2);
                }
                // Saved for the next onLoadMore; an empty value ends paging.
                sinceId = result.data.since_id;
            }
        });
    }

    /**
     * Groups entries by the first seven characters of create, so each create must be at least
     * seven characters long, or substring throws. Within a group, entries keep their order from
     * the list.
     */
    private void updateGroupedList(List diamonds, int flag) {
        Map<String, List<DiamondEntity>> map = new HashMap<>();
        //a quick group implementation
        for (DiamondEntity item : (List<DiamondEntity>)diamonds) {
            List<DiamondEntity> l = map.get(item.create.substring(0, 7));
            if (l == null) {
                l = new ArrayList<>();
                l.add(item);
                map.put(item.create.substring(0, 7), l);
            } else {
                l.add(item);
            }
        }
        final List<String> keys = new ArrayList<>();
        List list = new ArrayList();
        //sort in descending order(latest time group first)
        for (String key : map.keySet()) {
            keys.add(key);
        }
        // The string keys are sorted ascending and then reversed, so they come out in descending
        // order; HashMap iteration order does not matter here.
        Collections.sort(keys);
        Collections.reverse(keys);
        for (String k : keys) {
            List<DiamondEntity> ll = map.get(k);
            GroupEntity  data = new GroupEntity(k, null, ll);
            list.add(data);
        }
        // Flag 1 builds a new adapter; flag 2 updates the existing one, which a first-page load
        // must already have created.
        if(flag == 1) {
            initAdapter(list);
        }
        else{
            adapter.setData(list);
        }
    }
    //init adapter
    private void initAdapter(List<GroupEntity> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new DiamondHistoryAdapter(getContext(), list,type);
        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
}
