package com.melrinex.phtt.frame.union;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.bean.UnionUserListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;

import listener.RefreshListener;

import app.adapter.UnionMemberAdapter;
import app.api.RemoteApi;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

/**
 * The union's member list (UnionMemberActivity's page, "INFO" = the UnionInfoEntity): guild/member
 * paged 20 at a time, in UnionMemberAdapter's member mode (1), whose menu lets owners and admins
 * make a member co-owner or admin (guild/role), take the role back ("member") or remove the member
 * (guild/kick). The list reloads after each change.
 */
public class UnionMemIdFragment extends BaseFragment implements UnionMemberAdapter.OnMemberActionListener, RefreshListener {

    private UnionInfoEntity info;
    private BaseRecyclerView recyclerView;
    private UnionMemberAdapter adapter;
    private RemoteApi api;
    private int page = 1;

    @Override
    protected void initViews() {
        api = new RemoteApi();
        Bundle arguments = getArguments();
        if (arguments != null) {
            info = (UnionInfoEntity) arguments.getSerializable("INFO");
        }
        recyclerView = getView().findViewById(R.id.recycler);
        adapter = new UnionMemberAdapter(getContext(), 1);
        adapter.setActionListener(this);
        adapter.setRole(TextUtils.isEmpty(info.role) ? "visitor" : info.role);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        loadMembers();
    }

    private void loadMembers() {
        addSubscriber(api.fetchGuildPage(info.guid, page), new HttpCallback<HttpResult<UnionUserListEntity>>() {
            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadMembers();
                });
            }

            @Override
            protected void onSuccess(HttpResult<UnionUserListEntity> result) {
                UnionUserListEntity data = result.data;
                java.util.List<UnionUserEntity> users = data == null || data.data == null ? new ArrayList<>() : data.data;
                if (page == 1) {
                    adapter.replaceAll(users);
                } else {
                    adapter.addAll(users);
                }
                recyclerView.loadSuccess(page, users, data == null ? 0 : data.total_page);
            }
        });
    }

    private void changeRole(UnionUserEntity user, String role) {
        showLoading("");
        addSubscriber(api.assignGuildRole(info.guid, user.guid, role), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                onRefresh();
            }
        });
    }

    @Override
    public void setOwner(UnionUserEntity user) {
        changeRole(user, "coowner");
    }

    @Override
    public void setAdmin(UnionUserEntity user) {
        changeRole(user, "admin");
    }

    @Override
    public void cancelOwnerOrAdmin(UnionUserEntity user) {
        changeRole(user, "member");
    }

    @Override
    public void removeUser(UnionUserEntity user) {
        new LiveCastSelectDialog(getContext()).setContentTitle("Are you sure?").setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                kick(user);
            }
        }).showDialog();
    }

    private void kick(UnionUserEntity user) {
        showLoading("");
        addSubscriber(api.kickGuildUser(info.guid, user.guid, 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                onRefresh();
            }
        });
    }

    @Override
    public void delete(UnionUserEntity user) {
    }

    @Override
    public void moveMember(String action, UnionUserEntity user, int position) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_union_member_id;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadMembers();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMembers();
    }
}
