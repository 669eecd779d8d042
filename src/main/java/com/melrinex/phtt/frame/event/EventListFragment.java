/*
 * Shows a paged, pull-to-refresh list of family events and lets the user open one or toggle
 * following it. fetchData wires up the refresh layout, the scroll listener and the adapter, then
 * makes the first request. Refresh, load-more and EventRefreshMessage posts all lead into
 * loadEvents, which shares pageNum and sinceId with them. pageNum only decides whether a response
 * replaces or extends the adapter's data. sinceId, taken from each response, is what is sent to
 * fetch the next batch. Follow taps go through toggleFollow, which updates the tapped entity in
 * place and redraws the list.
 */
package com.melrinex.phtt.frame.event;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.FamilyEventEntity;
import com.melrinex.phtt.bean.FamilyEventListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.adapter.FamilyEventAdapter;
import app.api.RemoteApi;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.EventRefreshMessage;

public class EventListFragment extends BaseFragment implements FamilyEventAdapter.EventActionListener, BaseRefreshLayout.OnLoadMoreListener, BaseRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.rv_event)
    RecyclerView rvEvent;
    @BindView(R.id.layout_empty)
    RelativeLayout empty;

    FamilyEventAdapter adapter;
    private RemoteApi remoteApi;
    /**
     * A value of 1 means the next response replaces the list, and any larger value means it is
     * appended; it is not passed to the request itself.
     */
    private int pageNum = 1;
    /**
     * Cursor passed to fetchMinList: empty asks for the first batch, and each successful response
     * with data overwrites it with that response's since_id.
     */
    private String sinceId = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void fetchData() {
        // Subscribes onInfoChangeEvent to EventBus posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        remoteApi = new RemoteApi();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        rvEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the last first child across callbacks, so a pass with no children reuses the
            // previously seen view.
            View firstView;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    firstView = recyclerView.getChildAt(0);
                }
                // Pull-to-refresh is enabled only when the first visible child is at layout
                // position 0 and its top edge is not above the list's top; e.g. with row 0
                // scrolled up by 10px, getTop() is -10 and refresh is disabled.
                int topRowVerticalPosition = firstView == null ? 0 : recyclerView.getChildLayoutPosition(firstView);
                refreshLayout.setEnabled(topRowVerticalPosition == 0 && firstView.getTop() >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter = new FamilyEventAdapter(getContext());
        adapter.setListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvEvent.setLayoutManager(manager);
        rvEvent.setAdapter(adapter);

        // Either callback in loadEvents hides this loading indicator again.
        showLoading("");
        loadEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so onRefresh can touch views, and the getContext check skips the
     * reload once the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoChangeEvent(EventRefreshMessage eventMessage) {
        if (eventMessage != null && getContext() != null) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Only advances the counter; which batch comes next is set by sinceId from the previous
        // response.
        pageNum++;
        loadEvents();
    }

    @Override
    public void onRefresh() {
        // Both are reset so the response is treated as the first page and fetched from the start.
        pageNum = 1;
        sinceId = "";
        loadEvents();
    }

    @Override
    public void onEventCardClick(FamilyEventEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID", entity.getGuid());
        openActivityWithBundle(EventInfoActivity.class, bundle);
    }

    private void loadEvents() {
        addSubscriber(remoteApi.fetchMinList(sinceId, 0), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // Both indicators are stopped on every response, since either a refresh or a
                // load-more may have started this request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (result.data != null) {
                    List<FamilyEventEntity> events = ((FamilyEventListEntity) result.data).getList();
                    // First page: a missing or empty list swaps in the empty layout; e.g. a
                    // refresh returning [] hides rvEvent even if earlier pages had items. On later
                    // pages an empty list leaves the adapter untouched.
                    if (pageNum == 1) {
                        if (events == null || events.size() <= 0) {
                            empty.setVisibility(View.VISIBLE);
                            rvEvent.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.GONE);
                            rvEvent.setVisibility(View.VISIBLE);
                            adapter.replaceAll(events);
                        }
                    } else {
                        if (events != null && !events.isEmpty()) {
                            adapter.addAll(events);
                        }
                    }
                    // Set only when data is non-null, so a response without data keeps the old
                    // cursor.
                    sinceId = ((FamilyEventListEntity) result.data).getSince_id();
                }
            }

            @Override
            protected void onFail(String message) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                // On failure the list and cursor stay as they were.
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void onEventFollowClick(FamilyEventEntity entity) {
        toggleFollow(entity);
    }

    private void toggleFollow(FamilyEventEntity info) {
        showLoading("");
        // follow state flips between 1 and 2
        addSubscriber(remoteApi.updateFollowState(info.getGuid(), info.is_following() == 1 ? 2 : 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (result.data != null) {
                    // The count comes from the server, while the flag is flipped locally by the
                    // same rule used for the request, so it matches the state that was sent.
                    info.setFollowing_count(((FamilyEventEntity) result.data).getFollowing_count());
                    info.setISFollowing(info.is_following() == 1 ? 2 : 1);
                    if (adapter != null) {
                        // Redraws the whole list because the tapped entity's position is not
                        // tracked.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }
        });
    }
}
