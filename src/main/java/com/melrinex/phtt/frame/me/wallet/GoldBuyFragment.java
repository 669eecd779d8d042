/*
 * Screen for buying gold through Google Play in-app purchases and for exchanging items for gold
 * and diamonds. initData reads optional share-target arguments and calls loadCoinList.
 * loadCoinList fetches the product list from the server and collects its product ids, and only
 * then does setupBilling connect the billing helper. Billing progress comes back as BillingEvent
 * posts on the EventBus. Store prices replace the displayed prices, a finished purchase is
 * verified with the server before it is consumed, and setup or recheck events re-query owned
 * purchases for batch verification. Each verified balance goes to UserPrefs and to the gold label.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.banner.Banner;
import com.facebook.FacebookSdk;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import billing.BillingConfig;
import billing.BillingHelper;

import app.listener.CoinBuyListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.CoinBuyAdapter4;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.BillingEvent;
import app.model.TipEvent;

/**
 * 金币兑换
 */
public class GoldBuyFragment extends BaseFragment implements CoinBuyListener {
    /**
     * Adapter behind the product list; created in initViews and refilled from coinBuyList whenever
     * store prices arrive.
     */
    private CoinBuyAdapter4 adapter;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.self_tv)
    TextView  diamondTv;
    @BindView(R.id.tv_gold)
    TextView goldTv;
    @BindView(R.id.banner)
    Banner   banner;
    @BindView(R.id.img_avatar)
    FrescoImageView imageView;
    @BindView(R.id.username)
    TextView            usernameTv;
    @BindView(R.id.guid)
    TextView            guidTv;
    @BindView(R.id.share_user_lay)
    LinearLayout shareLay;

    /**
     * Target user id from the fragment arguments; sent with both verification requests, and when
     * non-empty it makes the share-user header visible.
     */
    public String         shortId = "";
    public String         shareName = "";
    public String         shareAvatar = "";

    /**
     * Stays null until loadCoinList succeeds and setupBilling connects; buying, querying and
     * teardown all go through this instance.
     */
    private BillingHelper billingManager;
    /**
     * Server product list, created in initData; once store prices arrive, price holds the
     * store-formatted price and y_price holds the server price.
     */
    private List<CoinBuyEntity>       coinBuyList;
    private List<CoinBuyEntity>       coinBuyListCopy;
    /**
     * Product ids handed to BillingHelper so the store can be queried for their prices.
     */
    private List<String> productIds;
    private RemoteApi      api;
    /**
     * Gold amount and server price of the item last tapped in onBuyClick, kept as strings for
     * logging after verification; selectedPrice is parsed with Double.valueOf there.
     */
    private String selectedGold = "0";
    private String selectedPrice = "0";

    /**
     * Pushes the current coinBuyList into the adapter and marks the list loaded; does nothing
     * while either the adapter or the recycler view is null.
     */
    private void refreshCoinList() {
        if (adapter != null && recyclerView != null) {
            adapter.replaceAll(coinBuyList);
            recyclerView.loadSuccess();
        }
    }

    /**
     * Only purchases in the PURCHASED state are consumed, so pending ones are left alone;
     * consuming lets the same one-time product be bought again. An exception from the helper is
     * printed and swallowed, so it cannot break the caller's success callback.
     */
    private void consumePurchase(Purchase purchase) {
        try {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                billingManager.consume(getActivity(), purchase.getPurchaseToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void consumePurchases(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            consumePurchase(purchase);
        }
    }

    private void updateGold(WalletDetailEntity data, boolean isFirst) {
        UserPrefs.setGold(getContext(), data.gold);
        goldTv.setText(data.gold);
    }

    /**
     * Verifies a single purchase by sending its original JSON and signature, along with shortId.
     * On success the returned balance is shown and the purchase is logged with selectedPrice and
     * selectedGold from the last buy tap, and only after that is it consumed. On failure the
     * purchase stays unconsumed and is shown as a toast, unless the reply is "repeat order", which
     * is treated as already processed and consumed.
     */
    private void verifyPurchase(Purchase purchase) {
        if (getContext() == null) {
            return;
        }
        showLoading("");
        addSubscriber(api.verifyInappPurchase(shortId, purchase.getOriginalJson(), purchase.getSignature()),
                new HttpCallback<HttpResult<WalletDetailEntity>>() {
                    @Override
                    protected void onSuccess(final HttpResult<WalletDetailEntity> result) {
                        // If the fragment detached while the request ran, everything below is
                        // skipped, including the consume and hideLoading.
                        if (getContext() != null ) {
                            if( result.data != null ) {
                                updateGold(result.data, true);
                            }

                            BillingLogUtils.logPurchaseVerified(getContext(), selectedPrice, selectedGold, purchase.getOrderId());
                            // selectedPrice is converted for the analytics event, e.g. "4.99"
                            // becomes 4.99f.
                            AnalyticsEvents.logPurchase(getContext(), Double.valueOf(selectedPrice).floatValue(), "google play");
                            consumePurchase(purchase);
                            hideLoading();

                            if(result.data != null && result.data.is_first){
                                BillingLogUtils.logFirstPurchase(getContext());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (msg != null && msg.equals("repeat order")) {
                            consumePurchase(purchase);
                        } else {
                            showToast(msg);
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Batch verification for purchases returned by queryPurchases. Each purchase becomes an object
     * with inapp_purchase_data and inapp_data_signature, and the whole array is sent as one JSON
     * string through shareData with shortId; two purchases give a two-element array. Every
     * purchase in the list is passed to consumePurchase only after the server accepts the batch,
     * and on failure none are.
     */
    private void verifyPurchases(List<Purchase> purchaseList) {
        if (getContext() == null) {
            return;
        }
        showLoading("");
        JsonArray purchaseJsonList = new JsonArray();
        Purchase purchase;
        JsonObject jsonObject;

        for (int i = 0; i < purchaseList.size(); i++) {
            purchase = purchaseList.get(i);
            jsonObject = new JsonObject();
            jsonObject.addProperty("inapp_purchase_data", purchase.getOriginalJson());
            jsonObject.addProperty("inapp_data_signature", purchase.getSignature());
            purchaseJsonList.add(jsonObject);
        }

        addSubscriber(api.shareData(purchaseJsonList.toString(), shortId), new HttpCallback<HttpResult<WalletDetailEntity>>() {
                    @Override
                    protected void onSuccess(final HttpResult<WalletDetailEntity> result) {
                        if ( getContext() != null ) {
                            if( result.data != null ) {
                                updateGold(result.data, true);
                            }

                            consumePurchases(purchaseList);
                            hideLoading();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches type-1 products, refills both lists, and appends each product_id to productIds
     * before setupBilling runs. On success the loading indicator is not hidden here; it is hidden
     * by onGooglePayEvent when the first billing event arrives.
     */
    private void loadCoinList() {
        showLoading("");

        addSubscriber(api.fetchByType(1), new HttpCallback() {
            @Override
            protected void onSuccess(Object object) {
                // The raw callback is cast to the expected result type; result.data must be
                // non-null for the addAll calls below.
                HttpResult<List<CoinBuyEntity>> result = (HttpResult<List<CoinBuyEntity>>) object;
                if(coinBuyList!=null){
                    coinBuyList.clear();
                }

                if(coinBuyListCopy!=null){
                    coinBuyListCopy.clear();
                }

                coinBuyList.addAll(result.data);
                coinBuyListCopy.addAll(result.data);

                for (CoinBuyEntity coinBuyEntity : result.data) {
                    productIds.add(coinBuyEntity.product_id);
                }

                setupBilling();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Registers the product ids as static configuration on BillingHelper, then connects for
     * one-time (INAPP) products with this fragment as listener. The sized array only gives toArray
     * its element type.
     */
    private void setupBilling() {
        String[] skuStrings = new String[productIds.size()];
        BillingHelper.setDebug(false);
        BillingHelper.setProductIds(productIds.toArray(skuStrings), null);
        billingManager = BillingHelper.getInstance().withConfig(getActivity(), new BillingConfig())
                .connect(this.getActivity(),this, BillingClient.SkuType.INAPP);
    }

    /**
     * The adapter gets the application context from the Facebook SDK, and this fragment as the
     * listener for buy and exchange taps.
     */
    private void setupRecyclerView() {
        adapter = new CoinBuyAdapter4(FacebookSdk.getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Callback for purchases queried after setup or a recheck; a null or empty list means nothing
     * is outstanding, otherwise all of them go to batch verification.
     */
    private void handlePurchases(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        verifyPurchases(purchases);
    }

    /**
     * Used after ITEM_ALREADY_OWNED: the owned purchases are verified in a batch so they can be
     * credited and then consumed.
     */
    private void handleRecoveredPurchases(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        if (!purchases.isEmpty()) {
            verifyPurchases(purchases);
        }
    }

    /**
     * coinType is the adapter position of the tapped item. The entry with the same product_id in
     * coinBuyList supplies the price and gold recorded for logging, then the Play purchase flow
     * starts for that product. Nothing happens while the activity is finishing.
     */
    @Override
    public void onBuyClick(int coinType, boolean isDiamond) {
        if(!getActivity().isFinishing()){
            CoinBuyEntity entry = (CoinBuyEntity) adapter.getItem(coinType);
            for (CoinBuyEntity original : coinBuyList){
                if(original.product_id.equals(entry.product_id)){
                    selectedPrice = original.y_price;
                    selectedGold = original.gold;
                    break;
                }
            }
            billingManager.launchPurchase(getActivity(), this, entry.product_id);
        }
    }

    /**
     * Sends the item's product_id to fetchProductDetail; on success the returned diamond and gold
     * balances are stored, shown, and followed by the server message. If the activity is
     * finishing, the callback returns before hideLoading.
     */
    @Override
    public void onExchangeClick(final CoinBuyEntity entry) {
        showLoading("");
        addSubscriber(api.fetchProductDetail(entry.product_id), new HttpCallback<HttpResult<WalletEntity>>() {
            @Override
            protected void onSuccess(final HttpResult<WalletEntity> result) {
                if (GoldBuyFragment.this.getActivity().isFinishing()) {
                    return;
                }

                hideLoading();

                UserPrefs.setDiamond(getContext(), result.data.diamond);
                UserPrefs.setGold(getContext(), result.data.gold);
                goldTv.setText(result.data.gold);
                diamondTv.setText(result.data.diamond);

                ToastUtils.showShort(result.message);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Opens the privacy policy in WebViewActivity, with title and url passed in the bundle.
     */
    @OnClick(R.id.policy_tv)
    public void OnPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.app-site.example/privacy-policy.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_gold;
    }

    /**
     * Subscribes to the EventBus before loadCoinList, so the fragment is registered before
     * setupBilling can produce events. A missing short_id gives null, which TextUtils.isEmpty
     * treats as empty, so the header is hidden. The lists and the API client are created before
     * loadCoinList because its callback fills them.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        BaseBundle bundle = getArguments();
        if (bundle != null) {
            shortId = bundle.getString("short_id");
            shareName = bundle.getString("share_name");
            shareAvatar = bundle.getString("share_avatar");
        }

        if(!TextUtils.isEmpty(shortId)){
            usernameTv.setText(shareName);
            guidTv.setText(shortId);
            imageView.setImageUri(shareAvatar);

            shareLay.setVisibility(View.VISIBLE);
        }else {
            shareLay.setVisibility(View.GONE);
        }

        coinBuyList = new ArrayList<>();
        coinBuyListCopy = new ArrayList<>();
        productIds = new ArrayList<>();
        api = new RemoteApi();
        loadCoinList();
    }

    /**
     * Shows cached balances with ".00" removed, e.g. "120.00" becomes "120".
     */
    @Override
    public void initViews() {
        super.initViews();
        diamondTv.setText(UserPrefs.getDiamond(getContext()).replace(".00", ""));
        goldTv.setText(UserPrefs.getGold(getContext()).replace(".00", ""));
        setupRecyclerView();
    }

    /**
     * Unsubscribes from the EventBus. Only if billing was set up does it detach this listener,
     * disconnect and release the shared BillingHelper instance.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(billingManager!=null){
            billingManager.removeListener(this);
            billingManager.disconnect(getActivity());
            BillingHelper.release();
        }

        super.onDestroy();
    }

    /**
     * Receives billing callbacks on the main thread, selected by event.type. Every non-null event
     * first hides the loading indicator, which also ends the one started by loadCoinList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(final BillingEvent event) {
        if (event == null || getContext() == null) {
            return;
        }

        hideLoading();

        switch (event.type) {
            // Logs the raw purchase, then verifies it; consumption waits until the server accepts
            // it.
            case "onPurchaseSuccess":
                if(event.purchase==null){
                    return;
                }

                BillingLogUtils.logPurchaseSuccess(getContext(), event.purchase.getOrderId(), event.purchase.getOriginalJson(), event.purchase.getSignature());
                verifyPurchase(event.purchase);
                break;
            // A new connection or a recheck queries owned purchases so that purchases left
            // unconsumed are verified and consumed.
            case "onRecheck":
            case "onSetupSuccess":
                if (billingManager != null) {
                    billingManager.queryPurchases(this, (billingResult, purchases) -> handlePurchases(billingResult, purchases));
                }
                break;
            // Maps the response code to a message posted as a TipEvent; a code not listed here
            // posts an empty message.
            case "onFail":
                BillingLogUtils.logBillingFail(event.responseCode);
                Log.e("billing", "=======onFail=====responseCode=" + event.responseCode);
                if(getActivity()==null){
                    return;
                }

                String trans = "";
                switch (event.responseCode) {
                    case BillingClient.BillingResponseCode.ERROR:
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        trans = "Purchase not processed, please connect to a stable network";
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        trans = "Purchase not processed, please download the latest version of the app in Google PlayStore.";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        trans = "Purchase not processed, the product you purchased is not yet available.";
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        trans = "Transaction Canceled";
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        trans = "Usage of product is not allowed because you haven't purchase the product";
                        break;

                    // An earlier purchase of this product is still unconsumed, so it is re-queried
                    // and verified, and no message is posted, hence the return.
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        if(billingManager!=null){
                            billingManager.queryPurchases(getActivity(), (billingResult, purchases) -> handleRecoveredPurchases(billingResult, purchases));
                        }
                        return;
                }
                if(getActivity()!=null){
                    EventBus.getDefault().post(new TipEvent(trans));
                }
                break;
            case "onError":
                BillingLogUtils.logBillingError(event.error.name());
                break;
            // For each product matching by id, the server price moves to y_price and the store's
            // formatted one-time price becomes price, e.g. price "0.99" turns into y_price "0.99"
            // and price "$0.99".
            case "onQueryProductSuccess":
                if(event.productDetailsList==null || event.productDetailsList.isEmpty() || coinBuyList == null || coinBuyList.isEmpty()){
                    return;
                }
                for(CoinBuyEntity buyEntity : coinBuyList){
                    for(com.android.billingclient.api.ProductDetails productDetails : event.productDetailsList){
                        if(buyEntity.product_id.equals(productDetails.getProductId())){
                            buyEntity.y_price = buyEntity.price;
                            buyEntity.price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        }
                    }
                }

                refreshCoinListOnUi();
                break;
            // Same price swap for SkuDetails results, taking the store price from getPrice.
            case "onQuerySkuSuccess":
                if(event.skuDetailsList==null  || event.skuDetailsList.isEmpty() || coinBuyList == null || coinBuyList.isEmpty()){
                    return;
                }
                for(CoinBuyEntity buyEntity : coinBuyList){
                    for(SkuDetails skuDetails : event.skuDetailsList){
                        if(buyEntity.product_id.equals(skuDetails.getSku())){
                            buyEntity.y_price = buyEntity.price;
                            buyEntity.price = skuDetails.getPrice();
                        }
                    }
                }
                refreshCoinListOnUi();
                break;
            case "onBillingServiceDisconnected":
                ToastUtils.showShort("Google pay service disconnected");
                break;
        }
    }

    /**
     * Posts the list refresh to the UI thread through the host activity, which must be attached.
     */
    private void refreshCoinListOnUi(){
        getActivity().runOnUiThread(() -> refreshCoinList());
    }
}
