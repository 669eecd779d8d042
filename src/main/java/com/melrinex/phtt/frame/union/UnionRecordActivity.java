/*
 * Shows a guild's record entries in a recycler view, loaded in pages through a cursor returned by
 * the server. The first page replaces the list and later pages append to it. Pull-to-refresh
 * resets to the first page, and load-more advances the page.
 */
package com.melrinex.phtt.frame.union;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.adapter.WeekBonusAdapter;

import app.api.RemoteApi;

public class UnionRecordActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private WeekBonusAdapter adapter;
    private int page = 1;
    private RemoteApi api;
    /**
     * Cursor from the last response, sent with the next request; it is null on the first load and
     * "" after a refresh.
     */
    private String sinceId;

    @Override
    public void initData() {
        api = new RemoteApi();
        adapter = new WeekBonusAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);

        showLoading("");
        loadRecords();
    }

    private void loadRecords() {
        addSubscriber(api.fetchGuildMembersByType(sinceId, "record"), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadRecords();
                });
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // page only decides between replacing and appending; which records come back
                // depends on sinceId.
                if (page == 1) {
                    adapter.replaceAll(((UnionSalaryEntity) result.data).list);
                    // An empty first page passes "-1" to the list view in place of the current
                    // cursor; a non-empty one passes the cursor that was sent.
                    if (((UnionSalaryEntity) result.data).list == null || ((UnionSalaryEntity) result.data).list.size() == 0) {
                        recyclerView.loadMomentSuccess("-1", ((UnionSalaryEntity) result.data).list, ((UnionSalaryEntity) result.data).since_id);
                    } else {
                        recyclerView.loadMomentSuccess(sinceId, ((UnionSalaryEntity) result.data).list, ((UnionSalaryEntity) result.data).since_id);
                    }
                } else {
                    adapter.addAll(((UnionSalaryEntity) result.data).list);
                    recyclerView.loadMomentSuccess(sinceId, ((UnionSalaryEntity) result.data).list, ((UnionSalaryEntity) result.data).since_id);
                }
                // The cursor is updated only after the list view is told, so loadMomentSuccess
                // receives both the cursor sent and the one returned.
                sinceId = ((UnionSalaryEntity) result.data).since_id;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_record;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing the cursor makes the next request start from the beginning.
        sinceId = "";
        loadRecords();
    }
}
