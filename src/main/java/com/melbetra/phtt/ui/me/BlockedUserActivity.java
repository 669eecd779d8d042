/*
 * Shows a paged list of blocked users and lets them be unblocked. loadUsers posts page and
 * page_size to BlockService.getBlockedUsers, then replaces the adapter's items for page 1 and
 * appends them for any other page. Refresh sets page to 1, and load-more increments it, before
 * calling loadUsers. The adapter's unblock callback calls unblockUser, and a successful unblock
 * reloads from page 1.
 */
package com.melbetra.phtt.ui.me;

import butterknife.BindView;

import com.melbetra.phtt.adapter.BlockedUserAdapter;
import com.melbetra.phtt.api.BlockService;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.constants.LiveConstants;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.UserInfoListEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.network.ApiClient;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.HashMap;
import java.util.Map;

public class BlockedUserActivity extends BaseActivity {
    @BindView(R.id.recycler_discover)
    CommRecyclerView recyclerView;
    /**
     * A 1-based page number shared by refresh, load-more, unblock and the response handlers.
     */
    private int page = 1;
    private BlockedUserAdapter adapter;

    private void loadUsers() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);
        bodyMap.put("page_size", LiveConstants.pageSize);
        BlockService service = ApiClient.create(BlockService.class);
        addSubscriber(service.getBlockedUsers(createBody(bodyMap)), new HttpSubscriber<HttpResult<UserInfoListEntity>>() {
            @Override
            protected void onFail(String msg) {
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, a failed page 3 puts page back to 2, and the next load-more requests 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
                recyclerView.showDone();
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoListEntity> t) {
                UserInfoListEntity data = t.data;
                // A null body changes nothing and does not notify the list.
                if (data != null) {
                    if (page == 1) {
                        adapter.replaceAll(data.list);
                    } else {
                        adapter.addAll(data.list);
                    }
                    recyclerView.loadSuccess(page, data.list, data.page_size);
                }
            }
        });
    }

    /**
     * Sends the user's guid as block_id with action "0". On success it resets page to 1 and calls
     * loadUsers, so the list is replaced.
     */
    private void unblockUser(UserInfoEntity userInfo) {
        // Both callbacks hide the loading indicator.
        showBaseLoading(null);
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("block_id", userInfo.guid);
        bodyMap.put("action", "0");
        addSubscriber(ApiClient.create(BlockService.class).unblockUser(createBody(bodyMap)), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult t) {
                hideBaseLoading();
                page = 1;
                loadUsers();
            }
        });

    }

    @Override
    public void initViews() {
        adapter = new BlockedUserAdapter(this, new BlockedUserAdapter.OnUnblockClickListener() {
            @Override
            public void onUnblockClick(UserInfoEntity userInfo) {
                unblockUser(userInfo);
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
        // loadStart is called on the list before the first fetch of page 1.
        recyclerView.loadStart();

        loadUsers();
    }

    @Override
    protected int createLayout() {
        return R.layout.activitty_blocked_user;
    }
}
