/*
 * A fragment that declares a LuRecyclerView plus loading and empty layouts, all bound by id
 * through its view binding class.
 */
package com.melbetra.phtt.ui.me;

import android.widget.LinearLayout;

import butterknife.BindView;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class UserRateFragment extends BaseFragment {

    /**
     * These three fields are set by UserRateFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.recycler_recommend)
    LuRecyclerView mRecyclerView;

    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;

    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void fetchData() {
        throw new AbstractMethodError();
    }

    @Override
    protected BasePresenter createPresenter() {
        throw new AbstractMethodError();
    }

}
