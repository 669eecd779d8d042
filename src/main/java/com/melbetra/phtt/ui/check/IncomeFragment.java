/*
 * Shows one paged list of wallet records: coin records when the "flag" argument is 0, and cash
 * records otherwise. initViews reads that argument and wires the adapter and refresh listener into
 * the recycler view. initData requests the first page, onLoadMore requests the next, and onRefresh
 * goes through reload to start again from the first page. The sinceId cursor is the shared state:
 * each request sends it, and each accepted reply advances it to the server's next cursor.
 */
package com.melbetra.phtt.ui.check;

import android.os.Bundle;

import butterknife.BindView;

import app.adapter.WalletAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletListEntity;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class IncomeFragment extends BaseFragment implements RefreshListener {
    private EventRepository model;
    /**
     * 0 selects coin records and any other value selects cash records; it is set only from the
     * fragment's arguments.
     */
    private int flag;
    @BindView(R.id.recycler_contact)
    BaseRecyclerView recyclerView;
    private WalletAdapter adapter;
    // "-1" requests the first page
    private String sinceId = "-1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void loadWalletList() {
        // Captured so the callback can tell whether sinceId changed while this request was in
        // flight, for example through reload.
        final String requestSinceId = sinceId;
        addSubscriber(flag == 0 ? model.getCoinRecords(sinceId) : model.getCashRecords(sinceId), new HttpCallback<HttpResult<WalletListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletListEntity> data) {
                // A reply whose cursor no longer matches the current one belongs to an outdated
                // request and is ignored.
                if (!requestSinceId.equals(sinceId)) {
                    return;
                }
                if (adapter != null) {
                    // A "-1" cursor means the reply is a first page, so it replaces the list
                    // instead of being appended to it.
                    if (sinceId.equals("-1")) {
                        adapter.replaceAll(data.data.list);
                    } else {
                        adapter.addAll(data.data.list);
                    }
                }
                // Receives the cursor the page was requested with, because the cursor is only
                // advanced on the next line.
                recyclerView.loadMomentSuccess(sinceId, data.data.list, data.data.since_id);
                sinceId = data.data.since_id;
            }

            @Override
            protected void onFail(String msg) {

            }

        });
    }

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
        // Without arguments nothing here is created, so the model, adapter and recycler listeners
        // stay unset.
        if (bundle != null) {
            flag = bundle.getInt("flag");
            model = new EventRepository();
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
