/*
 * Lists items fetched from EventRepository.getSingleList in a pull-to-refresh recycler and pages
 * through them with a cursor supplied by the server. initViews only builds the adapter and sets
 * the listener. The repository is created, and the first request sent, in fetchData, so onRefresh
 * and onLoadMore depend on fetchData having run first. Refresh resets the cursor and page,
 * load-more advances the page, and onSuccess uses page to choose between replacing and appending.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import app.adapter.SingleAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SingleListEntity;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SendSingleFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private String sinceId = "";
    /**
     * 1 means the next non-empty reply replaces the adapter's contents; higher values append.
     */
    private int page = 1;
    private SingleAdapter singleAdapter;

    EventRepository idolApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        singleAdapter = new SingleAdapter(getContext());
        recyclerView.setAdapter(singleAdapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void fetchData() {
        idolApi = new EventRepository();
        showLoading("");
        loadList();
    }

    private void loadList() {
        // The second argument is always 1 here, so sinceId is the only thing that differs between
        // requests.
        addSubscriber(idolApi.getSingleList(sinceId, 1), new HttpCallback<HttpResult<SingleListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Retry goes through onRefresh, so after a failure the list restarts from
                        // the first page instead of repeating the failed one.
                        onRefresh();
                        recyclerView.loadStart();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<SingleListEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    // An empty or null list leaves the adapter unchanged and passes -1 as the
                    // first argument; a non-empty list passes the cursor used for this request,
                    // followed by the new since_id.
                    if (result.data.list != null && result.data.list.size() > 0) {
                        if (page == 1) {
                            singleAdapter.replaceAll(result.data.list);
                        } else {
                            singleAdapter.addAll(result.data.list);
                        }
                        recyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                    } else {
                        recyclerView.loadMomentSuccess("-1", result.data.list, result.data.since_id);
                    }
                    // The cursor advances only after the reply has been used, so loadMomentSuccess
                    // sees the old and new values together; a null result or data leaves sinceId
                    // unchanged.
                    sinceId = result.data.since_id;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        loadList();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadList();
    }
}
