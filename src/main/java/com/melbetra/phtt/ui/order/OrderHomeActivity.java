/*
 * Shows the detail screen for one order, loaded by the id passed in the launching intent. A
 * returned order is drawn by bindOrder, which picks buttons, labels and a four-step progress row.
 * These depend on the order's status code and on whether the signed-in user is its supplier. Pay,
 * cancel, confirm, finish and rate requests use the orderId that bindOrder stores, so they rely on
 * one load having succeeded. Every request runs through orderApi with addSubscriber and an
 * HttpCallback. Confirm and finish redraw from the order the server returns, while pay reloads it
 * and posts an OrderChangeEvent.
 */
package com.melbetra.phtt.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.OrderInnerEntity;
import com.melrinex.phtt.bean.OrderItemEntity;
import app.model.OrderChangeEvent;
import listener.RateListener;
import listener.DialogClickListener;
import listener.PayListener;
import com.melrinex.phtt.frame.me.wallet.MyWalletActivity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.TimeUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.SendPayDialog;
import com.melrinex.phtt.views.dialog.SendRateDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderHomeActivity extends BaseActivity {
    /**
     * Panel holding the whole order; hidden and replaced by orderCancelTv when the order is
     * cancelled.
     */
    @BindView(R.id.llayout_order)
    LinearLayout orderLayout;
    @BindView(R.id.tv_tips)
    TextView tipsTv;
    @BindView(R.id.tv_tips2)
    TextView tips2Tv;
    @BindView(R.id.tv_total)
    TextView totalCoinTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_coin)
    TextView coinTv;
    @BindView(R.id.tv_skill)
    TextView skillTv;
    @BindView(R.id.img_skill)
    FrescoImageView skillImg;
    @BindView(R.id.tv_name)
    TextView usernameTv;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_stime)
    TextView serviceTime;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_id)
    TextView orderIdTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.tv_buy)
    TextView buyTv;
    @BindView(R.id.tv_wallet)
    TextView myWalletTv;
    @BindView(R.id.tv_waiting)
    TextView waitingConfirmTv;
    @BindView(R.id.llayout_confirm)
    LinearLayout confirmLayout;
    @BindView(R.id.tv_rate)
    TextView rateTv;
    @BindView(R.id.tv_cancel)
    TextView cancelOrderTv;
    @BindView(R.id.tv_canceled)
    TextView orderCancelTv;
    @BindView(R.id.tv_finish)
    TextView finishTv;
    @BindView(R.id.line_a)
    View lineA;
    @BindView(R.id.llayout_remark)
    LinearLayout remarkLayout;
    @BindView(R.id.llayout_tips)
    LinearLayout tipsLayout;
    /**
     * Four progress steps A to D. Checked means the step is done, and markStepActive puts the
     * "next" icon on the step in progress.
     */
    @BindView(R.id.tv_a)
    CheckedTextView checkedTextViewA;
    @BindView(R.id.tv_b)
    CheckedTextView checkedTextViewB;
    @BindView(R.id.tv_c)
    CheckedTextView checkedTextViewC;
    @BindView(R.id.tv_d)
    CheckedTextView checkedTextViewD;

    /**
     * Last order drawn by bindOrder; null until the first successful load, which is why
     * onChatClick and rateOrder test it.
     */
    private OrderItemEntity orderItem;
    private EventRepository orderApi;
    /**
     * At most one countdown is kept; it is cancelled before being replaced and again in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * itemId comes from the intent and keys getOrderDetail and reorder; orderId and supplierName
     * are copied from the loaded order in bindOrder.
     */
    private String orderId, itemId, supplierName;
    /**
     * List position from the "pos" extra, sent back inside OrderChangeEvent so a receiver can
     * locate the changed entry.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_home;
    }

    /**
     * Left empty, so this screen does nothing to the status bar here.
     */
    @Override
    public void initStatusBar() {

    }

    /**
     * Fetches the order by itemId behind a loading indicator and hands it to bindOrder; on failure
     * only a toast is shown and the current views stay as they are.
     */
    private void loadOrder() {
        showLoading(null);
        addSubscriber(orderApi.getOrderDetail(itemId),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> data) {
                        hideLoading();
                        bindOrder(data.data);
                    }
                });
    }

    /**
     * Without extras nothing is fetched and the screen stays unbound. When "msg" is true the order
     * is also marked read; that request runs alongside the detail load and its result is ignored.
     */
    @Override
    public void initData() {
        super.initData();
        orderApi = new EventRepository();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                itemId = bundle.getString("id");
                position = bundle.getInt("pos");
                if (bundle.getBoolean("msg")) acknowledgeOrder(itemId);
                loadOrder();
            }
        }
    }

    /**
     * Reloads the order on both failure and success, so the screen follows the server state either
     * way; success also posts the returned order to other screens.
     */
    private void payOrder(String code, String pwd) {
        showLoading(null);
        addSubscriber(orderApi.payOrder(pwd, code),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                        refreshOrder();
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> data) {
                        hideLoading();
                        refreshOrder();
                        postOrderEvent(data.data);
                    }
                });
    }

    /**
     * type is 0 or 1 as chosen in onCancelClick. On success the view is switched to the cancelled
     * label directly rather than by reloading the order.
     */
    private void cancelOrder(int type) {
        showLoading(null);
        addSubscriber(orderApi.cancelOrder(type, orderId),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> data) {
                        hideLoading();
                        orderLayout.setVisibility(View.GONE);
                        orderCancelTv.setVisibility(View.VISIBLE);
                        showToast(data.message);
                    }
                });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so failure is silent.
     */
    private void acknowledgeOrder(String orderId) {
        addSubscriber(orderApi.readOrder(orderId),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onFail(String message) {

                    }

                    @Override
                    protected void onSuccess(HttpResult data) {

                    }
                });
    }

    /**
     * Rates the product of the first line item only and closes the screen on success. With no
     * order or no items no request is sent.
     */
    private void rateOrder(String rate, String comment) {
        showLoading(null);
        if (orderItem != null && orderItem.order_item != null && !orderItem.order_item.isEmpty()) {
            OrderInnerEntity innerEntity = orderItem.order_item.get(0);
            addSubscriber(orderApi.rateOrder(orderId, innerEntity.product_id, rate, comment),
                    new HttpCallback<HttpResult>() {
                        @Override
                        protected void onFail(String message) {
                            hideLoading();
                            showToast(message);
                        }

                        @Override
                        protected void onSuccess(HttpResult data) {
                            ActionTracker.trackRateOrder();
                            hideLoading();
                            showToast(data.message);
                            finish();
                        }
                    });
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first or the icon would not show. The checked state is left unchanged.
     */
    private void markStepActive(CheckedTextView checkedTextView) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_order_next);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkedTextView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Restores the selector background and unchecks the step, so each bindOrder starts from a
     * blank row.
     */
    private void resetStep(CheckedTextView checkedTextView) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_order_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkedTextView.setCompoundDrawables(null, drawable, null, null);
        checkedTextView.setChecked(false);
    }

    /**
     * 交易确认彈窗
     **/
    private void showPayDialog() {
        new SendPayDialog(this)
                .setListener(new PayListener() {
                    // not in PayListener: SendPayDialog drops its listener
                    public void onPay(String fundPwd, int payType, String platform) {
                        payOrder(fundPwd, platform);
                    }

                    // not in PayListener: SendPayDialog drops its listener
                    public void onPayUrl(String url) {

                    }
                }).showDialog(orderId, orderItem.total_price);
    }

    /**
     * Refresh is simply a full reload through loadOrder.
     */
    private void refreshOrder() {
        loadOrder();
    }

    /**
     * The event carries the position received at launch together with the new order data.
     */
    private void postOrderEvent(OrderItemEntity item) {
        EventBus.getDefault().post(new OrderChangeEvent(position, item));
    }

    /**
     * Example: a supplier viewing status 2 gets B and C checked, D marked active, and the waiting
     * label shown. A buyer viewing status 200 gets all four steps checked and the rate button.
     */
    private void bindOrder(OrderItemEntity item) {
        orderLayout.setVisibility(View.VISIBLE);
        String sellerId = item.supplier_guid;
        orderId = item.order_id;
        supplierName = item.supplier_username;
        orderItem = item;
        // Countdown tips start hidden; only an unpaid buyer order with time left shows them again.
        tipsLayout.setVisibility(View.INVISIBLE);
        tips2Tv.setVisibility(View.INVISIBLE);
        // The remark row is only ever made visible here, never hidden, when the remark is empty.
        if (!TextUtils.isEmpty(item.remark)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(item.remark);
        }
        resetStep(checkedTextViewA);
        resetStep(checkedTextViewB);
        resetStep(checkedTextViewC);
        resetStep(checkedTextViewD);
        // Supplier test compares with the stored user guid; item.supplier_guid must be non-null or
        // this call throws.
        boolean isSeller = item.supplier_guid.equals(UserPrefs.getGuid(OrderHomeActivity.this));
        if (isSeller) {
            cancelOrderTv.setVisibility(View.GONE);
            // The supplier has no payment step, so step A and its connector line are removed.
            checkedTextViewA.setVisibility(View.GONE);
            lineA.setVisibility(View.GONE);
            usernameTv.setText(item.customer_username);
            // Status 1 for the supplier shows the confirm buttons with B done and C in progress.
            if (item.order_status_code == 1) {
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
                rateTv.setVisibility(View.GONE);
                checkedTextViewB.setChecked(true);
                markStepActive(checkedTextViewC);
            }
            else if (item.order_status_code == 2) {
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                rateTv.setVisibility(View.GONE);
                checkedTextViewB.setChecked(true);
                checkedTextViewC.setChecked(true);
                markStepActive(checkedTextViewD);
            }
            else if (item.order_status_code == 200) {
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                rateTv.setVisibility(View.GONE);
                myWalletTv.setVisibility(View.VISIBLE);
                checkedTextViewB.setChecked(true);
                checkedTextViewC.setChecked(true);
                checkedTextViewD.setChecked(true);
            } else if (item.order_status_code == 100) {
                orderLayout.setVisibility(View.GONE);
                orderCancelTv.setVisibility(View.VISIBLE);
            }
        } else {
            usernameTv.setText(item.supplier_username);
            // Status 0 for the buyer is unpaid: the buy button shows and step A is active.
            if (item.order_status_code == 0) {
                buyTv.setVisibility(View.VISIBLE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                // expire is compared in seconds. Example: expire = now + 90 gives times = 90, so a
                // 90 000 ms timer ticks every 1000 ms. If times is 0 or less, no timer starts and
                // the tips stay hidden.
                long current = System.currentTimeMillis() / 1000L;
                long times = item.expire - current;
                if (times > 0) {
                    // Cancelling first keeps a redraw from leaving two timers writing to tipsTv.
                    if(countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new CountDownTimer(1000L * times, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tipsTv.setText(TimeUtils.formatCountdown(millisUntilFinished) + ",");
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    countDownTimer.start();
                    tipsLayout.setVisibility(View.VISIBLE);
                    tips2Tv.setVisibility(View.VISIBLE);
                }
                markStepActive(checkedTextViewA);
            }
            else if (item.order_status_code == 1) {
                waitingConfirmTv.setText(R.string.pending);
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                checkedTextViewA.setChecked(true);
                markStepActive(checkedTextViewB);
            }
            else if (item.order_status_code == 2) {
                cancelOrderTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.VISIBLE);
                waitingConfirmTv.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                checkedTextViewA.setChecked(true);
                checkedTextViewB.setChecked(true);
                checkedTextViewC.setChecked(true);
                markStepActive(checkedTextViewD);
            }
            else if (item.order_status_code == 200) {
                cancelOrderTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
                waitingConfirmTv.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                rateTv.setVisibility(View.VISIBLE);
                checkedTextViewA.setChecked(true);
                checkedTextViewB.setChecked(true);
                checkedTextViewC.setChecked(true);
                checkedTextViewD.setChecked(true);
            } else if (item.order_status_code == 100) {
                cancelOrderTv.setVisibility(View.GONE);
                orderLayout.setVisibility(View.GONE);
                orderCancelTv.setVisibility(View.VISIBLE);
            }
        }

        // Price, item and time fields are filled for every status. Only the first line item is
        // shown, as "price xqty" and "price/unit".
        totalCoinTv.setText(item.total_price);
        if (item.order_item != null && !item.order_item.isEmpty()) {
            OrderInnerEntity innerEntity = item.order_item.get(0);
            coinTv.setText(innerEntity.item_price + " x" + innerEntity.qty);
            skillTv.setText(innerEntity.name);
            skillImg.setImageUri(innerEntity.image);
            priceTv.setText(innerEntity.item_price + "/" + innerEntity.unit);
        }

        serviceTime.setText(item.service_at);
        timeTv.setText(item.created_at);
        orderIdTv.setText(item.order_id);
    }

    /**
     * Copies the order id as currently displayed; the toast appears only when the clipboard
     * service exists.
     */
    @OnClick(R.id.tv_copy)
    public void onCopyClick() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", orderIdTv.getText().toString());
        if (cmb != null) {
            cmb.setPrimaryClip(mClipData);
            showToast("Copied");
        }
    }

    /**
     * Both cancel buttons share this handler; the request is sent only from the dialog's right
     * button. tv_cancel sends type 0 and tv_cancelcs sends type 1.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_cancelcs})
    public void onCancelClick(View v) {
        new SelectDialog(this).setTitle(getString(R.string.cancel_order)).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                int code = v.getId() == R.id.tv_cancel ? 0 : 1;
                cancelOrder(code);
            }
        }).showDialog();
    }

    @OnClick(R.id.tv_wallet)
    public void onWalletClick() {
        startActivity(MyWalletActivity.class);
    }

    /**
     * On success the screen is redrawn from the order returned by the confirm call, without a
     * separate reload.
     */
    @OnClick(R.id.tv_confirm)
    public void onConfirmClick() {
        showLoading(null);
        addSubscriber(orderApi.confirmOrder(orderId),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> data) {
                        hideLoading();
                        showToast(data.message);
                        bindOrder(data.data);
                    }
                });
    }

    @OnClick(R.id.tv_buy)
    public void onOrderBuyClick() {
        showPayDialog();
    }

    /**
     * The dialog receives the whole current order; its rating and comment are passed on to
     * rateOrder.
     */
    @OnClick(R.id.tv_rate)
    public void onRateClick() {
        new SendRateDialog(this).setData(orderItem).setListener(new RateListener() {
            // not in RateListener: SendRateDialog drops its listener
            public void onRate(String rate, String comment) {
                rateOrder(rate, comment);
            }
        }).showDialog();
    }

    /**
     * Opens OrderDetailActivity with the same itemId, then closes this screen so it is not left
     * behind it.
     */
    @OnClick(R.id.tv_reorder)
    public void onReorderClick() {
        ActionTracker.trackReorder(supplierName);
        Bundle bundle = new Bundle();
        bundle.putString("id", itemId);
        startActivity(OrderDetailActivity.class, bundle);
        finish();
    }

    /**
     * Like confirm, a successful finish redraws from the returned order and is also recorded by
     * ActionTracker.
     */
    @OnClick(R.id.tv_finish)
    public void onFinishClick() {
        showLoading(null);
        addSubscriber(orderApi.finishOrder(orderId),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> data) {
                        ActionTracker.trackFinishOrder();
                        hideLoading();
                        showToast(data.message);
                        bindOrder(data.data);
                    }
                });
    }

    /**
     * Opens a chat with the other party: the customer when the current user is the supplier,
     * otherwise the supplier. Does nothing before the order has loaded.
     */
    @OnClick(R.id.img_chat)
    public void onChatClick() {
        if (orderItem != null) {
            if (orderItem.supplier_guid.equals(UserPrefs.getGuid(OrderHomeActivity.this))) {
                ChatNavigator.startChat(OrderHomeActivity.this, orderItem.customer_guid
                        , orderItem.customer_username, orderItem.customer_avatar);
            } else {
                ChatNavigator.startChat(OrderHomeActivity.this, orderItem.supplier_guid
                        , orderItem.supplier_username, orderItem.supplier_avatar);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to views of a destroyed screen.
        if(countDownTimer != null) countDownTimer.cancel();
    }
}
