/*
 * Lists a channel's blocked users, with pull-to-refresh and cursor paging, and lets the user
 * unblock one. onRefresh resets page and sinceId, and onLoadMore increments page. loadBlacklist
 * replaces the list on page 1, appends on later pages, then stores the returned since_id as the
 * next cursor. Unblocking calls addModerator with "unblock" and, on success, removes the entry
 * locally.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.adapter.BlackListAdapter2;

import app.channel.api.ChannelApi;

public class BlackListActivity extends BaseActivity implements RefreshListener {

    ChannelApi api;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Has no default, so it stays null when the intent has no extras or no "CHANNEL" key.
     */
    private String channel;

    @BindView(R.id.tv_topic)
    TextView textView;

    private BlackListAdapter2 adapter;
    private String sinceId = "";
    private int page = 1;

    @Override
    protected int getLayoutId() {
        // Reuses the admin-management layout; the title set in initData tells this screen apart.
        return R.layout.activity_admin_manage;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadBlacklist();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadBlacklist();
    }

    @Override
    public void initData() {
        api = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channel = bundle.getString("CHANNEL");
        }
        textView.setText("Room Blacklist");
        adapter = new BlackListAdapter2(this);
        adapter.setListener(this::removeFromBlacklist);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more are switched on explicitly here; AdminManagementActivity does not
        // call these.
        recyclerView.setEnableRefresh(true);
        recyclerView.setEnableMore(true);
        recyclerView.setRefreshListener(this);
        showLoading("");
        loadBlacklist();
    }

    private void removeFromBlacklist(UserSimpleEntity entity) {
        showLoading(null);
        // Unblocking goes through addModerator with the action "unblock" for this user's guid in
        // this channel.
        request(api.addModerator(entity.guid, channel, "unblock"), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // The entry is removed locally by equality; the list is not reloaded.
                adapter.mData.remove(entity);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadBlacklist() {
        // Unlike fetchApplyList, the cursor is the first argument and the channel the second.
        request(api.fetchChannelHistory(sinceId, channel), new HttpCallback<HttpResult<UserListEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadBlacklist();
                });
            }

            @Override
            protected void onSuccess(HttpResult<UserListEntity> result) {
                hideLoading();
                // A null payload is shown as a load error with a retry.
                UserListEntity bean = result.data;
                if (bean == null) {
                    recyclerView.loadError(v -> {
                        recyclerView.loadStart();
                        loadBlacklist();
                    });
                    return;
                }
                if(page == 1) {
                    adapter.replaceAll(bean.list);
                } else {
                    adapter.addAll(bean.list);
                }
                // Passes the cursor this request used, then stores the returned since_id. Example:
                // a refresh sends "" and gets back "Y", so the next load-more sends "Y".
                recyclerView.loadMomentSuccess(sinceId, bean.list, bean.since_id);
                sinceId = bean.since_id;
            }
        });
    }

}
