/*
 * Shows a list of broadcasts in a recycler view, fetching either the primary list or the general
 * list from a DiscoverPresenter according to the type passed in the fragment arguments. initViews
 * creates the presenter and adapter, then starts the first load, and refresh reloads from page 1.
 * Every finished request, failed or successful, posts a LoadCompleteEvent on EventBus.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.os.Bundle;

import butterknife.BindView;

import app.adapter.BroadCastListAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.BroadCastListEntity;
import com.melrinex.phtt.bean.HttpResult;
import app.model.LoadCompleteEvent;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class BroadCastHomeFragment extends BaseFragment {
    @BindView(R.id.recycler_play)
    BaseRecyclerView recyclerView;
    private BroadCastListAdapter adapter;
    /**
     * At 1 a successful load replaces the adapter's items; any other value appends them.
     */
    private int page = 1;
    /**
     * Cursor from the last successful response; it is handed to the recycler view together with
     * the next one, then overwritten.
     */
    private String sinceId = "";
    private int type;
    private DiscoverPresenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Missing arguments leave type at its default of 0.
            type = bundle.getInt("type");
        }
        presenter = new DiscoverPresenter();
        adapter = new BroadCastListAdapter(getContext(),type);
        recyclerView.setAdapter(adapter);
        showLoading("");
        loadData();
    }

    private void loadData() {
        // type 1 picks the primary list; any other value, including the default 0, picks the
        // general list.
        addSubscriber(type== 1 ? presenter.getPrimaryBroadCastList() : presenter.getBroadCastList(), new HttpCallback<HttpResult<BroadCastListEntity>>() {
            @Override
            protected void onFail(String err) {
                hideLoading();
                EventBus.getDefault().post(new LoadCompleteEvent());
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastListEntity> t) {
                hideLoading();
                EventBus.getDefault().post(new LoadCompleteEvent());
                // The null check guards only the list update; the load-complete event above has
                // already been posted by this point.
                if (adapter != null) {
                    if (page == 1) {
                        adapter.replaceAll(t.data.list);
                    } else {
                        adapter.addAll(t.data.list);
                    }
                    // Passes the previous cursor and the newly returned one, so the field may be
                    // updated only after this call, or both arguments would be the new value.
                    recyclerView.loadMomentSuccess(sinceId, t.data.list, t.data.since_id);
                    sinceId = t.data.since_id;
                    EventBus.getDefault().post(new LoadCompleteEvent());
                }
            }
        });
    }
    /**
     * Resetting to page 1 makes the next successful result replace the list rather than append to
     * it.
     */
    public void refresh(){
        page = 1;
        loadData();

    }
}
