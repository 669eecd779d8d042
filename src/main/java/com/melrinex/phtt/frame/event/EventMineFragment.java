/*
 * Shows the user's created events and followed events in one pull-to-refresh list, each section
 * preceded by a title row, and opens event creation on request. fetchData sets up the list and
 * listeners and makes the first request. Refresh, load-more and EventRefreshMessage posts reach
 * loadEvents, which shares pageNum, sinceId and the items buffer with them. The first page
 * rebuilds items from both the events and follows lists, while later pages append only follows.
 * Toggling follow updates the entity, then removes it from the adapter's data.
 */
package com.melrinex.phtt.frame.event;

import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

import app.adapter.EventCardAdapter;
import app.api.RemoteApi;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.EventRefreshMessage;

public class EventMineFragment extends BaseFragment implements EventCardAdapter.EventActionListener, BaseRefreshLayout.OnLoadMoreListener, BaseRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_event)
    RecyclerView rvEvent;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    EventCardAdapter adapter;
    RemoteApi remoteApi;
    /**
     * Raw list rebuilt on each first-page load, holding title rows and event entities, and handed
     * to the adapter.
     */
    List items;
    /**
     * A value of 1 makes the next response rebuild both sections, and any larger value appends
     * follows only.
     */
    private int pageNum = 1;
    /**
     * Paging cursor sent to fetchMinList; empty means start over, and it is replaced by each
     * data-bearing response's since_id.
     */
    private String sinceId = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void fetchData() {
        EventBus.getDefault().register(this);
        remoteApi = new RemoteApi();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        rvEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            View firstView;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    firstView = recyclerView.getChildAt(0);
                }
                // Refresh is allowed only while the first child sits at position 0 with its top
                // not above the list's top, i.e. scrolled fully up.
                int topRowVerticalPosition = firstView == null ? 0 : recyclerView.getChildLayoutPosition(firstView);
                refreshLayout.setEnabled(topRowVerticalPosition == 0 && firstView.getTop() >= 0);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvEvent.setLayoutManager(manager);
        adapter = new EventCardAdapter(getContext());
        adapter.setListener(this);
        rvEvent.setAdapter(adapter);

        // Created before the first loadEvents, because the first-page branch adds to it directly.
        items = new ArrayList();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoChangeEvent(EventRefreshMessage eventMessage) {
        // The getContext check skips the reload once the fragment is detached; delivery is on the
        // main thread so views can be touched.
        if (eventMessage != null && getContext() != null) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The next batch is located by sinceId; the counter only selects the append branch.
        pageNum++;
        loadEvents();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        sinceId = "";
        loadEvents();
    }

    private void loadEvents() {
        // Same cursor paging as the list screen but with 1 as the second argument; the response
        // carries both an events list and a follows list.
        addSubscriber(remoteApi.fetchMinList(sinceId, 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                if (result.data != null) {
                    List<FamilyEventEntity> events = ((FamilyEventListEntity) result.data).getList();
                    List<FamilyEventEntity> follows = ((FamilyEventListEntity) result.data).getFollows();
                    if (pageNum == 1) {
                        // These flags mark a section as empty, yet both title rows are still added
                        // below; e.g. with no created events and two follows, items becomes
                        // [title, title, follow, follow].
                        if (events == null || events.isEmpty() || events.size() == 0) {
                            adapter.setHasNoCreated(true);
                        } else {
                            adapter.setHasNoCreated(false);
                        }

                        if (follows == null || follows.isEmpty() || follows.size() == 0) {
                            adapter.setHasNoFollowed(true);
                        } else {
                            adapter.setHasNoFollowed(false);
                        }
                        // Cleared before the rebuild so repeated refreshes do not stack earlier
                        // rows.
                        if (items != null) {
                            items.clear();
                        }
                        // a title row precedes each of the two sections
                        FamilyEventEntity eventsTitle = new FamilyEventEntity();
                        eventsTitle.setType("title");
                        items.add(eventsTitle);
                        if (events != null) {
                            items.addAll(events);
                        }
                        FamilyEventEntity followsTitle = new FamilyEventEntity();
                        followsTitle.setType("title");
                        items.add(followsTitle);
                        if (follows != null) {
                            items.addAll(follows);
                        }
                        // Final order is: title, created events, title, followed events.
                        adapter.replaceAll(items);
                    } else {
                        // Later pages append only the follows list; created events in the response
                        // are not added.
                        adapter.addAll(follows);
                    }
                    // Updated only when data is non-null, so an empty response leaves the cursor
                    // unchanged.
                    sinceId = ((FamilyEventListEntity) result.data).getSince_id();
                }
            }

            @Override
            protected void onFail(String message) {
                // Failure stops both indicators, whichever one started the request, and keeps the
                // current list and cursor.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                hideLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void onFollow(FamilyEventEntity entity) {
        toggleFollow(entity);
    }

    @Override
    public void onCreateClick() {
        openActivity(EventCreateActivity.class);
    }

    private void toggleFollow(FamilyEventEntity info) {
        showLoading("");
        // follow state flips between 1 and 2
        addSubscriber(remoteApi.updateFollowState(info.getGuid(), info.is_following() == 1 ? 2 : 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (result.data != null) {
                    // The count comes from the server, and the flag is flipped by the same rule
                    // used for the request.
                    info.setFollowing_count(((FamilyEventEntity) result.data).getFollowing_count());
                    info.setISFollowing(info.is_following() == 1 ? 2 : 1);
                    if (adapter != null) {
                        // Drops the toggled entity from the adapter's data; e.g. after unfollowing
                        // an event it disappears from the list until the next refresh rebuilds the
                        // sections.
                        adapter.getData().remove(info);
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
