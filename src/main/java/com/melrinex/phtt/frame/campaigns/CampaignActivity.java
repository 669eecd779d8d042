/*
 * Lists the available campaigns. initViews creates the API client and adapter, then starts the
 * first fetch. A successful response replaces the adapter contents and passes the same data to the
 * recycler. A failure shows the message and installs a retry action that repeats the same fetch.
 */
package com.melrinex.phtt.frame.campaigns;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.CampaignAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;

/**
 * 冲榜活动
 */
public class CampaignActivity extends BaseActivity {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private CampaignAdapter adapter;

    private RemoteApi api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_main;
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    public void initViews() {
        api = new RemoteApi();
        adapter = new CampaignAdapter(this);
        recyclerView.setAdapter(adapter);
        showLoadingDialog("");
        loadCampaigns();
    }

    private void loadCampaigns() {
        // The raw List type means the adapter receives whatever element objects the response
        // holds.
        subscribeWithLifecycle(api.fetchCampaigns(), new HttpCallback<HttpResult<List>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
                // Tapping retry puts the recycler back into its loading state before requesting
                // again.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadCampaigns();
                });
            }

            @Override
            protected void onSuccess(HttpResult<List> result) {
                dismissLoading();
                // When data is null the loading dialog closes, but the recycler keeps its current
                // state.
                if (result.data != null) {
                    adapter.replaceAll(result.data);
                    recyclerView.loadSuccess(result.data);
                }
            }
        });
    }
}
