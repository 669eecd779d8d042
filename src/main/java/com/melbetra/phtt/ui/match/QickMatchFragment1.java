/*
 * Declares a fragment holding a banner, a create-room text and a game list, all filled in by
 * QickMatchFragment1_ViewBinding. It acts as a RefreshListener for refresh and load-more
 * callbacks, and taps on the create-room text are routed to onClickCreate.
 */
package com.melbetra.phtt.ui.match;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

public class QickMatchFragment1 extends BaseFragment implements RefreshListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_create_room)
    TextView createRoom;
    @BindView(R.id.game_recycle)
    BaseRecyclerView recyclerView;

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

    @Override
    public void onRefresh() {
        throw new AbstractMethodError();
    }

    @Override
    public void onLoadMore() {
        throw new AbstractMethodError();
    }

    /**
     * Invoked through the debouncing listener set up in the binding class, not called directly
     * anywhere in this fragment.
     */
    @OnClick(R.id.tv_create_room)
    public void onClickCreate() {
        throw null;
    }

}
