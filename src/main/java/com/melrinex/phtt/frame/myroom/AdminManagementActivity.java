/*
 * Shows a channel's moderator list and lets the user remove entries from it. initData reads the
 * channel from the "CHANNEL" extra, routes the adapter's remove callback to removeAdmin, and
 * starts the first load under a loading dialog. loadAdmins either fills the list or shows an error
 * view whose retry calls loadAdmins again. A successful removal drops the entry from the adapter
 * locally instead of reloading.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.adapter.BlackListAdapter2;

import app.channel.api.ChannelApi;

public class AdminManagementActivity extends BaseActivity {

    ChannelApi api;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Starts empty, but bundle.getString can still set it to null when the extras lack the
     * "CHANNEL" key.
     */
    private String channel = "";

    private BlackListAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_manage;
    }

    @Override
    public void initData() {
        api = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channel = bundle.getString("CHANNEL");
        }
        adapter = new BlackListAdapter2(this);
        adapter.setListener(this::onAdminRemoveRequest);
        recyclerView.setAdapter(adapter);
        showLoading("");
        loadAdmins();
    }

    private void onAdminRemoveRequest(UserSimpleEntity entity) {
        removeAdmin(entity);
    }

    private void loadAdmins() {
        // getModeratorList takes no channel argument, so the request itself carries no channel.
        request(api.getModeratorList(), new HttpCallback<HttpResult<UserListEntity>>() {

            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
                // The retry resets the view with loadStart and requests again; the loading dialog
                // is not shown a second time.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadAdmins();
                });
            }

            @Override
            protected void onSuccess(HttpResult<UserListEntity> result) {
                hideLoading();
                adapter.replaceAll(result.data.list);
                recyclerView.loadSuccess(result.data.list);
            }
        });
    }

    private void removeAdmin(UserSimpleEntity entity) {
        showLoading("");
        // Sends the entity's guid with the channel read in initData, so channel must be set before
        // any remove is triggered.
        request(api.cancelOrder(entity.guid, channel, "2"), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort("Success");
                // Removes the entry from the adapter's backing list by equality and redraws the
                // whole list; the server list is not fetched again.
                adapter.mData.remove(entity);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
