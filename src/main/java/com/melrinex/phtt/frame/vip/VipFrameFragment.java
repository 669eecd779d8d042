/*
 * Loads a list of GoodsEntity items from RemoteApi.fetchNotices and shows them in a two-column
 * grid. Tapping an item's play action opens VipFrameReviewDialog for that item.
 */
package com.melrinex.phtt.frame.vip;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.dialog.VipFrameReviewDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.VipFrameAdapter;

import app.api.RemoteApi;

public class VipFrameFragment extends BaseFragment implements VipFrameAdapter.VipFrameListener{

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private VipFrameAdapter adapter;
    private RemoteApi api;

    /**
     * Replaces the whole grid on success; a null list or adapter leaves it unchanged, and a
     * failure shows the reason in a toast.
     */
    private void loadData() {
        showLoading("");
        addSubscriber(api.fetchNotices(), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> list) {
                hideLoading();
                List<GoodsEntity> goodsList = list.data;
                if (adapter != null && goodsList != null) {
                    adapter.replaceAll(goodsList);
                }
            }

            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_frame;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network call goes straight through RemoteApi.
        return null;
    }

    /**
     * api and adapter are created before loadData, which reads both.
     */
    @Override
    protected void initViews() {
        api = new RemoteApi();
        adapter = new VipFrameAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        loadData();
    }

    @Override
    public void onPlay(GoodsEntity goodsEntity) {
        new VipFrameReviewDialog(getContext(), goodsEntity).showDialog();
    }
}
