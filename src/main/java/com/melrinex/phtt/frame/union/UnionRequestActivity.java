package com.melrinex.phtt.frame.union;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.bean.UnionUserListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import listener.RefreshListener;

import app.adapter.UserRequestAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;

/**
 * Join requests to the union "GUID" (from the union page's menu): guild/apply-list paged by
 * since_id (UserRequestAdapter), each accepted or rejected through guild/process (type 1 accept,
 * 2 reject); the handled request leaves the list.
 */
public class UnionRequestActivity extends BaseActivity implements UserRequestAdapter.UserRequestListener, RefreshListener {

    private BaseRecyclerView recyclerView;
    private UserRequestAdapter adapter;
    private RemoteApi api;
    private String guid;
    private String sinceId = "";

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        guid = extras == null ? null : extras.getString("GUID");
        if (guid == null || guid.isEmpty()) {
            finish();
            return;
        }
        api = new RemoteApi();
        recyclerView = findViewById(R.id.recycler);
        adapter = new UserRequestAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        loadRequests();
    }

    private void loadRequests() {
        final boolean first = sinceId == null || sinceId.isEmpty();
        addSubscriber(api.fetchGuildSince(sinceId, guid), new HttpCallback<HttpResult<UnionUserListEntity>>() {
            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadRequests();
                });
            }

            @Override
            protected void onSuccess(HttpResult<UnionUserListEntity> result) {
                UnionUserListEntity data = result.data;
                List<UnionUserEntity> users = data == null || data.data == null ? new ArrayList<>() : data.data;
                if (first) {
                    adapter.replaceAll(users);
                } else {
                    adapter.addAll(users);
                }
                String next = data == null ? null : data.since_id;
                recyclerView.loadMomentSuccess(first && users.isEmpty() ? "-1" : sinceId, users, next);
                sinceId = next;
            }
        });
    }

    private void process(UnionUserEntity user, int type) {
        showLoading("");
        addSubscriber(api.processGuildApply(guid, user.guid, type), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                adapter.remove(user);
            }
        });
    }

    @Override
    public void onAccept(UnionUserEntity user) {
        process(user, 1);
    }

    @Override
    public void onReject(UnionUserEntity user) {
        process(user, 2);
    }

    @Override
    public void onLoadMore() {
        loadRequests();
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        loadRequests();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_request;
    }
}
