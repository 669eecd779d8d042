/*
 * Shows a dialog selling a premium pass. It shows the time left until an end timestamp and
 * connects a Play Billing helper to the product ids of the passed entity list. Billing results
 * arrive as EventBus events and are handled in onGooglePayEvent. A finished purchase is sent to
 * the server for verification, consumed with Google once the server accepts it, and then reported
 * through PurchaseListener. Setup and recheck events also query purchases that are still owned and
 * report them to the server as one batch. closeDialog must be used to close it, because it
 * unregisters the event subscriber and releases the shared billing helper.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import billing.BillingConfig;
import billing.BillingHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.BillingEvent;

public class PassPremiumDialog1 extends Dialog {
    /**
     * Kept as BaseActivity rather than Context because the server calls, the loading overlay and
     * the isFinishing checks all go through the activity.
     */
    private final BaseActivity context;
    /**
     * An absolute end time in seconds; initView subtracts the current time in seconds from it to
     * get the remaining duration shown.
     */
    private long time;
    private TextView top_title;
    private TextView tv_price_original;
    private TextView tv_price_discount;
    private TextView show_time_pass_premium;
    /**
     * The entity at index 1 is the one bought; price fields of matching entities are overwritten
     * in place when product details arrive.
     */
    private List<CoinBuyEntity> coinResultList;
    /**
     * Holds product ids in the same order as coinResultList; it is rebuilt before the billing
     * helper is configured.
     */
    private final List<String> coinIdList = new ArrayList<>();
    /**
     * True from construction until closeDialog; while false, onGooglePayEvent ignores every event.
     */
    private boolean isClose;
    private BillingHelper googleBillingUtil;

    private final RemoteApi model;
    /**
     * Optional; when null, successful purchases are still verified and consumed but nobody is
     * notified.
     */
    PurchaseListener listener;

    public PassPremiumDialog1(BaseActivity context, long time, List<CoinBuyEntity> coinResultList) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.time = time;
        this.coinResultList = coinResultList;
        this.isClose = true;
        model = new RemoteApi();
        initView();
    }

    /**
     * Clears first so the ids are not added twice if this runs again. A null entity list leaves
     * the id list empty.
     */
    private void initIdList() {
        if (coinIdList != null) {
            coinIdList.clear();
        }
        if (coinResultList != null) {
            for (CoinBuyEntity coinBuyEntity : coinResultList) {
                coinIdList.add(coinBuyEntity.product_id);
            }
        }
    }

    /**
     * The array is sized to the id list so toArray fills it in place rather than allocating a new
     * one.
     */
    private void initPayment() {
        String[] inAppIds = new String[coinIdList.size()];

        BillingHelper.setDebug(false);
        // The product ids are set on the static helper before getInstance and connect, so the
        // connection queries exactly these ids; no subscription ids are passed.
        BillingHelper.setProductIds(coinIdList.toArray(inAppIds), null);
        // The connection result comes back later as an onSetupSuccess, onFail or
        // onBillingServiceDisconnected event, not as a return value.
        googleBillingUtil = BillingHelper.getInstance()
                .withConfig(context, new BillingConfig())
                .connect(context, this, "inapp");
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_purchase_pass, null);

        // Registered before billing connects so that no setup or product event can be missed;
        // closeDialog undoes this.
        EventBus.getDefault().register(this);

        top_title = view.findViewById(R.id.top_title);
        show_time_pass_premium = view.findViewById(R.id.show_time_pass_premium);

        // A past end time gives a zero or negative duration, which is passed to DateUtils as is.
        show_time_pass_premium.setText(DateUtils.formatDurationDaysHours(time - DateUtils.getCurrentTimeSeconds()));
        tv_price_original = view.findViewById(R.id.tv_price_original);
        tv_price_discount = view.findViewById(R.id.tv_price_discount);
        view.findViewById(R.id.img_close_pass).setOnClickListener(v -> closeDialog());
        view.findViewById(R.id.btn_purchase_pass).setOnClickListener(v -> onclickCharge());
        showTv();
        // Ids must be collected before initPayment, which reads them to configure the helper.
        initIdList();
        initPayment();
        setContentView(view);
        // Tapping outside and the back key are both disabled, so the close button and closeDialog
        // are the only way to leave.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width with centered gravity, overriding the width the dialog style would
            // give.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Play Services availability is checked first; without it only a toast is shown and no
     * purchase starts.
     */
    private void onclickCharge() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            // the premium pass is the second product of the list
            if (context.isFinishing() || coinResultList == null || coinResultList.size() <= 1) {
                return;
            }
            // The purchase result is not returned here; it arrives as an onPurchaseSuccess or
            // onFail event.
            googleBillingUtil.launchPurchase(context, this, coinResultList.get(1).product_id);
        } else {
            ToastUtils.showShort("No Google services available");
        }
    }

    /**
     * 向google服务器发送消耗消息
     */
    private void sendGoogleConsume(Purchase purchase) {
        // Any exception during consume is caught and only printed, so a failed consume never
        // reaches the caller.
        try {
            // Only purchases in the PURCHASED state are consumed; any other state is left as is.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // 消耗性商品
                googleBillingUtil.consume(context, purchase.getPurchaseToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向google服务器发送消耗消息
     */
    private void sendGoogleConsume2(List<Purchase> purchaseList) {
        // Consumes each purchase in the list one by one, using the same rule as the single
        // version.
        for (Purchase purchase : purchaseList) {
            sendGoogleConsume(purchase);
        }
    }

    /**
     * Highlights one phrase of the fixed intro text in the title view.
     */
    private void showTv() {
        String intro = "After upgrading you will unlock all the premium pass rewards up until your current level.";

        // 创建一个SpannableString对象
        SpannableString spannableString = new SpannableString(intro);
        // Indices 40 to 52 (end exclusive) cover "premium pass": "After upgrading you will unlock
        // all the " has 40 characters, and the 12 characters after it end just before the space at
        // 52.
        int start1 = 40;
        int end1 = 52;

        // 创建一个ForegroundColorSpan来设置颜色
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FDE76A"));

        // 应用ForegroundColorSpan到SpannableString的指定范围
        spannableString.setSpan(highlightSpan, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 将SpannableString设置到TextView上
        top_title.setText(spannableString);
    }

    /**
     * Sends one purchase's original JSON and signature to the server for verification, and
     * consumes it only after a reply.
     */
    private void updateServerCoin(Purchase purchase) {

        // The overlay is hidden in onFail and on success while the activity is alive; if the
        // activity is finishing when success arrives, nothing is done.
        context.showLoading(null, false);
        context.request(model.verifyInappPurchase(UserPrefs.getGuid(context), purchase.getOriginalJson(), purchase.getSignature()), new HttpCallback<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> o) {
                // Consuming only after the server accepts means a purchase whose verification
                // fails stays unconsumed, so a later setup or recheck query finds it again.
                if (!context.isFinishing()) {
                    sendGoogleConsume(purchase);
                    if (listener != null) {
                        listener.purchaseSuccess();
                    }
                    context.hideLoading();
                }
            }

            @Override
            protected void onFail(String msg) {
                // The server reply "repeat order" gets the same handling as success: the purchase
                // is consumed and the listener is notified. Any other message is only shown as a
                // toast.
                if (msg != null && msg.equals("repeat order")) {
                    sendGoogleConsume(purchase);
                    if (listener != null) {
                        listener.purchaseSuccess();
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
                context.hideLoading();
            }
        });
    }

    /**
     * Sends all given purchases in one request. Each becomes a JSON object with
     * inapp_purchase_data and inapp_data_signature, and the array is sent as a string.
     */
    private void updateServerCoin2(List<Purchase> purchaseList) {
        JsonArray jsonArray = new JsonArray();
        for (Purchase purchase : purchaseList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("inapp_purchase_data", purchase.getOriginalJson());
            jsonObject.addProperty("inapp_data_signature", purchase.getSignature());
            jsonArray.add(jsonObject);
        }
        // No loading overlay is shown for this batch call.
        context.request(model.shareData(jsonArray.toString(), UserPrefs.getGuid(context)), new HttpCallback<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> o) {
                // On success every purchase in the batch is consumed and the listener is called
                // once for the whole batch.
                if (!context.isFinishing()) {
                    sendGoogleConsume2(purchaseList);
                    if (listener != null) {
                        listener.purchaseSuccess();
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                context.hideLoading();
            }
        });

    }

    /**
     * Must be used instead of dismiss alone so the event subscription and billing connection are
     * released.
     */
    public void closeDialog() {
        // Unregistering first stops billing events from reaching the dialog after it is gone.
        EventBus.getDefault().unregister(this);
        this.isClose = false;
        if (googleBillingUtil != null) {
            googleBillingUtil.disconnect(context);
            // The helper is released only if it was created; release is static, so it affects the
            // shared BillingHelper instance.
            BillingHelper.release();
        }
        this.dismiss();
    }


    /**
     * Handles billing events on the main thread, so it can update views and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(BillingEvent event) {
        // Events are dropped once closeDialog has set isClose to false.
        if (event == null || !isClose) return;
        switch (event.type) {
            // After setup or on recheck, purchases still owned are queried; a non-empty result is
            // reported to the server in one batch.
            case "onSetupSuccess":
            case "onRecheck":
                if (googleBillingUtil != null)
                    googleBillingUtil.queryPurchases(PassPremiumDialog1.this, (billingResult, purchaseList) -> {
                        if (purchaseList != null && !purchaseList.isEmpty()) {
                            updateServerCoin2(purchaseList);
                        }
                    });
                break;
            // For each entity whose product_id matches a returned product, the old price moves to
            // y_price and price becomes Play's formatted one-time price. For example, an entity
            // with price "4.99" gets y_price "4.99" and the store's formatted string as price.
            case "onQueryProductSuccess":
                List<ProductDetails> skuDetailsList = event.productDetailsList;
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    if (coinResultList != null && !coinResultList.isEmpty()) {
                        for (CoinBuyEntity detailEntity : coinResultList) {
                            for (ProductDetails skuDetails : event.productDetailsList) {
                                if (detailEntity.product_id.equals(skuDetails.getProductId())) {
                                    detailEntity.y_price = detailEntity.price;
                                    detailEntity.price = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                break;
            // The same price swap as above, done for the older SkuDetails result with getSku and
            // getPrice.
            case "onQuerySkuSuccess":
                List<SkuDetails> skuDetailsList1 = event.skuDetailsList;
                if (skuDetailsList1 != null && !skuDetailsList1.isEmpty()) {
                    if (coinResultList != null && !coinResultList.isEmpty()) {
                        for (CoinBuyEntity detailEntity : coinResultList) {
                            for (SkuDetails skuDetails : event.skuDetailsList) {
                                if (detailEntity.product_id.equals(skuDetails.getSku())) {
                                    detailEntity.y_price = detailEntity.price;
                                    detailEntity.price = skuDetails.getPrice();
                                }
                            }
                        }
                    }
                }
                break;
            // A finished purchase is logged first and then verified with the server, which also
            // consumes it.
            case "onPurchaseSuccess":
                // Returning here rather than breaking leaves nothing after the switch to skip.
                if (event.purchase == null) return;
                BillingLogUtils.logPurchase(getContext(), event.purchase.getOrderId(), event.purchase.getOriginalJson(), event.purchase.getSignature());
                updateServerCoin(event.purchase);
                break;
            case "onError":
                BillingLogUtils.logError(event.error.name());
                break;
            case "onFail":
                // The response code is always logged, even if no toast follows.
                BillingLogUtils.logFailCode(event.responseCode);
                String tip2;
                Log.e("billing", "=======onFail=====responseCode=" + event.responseCode);
                if (isClose)
                    switch (event.responseCode) {
                        case 2:
                        case 6:
                            tip2 = "Purchase not processed, please connect to a stable network";
                            break;
                        case 3:
                        case 5:
                            tip2 = "Purchase not processed, please download the latest version of the app in Google PlayStore.";
                            break;
                        case 4:
                            tip2 = "Purchase not processed, the product you purchased is not yet available.";
                            break;
                        case 1:
                            tip2 = "Transaction Canceled";
                            break;
                        // For this code no toast is shown: owned purchases are queried again and
                        // any found are sent to the server as a batch.
                        case 7:
                            if (googleBillingUtil != null)
                                googleBillingUtil.queryPurchases(context, (billingResult, list) -> {
                                    if (!list.isEmpty()) {
                                        updateServerCoin2(list);
                                    }
                                });
                            return;
                        case 8:
                            tip2 = "Usage of product is not allowed because you haven't purchase the product";
                            break;
                        // Codes not listed give an empty toast text.
                        default:
                            tip2 = "";
                            break;
                    }
                else return;
                // Reached for every listed code except 7, which returns early.
                ToastUtils.showShort(tip2);
                break;
            case "onBillingServiceDisconnected":
                ToastUtils.showShort("Google pay service disconnected");
                break;
            default:
                break;
        }
    }

    /**
     * Guards against showing the dialog a second time while it is already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the server has accepted a purchase, or replied "repeat order", and the purchase
     * has been sent for consumption.
     */
    public interface PurchaseListener {
        void purchaseSuccess();
    }
}
