/*
 * Shows the user's orders in a refreshable, paged list and lets the user open an order or pay for
 * it. initViews registers for events, builds the adapter with this activity as its listeners and
 * starts the first load. Refresh and load-more both go through loadOrders, which reads the sinceId
 * cursor and the page counter that onRefresh resets and onLoadMore advances. A payment runs from
 * an item's status click through a pay dialog to payOrder, which debits the locally stored diamond
 * balance and updates that row. OrderChangeEvent posts update a single row in place while the
 * activity is registered.
 */
package com.melbetra.phtt.ui.order;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import app.adapter.OrderAdapter2;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.bean.OrderListEntity;
import app.model.OrderChangeEvent;
import listener.AudienceClickListener;
import listener.OnOrderActionListener;
import listener.PayListener;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.SendPayDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListHomeActivity extends BaseActivity implements RefreshListener, AudienceClickListener, OnOrderActionListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private OrderAdapter2 adapter;
    private EventRepository orderService;
    /**
     * Cursor sent to getOrderList; "-1" is its starting value and what onRefresh restores.
     */
    private String sinceId = "-1";
    /**
     * Only decides whether a response replaces the list (1) or is appended (above 1); it is never
     * sent in the request.
     */
    private int page = 1;

    @Override
    public void onOrderItemClick(int pos, OrderItemEntity item) {

    }

    @Override
    public void onOrderStatusClick(final int pos, OrderItemEntity item) {
        // Passes the row position through so the pay callback can update the same row after a
        // successful payment.
        showPayDialog(item.order_id, item.total_price, pos);
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS is applied only from API 19 (KitKat), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so order-change events arrive only
        // between these two points.
        EventBus.getDefault().register(this);
        orderService = new EventRepository();
        adapter = new OrderAdapter2(this);
        adapter.setOnOrderActionListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        // loadStart puts the list into its loading state before the first request; the retry
        // handler in loadOrders does the same.
        recyclerView.loadStart();
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests one batch with the current sinceId and routes the result into the adapter and
     * recycler. It never changes page itself, so callers set page and sinceId before calling it.
     */
    private void loadOrders() {
        addSubscriber(orderService.getOrderList(sinceId), new HttpCallback<HttpResult<OrderListEntity>>() {
            @Override
            protected void onFail(String message) {
                // On failure the list shows an error state whose click reloads with the unchanged
                // sinceId and page, repeating the same request.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        recyclerView.loadStart();
                        loadOrders();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<OrderListEntity> data) {
                // Example: after a refresh (page 1, sinceId "-1"), a response of 10 orders with
                // since_id "57" replaces all rows and sets sinceId to "57". A later load-more
                // (page 2) appends rows and moves sinceId again.
                if (page == 1) {
                    adapter.replaceAll(data.data.list);
                    // An empty first page leaves sinceId unchanged and passes "-1" as the first
                    // argument.
                    if (data.data.list.isEmpty()) {
                        recyclerView.loadMomentSuccess("-1", data.data.list, sinceId);
                    } else {
                        sinceId = data.data.since_id;
                        recyclerView.loadMomentSuccess(data.data.since_id, data.data.list, sinceId);
                    }
                } else {
                    // Later pages append and always adopt the server's since_id, even when the
                    // returned list is empty.
                    adapter.addAll(data.data.list);
                    sinceId = data.data.since_id;
                    recyclerView.loadMomentSuccess(data.data.since_id, data.data.list, sinceId);
                }
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        Bundle bundle = new Bundle();
        OrderItemEntity item = adapter.getItem(pos);
        // When getItem returns null nothing opens; otherwise the order id and row position go to
        // OrderHomeActivity as "id" and "pos".
        if (item != null) {
            bundle.putString("id", item.order_id);
            bundle.putInt("pos", pos);
            startActivity(OrderHomeActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before loading so onSuccess appends instead of replacing.
        page++;
        loadOrders();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter can be changed and
     * notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent event) {
        // adapter is null until initViews runs. Only the two status fields are copied into the row
        // at event.position; the rest of the row stays as loaded.
        if (adapter != null) {
            OrderItemEntity item = adapter.getItem(event.position);
            if (item == null) {
                return;
            }
            item.order_status = event.entity.order_status;
            item.order_status_code = event.entity.order_status_code;
            adapter.notifyItemChanged(event.position);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting both the cursor and page makes the next response replace the whole list.
        sinceId = "-1";
        page = 1;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * 支付用户订单
     *
     * @param payCode
     * @param total
     */
    private void payOrder(String payCode, int total, String oid, int pos) {
        // The loading indicator is hidden on both success and failure.
        showLoading(null);
        addSubscriber(orderService.payOrder(oid, payCode), new HttpCallback<HttpResult<OrderItemEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<OrderItemEntity> data) {
                hideLoading();
                // The balance is stored as a string; it is parsed, reduced by total and written
                // back. Example: stored "100" with total 30 becomes "70.0", because String.valueOf
                // on a float keeps a decimal.
                String userCoin = UserPrefs.getDiamond(OrderListHomeActivity.this);
                float coin = Float.parseFloat(userCoin);
                UserPrefs.setDiamond(OrderListHomeActivity.this, String.valueOf(coin - total));
                // Updates only the status fields of the row at pos, the position captured when the
                // dialog was opened.
                if (adapter != null) {
                    OrderItemEntity item = adapter.getItem(pos);
                    item.order_status_code = data.data.order_status_code;
                    item.order_status = data.data.order_status;
                    adapter.notifyItemChanged(pos);
                }
            }
        });
    }

    /**
     * 弹出支付密码
     *
     * @param oid
     * @param price
     * @param pos
     */
    private void showPayDialog(final String oid, final String price, final int pos) {
        // The dialog reports payCode, total and an order id; that oid parameter shadows the outer
        // one, while pos comes from the enclosing call.
        new SendPayDialog(this).setListener(new PayListener() {
            // not in PayListener: SendPayDialog drops its listener
            public void onPay(String payCode, int total, String oid) {
                payOrder(payCode, total, oid, pos);
            }

            // not in PayListener: SendPayDialog drops its listener
            public void onPayComplete(String pwd) {
            }
        }).showDialog(oid, price);
    }
}
