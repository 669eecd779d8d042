/*
 * Shows the intimacy ranking list inside one page of the ranking screen. Its first lazy load
 * requests the list from EventRepository for the period passed in under the argument "flag". The
 * result replaces the adapter's contents, and the returned up_time is posted as an UpTimeEvent for
 * the host activity. While registered on EventBus, from initViews to onDestroy, it listens for
 * CycleEvent and reloads with the event's period when the type is "intimacy" and the fragment is
 * visible.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RankAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RankEntity;
import com.melbetra.phtt.entry.RankListEntity;
import com.melbetra.phtt.event.UpTimeEvent;
import com.melbetra.phtt.event.CycleEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntimacyFragment extends BaseFragment2 implements RefreshListener {
    /**
     * Created in initViews, so loadRankList can only run after initViews has run.
     */
    private EventRepository rankApi;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
    private int page = 1;

    @Override
    public void onRefresh() {
        // A refresh goes back to the first page with an empty keyword and reloads the current
        // period.
        page = 1;
        keyword = "";
        loadRankList();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRankList();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_board;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Starts as "daily" and is replaced by the "flag" argument in initViews and by each matching
     * CycleEvent. If arguments exist without "flag", Bundle.getString returns null and period
     * becomes null.
     */
    private String period = "daily";
    private String keyword = "";


    RankAdapter adapter;

    @Override
    public void initViews() {
        // RankMainActivity.newFragmentArgs puts the activity's period under "flag".
        if (null != getArguments()) {
            period = getArguments().getString("flag");
        }
        // Paired with the unregister in onDestroy, so CycleEvents reach this fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
        rankApi = new EventRepository();
        name1.setText("intimacy");
        adapter = new RankAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        loadRankList();
    }

    private void loadRankList() {
        // Both callbacks below hide this indicator, whether the request fails or succeeds.
        showBaseLoading("");
        // The ranking type is fixed to "intimacy". Only period and keyword vary between calls.
        addSubscriber(rankApi.getRankList(period, "intimacy", keyword), new HttpSubscriber<HttpResult<RankListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                // The retry handler passes the click to Tracker, puts the list back into its
                // loading state and repeats the request with whatever period is current at that
                // moment.
                recyclerView.loadError(v -> {
                    Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadRankList();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RankListEntity> result) {
                hideBaseLoading();
                if (null != result) {
                    // RankMainActivity stores this text as noticeText, which its notice dialog
                    // shows.
                    EventBus.getDefault().post(new UpTimeEvent(result.data.up_time));
                    List<RankEntity> list = result.data.list;
                    // replaceAll swaps the whole list instead of appending to it, so every load,
                    // including a retry, shows only the latest result.
                    adapter.replaceAll(list);
                    recyclerView.loadSuccess(result.data.list);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent event) {
        // RankMainActivity posts every CycleEvent to all listeners. The visibility and type checks
        // make sure only this page reloads, and only when it is shown. For example, tapping
        // "weekly" on the intimacy tab posts ("weekly", "intimacy"), so period becomes "weekly"
        // and the list reloads.
        if (null != event && isVisible()) {
            if (event.type.equals("intimacy")) {
                period = event.period;
                loadRankList();
            }
        }
    }
}
