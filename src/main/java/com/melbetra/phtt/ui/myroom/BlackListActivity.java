/*
 * Lists the users blocked in a room channel, with refresh and load-more paging, and unblocks a
 * user through the adapter's remove callback. loadBlacklist sends sinceId and channel. It replaces
 * the adapter's data when page is 1 and appends otherwise, then stores the response's since_id as
 * the next cursor. A failure and a null payload both show the list's retry view through
 * showLoadError. unblockUser calls blockUser with "unblock" and, on success, removes the user from
 * the adapter's local data.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.UserAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ModeratorEntry;
import com.melbetra.phtt.entry.UserListEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class BlackListActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    private UserAdapter adapter;
    LiveModel roomApi;

    @BindView(R.id.tv_topic)
    TextView textView;
    /**
     * Null until the first success or a refresh; onRefresh sets it to empty.
     */
    private String sinceId;
    private String channel;
    private int page = 1;
    @Override
    public void initViews() {
        roomApi = new LiveModel();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            channel = bundle.getString("CHANNEL");
        }
        // The title is set here because this screen reuses the admin screen's layout.
        textView.setText("Room Blacklist");
        adapter = new UserAdapter(this);
        adapter.setOnRemoveListener(entity -> {
            unblockUser(entity);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEnableRefresh(true);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadBlacklist();
    }

    private void loadBlacklist() {
        addSubscriber(roomApi.getBlackList(sinceId, channel), new HttpSubscriber<HttpResult<UserListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                showLoadError();
            }

            @Override
            protected void onSuccess(HttpResult<UserListEntity> response) {
                hideBaseLoading();
                // A null payload is treated like a failure: the retry view shows and the cursor
                // stays as it was.
                if (response.data == null) {
                    showLoadError();
                    return;
                }
                if (page == 1) {
                    adapter.replaceAll(response.data.list);
                } else {
                    adapter.addAll(response.data.list);
                }
                recyclerView.loadSuccess(response.data.list);
                // Saved after the view update; the next load-more sends it.
                sinceId = response.data.since_id;
            }
        });
    }

    /**
     * Shows the list's error view, whose retry restarts the loading state and loads again.
     */
    private void showLoadError() {
        recyclerView.loadError(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            recyclerView.loadStart();
            loadBlacklist();
        });
    }

    private void unblockUser(final UserSimpleEntity user) {
        showBaseLoading(null);
        addSubscriber(roomApi.blockUser(user.guid, channel, "unblock"), new HttpSubscriber<HttpResult<ModeratorEntry>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ModeratorEntry> response) {
                hideBaseLoading();
                // No success toast here; removal uses the entity's equals, and the whole list is
                // redrawn.
                adapter.mData.remove(user);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int createLayout() {
        // This layout must also contain a tv_topic TextView, because the binding for this screen
        // requires one.
        return R.layout.activity_admin_manage;
    }

    @Override
    public void onLoadMore() {
        // page only switches results to append; the cursor comes from the last success.
        this.page++;
        loadBlacklist();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Resetting both makes the next response replace the list, starting from an empty cursor.
        sinceId = "";
        loadBlacklist();
    }
}
