/*
 * The page field is shared by every path: refresh and a successful unblock set it to 1 so the next
 * load replaces the rows, load-more increments it so rows are appended, and a failed load-more
 * steps it back. Both requests build a parameter map, turn it into a request body and send it
 * through an InfluencerApi service created for that call.
 */
package com.melrinex.phtt.frame.me.block;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserInfoListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.BlockedUserAdapter;

import api.InfluencerApi;

import app.network.RetrofitManager;

import listener.RefreshListener;

import java.util.HashMap;
import java.util.Map;

import app.ui.base.HttpCallback;

import config.AppSettings;

/**
 * Lists blocked users page by page; unblocking a user reloads the first page from the server.
 */
public class BlockedUserActivity extends BaseActivity {
    @BindView(R.id.recycler_discover)
    BaseRecyclerView recyclerView;
    private BlockedUserAdapter adapter;
    private int page = 1;

    private void loadUsers() {
        Map<String, Object> params = new HashMap<>();
        // Page numbers start at 1; the size sent is AppSettings.PAGE_SIZE on every request.
        params.put("page", page);
        params.put("page_size", AppSettings.PAGE_SIZE);
        InfluencerApi model = RetrofitManager.createService(InfluencerApi.class);
        addSubscriber(model.getBlockedUsers(toRequestBody(params)), new HttpCallback<HttpResult<UserInfoListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<UserInfoListEntity> result) {
                UserInfoListEntity userInfoList = result.data;
                if (userInfoList != null) {
                    if (page == 1) {
                        adapter.replaceAll(userInfoList.list);
                    } else {
                        adapter.addAll(userInfoList.list);
                    }
                    // Hands the list the requested page, its rows and the server's page_size.
                    recyclerView.loadSuccess(page, userInfoList.list, userInfoList.page_size);
                }
            }

            @Override
            protected void onFail(String msg) {
                // Undoes the increment from onLoadMore so a retry asks for the same page, e.g. a
                // failed page 3 leaves page at 2; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
                // Ends the loading state while keeping the current rows.
                recyclerView.showDone();
            }
        });

    }

    private void unblockUser(UserInfoEntity user) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("block_id", user.guid);
        // block_id set to the user's guid with action "0" is the request sent through blockUser to
        // lift the block.
        params.put("action", "0");
        InfluencerApi model = RetrofitManager.createService(InfluencerApi.class);
        addSubscriber(model.blockUser(toRequestBody(params)), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // Reloads from the first page instead of removing the row locally, so the list is
                // replaced.
                page = 1;
                loadUsers();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void initViews() {
        // The adapter calls back with the tapped user, and unblockUser reads only its guid.
        adapter = new BlockedUserAdapter(this, new BlockedUserAdapter.OnUnblockListener() {
            @Override
            public void onUnblock(UserInfoEntity user) {
                unblockUser(user);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadUsers();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadUsers();
            }
        });
        recyclerView.loadStart();
        loadUsers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_blocked_user;
    }
}
