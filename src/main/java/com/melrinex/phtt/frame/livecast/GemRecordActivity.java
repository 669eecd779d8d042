/*
 * Shows a paged list of records for one channel, whose id arrives in the CHANNEL_ID extra.
 * initData sets up the adapter and starts the first load only when that id is non-empty; otherwise
 * it shows a toast and loads nothing. loadRecords requests a page by sinceId and channelId, and
 * pageIndex decides whether that page replaces or extends the adapter's list, after which sinceId
 * takes the server's since_id. onRefresh resets both cursors and onLoadMore advances pageIndex,
 * and both reuse loadRecords.
 */
package com.melrinex.phtt.frame.livecast;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GmeRecordListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.GemRecordAdapter;
import app.live.ui.LiveCastApi;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

public class GemRecordActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Paging cursor sent with each request: empty after a refresh, then the since_id of the last
     * loaded page.
     */
    private String sinceId = "";
    private GemRecordAdapter adapter;
    /**
     * Decides between replace (1) and append (above 1); it is not sent with the request.
     */
    private int pageIndex = 1;
    private String channelId = "";
    private LiveCastApi api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gem_record;
    }

    @Override
    public void initData() {
        api = new LiveCastApi();
        recyclerView.setRefreshListener(this);
        adapter = new GemRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelId = bundle.getString("CHANNEL_ID");
        }
        // No request is made without a channel id.
        if (!TextUtils.isEmpty(channelId)) {
            showLoading("");
            loadRecords();
        } else {
            ToastUtils.showShort("Channel_id is Empty");
        }
    }

    private void loadRecords() {
        request(api.fetchChannelSince(sinceId, channelId), new HttpCallback<HttpResult<GmeRecordListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GmeRecordListEntity> result) {
                hideLoading();
                if (result != null) {
                    final List data = result.data.list;
                    // On the first page the adapter is replaced even when the list is empty or
                    // null, which clears rows from an earlier load; that empty case passes -1 in
                    // place of sinceId.
                    if (pageIndex == 1) {
                        if (data != null && data.size() > 0) {
                            adapter.replaceAll(data);
                            recyclerView.loadMomentSuccess(sinceId, data, result.data.since_id);
                        } else {
                            adapter.replaceAll(data);
                            recyclerView.loadMomentSuccess("-1", data, result.data.since_id);
                        }
                    } else {
                        adapter.addAll(data);
                        recyclerView.loadMomentSuccess(sinceId, data, result.data.since_id);
                    }
                    // Advanced only after loadMomentSuccess has received the previous cursor.
                    sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);

                // Neither cursor changes on failure, so the retry asks for the same page again.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.loadStart();
                        loadRecords();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        pageIndex = 1;

        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // sinceId already points past the last loaded page, so only the append/replace choice
        // needs to change.
        pageIndex++;

        loadRecords();
    }
}
