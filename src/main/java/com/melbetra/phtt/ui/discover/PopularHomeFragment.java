/*
 * Declares a list screen with a recycler view, a progress bar, a filter bar and a sort button, all
 * bound through PopularHomeFragment_ViewBinding. As a RefreshListener it gets refresh and
 * load-more calls, but both handlers and fetchData have empty bodies.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class PopularHomeFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.recycler_popular)
    BaseRecyclerView popularList;
    @BindView(R.id.pb_view)
    ProgressBar progressBar;
    @BindView(R.id.rl_filter)
    RelativeLayout filterLayout;

    protected int getLayoutId() {
        throw new AbstractMethodError();
    }
    @OnClick(R.id.tv_sort)
    public void onSortClick(View view) {
        throw null;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class gets no presenter from this fragment.
        return null;
    }

    @Override
    protected void fetchData() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }
}
