/*
 * Lists pending applications for a channel, with pull-to-refresh and paging, and lets the user
 * accept or reject each one. Paging uses a cursor: sinceId holds the since_id returned by the last
 * page, and page only decides whether a response replaces or appends to the list. onRefresh resets
 * both values and onLoadMore increments page; each then calls loadApplications. onSelect and
 * onCancel go through handleApplication, which removes the entry locally on success.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.ApplyAdapter;

import app.channel.api.ChannelApi;

public class ApplicationActivity extends BaseActivity implements ApplyAdapter.ApplyListener, RefreshListener {

    private ChannelApi api;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private String channel = "";

    private ApplyAdapter adapter;
    /**
     * Empty means "start from the first page"; after each non-null response it is replaced by that
     * response's since_id.
     */
    private String sinceId = "";
    /**
     * Only compared with 1: page 1 replaces the adapter contents, and any higher value appends.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadApplications();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadApplications();
    }

    @Override
    public void initData() {
        api = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channel = bundle.getString("CHANNEL");
        }
        adapter = new ApplyAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        showLoading("");
        loadApplications();
    }

    private void loadApplications() {
        // Reads sinceId at call time, which is why onRefresh clears it before calling.
        request(api.fetchApplyList(channel, sinceId), new HttpCallback<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadApplications();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                hideLoading();
                RoomMemberEntity bean = result.data;
                // If data is null, the loading dialog is already hidden but the list, the view
                // state and the cursor are left unchanged.
                if (bean != null) {
                    if (page == 1) {
                        adapter.replaceAll(bean.list);
                        // An empty or null first page passes "-1" instead of the cursor. Example:
                        // a refresh that returns 0 items calls loadMomentSuccess("-1", ...), while
                        // 5 items call it with the current sinceId "".
                        if (bean.list != null && bean.list.size() != 0) {
                            recyclerView.loadMomentSuccess(sinceId, bean.list, bean.since_id);
                        } else {
                            // "-1" marks the end of the list
                            recyclerView.loadMomentSuccess("-1", bean.list, bean.since_id);
                        }
                    } else {
                        adapter.addAll(bean.list);
                        // Later pages pass the cursor this request used; the new one is stored
                        // only on the next line.
                        recyclerView.loadMomentSuccess(sinceId, bean.list, bean.since_id);
                    }
                    // Example: the first request sends "" and gets back since_id "X", so the next
                    // onLoadMore sends "X".
                    sinceId = bean.since_id;
                }
            }
        });
    }

    /**
     * state is passed to addChannelOperator unchanged: onSelect sends 1 and onCancel sends 0.
     */
    private void handleApplication(UserSimpleEntity entity, int state) {
        showLoading("");
        request(api.addChannelOperator(channel, state, entity.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort("Success");
                List<Object> members = adapter.mData;
                // Removal is by equality. If the entry is already gone, the list is only redrawn.
                if (members.contains(entity))
                    members.remove(entity);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCancel(UserSimpleEntity entity) {
        handleApplication(entity, 0);
    }

    @Override
    public void onSelect(UserSimpleEntity entity) {
        handleApplication(entity, 1);
    }
}
