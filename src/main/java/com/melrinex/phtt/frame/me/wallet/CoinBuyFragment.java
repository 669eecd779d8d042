/*
 * Displays purchasable coin packages, runs Google Play in-app purchases for them, and credits the
 * user's diamond balance. The flow runs in order: the server's package list arrives first; its
 * product ids are then handed to BillingHelper before it connects; the store's prices then replace
 * the displayed ones; and after a purchase the server verifies it before it is consumed. Billing
 * outcomes arrive as BillingEvent posts on EventBus, handled on the main thread in
 * onGooglePayEvent, which is why initData registers the fragment and onDestroy unregisters it.
 * selectedCoin and selectedPrice carry the clicked package from onBuyClick to the analytics logged
 * after verification succeeds.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.facebook.FacebookSdk;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import billing.BillingConfig;
import billing.BillingHelper;

import app.listener.CoinBuyListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.BannerImageLoader;
import app.adapter.CoinBuyAdapter3;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.BillingEvent;
import app.model.TipEvent;

public class CoinBuyFragment extends BaseFragment implements CoinBuyListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.self_tv)
    TextView diamondTv;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Product ids collected from the server list, in list order, and passed to BillingHelper as
     * the ids to query.
     */
    private List productIds;
    /**
     * Entries backing the adapter; onGooglePayEvent rewrites their price fields with store prices
     * before they are shown.
     */
    private List productList;
    /**
     * Filled with the same entries as productList; onBuyClick scans it for the clicked product id.
     */
    private List originalProducts;
    private BillingHelper billingManager;
    private CoinBuyAdapter3 adapter;
    private RemoteApi presenter;
    private int type;
    /**
     * Set by onBuyClick and read only after server verification; if no click preceded a
     * verification, the "0" defaults are used, so the price logged is 0.0.
     */
    private String selectedCoin = "0";
    private String selectedPrice = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_diamond;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Must happen before any billing work starts, or the BillingEvent posts reach no handler.
        EventBus.getDefault().register(this);
        productIds = new ArrayList();
        productList = new ArrayList();
        originalProducts = new ArrayList();
        presenter = new RemoteApi();
        loadBanners();

        // Dismissed by the first BillingEvent of any type, since onGooglePayEvent calls
        // hideLoading before it switches on the event type.
        showLoading("");
        loadProducts();
    }

    @Override
    public void initViews() {
        super.initViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Strips a ".00" suffix from the stored balance, so "120.00" displays as "120".
        diamondTv.setText(UserPrefs.getDiamond(getContext()).replace(".00", ""));
        initAdapter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // billingManager is set only after the product list loads, so a fragment destroyed earlier
        // skips the billing teardown.
        if (billingManager != null) {
            billingManager.removeListener(this);
            billingManager.disconnect(getActivity());
            BillingHelper.release();
        }
        super.onDestroy();
    }

    private void loadProducts() {
        // Type 0 selects the package list; on success both lists are refilled with the same
        // entries before billing starts.
        addSubscriber(presenter.fetchByType(0), new HttpCallback<HttpResult<List<CoinBuyEntity>>>() {

            @Override
            protected void onFail(String error) {
            }

            @Override
            protected void onSuccess(HttpResult<List<CoinBuyEntity>> httpResult) {
                if (productList != null) {
                    productList.clear();
                }
                if (originalProducts != null) {
                    originalProducts.clear();
                }
                productList.addAll(httpResult.data);
                originalProducts.addAll(httpResult.data);
                for (CoinBuyEntity entity : httpResult.data) {
                    // Collects the product id of every entry, so the billing query covers exactly
                    // the packages the server returned.
                    productIds.add(entity.product_id);
                }
                // Billing connects only here, because the product ids must be set on BillingHelper
                // before connect.
                initBillingClient();
            }
        });
    }

    private void loadBanners() {
        if (presenter == null) {
            return;
        }
        addSubscriber(presenter.fetchRechargeEntry(), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String err) {
            }

            @Override
            protected void onSuccess(HttpResult result) {
                List items = (List) result.data;
                // A null or empty entry list hides the banner instead of starting it.
                if (items == null || items.isEmpty()) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                banner.setImages(items)
                        .setImageLoader(new BannerImageLoader())
                        .setMargin(0)
                        .start();
            }
        });
    }

    @OnClick(R.id.policy_tv)
    public void OnPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.policy-site.example/privacy-policy.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    private void initBillingClient() {
        // An array sized to the list lets toArray fill it in place rather than allocate another.
        String[] productArray = new String[productIds.size()];
        BillingHelper.setDebug(false);
        BillingHelper.setProductIds(((String[]) productIds
                        .toArray(productArray))
                , null);
        // The "inapp" product type makes the connection one-time purchases; this fragment is the
        // listener, and setup results return as BillingEvent posts.
        billingManager = BillingHelper.getInstance()
                .withConfig(getActivity(), new BillingConfig())
                .connect(getActivity(), this, "inapp");
    }


    private void initAdapter() {
        adapter = new CoinBuyAdapter3(FacebookSdk.getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onExchangeClick(CoinBuyEntity item) {
    }


    //on item click callback
    @Override
    public void onBuyClick(int position, boolean b) {
        if (getActivity().isFinishing())
            return;
        // The position indexes the adapter's current list, which is productList after
        // refreshProductList.
        CoinBuyEntity selectedProduct = (CoinBuyEntity) adapter.getItem(position);
        // The selection is recorded only when the clicked id also appears in originalProducts;
        // y_price holds the server price once store prices have been applied.
        for (CoinBuyEntity item : (List<CoinBuyEntity>)originalProducts) {
            if (item.product_id.equals(selectedProduct.product_id)) {
                selectedPrice = selectedProduct.y_price;
                selectedCoin = selectedProduct.coin;
                break;
            }
        }
        // The outcome comes back later as an onPurchaseSuccess or onFail BillingEvent.
        billingManager.launchPurchase(getActivity(), this, selectedProduct.product_id);
    }


    private void refreshProductList() {
        if (adapter != null && recyclerView != null) {
            adapter.replaceAll(productList);
            recyclerView.loadSuccess();

        }
    }

    private void refreshPrices() {
        // Runs the adapter update on the UI thread, so this is also safe to call from a non-main
        // callback.
        getActivity().runOnUiThread(() -> refreshProductList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(BillingEvent event) {
        if (event == null || getContext() == null) {
            return;
        }
        hideLoading();
        switch (event.type) {
            // Both a successful setup and a recheck query owned purchases, so that ones never
            // verified or consumed are sent to the server again.
            case "onSetupSuccess":
            case "onRecheck":
                if (billingManager != null) {
                    billingManager.queryPurchases(this,(billingResult,purchaseList) -> onPurchasesResponse(billingResult, purchaseList));
                }
                break;
            // The ProductDetails path is the Billing Library's current query result; the
            // onQuerySkuSuccess case handles the older SkuDetails result the same way.
            case "onQueryProductSuccess":
                if (event.productDetailsList != null && !event.productDetailsList.isEmpty()) {
                    if (productList != null && !productList.isEmpty()) {
                        for (CoinBuyEntity item : (List<CoinBuyEntity>) productList) {
                            for (ProductDetails e : (List<ProductDetails>) event.productDetailsList) {
                                if (item.product_id.equals(e.getProductId())) {
                                    // The server price moves into y_price and the store's
                                    // formatted string becomes the displayed price; for example,
                                    // an entry priced 4.99 keeps 4.99 in y_price.
                                    item.y_price = item.price;
                                    item.price = e.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                }
                            }
                        }
                        refreshPrices();
                    }
                }
                break;
            case "onQuerySkuSuccess":
                if (event.skuDetailsList != null && !event.skuDetailsList.isEmpty()) {
                    if (productList != null && !productList.isEmpty()) {
                        for (CoinBuyEntity item : (List<CoinBuyEntity>) productList) {
                            for (SkuDetails e : (List<SkuDetails>) event.skuDetailsList) {
                                if (item.product_id.equals(e.getSku())) {
                                    item.y_price = item.price;
                                    item.price = e.getPrice();
                                }
                            }
                        }
                        refreshPrices();
                    }
                }
                break;

            case "onBillingServiceDisconnected":
                ToastUtils.showShort("Google pay service disconnected");
                break;

            case "onError" :
                BillingLogUtils.logBillingError(event.error.name());
                break;

            case "onFail":
                BillingLogUtils.logBillingFailure(event.responseCode);
                Log.e("billing", "=======onFail=====responseCode=" + event.responseCode);
                if (getActivity() == null)
                    return;
                String tip = "";
                // billing response codes
                switch (event.responseCode) {
                    case 1:
                        tip = "Transaction Canceled";
                        break;
                    case 2:
                    case 6:
                        tip = "Purchase not processed, please connect to a stable network";
                        break;
                    case 3:
                    case 5:
                        tip = "Purchase not processed, please download the latest version of the app in Google PlayStore.";
                        break;
                    case 4:
                        tip = "Purchase not processed, the product you purchased is not yet available.";
                        break;
                    case 7:
                        //User has already owned this item, so try to recheck here
                        if (billingManager != null) {
                            billingManager.queryPurchases(getActivity(), (billingResult,totalList) -> onRestorePurchasesResponse(billingResult, totalList));
                        }
                        // Returns without posting a tip, because the owned purchase is re-verified
                        // and credited through onRestorePurchasesResponse.
                        return;
                    case 8:
                        tip = "Usage of product is not allowed because you haven't purchase the product";
                        break;
                }
                if (getActivity() != null) {
                    EventBus.getDefault().post(new TipEvent(tip));
                }
                break;
           case "onPurchaseSuccess" :
               if(event.purchase == null){
                   return;
               }
               BillingLogUtils.logPurchaseSuccess(getContext(), event.purchase.getOrderId(), event.purchase.getOriginalJson(),
                       event.purchase.getSignature());
               // The purchase is consumed only after the server accepts it, so an unverified
               // purchase stays owned and is re-verified on the next setup.
               verifyPurchase(event.purchase);
            break;
        }
    }


    private void verifyPurchase(final Purchase purchase) {
        showLoadingDialog(null, false);
        // The server receives the purchase's original JSON and signature; the first argument is an
        // empty string.
        addSubscriber(presenter.verifyInappPurchase("", purchase.getOriginalJson(), purchase.getSignature()), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String error) {
                // A "repeat order" reply still consumes the purchase, so that it stops coming back
                // from queryPurchases; any other error leaves it owned for a later retry.
                if (error != null && error.equals("repeat order")) {
                    consumePurchase(purchase);
                } else {
                    showToast(error);
                }
                hideLoading();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                if (!getActivity().isFinishing()) {
                    showToast(result.message);
                    if (result.data != null) {
                        updateDiamondBalance((WalletDetailEntity) result.data, true);
                    }
                    //record purchase http request successes
                    AnalyticsEvents.logPurchase(getContext(), Double.valueOf(selectedPrice).floatValue(), "google play");

                    consumePurchase(purchase);
                    hideLoading();
                    // The first entry whose coin matches the clicked package supplies the
                    // server-side price for the amount log.
                    for (CoinBuyEntity pd : (List<CoinBuyEntity>) productList) {
                        if (pd.coin.equals(selectedCoin)) {
                            BillingLogUtils.logPurchaseAmount(getContext(), pd.y_price);
                            break;
                        }
                    }

                    if (result.data != null && ((WalletDetailEntity) result.data).is_first) {
                        BillingLogUtils.logFirstPurchase(getContext());
                    }
                }
            }
        });
    }

    private void verifyPurchases(final List items) {
        showLoadingDialog(null, false);
        // Builds one JSON array with an object per purchase, so two purchases are sent as two
        // objects, each holding inapp_purchase_data and inapp_data_signature.
        JsonArray arr = new JsonArray();
        for (Object item : items) {
            Purchase pur = (Purchase) item;
            JsonObject json = new JsonObject();
            json.addProperty("inapp_purchase_data", pur.getOriginalJson());
            json.addProperty("inapp_data_signature", pur.getSignature());
            arr.add(json);
        }
        addSubscriber(presenter.shareData(arr.toString(), ""), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String err) {
                showToast(err);
                hideLoading();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                if (!getActivity().isFinishing()) {
                    showToast(result.message);
                    if (result.data != null) {
                        updateDiamondBalance((WalletDetailEntity) result.data, true);
                    }
                    // Every purchase in the batch is consumed only after the whole batch is
                    // verified.
                    consumePurchases(items);
                    hideLoading();
                }
            }
        });
    }

    /**
     * newBadgeData is unused.
     */
    private void updateDiamondBalance(WalletDetailEntity data, boolean newBadgeData) {
        // The balance string is saved to preferences and shown exactly as received, without the
        // ".00" stripping done in initViews.
        UserPrefs.setDiamond(getContext(), data.diamond);
        diamondTv.setText(data.diamond);
    }

    private void consumePurchases(List purchases) {
        for (Object p : purchases) {
            consumePurchase((Purchase) p);
        }
    }

    private void consumePurchase(Purchase purchase) {
        // Pending or unknown purchases are left unconsumed, so later queries return them again;
        // any exception thrown here is only printed.
        try {
            int purcType = purchase.getPurchaseState();
            // 1 = purchased ; 2 = pending ; 0 = unknown
            if (purcType == 1) {
                billingManager.consume(getActivity(), purchase.getPurchaseToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the recheck triggered by response code 7, sending every owned purchase returned to
     * the server.
     */
    private void onRestorePurchasesResponse(BillingResult billingResult, List totalList) {
        if (!totalList.isEmpty())
            verifyPurchases(totalList);
    }
    /**
     * Handles the query after setup or recheck; a null or empty result sends nothing to the
     * server.
     */
    private void onPurchasesResponse(BillingResult billingResult, List totalList) {
        if (totalList == null || totalList.isEmpty())
            return;
        verifyPurchases(totalList);
    }
}
