package com.melbetra.phtt.ui.me.mall;

import butterknife.BindView;

import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * 外观
 */
public class SkinFragment extends BaseFragment2 implements RefreshListener {

    /**
     * Required view; binding fails if the layout has no recycler.
     */
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_skin;
    }

    /**
     * Nothing is loaded, so the list stays empty.
     */
    @Override
    protected void lazyLoad() {


    }


}
