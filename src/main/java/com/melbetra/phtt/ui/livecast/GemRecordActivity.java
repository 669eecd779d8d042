/*
 * Shows a paged list of gem records for one channel. initViews reads CHANNEL_ID from the extras,
 * sets up the adapter and refresh callbacks, and loads the first page only when the id is present;
 * otherwise it just shows a toast. loadRecords shares page and sinceId with onRefresh and
 * onLoadMore: page 1 replaces the list, higher pages append, and each reply's since_id becomes the
 * cursor for the next request.
 */
package com.melbetra.phtt.ui.livecast;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.GemRecordAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.GemRecordEntity;
import com.melbetra.phtt.entry.GmeRecordListEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class GemRecordActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    private LiveCastModel repository;
    private GemRecordAdapter adapter;
    /**
     * Cursor from the last reply, sent with the next request; the empty string starts from the
     * beginning.
     */
    private String sinceId = "";
    private String channelId = "";
    private int page = 1;


    private void loadRecords() {
        addSubscriber(repository.getRecords(sinceId, channelId), new HttpSubscriber<HttpResult<GmeRecordListEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                // The error view's tap restarts the same request with the cursor unchanged.
                recyclerView.loadError(view -> {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    recyclerView.loadStart();
                    loadRecords();
                });

            }

            @Override
            protected void onSuccess(HttpResult<GmeRecordListEntity> entity) {
                hideBaseLoading();
                if (entity != null) {
                    List<GemRecordEntity> list = entity.data.list;
                    if (page == 1) {
                        // Unlike in the event list, an empty first page still replaces the
                        // adapter's rows, and "-1" is passed as the current cursor.
                        if (list == null || list.size() <= 0) {
                            adapter.replaceAll(list);
                            recyclerView.loadMomentSuccess("-1", list, entity.data.since_id);
                        } else {
                            adapter.replaceAll(list);
                            recyclerView.loadMomentSuccess(sinceId, list, entity.data.since_id);
                        }
                    } else {
                        adapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, entity.data.since_id);
                    }
                    sinceId = entity.data.since_id;
                }
            }
        });

    }

    @Override
    public void initViews() {
        repository = new LiveCastModel();
        recyclerView.setRefreshListener(this);
        adapter = new GemRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            channelId=bundle.getString("CHANNEL_ID");
        }
        if (!TextUtils.isEmpty(channelId)) {
            showBaseLoading("");
            loadRecords();
        }else{
            ToastUtils.showShort("Channel_id is Empty");
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor and page makes the reply replace the list; this path does not check
        // channelId.
        sinceId="";
        page = 1;
        loadRecords();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_gem_record;
    }
}
