/*
 * Shows the user's orders in a pull-to-refresh recycler and lets an order's status be changed.
 * initViews registers on the default EventBus, builds the adapter and starts the first load.
 * loadOrders fetches one page keyed by sinceId; onRefresh resets the cursor and page, and
 * onLoadMore advances the page. A status can change in two ways: the adapter's status callback
 * asks the server and patches the row from the reply, or an OrderChangeEvent patches it on the
 * main thread. onDestroy undoes the EventBus registration.
 */
package com.melbetra.phtt.ui.me.idol;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.OrderAdapter;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.bean.OrderListEntity;
import app.model.OrderChangeEvent;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import listener.OnOrderActionListener;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryActivity extends BaseActivity implements RefreshListener, OnOrderActionListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    /**
     * Cursor sent with each list request; reset to empty on refresh and replaced by the since_id
     * of each reply.
     */
    private String sinceId = "";
    /**
     * Only decides whether a reply replaces the list (1) or is appended to it; the request itself
     * is keyed by sinceId, not by this number.
     */
    private int page =1;
    private OrderAdapter orderAdapter;
    private EventRepository idolApi;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroy; without it onOrderChangeEvent would never be
        // called.
        EventBus.getDefault().register(this);
        if (!AgoraManagerService.isWorking) {
            //悬浮框
            FloatWindowManager.dismiss();
        }
        idolApi = new EventRepository();
        orderAdapter = new OrderAdapter(this);
        orderAdapter.setOnOrderActionListener(this);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setRefreshListener(this);
        // Puts the recycler into its loading state before the first request; onFail later swaps
        // this for an error view with a retry.
        recyclerView.loadStart();
        loadOrders();
    }

    private void loadOrders() {
        addSubscriber(idolApi.getOrderList(sinceId), new HttpCallback<HttpResult<OrderListEntity>>() {
            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                // Retry calls loadOrders again with the same sinceId and page, so a failed later
                // page is requested again instead of the list restarting.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        recyclerView.loadStart();
                        loadOrders();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<OrderListEntity> result) {
                // On the first page the adapter's contents are replaced, which drops rows left
                // from before a refresh; later pages are appended.
                if (page == 1) {
                    orderAdapter.replaceAll(result.data.list);
                    if (result.data.list == null || result.data.list.isEmpty()) {
                        sinceId = result.data.since_id;
                        recyclerView.setEmptyTitle("No order yet");
                        // An empty first page gets an empty-state title and passes -1 as the first
                        // argument to loadMomentSuccess instead of the cursor; this is the only
                        // branch here that passes -1.
                        recyclerView.loadMomentSuccess("-1", result.data.list, sinceId);
                    } else {
                        sinceId = result.data.since_id;
                        recyclerView.loadMomentSuccess(result.data.since_id, result.data.list, sinceId);
                    }
                } else {
                    orderAdapter.addAll(result.data.list);
                    sinceId = result.data.since_id;
                    recyclerView.loadMomentSuccess(result.data.since_id, result.data.list, sinceId);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Raising page only switches onSuccess to append mode; the next request still uses the
        // sinceId left by the previous reply.
        page++;
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOrderStatusClick(int position, OrderItemEntity item) {
        updateOrderStatus(item, position);
    }

    /**
     * Shows a loading indicator and asks the server to change the order's status. On success the
     * returned status code and text are copied into the adapter's row at position and that row is
     * redrawn; on failure only the message is shown.
     */
    private void updateOrderStatus(OrderItemEntity item, int position) {
        showLoading(null);
        addSubscriber(idolApi.changeOrderStatus(item.order_id), new HttpCallback<HttpResult<OrderItemEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<OrderItemEntity> result) {
                hideLoading();
                showToast(result.message);
                if (orderAdapter != null) {
                    // The row is read from the adapter by position when the reply arrives, not
                    // taken from the item argument.
                    OrderItemEntity orderItemEntity=orderAdapter.getItem(position);
                    orderItemEntity.order_status_code=result.data.order_status_code;
                    orderItemEntity.order_status=result.data.order_status;
                    orderAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onOrderItemClick(int position, OrderItemEntity item) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent orderChangeEvent) {
        // Skips events that arrive before initViews has created the adapter; a null item at the
        // posted position also ends the handler with no change.
        if (orderAdapter!=null){
            OrderItemEntity orderItemEntity=orderAdapter.getItem(orderChangeEvent.position);
            if (orderItemEntity == null) {
                return;
            }
            orderItemEntity.order_status=orderChangeEvent.entity.order_status;
            orderItemEntity.order_status_code=orderChangeEvent.entity.order_status_code;
            orderAdapter.notifyItemChanged(orderChangeEvent.position);
        }
    }
}
