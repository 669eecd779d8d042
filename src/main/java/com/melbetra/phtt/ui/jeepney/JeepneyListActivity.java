/*
 * Shows a paged list of broadcast-join entries in a recycler that supports refresh and load-more,
 * fetched from EventRepository with a since_id cursor. Refresh resets the cursor to "-1" and the
 * page to 1, and load-more increments the page. Both then call loadData, whose callback replaces
 * or appends adapter items and stores the next cursor from the response. The list reloads from the
 * top each time the activity resumes.
 */
package com.melbetra.phtt.ui.jeepney;

import android.os.Build;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.BroadcastListAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.BroadCastJoinListEntity;
import com.melrinex.phtt.bean.HttpResult;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class JeepneyListActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView commRecyclerView;

    private BroadcastListAdapter adapter;
    private EventRepository api;

    /**
     * Cursor sent with every request. It is reset to "-1" on refresh and overwritten by the
     * since_id of each accepted response.
     */
    private String sinceId = "-1";
    /**
     * Never sent to the server. It only tells the first page from later pages and detects stale
     * responses.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jeepney_list;
    }

    @Override
    public void initViews() {
        adapter = new BroadcastListAdapter(this);
        commRecyclerView.setAdapter(adapter);
        commRecyclerView.setLoadMoreEnable(true);
        commRecyclerView.setEnableRefresh(true);
        commRecyclerView.setRefreshListener(this);
        commRecyclerView.setEmptyTitle("List Empty");
    }

    @Override
    public void initData() {
        api = new EventRepository();
        showLoading("");
        loadData();
    }

    private void loadData() {
        // Captures the page this request belongs to so that a late response can be dropped. For
        // example, if page 3 is in flight and the user refreshes, pageNum becomes 1, and the
        // page-3 result fails the check below.
        final int requestPage = pageNum;
        addSubscriber(api.getBroadcastJoinList(sinceId), new HttpCallback<HttpResult<BroadCastJoinListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinListEntity> data) {
                hideLoading();
                if (requestPage != pageNum) {
                    return;
                }
                // Page 1 replaces the adapter contents. An empty first page is reported with "-1"
                // as the prior cursor instead of the current sinceId.
                if (pageNum == 1) {
                    adapter.replaceAll(data.data.list);
                    if (data.data.list.isEmpty()) {
                        commRecyclerView.loadMomentSuccess("-1", data.data.list, data.data.since_id);
                    } else {
                        commRecyclerView.loadMomentSuccess(sinceId, data.data.list, data.data.since_id);
                    }
                } else {
                    adapter.addAll(data.data.list);
                    commRecyclerView.loadMomentSuccess(sinceId, data.data.list, data.data.since_id);
                }
                sinceId = data.data.since_id;

            }

            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void onLoadMore() {
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        sinceId="-1";
        pageNum = 1;
        loadData();
    }

    /**
     * Because onRefresh runs before super.onResume, page 1 is reloaded each time the activity
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        onRefresh();
        super.onResume();
    }
}
