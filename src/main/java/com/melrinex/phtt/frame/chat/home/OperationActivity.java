/*
 * Shows a paged list of contacts from RemoteApi and opens a chat with a contact the user taps.
 * initData creates the api and the adapter, registers this activity for row clicks and list
 * refresh, and calls loadContacts, which onRefresh, onLoadMore and the error retry also call. page
 * and sinceId are the shared paging state: page 1 replaces the adapter contents, later pages
 * append, and sinceId takes each response's since_id.
 */
package com.melrinex.phtt.frame.chat.home;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ContactAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;
import listener.RefreshListener;

import java.util.List;

public class OperationActivity extends BaseActivity implements RefreshListener, ContactAdapter.ContactListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private int page = 1;
    private ContactAdapter contactAdapter;
    private RemoteApi contactModel;
    /**
     * Null for the very first request; refresh and the error retry set it to "" instead.
     */
    private String sinceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        contactModel = new RemoteApi();
        contactAdapter = new ContactAdapter(this);
        contactAdapter.setOnContactClickListener(this);
        recyclerView.setAdapter(contactAdapter);
        recyclerView.setRefreshListener(this);
        showLoading(null);
        loadContacts();
    }

    @Override
    public void initStatusBar() {
        //状态栏透明处理
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    public void click(ContactUserEntity contact) {
        // A null contact is ignored and no request is sent.
        if (contact == null) return;
        showLoading("");
        // The chat opens only after fetchUserStatus succeeds; its data is not read. On failure,
        // the error text is shown as a toast.
        request(contactModel.fetchUserStatus(contact.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                hideLoading();
                IntentRouter.openChat(OperationActivity.this, contact.guid, contact.username, contact.avatar);
                // Records the logged-in user's username, not the contact's.
                ChatStatUtils.recordChatUser(UserPrefs.getUserInfo(OperationActivity.this).username);
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    private void loadContacts() {
        request(contactModel.fetchSinceFeed(sinceId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                hideLoading();
                if (data != null) {
                    // data.data is cast to ContactListEntity; any other type would throw
                    // ClassCastException.
                    List<ContactUserEntity> list = ((ContactListEntity) data.data).list;
                    if (page == 1) {
                        // On an empty first page, "-1" is passed as the current cursor instead of
                        // sinceId; both branches replace the adapter contents.
                        if (list == null || list.size() == 0) {
                            contactAdapter.replaceAll(list);
                            recyclerView.loadMomentSuccess("-1", list, ((ContactListEntity) data.data).since_id);
                        } else {
                            contactAdapter.replaceAll(list);
                            recyclerView.loadMomentSuccess(sinceId, list, ((ContactListEntity) data.data).since_id);
                        }
                    } else {
                        contactAdapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, ((ContactListEntity) data.data).since_id);
                    }
                    sinceId = ((ContactListEntity) data.data).since_id;
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                // The retry restarts from page 1 with sinceId "" and shows the loading state
                // again.
                recyclerView.loadError((view)-> {
                    recyclerView.loadStart();
                    page = 1;
                    sinceId = "";
                    loadContacts();
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page only picks between replacing and appending; the request itself continues from
        // sinceId.
        page = page + 1;
        loadContacts();
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadContacts();
    }
}
