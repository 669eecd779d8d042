/*
 * Sells coin packs through in-app billing and credits the server-side diamond balance. lazyLoad
 * fetches banners and the product list; loadCoinProducts collects product ids and calls
 * startBilling, which configures BillingHelper and registers one callback. Store query results
 * write prices into the shared coinEntities list shown by the adapter. Tapping an item starts a
 * purchase. Each purchase is verified with the server, the returned balance is stored and shown,
 * and only then is the purchase consumed. When billing setup finishes, purchases still owned are
 * verified together in one batch.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.melbetra.phtt.adapter.CoinBuyAdapter;
import com.melbetra.phtt.adapter.BannerImageLoader2;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.entry.AdvertiseEntity;
import com.melbetra.phtt.entry.CoinBuyEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.WalletDetailEntity;
import com.melbetra.phtt.event.BillingMessageEvent;
import com.melbetra.phtt.listener.ItemClickCallback;
import com.melbetra.phtt.billing.BillingHelper;
import com.melbetra.phtt.billing.BillingCallback;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.banner.Banner;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoinBuyFragment extends BaseFragment2 implements ItemClickCallback {


    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    @BindView(R.id.self_tv)
    TextView diamondTv;

    private CoinBuyAdapter coinAdapter;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Assigned only at the end of startBilling, so it stays null until the product list has
     * loaded; purchase launch, consumption and the owned-purchase query all go through it.
     */
    private BillingHelper billingManager;
    /**
     * Created in lazyLoad and filled by loadCoinProducts with one product_id per server product,
     * in server order, before being handed to BillingHelper.setSkus.
     */
    private List<String> productIds;
    private EventRepository repository;

    /**
     * Holds the server's product objects; onQuerySuccess writes store prices into these same
     * instances and then gives the whole list to the adapter.
     */
    private List<CoinBuyEntity> coinEntities;

    /**
     * Coin value of the most recently tapped item, reported as the recharge amount after a
     * verified purchase; it keeps that value until another item is tapped.
     */
    private String selectedCoin = "0";

    /**
     * Returns early until lazyLoad has created the repository. A null or empty list hides the
     * banner, and any other list makes it visible and starts it with zero margin. A failed request
     * changes nothing.
     */
    private void loadBanners() {
        if (repository == null) return;
        addSubscriber(repository.getBanners(), new HttpSubscriber<HttpResult<List<AdvertiseEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<AdvertiseEntity>> result) {
                List<AdvertiseEntity> list = result.data;
                if (list == null || list.isEmpty()) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                banner.setImages(list).setImageLoader(new BannerImageLoader2()).setMargin(0).start();
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Requests products with argument 0, keeps the result as coinEntities and appends each
     * product_id to productIds before billing starts, so the helper is configured with exactly
     * these ids. On failure nothing more happens and billing is not started.
     */
    private void loadCoinProducts() {
        addSubscriber(repository.getCoinProducts(0), new HttpSubscriber<HttpResult<List<CoinBuyEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<CoinBuyEntity>> result) {
                coinEntities = result.data;
                for (CoinBuyEntity e : result.data) {
                    productIds.add(e.product_id);
                }
                startBilling();
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Copies the ids into an array of the same size, sets the static debug flag and SKU list, then
     * fetches the instance, adds the activity-bound callback and builds the manager last.
     */
    private void startBilling() {
        String[] GAS = new String[productIds.size()];
        BillingHelper.setDebug(false);
        BillingHelper.setSkus(productIds.toArray(GAS), null);
        BillingHelper billingHelper = BillingHelper.getInstance();
        // Every override below hides the base loading indicator, so whichever billing step reports
        // first clears the spinner that lazyLoad or a verification call showed.
        billingHelper.addListener(getActivity(), new BillingCallback() {

            @Override
            public void onAcknowledgePurchaseSuccess(boolean isSelf) {
                hideBaseLoading();
                super.onAcknowledgePurchaseSuccess(isSelf);
            }

            @Override
            public void onBillingServiceDisconnected() {
                hideBaseLoading();
                super.onBillingServiceDisconnected();
            }

            @Override
            public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
                hideBaseLoading();
                super.onConsumeSuccess(purchaseToken, isSelf);
                Log.e("billing", "=======onConsumeSuccess====purchaseToken=" + purchaseToken);
            }

            @Override
            public void onError(BillingHelper.BillingResponseCode tag, boolean isSelf) {
                hideBaseLoading();
                super.onError(tag, isSelf);
                AnalyticsUtils2.logBillingError(tag.name());
                Log.e("billing", "=======onError=====responseCode=" + tag.name());
                showToast("onError responseCode=" + tag.name());
            }

            @Override
            public void onFail(BillingHelper.BillingResponseCode tag, int responseCode, boolean isSelf) {
                hideBaseLoading();
                super.onFail(tag, responseCode, isSelf);
                AnalyticsUtils2.logBillingFail(responseCode);
                Log.e("billing", "=======onFail=====responseCode=" + responseCode + " tag=" + tag.name() + " isself=" + isSelf);
                // With no attached activity, the failure is logged but no message is posted.
                if (getActivity() == null) return;
                String str = "";
                switch (responseCode) {
                    case 1:
                        str = "Transaction Canceled";
                        break;
                    case 2:
                    case 6:
                        str = "Purchase not processed, please connect to a stable network";
                        break;
                    case 3:
                    case 5:
                        str = "Purchase not processed, please download the latest version of the app in Google PlayStore.";
                        break;
                    case 4:
                        str = "Purchase not processed, the product you purchased is not yet available.";
                        break;
                    case 7:
                        str = "Purchase not processed, you already owned the product you're trying to purchase";
                        break;
                    case 8:
                        str = "Usage of product is not allowed because you haven't purchase the product";
                        break;
                }
                if (getActivity() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BillingMessageEvent(str));
                }
            }

            @Override
            public void onPurchaseSuccess(List<Purchase> purchases, boolean isSelf) {
                super.onPurchaseSuccess(purchases, isSelf);
                hideBaseLoading();
                Log.e("billing", "=======onPurchaseSuccess====list=" + purchases);
                if (purchases != null) {
                    for (Purchase pItem : purchases) {
                        AnalyticsUtils2.logPurchase(getContext(), pItem.getOrderId(), pItem.getOriginalJson(), pItem.getSignature());
                        verifyPurchase(pItem);
                    }
                }
            }

            @Override
            public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList, boolean isSelf) {
                super.onQuerySuccess(skuType, skuDetailsList, isSelf);
                hideBaseLoading();
                Log.e("billing", "=======onQuerySuccess====list=" + skuDetailsList);
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    List<SkuDetails> list = new ArrayList<>();
                    if (coinEntities != null && !coinEntities.isEmpty()) {
                        // copy the store price onto each matching product
                        for (CoinBuyEntity item : coinEntities) {
                            for (SkuDetails d : skuDetailsList) {
                                if (item.product_id.equals(d.getSku())) {
                                    item.price = d.getPrice();
                                    list.add(d);
                                    // Stops at the first matching SKU, so each product takes at
                                    // most one price.
                                    break;
                                }
                            }
                        }
                        // The adapter is refreshed only while both it and the list view still
                        // exist.
                        if (coinAdapter != null && recyclerView != null) {
                            coinAdapter.replaceAll(coinEntities);
                            recyclerView.loadSuccess();
                        }
                    }
                }
            }

            @Override
            public void onSetupSuccess(boolean isSelf) {
                hideBaseLoading();
                super.onSetupSuccess(isSelf);
                Log.e("billing", "=======onSetupSuccess====");
                if (billingManager == null) return;
                // purchases still owned from earlier sessions
                List<Purchase> purchaseList = billingManager.queryInAppPurchases(getActivity());
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    verifyPurchases(purchaseList);
                }
            }
        });
        billingManager = billingHelper.build(getActivity());
    }

    private void initAdapter() {
        // Uses the application context from FacebookSdk rather than the fragment's, and registers
        // this fragment as the item click callback.
        coinAdapter = new CoinBuyAdapter(FacebookSdk.getApplicationContext(), this);
        recyclerView.setAdapter(coinAdapter);
    }


    /**
     * Consumes only purchases whose state is 1, the PURCHASED state in Play Billing. Exceptions
     * are printed and swallowed, so consumeAll carries on with the remaining purchases.
     */
    private void consumePurchase(Purchase pItem) {
        try {
            if (pItem.getPurchaseState() == 1) {
                billingManager.consumeAsync(getActivity(), pItem.getPurchaseToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void consumeAll(List<Purchase> purchases) {
        for (Purchase pItem : purchases) {
            consumePurchase(pItem);
        }
    }

    /**
     * Stores the balance through UserUtils and shows it exactly as received, without the ".00"
     * trimming that initViews applies.
     */
    private void updateDiamond(WalletDetailEntity entity, boolean isAnim) {
        UserUtils.setDiamond(getContext(), entity.diamond);
        diamondTv.setText(entity.diamond);
    }

    /**
     * Sends the purchase JSON and signature, with an empty first argument. A purchase is consumed
     * only after the server accepts it or reports it as a repeat. Any other failure leaves it
     * unconsumed, so a later onSetupSuccess query can return it again for batch verification.
     */
    private void verifyPurchase(Purchase pItem) {
        showBaseLoading(null, false);
        addSubscriber(repository.verifyOrder("", pItem.getOriginalJson(), pItem.getSignature()), new HttpSubscriber<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> result) {
                // Returns early while the activity is finishing, which skips consumption, hiding
                // the loader and the analytics calls.
                if (getActivity().isFinishing()) return;
                showToast(result.message);
                if (result.data != null) {
                    updateDiamond(result.data, true);
                }
                consumePurchase(pItem);
                hideBaseLoading();
                AnalyticsUtils2.logRecharge(getContext(), selectedCoin);
                // The first-recharge event is logged only when the returned wallet data has
                // is_first set.
                if (result.data != null && result.data.is_first) {
                    AnalyticsUtils2.logFirstRecharge(getContext());
                }
            }

            @Override
            protected void onFail(String msg) {
                // The server text "repeat order" causes the purchase to be consumed without
                // showing a message; any other failure text is shown as a toast.
                if (msg != null && msg.equals("repeat order")) {
                    consumePurchase(pItem);
                } else {
                    showToast(msg);
                }
                hideBaseLoading();
            }
        });
    }

    /**
     * Builds one JSON object per purchase with the keys "inapp_purchase_data" and
     * "inapp_data_signature". For example, two purchases give an array of two such objects, sent
     * as a single string. On success every purchase in the list is consumed; on failure none is.
     */
    private void verifyPurchases(final List<Purchase> purchases) {
        showBaseLoading(null, false);
        JsonArray jsonArray = new JsonArray();
        for (Purchase pItem : purchases) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("inapp_purchase_data", pItem.getOriginalJson());
            jsonObject.addProperty("inapp_data_signature", pItem.getSignature());
            jsonArray.add(jsonObject);
        }
        addSubscriber(repository.verifyOrders(jsonArray.toString(), ""), new HttpSubscriber<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> result) {
                if (getActivity().isFinishing()) return;
                showToast(result.message);
                if (result.data != null) {
                    updateDiamond(result.data, true);
                }
                consumeAll(purchases);
                hideBaseLoading();
            }

            @Override
            protected void onFail(String msg) {
                showToast(msg);
                hideBaseLoading();
            }
        });
    }


    @Override
    protected int createLayout() {
        return R.layout.fragment_buy_diamond;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Records the item's coin value, then launches the store purchase for its product_id. The
     * result arrives through the billing callback's onPurchaseSuccess or onFail.
     */
    @Override
    public void onItemClick(int position, boolean longClick) {
        if (getActivity().isFinishing()) return;
        CoinBuyEntity item = (CoinBuyEntity) coinAdapter.getItem(position);
        selectedCoin = item.coin;
        billingManager.purchaseInApp(getActivity(), item.product_id);
    }

    /**
     * Opens WebViewActivity with a fixed title and page address passed in the bundle.
     */
    @OnClick(R.id.policy_tv)
    public void OnPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.shop.example/privacy-policy.html");
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("type");
        }
        // Shows the stored balance with ".00" removed, so "120.00" is displayed as "120".
        diamondTv.setText(UserUtils.getDiamond(getContext()).replace(".00",""));
        initAdapter();
    }

    @Override
    protected void lazyLoad() {
        productIds = new ArrayList<>();
        repository = new EventRepository();
        loadBanners();
        showBaseLoading("");
        loadCoinProducts();
    }

    @Override
    public void onCoinEntity(CoinBuyEntity coinEntity) {

    }
}
