/*
 * Lists all campaigns. initViews sets up the adapter and starts loadCampaigns, which fetches the
 * campaigns through EventRepository and passes the result to both the adapter and the list's
 * state. A failed request shows a toast and an error view whose click retries the same fetch.
 */
package com.melbetra.phtt.ui.campaigns;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.CampaignAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.CampaginEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class CampaignActivity extends BaseActivity {

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    private CampaignAdapter adapter;
    private EventRepository campaignApi;

    @Override
    protected int createLayout() {
        return R.layout.activity_campaign_main;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    @Override
    public void initViews() {
        campaignApi = new EventRepository();
        adapter = new CampaignAdapter(this);
        recyclerView.setAdapter(adapter);
        // The loading overlay stays until one of the two callbacks in loadCampaigns hides it.
        showBaseLoading("");
        loadCampaigns();
    }

    private void loadCampaigns() {
        addSubscriber(campaignApi.getCampaigns(), new HttpSubscriber<HttpResult<List<CampaginEntity>>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                // A retry puts the list back into its loading state before fetching again,
                // replacing the error view while the request runs.
                recyclerView.loadError(view -> {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    recyclerView.loadStart();
                    loadCampaigns();
                });
            }

            @Override
            protected void onSuccess(HttpResult<List<CampaginEntity>> res) {
                hideBaseLoading();
                // A null list leaves the previous contents and list state untouched, while an
                // empty list is still passed to both replaceAll and loadSuccess.
                if (res.data != null) {
                    adapter.replaceAll(res.data);
                    recyclerView.loadSuccess(res.data);
                }

            }
        });
    }
}
