/*
 * Bottom sheet for a first top-up offer that pays through Google Play Billing. On creation it
 * registers on EventBus and fetches the offer. If the offer has a product id, that id is stored
 * and the billing helper connects. The recharge button launches the purchase when Play services
 * are available, and opens a web payment page otherwise. Billing events arrive in
 * onGooglePayEvent. Each purchase is first verified by the server, which returns the new gold
 * balance, and only then consumed. Leftover owned purchases found on setup, recheck or an
 * already-owned failure are sent to the server in one batch. Closing the sheet unregisters it,
 * disconnects billing and stops further event handling.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CoinBuyEntity1;
import com.melrinex.phtt.bean.FirstChargeEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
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

import app.adapter.TopUpRewardAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.BillingEvent;

public class FirstTopUpDialog extends Dialog {

    private RemoteApi model;
    private TopUpRewardAdapter adapter;
    private RecyclerView reward_list;
    private BaseActivity context;
    /**
     * True from construction until the close icon is tapped; onGooglePayEvent ignores every event
     * once it is false.
     */
    private boolean isClose;

    /**
     * loadData clears both lists and then adds at most one entry to each, so index 0 is the only
     * offer.
     */
    private List<String> coinIdList = new ArrayList<>();
    private  List<CoinBuyEntity1> coinResultList = new ArrayList<>();

    /**
     * Stays null until loadData receives a product id and initPayment runs.
     */
    private BillingHelper googleBillingUtil;



    public FirstTopUpDialog(BaseActivity contexts) {
        super(contexts, R.style.ActionSheetDialogStyle);
        context = contexts;
        model = new RemoteApi();
        adapter = new TopUpRewardAdapter(contexts);
        isClose = true;
        initView();
    }

    /**
     *  初始化支付类
     */
    private void initPayment(){
        // The array only fixes the element type and size for toArray.
        String[] skus = new String[coinIdList.size()];
        BillingHelper.setDebug(false);
        /*
         *初始化内购商品id
         * */
        BillingHelper.setProductIds(coinIdList.toArray(skus), null);
        googleBillingUtil = BillingHelper.getInstance().withConfig(context, new BillingConfig()).connect(context,context, BillingClient.SkuType.INAPP);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_top_up, null);
        // Registration here lets billing events reach onGooglePayEvent while the sheet is open.
        // The close handler undoes it.
        EventBus.getDefault().register(this);
        reward_list = view.findViewById(R.id.reward_list);
        reward_list.setLayoutManager(new GridLayoutManager(context, 4));
        reward_list.setHasFixedSize(true);
        reward_list.setAdapter(adapter);
        view.findViewById(R.id.btn_recharge).setOnClickListener(v -> {
            onclickCharge();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            // Unregisters, blocks further events with isClose, then detaches and disconnects
            // billing before dismissing.
            EventBus.getDefault().unregister(this);
            isClose = false;
            if (googleBillingUtil!= null){
                googleBillingUtil.removeListener(context);
                googleBillingUtil.disconnect(context);
            }
            this.dismiss();
        });
        loadData();

        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (DisplayUtils.getScreenWidth(context));   // 宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }


    private void loadData() {
        context.showLoading("");
        context.request(model.fetchTopList(), new HttpCallback<HttpResult<FirstChargeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FirstChargeEntity> result) {
                context.hideLoading();
                // Billing is set up only when the offer has a non-empty product_id. The reward
                // grid is filled independently of that.
                if (result.data != null){
                    if (result.data.recharge != null && !TextUtils.isEmpty(result.data.recharge.product_id)){
                        if (coinResultList != null){
                            coinResultList.clear();
                        }
                        if (coinIdList != null){
                            coinIdList.clear();
                        }

                        coinResultList.add(result.data.recharge);
                        coinIdList.add(result.data.recharge.product_id);
                        initPayment();

                    }

                    if (result.data.reward != null){
                        adapter.replaceAll(result.data.reward);
                    }
                }

            }
            @Override
            protected void onFail(String error) {
                context.hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }



    private void onclickCharge() {
        // 0 is ConnectionResult.SUCCESS. Any other availability result falls back to the web
        // payment page.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            if (!context.isFinishing()) {
                // Launches the purchase for the single stored offer; with no offer loaded, a tap
                // does nothing.
                if (coinResultList != null && coinResultList.size()>0){
                    googleBillingUtil.launchPurchase(context, this, coinResultList.get(0).product_id);
                }
            }
        } else {
            // The web payment page carries the current user's id as a query parameter.
            String url = "https://m.shop.example/payment/list?user_id=" + UserPrefs.getUserInfo(context).id;
            openBrowser(context, url);
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent browserIntent;
        browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        // If no app can handle the URL, nothing is opened and no error is shown.
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            browserIntent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(browserIntent, ""));
        }
    }

    private void sendGoogleConsume(com.android.billingclient.api.Purchase purchase) {
        try {
            //消费一次性商品
            if (purchase.getPurchaseState()
                    == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                googleBillingUtil.consume(context, purchase.getPurchaseToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendGoogleConsume2(List<com.android.billingclient.api.Purchase> purchaseList) {
        for (com.android.billingclient.api.Purchase purchase : purchaseList) {
            sendGoogleConsume(purchase);
        }
    }


    private void updateServerCoin(com.android.billingclient.api.Purchase purchase) {
        // Sends the guid, the purchase JSON and its signature for server verification. The
        // purchase is consumed only after the server answers.
        context.showLoadingDialog(null, false);
        context.request(model.verifyInappPurchase(UserPrefs.getGuid(context),
                purchase.getOriginalJson(), purchase.getSignature()), new HttpCallback<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> httpResult) {
                // If the activity is finishing, the purchase is not consumed and the loading
                // dialog is not hidden.
                if (!context.isFinishing()) {
                    ToastUtils.showShort(httpResult.message);
                    if (httpResult.data != null) {
                        // Stores the gold balance the server returns.
                        UserPrefs.setGold(getContext(), httpResult.data.gold);
                    }
                    sendGoogleConsume(purchase);
                    context.hideLoading();
                }
            }

            @Override
            protected void onFail(String error) {
                // A "repeat order" error is treated as already credited, so the purchase is still
                // consumed. Any other error shows a toast and leaves the purchase unconsumed.
                if (error != null && error.equals("repeat order")) {
                    sendGoogleConsume(purchase);
                } else {
                    ToastUtils.showShort(error);
                }
                context.hideLoading();
            }
        });
    }


    private void updateServerCoin2(List<com.android.billingclient.api.Purchase> purchaseList) {
        context.showLoadingDialog(null, false);
        // Packs every purchase into one JSON array of objects with inapp_purchase_data and
        // inapp_data_signature. Two purchases yield a two-element array sent in a single request.
        JsonArray jsonArray = new JsonArray();
        for (com.android.billingclient.api.Purchase purchase : purchaseList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("inapp_purchase_data", purchase.getOriginalJson());
            jsonObject.addProperty("inapp_data_signature", purchase.getSignature());
            jsonArray.add(jsonObject);
        }
        context.request(model.shareData(jsonArray.toString(),UserPrefs.getGuid(context)), new HttpCallback<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> httpResult) {
                if (!context.isFinishing()) {
                    ToastUtils.showShort(httpResult.message);
                    if (httpResult.data != null) {
                        UserPrefs.setGold(getContext(), httpResult.data.gold);
                    }
                    // Consumes the whole batch only after the server accepts it.
                    sendGoogleConsume2(purchaseList);
                    context.hideLoading();
                }
            }

            @Override
            protected void onFail(String error) {
                // On failure none of the purchases is consumed, so a later owned-purchases query
                // returns them again.
                ToastUtils.showShort(error);
                context.hideLoading();
            }
        });

    }



    //google充值回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(BillingEvent event) {
        // Null events and any events after the sheet was closed are dropped.
        if (event == null) {
            return;
        }
        if (!isClose) {
            return;
        }
        switch (event.type) {
            case "onSetupSuccess":
                // Once connected, purchases still owned but not consumed are resent to the server
                // in one batch.
                if (googleBillingUtil != null) {
                    googleBillingUtil.queryPurchases(this, (billingResult, list) -> {
                        if (list != null && !list.isEmpty()) {
                            updateServerCoin2(list);
                        }
                    });
                }
                break;
            case "onQuerySkuSuccess":
                if (event.skuDetailsList != null && !event.skuDetailsList.isEmpty()) {
                    //获取到google侧的本地价格
                    if (coinResultList != null && !coinResultList.isEmpty()) {
                        for (CoinBuyEntity1 coinBuyEntity : coinResultList) {
                            // The server price moves to y_price and price is replaced by the
                            // store's formatted local price for the same product id.
                            for (SkuDetails sku : (List<SkuDetails>) event.skuDetailsList) {
                                if (coinBuyEntity.product_id.equals(sku.getSku())) {
                                    coinBuyEntity.y_price = coinBuyEntity.price;
                                    coinBuyEntity.price = sku.getPrice();
                                }
                            }
                        }
                    }
                }
                break;
            case "onQueryProductSuccess":
                if (event.productDetailsList != null && !event.productDetailsList.isEmpty()) {
                    //获取到google侧的本地价格
                    if (coinResultList != null && !coinResultList.isEmpty()) {
                        for (CoinBuyEntity1 coinBuyEntity : coinResultList) {
                            // Same price swap as the SKU case, but for ProductDetails, using the
                            // one-time offer's formatted price.
                            for (com.android.billingclient.api.ProductDetails pm : (List<com.android.billingclient.api.ProductDetails>) event.productDetailsList) {
                                if (coinBuyEntity.product_id.equals(pm.getProductId())) {
                                    coinBuyEntity.y_price = coinBuyEntity.price;
                                    coinBuyEntity.price = pm.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                break;
            case "onPurchaseSuccess":
                // A success event without a purchase ends handling.
                if (event.purchase == null) {
                    return;
                }
                //上传后台
                BillingLogUtils.logPurchase(getContext(), event.purchase.getOrderId(), event.purchase.getOriginalJson(),
                        event.purchase.getSignature());
                // The purchase is logged first, then sent for verification, which consumes it on
                // success.
                updateServerCoin(event.purchase);
                break;
            case "onFail":
                //回调失败的详情
                BillingLogUtils.logFailCode(event.responseCode);
                // Every failure code is logged before it is turned into a message.
                Log.e("billing", "=======onFail=====responseCode=" + event.responseCode);
                String msg = "";
                if (isClose) {
                    switch (event.responseCode) {

                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            msg = "Transaction Canceled";
                            break;

                        // Already owned means an earlier purchase was never consumed. The owned
                        // purchases are resubmitted in a batch, and the handler returns without a
                        // toast.
                        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            if (googleBillingUtil != null) {
                                googleBillingUtil.queryPurchases(context, (billingResult, list) -> {
                                    if (!list.isEmpty()) {
                                        updateServerCoin2(list);
                                    }
                                });
                            }
                            return;
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.ERROR:
                            msg =
                                    "Purchase not processed, please connect to a stable network";

                            break;
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                            msg =
                                    "Purchase not processed, please download the latest version"
                                            + " of the app in Google PlayStore.";
                            break;
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                            msg =
                                    "Purchase not processed, the product you purchased is not yet available.";

                            break;

                        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                            msg = "Usage of product is not allowed because you haven't purchase the product";
                            break;
                    }
                    // Codes not listed above leave msg as the empty string when it is toasted.
                    ToastUtils.showShort(msg);
                }
                break;
            case "onError":
                //记录错误
                BillingLogUtils.logError(event.error.name());
                // onError only records the error name.
                break;
            case "onBillingServiceDisconnected":
                ToastUtils.showShort("Google pay service disconnected");
                break;
            case "onRecheck":
                // A recheck repeats the setup-time query and batch resubmission of owned
                // purchases.
                if (googleBillingUtil != null) {
                    googleBillingUtil.queryPurchases(this, (billingResult, list) -> {
                        if (list != null && !list.isEmpty()) {
                            updateServerCoin2(list);
                        }
                    });
                }
                break;
        }
    }

        /**
         * Shows the sheet only if it is not already visible, so repeated calls do nothing.
         */
        public  void showDialog(){
        if (!isShowing()){
            this.show();
        }
      }

}
