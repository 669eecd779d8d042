package com.melbetra.phtt.ui.check;

import android.os.Bundle;

import butterknife.BindView;

import com.melbetra.phtt.adapter.WalletAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.WalletListEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * Shows one paged wallet record list; the "flag" argument picks coin records when 0 and cash
 * records otherwise.
 */
public class IncomeFragment extends BaseFragment implements RefreshListener {
    private MomentModel model;
    private int flag;
    @BindView(R.id.recycler_contact)
    CommRecyclerView recyclerView;
    private WalletAdapter adapter;
    // "-1" requests the first page
    private String sinceId = "-1";

    @Override
    protected int createLayout() {
        return R.layout.fragment_coin_layout;
    }

    private void loadWalletList() {
        // The cursor is read when the request is built, so a reload resets it to "-1" before this
        // call.
        addSubscriber(flag == 0 ? model.getCoinRecords(sinceId) : model.getCashRecords(sinceId), new HttpSubscriber<HttpResult<WalletListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletListEntity> data) {
                if (adapter != null) {
                    // A "-1" cursor means this response is a first page, so it replaces the list
                    // instead of appending to it.
                    if (sinceId.equals("-1")) {
                        adapter.replaceAll(data.data.list);
                    } else {
                        adapter.addAll(data.data.list);
                    }
                }
                // Receives the cursor used for this request before it is advanced, so the view can
                // tell a first page from a later one.
                recyclerView.loadMomentSuccess(sinceId, data.data.list, data.data.since_id);
                // Advances the cursor last, so the next load-more asks for the page after this
                // one.
                sinceId = data.data.since_id;
            }

            @Override
            protected void onFail(String msg) {

            }

        });
    }

    /**
     * Starts again from the first page; called on pull-to-refresh and by the host activity after
     * cash or login changes.
     */
    public void reload() {
        sinceId = "-1";
        loadWalletList();
    }

    @Override
    public void initData() {
        super.initData();
        loadWalletList();
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments the model, adapter and listeners are never created, and a later load
        // would hit a null model.
        if (bundle != null) {
            flag = bundle.getInt("flag");
            model = new MomentModel();
            adapter = new WalletAdapter(getContext());
            recyclerView.setRefreshListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.loadStart();
        }
    }

    @Override
    public void onLoadMore() {
        loadWalletList();
    }

    @Override
    public void onRefresh() {
        reload();
    }

}
