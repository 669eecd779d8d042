/*
 * Declares a fragment with a recycler view bound from R.id.recycler that also acts as a
 * RefreshListener. Each of its five overrides throws AbstractMethodError when called, so none of
 * them returns a layout, presenter, data load or refresh result.
 */
package com.melbetra.phtt.ui.discover;

import butterknife.BindView;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class JeepneyListFragment extends BaseFragment implements RefreshListener{
    @BindView(R.id.recycler)
    BaseRecyclerView commRecyclerView;
    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected BasePresenter createPresenter() {
        throw new AbstractMethodError();
    }

    @Override
    protected void fetchData() {
        throw new AbstractMethodError();
    }

    @Override
    public void onRefresh() {
        throw new AbstractMethodError();
    }

    @Override
    public void onLoadMore() {
        throw new AbstractMethodError();
    }
}
