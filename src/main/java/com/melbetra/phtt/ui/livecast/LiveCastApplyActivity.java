/*
 * Lists the pending applications to join one group and lets the user accept or reject each. The
 * group id comes from the intent extras. loadApplyList fetches a page using the since_id cursor in
 * sinceId; it replaces the adapter's data on page 1 and appends on later pages, and the recycler's
 * refresh and load-more callbacks reset or advance page before calling it. Adapter clicks call
 * handleApply with 1 for accept and 0 for cancel, and a success removes that user from the list
 * without reloading.
 */
package com.melbetra.phtt.ui.livecast;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.ApplyListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCastApplyActivity extends BaseActivity implements ApplyListAdapter.ApplyClickListener,RefreshListener {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    LiveCastModel repository;
    ApplyListAdapter adapter;
    /**
     * Stays null when the activity starts without extras.
     */
    private String groupId;
    /**
     * Cursor sent with the next request; an empty string means start from the first page. It
     * changes only after a successful response that has data.
     */
    private String sinceId = "";
    /**
     * Decides what loadApplyList does with the results: page 1 replaces the adapter's data and any
     * higher page appends to it.
     */
    private int page = 1;

    @Override
    protected int createLayout() {
        return R.layout.activity_apply_list;
    }

    @Override
    public void initViews() {
        repository = new LiveCastModel();
        adapter = new ApplyListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("group_id");
            showBaseLoading("");
            loadApplyList();
        } else {
            // With no extras nothing is requested, so the list stays empty and no loading view was
            // shown.
            ToastUtils.showShort("group info error");
        }

    }

    private void loadApplyList() {
        addSubscriber(repository.getGroupMembers(groupId, sinceId,
                "members", "apply"), new HttpSubscriber<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String err) {
                hideBaseLoading();
                ToastUtils.showShort(err);
                // The retry reruns the same request, because page and sinceId are not changed on
                // failure.
                recyclerView.loadError(v -> {
                    // click tracking for the retry action
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadApplyList();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                hideBaseLoading();
                // When data is null, nothing is updated and sinceId keeps its old value, so the
                // next load asks for the same page again.
                if(null!=result.data){
                    if (page == 1) {
                        if (result.data.list == null || result.data.list.size() <= 0) {
                            adapter.replaceAll(new ArrayList<>());
                            // An empty first page passes "-1" instead of sinceId as the previous
                            // cursor, together with an empty list.
                            recyclerView.loadMomentSuccess("-1", new ArrayList<>(), result.data.since_id);
                        } else {
                            adapter.replaceAll(result.data.list);
                            // The first argument is the cursor this request used and the third is
                            // the new one; sinceId is overwritten only after this call, so both
                            // can be passed.
                            recyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                        }
                    } else {
                        // Later pages only add rows, so rows from earlier pages stay in place.
                        adapter.addAll(result.data.list);
                        recyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                    }
                    // For example, a refresh sends "", the response's since_id is stored here, and
                    // the next load-more sends that value with page 2.
                    sinceId = result.data.since_id;
                }
            }
        });
    }

    private void handleApply(String guid, int type) {
        showBaseLoading("");
        addSubscriber(repository.handleGroupApply(groupId,
                type, guid), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String err) {
                hideBaseLoading();
                ToastUtils.showShort(err);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                if (null != adapter) {
                    List<UserSimpleEntity> list = adapter.getData();
                    if (null != list) {
                        for (UserSimpleEntity entity : list) {
                            // Only the first entry with a matching guid is removed.
                            if (entity.guid.equals(guid)) {
                                // runOnUiThread runs the removal at once when called on the UI
                                // thread, so the break right after it ends the loop before the
                                // changed list is iterated again.
                                runOnUiThread(()->{
                                    adapter.getData().remove(entity);
                                    adapter.notifyDataSetChanged();
                                });
                                break;
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void acceptClick(String guid) {
        // 1 is the type the server receives for accepting an application.
        handleApply(guid, 1);
    }

    @Override
    public void cancelClick(String guid) {
        // 0 is the type the server receives for rejecting an application.
        handleApply(guid, 0);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so onSuccess appends the results instead of replacing
        // the list.
        page++;
        loadApplyList();
    }

    @Override
    public void onRefresh() {
        // Both values are reset so the next response replaces the whole list, starting again from
        // the first cursor.
        page=1;
        sinceId="";
        loadApplyList();
    }
}
