package com.melbetra.phtt.ui.discover;

import butterknife.BindView;

import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * Every override throws AbstractMethodError, so creating and attaching this fragment fails at its
 * first lifecycle call.
 */
public class JeepneyListFragment extends BaseFragment2 implements RefreshListener{
    @BindView(R.id.recycler)
    CommRecyclerView commRecyclerView;
    @Override
    protected int createLayout() {
        throw new AbstractMethodError();
    }

    @Override
    protected BasePresenter createPresenter() {
        throw new AbstractMethodError();
    }

    @Override
    protected void lazyLoad() {
        throw new AbstractMethodError();
    }
}
