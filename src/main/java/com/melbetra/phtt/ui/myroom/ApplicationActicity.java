/*
 * Lists applications to a room channel, with refresh and load-more paging, and lets each one be
 * accepted or rejected. Paging is driven by sinceId. loadApplications sends the current cursor,
 * and on success stores the response's since_id for the next call. The page field only decides
 * whether results replace or append to the adapter's data. onRefresh resets both to the first
 * page; onLoadMore increments page and reuses the stored cursor. onAccept and onReject call
 * handleApplication with op 1 or 0, and on success it removes the entity from the local list
 * without fetching again.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.ApplicationAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class ApplicationActicity extends BaseActivity implements ApplicationAdapter.ItemActionListener, RefreshListener {

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    private ApplicationAdapter adapter;
    private LiveModel roomApi;
    private String channel = "";
    /**
     * Cursor sent with each request; empty for the first page.
     */
    private String sinceId = "";
    /**
     * Only compared with 1; any other value makes results append.
     */
    private int page = 1;
    @Override
    protected int createLayout() {
        return R.layout.activity_application;
    }

    @Override
    public void initViews() {
        roomApi = new LiveModel();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            channel = bundle.getString("CHANNEL");
        }
        adapter = new ApplicationAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadApplications();

    }

    private void loadApplications() {
        addSubscriber(roomApi.getApplyList(channel, sinceId), new HttpSubscriber<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                recyclerView.loadError(v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadApplications();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> response) {
                hideBaseLoading();
                // A null payload is ignored: the overlay is hidden, but the list and the cursor
                // stay as they were.
                if (response.data != null) {
                    if (page == 1) {
                        adapter.replaceAll(response.data.list);
                        if (response.data.list != null && response.data.list.size() != 0) {
                            recyclerView.loadMomentSuccess(
                                    sinceId, response.data.list, response.data.since_id);
                        } else {
                            // An empty or null first page passes "-1" instead of sinceId; for
                            // example, a refresh with no rows calls loadMomentSuccess("-1", list,
                            // since_id).
                            recyclerView.loadMomentSuccess("-1", response.data.list, response.data.since_id);
                        }
                    } else {
                        adapter.addAll(response.data.list);
                        recyclerView.loadMomentSuccess(sinceId, response.data.list, response.data.since_id);
                    }
                    // Stored after the view update, so loadMomentSuccess above still receives the
                    // cursor this request used.
                    sinceId = response.data.since_id;
                }
            }
        });
    }

    private void handleApplication(final UserSimpleEntity entity, int op){
        showBaseLoading("");
        addSubscriber(roomApi.handleApply(channel, op, entity.guid), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                // Works on the adapter's own list, so the item disappears without a new request;
                // removal uses the entity's equals.
                List dataList = adapter.mData;
                if(dataList.contains(entity)) {
                    dataList.remove(entity);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReject(UserSimpleEntity entity) {
        handleApplication(entity, 0);
    }

    @Override
    public void onAccept(UserSimpleEntity entity) {
        handleApplication(entity, 1);
    }

    @Override
    public void onLoadMore() {
        // page moves past 1 only so results append; the cursor stays whatever the last success
        // stored.
        this.page++;
        loadApplications();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Both are reset together so the next response replaces the list and starts from an empty
        // cursor.
        sinceId = "";
        loadApplications();
    }
}
