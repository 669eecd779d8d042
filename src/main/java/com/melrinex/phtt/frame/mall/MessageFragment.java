/*
 * Fragment showing a two-column grid of goods for one of two categories, chosen by the "flag"
 * argument: 1 maps to "enterMsg", anything else to "chatBox". initViews reads the flag, and
 * initData builds the grid and starts the first load; pull-to-refresh reloads the list. Tapping
 * use on an item toggles it on the server. The reply updates the shown list so that at most the
 * tapped type stays in use, and an event tells other screens of the change.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.GoodsAdapter2;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.LiveRoomUpdateEvent;

public class MessageFragment extends BaseFragment implements GoodsAdapter2.GoodsClickListener,
        BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private GoodsAdapter2 messageAdapter;
    RemoteApi messageApi;
    ContactApi messageHelper;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    private int page = 1;
    private String keyword = "";
    /**
     * Stays 0 when no arguments are given, which selects "chatBox" in every request.
     */
    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    public void onUse(GoodsEntity item) {
        showLoading("");
        // Sends the opposite of the current state: an item with is_use 1 sends "0", and any other
        // value sends "1".
        addSubscriber(messageApi.operateProductType(item.type, item.is_use == 1 ? "0" : "1", chatType == 1 ? "enterMsg" : "chatBox"), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideLoading();
                if (messageAdapter != null) {
                    // Every item is first set to 0, and only the entries whose type matches the
                    // tapped one take the server's is_use; so switching on type B also shows a
                    // previously used type A as off.
                    for (GoodsEntity goods : (List<GoodsEntity>) messageAdapter.getData()) {
                        goods.is_use = 0;
                        if (goods.type.equals(item.type))
                            goods.is_use = data.data.is_use;
                    }
                    messageAdapter.notifyDataSetChanged();
                    // Posted only when the adapter exists, with an event code chosen by chatType
                    // and carrying the tapped type.
                    EventBus.getDefault().post(new LiveRoomUpdateEvent(chatType == 1 ? 1005 : 1004, item.type));
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        messageApi = new RemoteApi();
        messageHelper = new ContactApi();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        messageAdapter = new GoodsAdapter2(getContext(), 2);
        messageAdapter.setListener(this);
        recyclerView.setAdapter(messageAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more stays off here, so the pull-up gesture never reaches onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        showLoading("");
        loadData();
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatType = bundle.getInt("flag");
        }
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        keyword = "";
        page = 1;
        loadData();
    }

    /**
     * Both outcomes stop the loading dialog and the refresh indicators. On success, page 1
     * replaces the list and any later page appends; a null result leaves the list as it was.
     */
    private void loadData() {
        addSubscriber(messageApi.fetchRewardType(chatType == 1 ? "enterMsg" : "chatBox"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                if (result != null) {
                    if (page == 1)
                        messageAdapter.replaceAll(result.data);
                    else
                        messageAdapter.addAll(result.data);
                }
            }
        });
    }
}
