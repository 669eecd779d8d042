/*
 * Shows a room channel's admins in a list and lets the user remove any of them. initViews reads
 * the CHANNEL extra and points the adapter's remove callback at removeAdmin. It then shows the
 * loading overlay and calls loadAdmins. loadAdmins fills the list from getAdminList, which takes
 * no channel argument, and on failure sets up a retry that loads again. removeAdmin sends
 * updateAdmin with the entity's guid and the channel. On success it drops that entity from the
 * adapter's data locally instead of reloading.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.UserAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserListEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class AdminMagementActivity extends BaseActivity {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    /**
     * Stays empty when the intent has no extras; if extras exist but lack CHANNEL,
     * Bundle.getString sets it to null.
     */
    private String channel = "";

    LiveModel roomApi;
    private UserAdapter adapter;

    @Override
    public void initViews() {
        roomApi = new LiveModel();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            channel = bundle.getString("CHANNEL");
        }
        adapter = new UserAdapter(this);
        adapter.setOnRemoveListener(entity -> removeAdmin(entity));
        recyclerView.setAdapter(adapter);
        showBaseLoading("");
        loadAdmins();

    }

    private void loadAdmins() {
        addSubscriber(roomApi.getAdminList(), new HttpSubscriber<HttpResult<UserListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                // The retry calls loadAdmins again, so each failure sets up a new retry; loadStart
                // resets the list view before the new request.
                recyclerView.loadError(v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadAdmins();
                });
            }

            @Override
            protected void onSuccess(HttpResult<UserListEntity> response) {
                hideBaseLoading();
                // The whole list is replaced each time, since this screen has no refresh or
                // load-more listener and loads one page.
                adapter.replaceAll(response.data.list);
                recyclerView.loadSuccess(response.data.list);
            }
        });
    }

    private void removeAdmin(final UserSimpleEntity entity){
        showBaseLoading("");
        // Only guid and channel vary per call; the third argument is always "2" here.
        addSubscriber(roomApi.updateAdmin(entity.guid, channel, "2"), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                // Removes by the entity's equals, using the same instance the adapter passed to
                // the callback, then redraws the whole list.
                adapter.mData.remove(entity);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_admin_manage;
    }


}
