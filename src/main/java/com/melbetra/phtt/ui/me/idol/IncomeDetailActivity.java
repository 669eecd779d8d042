/*
 * Shows the user's diamond history grouped by month and lets the user request a cash-out. initData
 * creates the repository and makes the first request; pull-to-refresh and load-more then call
 * loadDiamonds through onRefresh and onLoadMore. The page and cursor fields carry the paging state
 * between calls: page 1 rebuilds the list and adapter, later pages append, and each response's
 * since_id becomes the cursor for the next request. Every load rebuilds the month grouping over
 * the whole accumulated items list, not just the new page.
 */
package com.melbetra.phtt.ui.me.idol;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.DiamondHistoryAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.DiamondEntity;
import com.melrinex.phtt.bean.DiamondListEntity;
import com.melrinex.phtt.bean.GroupEntity;
import com.melrinex.phtt.bean.HttpResult;
import listener.DialogClickListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeDetailActivity extends BaseActivity implements BaseRefreshLayout.OnLoadMoreListener, BaseRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    private DiamondHistoryAdapter adapter;
    /**
     * All entries loaded so far; on the first page it is replaced by the server's list object, and
     * later pages add to it.
     */
    private List<DiamondEntity> items = new ArrayList<>();
    private EventRepository repository;
    private int page = 1;
    /**
     * Starts as null until the first response or a refresh sets it; onLoadMore only clears the
     * load-more indicator while it is null.
     */
    private String cursor;

    @OnClick(R.id.tv_cashout)
    public void onCashOutClick() {
        cashOut();
    }

    @Override
    public void initStatusBar() {
        // The translucent status bar is set only from KitKat on; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        super.initData();
        repository = new EventRepository();
        showLoading("");
        // The first request goes out with cursor still null, while onRefresh sends an empty
        // string.
        loadDiamonds();
    }

    private void loadDiamonds() {
        HttpCallback subscriber = new HttpCallback<HttpResult<DiamondListEntity>>() {
            @Override
            protected void onFail(String msg) {
                // Both indicators are stopped on every response, so whichever gesture started the
                // request is finished.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                hideLoading();
                ToastUtils.showShort(msg);
                // A failed request shows the empty layout even when earlier pages are still in the
                // list.
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(HttpResult<DiamondListEntity> result) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                hideLoading();
                if (page == 1) {
                    items.clear();
                    // The list from the server replaces the field, so the clear() above only
                    // empties the old list; a null list keeps the emptied list instead.
                    items = result.data.list != null ? result.data.list : new ArrayList<DiamondEntity>();
                    // Type 1 makes groupByMonth build a new adapter for the replaced list.
                    groupByMonth(items, 1);

                    if (result.data.list == null || result.data.list.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A missing list on a later page marks the end: setLoadMore1(true) and an
                    // empty cursor make the next onLoadMore stop without a request, and the return
                    // skips the since_id update below.
                    if (result.data.list == null) {
                        refreshLayout.setLoadMore1(true);
                        cursor = "";
                        return;
                    }
                    items.addAll(result.data.list);
                    groupByMonth(items, 2);
                }
                // A null since_id leaves cursor null, after which onLoadMore only stops its
                // indicator.
                cursor = result.data.since_id;
            }
        };
        addSubscriber(repository.getDiamondList(cursor, 0), subscriber);
    }

    /**
     * Builds one GroupEntity per distinct seven-character prefix of create, with the greatest key
     * first. Each create must be at least seven characters long or substring throws. Type 1
     * creates a new adapter; any other value calls setData on the existing one, so a type-1 call
     * must have happened first.
     */
    private void groupByMonth(List<DiamondEntity> items, int type) {
        // group the entries by the first seven characters of their creation date
        Map<String, List<DiamondEntity>> map = new HashMap<>();
        for (DiamondEntity review : items) {
            List<DiamondEntity> reviews = map.get(review.create.substring(0, 7));
            if (reviews == null) {
                reviews = new ArrayList<>();
                reviews.add(review);
                map.put(review.create.substring(0, 7), reviews);
            } else {
                reviews.add(review);
            }
        }
        List<String> timeKey = new ArrayList<>();
        // HashMap iteration order is unspecified, so the keys are copied out and sorted before
        // use.
        for (String key : map.keySet()) {
            timeKey.add(key);
        }
        // sort the keys in descending order
        Collections.sort(timeKey);
        // Sorting ascending and then reversing gives descending string order; for zero-padded
        // year-month prefixes this puts the latest month first.
        Collections.reverse(timeKey);

        // construct the data
        ArrayList<GroupEntity> groups = new ArrayList<>();
        for (String key : timeKey) {
            List<DiamondEntity> dailyReviews = map.get(key);
            // Entries in each group keep the order they had in items.
            groups.add(new GroupEntity(key, null, dailyReviews));
        }
        if (type == 1) {
            // setup the adapter
            setupAdapter(groups);
        } else {
            adapter.setData(groups);
        }
    }

    private void setupAdapter(ArrayList<GroupEntity> groups) {
        // Each first-page load replaces the adapter instead of updating it.
        adapter = new DiamondHistoryAdapter(this, groups, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests a cash-out and reports the outcome in a single-button dialog: the server message on
     * failure, the cash_out_tip string on success. Both dialog listeners do nothing on either
     * button.
     */
    private void cashOut() {
        showLoading("");
        // The account name is passed to ActionTracker only when a guid is stored.
        if (UserPrefs.getGuid(this) != null) {
            ActionTracker.setAccountName(UserPrefs.getUser(this).username);
        }
        HttpCallback<HttpResult> subscriber = new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                new SelectDialog(IncomeDetailActivity.this).setContentTitle(msg).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {

                    }
                }).showDialog();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                new SelectDialog(IncomeDetailActivity.this).setContentTitle(R.string.cash_out_tip).setSignalBtn().setForceShow().setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {

                    }
                }).showDialog();
            }
        };
        addSubscriber(repository.requestCashOut(0), subscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void onLoadMore() {
        if (cursor == null) {
            refreshLayout.setLoadMore(false);
            return;
        }
        // A non-empty cursor loads the next page; an empty one, set by the end-of-list branch, by
        // a refresh still waiting for its response, or by an empty since_id, means there is no
        // more data.
        if (!cursor.equals("")) {
            page++;
            loadDiamonds();
        } else {
            refreshLayout.setLoadMore1(true);
            refreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page with an empty cursor; the response then rebuilds items and
        // the adapter.
        page = 1;
        cursor = "";
        loadDiamonds();
    }
}
