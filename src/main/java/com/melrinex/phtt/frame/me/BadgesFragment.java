package com.melrinex.phtt.frame.me;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BadgesAdapter;
import app.api.RemoteApi;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

/**
 * The Badges tab of a profile (UserCenterFragment for the own profile, OtherProfileActivity for
 * another user's). Arguments: "guid" (empty for the own profile) and "flag" (1 own, 2 another
 * user's), which BadgesAdapter takes as its type: only on the own profile does a tap open
 * BadgeActivity. The badges come from user/my-badge-list with the guid as query_id.
 */
public class BadgesFragment extends BaseFragment {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private RemoteApi api;
    private BadgesAdapter adapter;
    private String guid = "";
    private int flag = 1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag", 1);
            guid = bundle.getString("guid", "");
        }
    }

    @Override
    protected void fetchData() {
        api = new RemoteApi();
        adapter = new BadgesAdapter(getContext(), flag);
        recyclerView.setAdapter(adapter);
        // One request returns the whole set (page size 200), so there is no pull or paging.
        recyclerView.setEnableRefresh(false);
        recyclerView.setEnableMore(false);
        loadBadges();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_badge;
    }

    /**
     * Reloads the list; the profile screens call it when the header reloads. Before fetchData has
     * run there is nothing to reload.
     */
    public void updateUI() {
        if (api != null && adapter != null) {
            loadBadges();
        }
    }

    private void loadBadges() {
        addSubscriber(api.fetchQueryBatch(guid), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                List<BadgeInfoEntity> list = t != null && t.data != null ? t.data.list : null;
                adapter.replaceAll(list != null ? new ArrayList<Object>(list) : new ArrayList<>());
                recyclerView.loadSuccess(list);
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadBadges();
                });
            }
        });
    }
}
