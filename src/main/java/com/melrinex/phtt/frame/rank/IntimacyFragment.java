/*
 * Shows the intimacy ranking for one period in a list. The period starts from the "flag" argument.
 * Each load requests fetchByDateType with that period, the fixed type "intimacy" and the keyword,
 * then fills the adapter and posts a CycleEvent carrying the reply's up_time. Later period changes
 * arrive as CycleEvent2 on the EventBus, which this fragment registers for in initViews and
 * unregisters from in onDestroy.
 */
package com.melrinex.phtt.frame.rank;

import android.os.BaseBundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RankListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.RankAdapter4;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CycleEvent;
import app.model.CycleEvent2;

public class IntimacyFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
    private RemoteApi remoteApi;
    RankAdapter4 adapter;
    /**
     * Defaults to daily. RankBoardFragment passes its current period through the flag argument,
     * and onEventCycle replaces it later.
     */
    private String period = "daily";
    private String keyword = "";
    private int page = 1;
    private boolean isLoaded = false;

    private void loadData() {
        showLoading2("");
        addSubscriber(remoteApi.fetchByDateType(period,"intimacy", keyword), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if (result != null) {
                    // The update time is posted as an event rather than set on uptimeTv here, so
                    // it is shown by whatever subscribes to CycleEvent.
                    EventBus.getDefault().post(new CycleEvent(((RankListEntity) result.data).up_time));
                    List dataList = ((RankListEntity) result.data).list;
                    adapter.replaceAll(dataList);
                    recyclerView.loadSuccess(((RankListEntity) result.data).list);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
                // Retry from the error view restarts the loading state and repeats the request
                // with the current period.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadData();
                });
            }
        });
    }

    @Override
    public void initViews() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // RankBoardFragment supplies flag through putFlag when it builds this page.
            period = bundle.getString("flag");
        }
        EventBus.getDefault().register(this);
        remoteApi = new RemoteApi();
        name1.setText("intimacy");
        adapter = new RankAdapter4(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent2 event) {
        if (event != null) {
            if (isVisible()) {
                if (!event.second.equals("intimacy")) return;
                period = event.first;
                loadData();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_board;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void fetchData() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        keyword = "";
        loadData();
    }
}
