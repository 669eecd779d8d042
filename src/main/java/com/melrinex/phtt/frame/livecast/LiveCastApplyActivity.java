/*
 * Shows the pending apply requests of one group in a paged list and lets the user approve or
 * reject each one. initData reads the group id from the intent and loads the first batch.
 * Pull-to-refresh restarts from the beginning, and load-more fetches the next batch; both go
 * through loadApplyList, which pages by the since_id cursor the server returns. onSelect approves
 * and onCancel rejects, both through reviewApply, which on success removes the matching row from
 * the adapter instead of reloading.
 */
package com.melrinex.phtt.frame.livecast;

import android.os.BaseBundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ApplyAdapter;
import app.live.ui.LiveCastApi;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

public class LiveCastApplyActivity extends BaseActivity implements ApplyAdapter.ApplyListener, RefreshListener {

    private String groupId;
    /**
     * Paging cursor sent with each request. Empty means start from the beginning, and each
     * successful response replaces it with its since_id.
     */
    private String sinceId = "";
    /**
     * Not sent to the server. It only decides whether a response replaces the list (page 1) or is
     * appended to it.
     */
    private int page = 1;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    ApplyAdapter memberAdapter;
    LiveCastApi groupService;

    /**
     * type is 1 from onSelect and 0 from onCancel. guid identifies the applicant row to drop once
     * the server accepts the decision.
     */
    private void reviewApply(final String guid, int type) {
        showLoading("");
        addSubscription(groupService.reviewGroupApply(groupId, type, guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                ToastUtils.showShort("Success");

                if (null == memberAdapter) {
                    return;
                }
                List<Object> dataList = memberAdapter.getData();
                if (null != dataList) {
                    // The raw cast relies on every adapter item being a UserSimpleEntity.
                    for (UserSimpleEntity entity : (List<UserSimpleEntity>) (List) dataList) {
                        if (entity.guid.equals(guid)) {
                            final UserSimpleEntity fEntity = entity;
                            runOnUiThread(() -> removeEntity(fEntity));
                            // The break is needed. If this callback already runs on the UI thread,
                            // the removal happens at once, and continuing the for-each over the
                            // changed list could throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }

            private void removeEntity(UserSimpleEntity entity) {
                memberAdapter.getData().remove(entity);
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_list;
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, but the request itself pages only by sinceId.
        page++;
        loadApplyList();
    }

    @Override
    public void onRefresh() {
        // Refresh clears both values so the next response replaces the list from its first item.
        page = 1;
        sinceId = "";
        loadApplyList();
    }

    @Override
    public void initData() {
        groupService = new LiveCastApi();
        memberAdapter = new ApplyAdapter(this,this);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setRefreshListener(this);

        // Without extras no request is made, and the list stays empty apart from the toast.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("group_id");
            showLoading("");
            loadApplyList();
        } else {
            ToastUtils.showShort("group info error");
        }
    }

    private void loadApplyList() {
        addSubscription(groupService.getGroupMembers(groupId, sinceId, "members","apply"), new HttpCallback<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
                // The retry view reloads with the unchanged sinceId and page, so a failed
                // load-more retries the same batch.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadApplyList();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                dismissLoading();
                if (result.data != null) {
                    if(page == 1){
                        // A null or empty first page still replaces the list, which clears old
                        // rows, and it passes "-1" as the previous cursor to the recycler view.
                        if(result.data.list != null && result.data.list.size() > 0){

                            memberAdapter.replaceAll((List) result.data.list);
                            recyclerView.loadMomentSuccess(sinceId,result.data.list,result.data.since_id);
                        }else{
                            //装空数据
                            List<UserSimpleEntity>emptyData = new ArrayList<>();
                            memberAdapter.replaceAll((List) emptyData);
                            recyclerView.loadMomentSuccess("-1",emptyData,result.data.since_id);
                        }
                    }else{
                        memberAdapter.addAll((List) result.data.list);
                        recyclerView.loadMomentSuccess(sinceId,result.data.list, result.data.since_id);
                    }
                    // The cursor advances only when data is present. Example: a refresh stores
                    // since_id "A", then load-more sets page to 2, requests after "A", appends the
                    // rows and stores the new since_id.
                    sinceId = result.data.since_id;
                }
            }
        });
    }

    @Override
    public void onSelect(UserSimpleEntity item) {
        reviewApply(item.guid, 1);
    }

    @Override
    public void onCancel(UserSimpleEntity item) {
        reviewApply(item.guid, 0);
    }
}
