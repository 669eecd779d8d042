/*
 * Holds one bound recycler view in a fragment whose data-loading, refresh and load-more hooks all
 * have empty bodies, so it loads and shows nothing of its own.
 */
package com.melbetra.phtt.ui.me.mall;

import butterknife.BindView;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * 外观
 */
public class SkinFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skin;
    }

    @Override
    protected void fetchData() {


    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


}
