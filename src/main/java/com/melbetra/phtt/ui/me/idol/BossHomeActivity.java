/*
 * Shows a paged contact list and a switch that mirrors the server's auto-invite flag. initViews
 * builds the repository and adapter and then calls loadContacts. Each successful load replaces the
 * adapter's items, stores the next since_id cursor and sets the switch from the response. Turning
 * the switch on opens AutomaticActivity to collect invitations, while turning it off sends the
 * disable request directly. onRefresh clears the cursor so the next load is treated as the first
 * page.
 */
package com.melbetra.phtt.ui.me.idol;

import android.text.TextUtils;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.ContactAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.NoticeDialog;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class BossHomeActivity extends BaseActivity implements RefreshListener {

    private ContactAdapter adapter;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private EventRepository repository;
    /**
     * Paging cursor taken from the last response; empty or null marks the first page.
     */
    private String sinceId;

    @BindView(R.id.online_switch)
    SwitchButton switchButton;

    /**
     * Sends null invitations with flag 0, the counterpart of the enable call that
     * AutomaticActivity makes with flag 1.
     */
    private void disableAutoInvite() {
        addSubscriber(repository.setAutoInvite(null, 0), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();

                showToast(result.message);
            }
        });
    }

    private void loadContacts() {
        showLoading(null);

        addSubscriber(this.repository.getContactList(sinceId), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                hideLoading();

                List<ContactUserEntity> datas = result.data.list;
                // This check reads sinceId before it is overwritten below, so it reflects the page
                // just requested.
                if (TextUtils.isEmpty(sinceId)) {
                    // 第一页顶部插入一个空项
                    datas.add(0, new ContactUserEntity());
                }
                adapter.replaceAll(datas);
                sinceId = result.data.since_id;

                // The listener is removed before setChecked so that setting the switch from server
                // data does not fire openAutomatic or disableAutoInvite; it is attached again
                // right after.
                switchButton.setOnCheckedChangeListener(null);
                // An auto_invite value of 1 checks the switch, and any other value unchecks it.
                switchButton.setChecked(result.data.auto_invite == 1);

                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked);
                        // Checking the switch sends no request here; the enable call is made later
                        // by AutomaticActivity's submit.
                        if (isChecked) {
                            openAutomatic();
                        } else{
                            disableAutoInvite();
                        }
                    }
                });
            }
        });
    }


    public void openAutomatic() {
        ActionTracker.record();
        startActivity(AutomaticActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_home;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        this.repository = new EventRepository();
        this.adapter = new ContactAdapter(this);

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setRefreshListener(this);
        loadContacts();
    }

    /**
     * Does nothing, so loads come only from initViews and onRefresh.
     */
    public void onLoadMore() {
    }

    /**
     * Clearing sinceId makes loadContacts fetch from the start and add the blank first row again.
     */
    public void onRefresh() {
        this.sinceId = "";
        loadContacts();
    }

    @OnClick({R.id.img_role})
    public void onRoleClick() {
        new NoticeDialog(this).showDialog();
    }
}
