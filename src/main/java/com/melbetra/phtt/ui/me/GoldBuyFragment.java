/*
 * Sells gold packages through in-app billing and credits them only after the server verifies each
 * purchase. lazyLoad reads the optional share arguments, then loadCoinList fetches the packages,
 * collects their product ids and starts billing. onQuerySuccess copies store prices onto the
 * packages and fills the list. A tapped package launches a purchase, and onPurchaseSuccess sends
 * each purchase to the server; on setup, purchases still held are sent as one batch. With
 * auto-consume off, a purchase is consumed here only after the server accepts it or answers
 * "repeat order"; onBuy is a separate path that buys straight from the server.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.FacebookSdk;
import com.melbetra.phtt.adapter.CoinBuyAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.billing.BillingCallback;
import com.melbetra.phtt.billing.BillingHelper;
import com.melbetra.phtt.entry.CoinBuyEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.WalletDetailEntity;
import com.melbetra.phtt.entry.WalletEntity;
import com.melbetra.phtt.event.BillingMessageEvent;
import com.melbetra.phtt.listener.ItemClickCallback;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.banner.Banner;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoldBuyFragment
        extends BaseFragment2
        implements ItemClickCallback {
    /**
     * Created in lazyLoad, so loadCoinList, verifyPurchase, verifyPurchases and onBuy all depend
     * on lazyLoad having run first.
     */
    private EventRepository service;

    /**
     * Assigned at the end of startBilling, so it stays null until the coin list has loaded;
     * onItemClick and consumePurchase call it directly.
     */
    private BillingHelper billingManager;

    @BindView(R.id.self_tv)
    TextView diamondTv;
    @BindView(R.id.tv_gold)
    TextView goldTv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    private CoinBuyAdapter adapter;
    @BindView(R.id.img_avatar)
    FrescoImageView imageView;
    @BindView(R.id.username)
    TextView usernameTv;
    @BindView(R.id.guid)
    TextView guidTv;

    /**
     * Packages from the server; onQuerySuccess writes the store price into each matching entry
     * before the list is shown.
     */
    private List<CoinBuyEntity> coinBuyList;
    /**
     * Created in lazyLoad and filled by loadCoinList with one product_id per package, in server
     * order.
     */
    private List<String> productIds;

    /**
     * Gold amount of the last tapped package, used only to log the purchase in verifyPurchase; it
     * stays "0" until a package is tapped.
     */
    private String selectedGold = "0";

    @BindView(R.id.share_user_lay)
    LinearLayout shareLay;

    /**
     * Filled from the fragment arguments in lazyLoad; shareId is sent with every verification
     * request, and an empty or null shareId hides the share row.
     */
    public String shareName = "";
    public String shareId = "";
    public String shareAvatar = "";

    public GoldBuyFragment() {
    }

    /**
     * The loading indicator shown here is not hidden on success; it stays up until a billing
     * callback hides it. A failure hides it and shows the error instead.
     */
    private void loadCoinList() {
        showBaseLoading("");
        addSubscriber(service.getCoinList(1),
                new HttpSubscriber<HttpResult<List<CoinBuyEntity>>>() {
                    @Override
                    protected void onFail(String error) {
                        hideBaseLoading();
                        ToastUtils.showShort(error);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<CoinBuyEntity>> response) {
                        coinBuyList = response.data;
                        for (CoinBuyEntity entity : response.data) {
                            productIds.add(entity.product_id);
                        }
                        startBilling();
                    }
                });
    }


    /**
     * BillingHelper's static settings are applied before the instance gets its listener and is
     * built, so the product ids are in place for the build.
     */
    private void startBilling() {
        // The array is sized to the list, so toArray fills this array instead of allocating
        // another.
        String[] ids = new String[productIds.size()];
        // purchases are consumed here only after the server has verified them
        BillingHelper.setAutoConsume(false);
        BillingHelper.setProductIds(productIds.toArray(ids), null);
        BillingHelper helper = BillingHelper.getInstance();
        // Nearly every callback hides the loading indicator, because loadCoinList left it showing
        // until billing reports back.
        helper.addListener(getActivity(), new BillingCallback() {
            @Override
            public void onSetupFail(boolean isSelf) {
                super.onSetupFail(isSelf);
                hideBaseLoading();
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
                hideBaseLoading();
            }

            @Override
            public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
                super.onConsumeSuccess(purchaseToken, isSelf);
                hideBaseLoading();
                Log.e("billing", "=======onConsumeSuccess====purchaseToken=" + purchaseToken);
            }

            @Override
            public void onError(BillingHelper.BillingResponseCode tag, boolean isSelf) {
                super.onError(tag, isSelf);
                hideBaseLoading();
                AnalyticsUtils2.logBillingError(tag.name());
                Log.e("billing", "=======onError=====responseCode=" + tag.name());
                showToast("onError responseCode=" + tag.name());
            }

            @Override
            public void onPurchaseSuccess(List<Purchase> list, boolean isSelf) {
                super.onPurchaseSuccess(list, isSelf);
                hideBaseLoading();
                Log.e("billing", "=======onPurchaseSuccess====list=" + list);
                if (null != list) {
                    for (Purchase purchase : list) {
                        AnalyticsUtils2.logPurchase(getContext(),
                                purchase.getOrderId(), purchase.getOriginalJson(), purchase.getSignature());
                        // One verification request goes out per purchase, each with its own
                        // loading indicator.
                        verifyPurchase(purchase);
                    }
                }
            }

            @Override
            public void onFail(BillingHelper.BillingResponseCode sku, int responseCode, boolean isSelf) {
                super.onFail(sku, responseCode, isSelf);
                hideBaseLoading();
                AnalyticsUtils2.logBillingFail(responseCode);
                Log.e("billing", "=======onFail=====responseCode=" + responseCode + " tag=" + sku.name() + " isself=" + isSelf);
                // A code with no case leaves errorMsg empty, and that empty message is still
                // posted. For example, code 1 posts "Transaction Canceled", and codes 2 and 6 both
                // post the network message.
                if (null != getActivity()) {
                    String errorMsg = "";
                    // Play Billing response codes
                    switch (responseCode) {
                        case 1:
                            errorMsg = "Transaction Canceled";
                            break;
                        case 2:
                        case 6:
                            errorMsg = "Purchase not processed, please connect to a stable network";
                            break;
                        case 3:
                        case 5:
                            errorMsg = "Purchase not processed, please download the latest version of the app in Google Playstore.";
                            break;
                        case 4:
                            errorMsg = "Purchase not processed, the product you purchased is not yet available.";
                            break;
                        case 7:
                            errorMsg = "Purchase not processed, you already owned the product you're trying to purchase";
                            break;
                        case 8:
                            errorMsg = "Usage of product is not allowed because you havent purchase the product";
                            break;
                    }

                    if (getActivity() != null) {
                        EventBus.getDefault().post(new BillingMessageEvent(errorMsg));
                    }
                }
            }

            // Matches the store details to the packages by product id. For example, with packages
            // "a" and "b" and details only for "b", only "b" gets the store price, and "a" keeps
            // the price it came with. Both are still shown, because the adapter gets the whole
            // coinBuyList.
            @Override
            public void onQuerySuccess(String skuType, List<SkuDetails> list, boolean isSelf) {
                hideBaseLoading();
                super.onQuerySuccess(skuType, list, isSelf);
                Log.e("billing", "=======onQuerySuccess====list=" + list);
                if (null == list || list.isEmpty()) {
                    return;
                }
                List<SkuDetails> productDetails = new ArrayList<>();
                if (coinBuyList == null || coinBuyList.isEmpty())
                    return;
                for (CoinBuyEntity entity : coinBuyList) {
                    // The break stops at the first detail whose sku matches, so each package takes
                    // one price.
                    for (SkuDetails buypro : list) {
                        if (entity.product_id.equals(buypro.getSku())) {
                            entity.price = buypro.getPrice();
                            productDetails.add(buypro);
                            break;
                        }
                    }
                }
                // The views may already be gone when this callback arrives, so the list is
                // refreshed only while both exist.
                if (adapter != null && recyclerView != null) {
                    adapter.replaceAll(coinBuyList);
                    recyclerView.loadSuccess();
                }

            }

            // Purchases still held when setup succeeds are sent to the server in one batch, so a
            // purchase that was never consumed is submitted again.
            @Override
            public void onSetupSuccess(boolean isSelf) {
                super.onSetupSuccess(isSelf);
                hideBaseLoading();
                Log.e("billing", "=======onSetupSuccess====");
                // billingManager is set only after build returns, so the query is skipped if setup
                // reports success before that.
                if (billingManager != null) {
                    List<Purchase> purchasehistory = billingManager.queryInAppPurchases(getActivity());
                    if (purchasehistory != null && !purchasehistory.isEmpty()) {
                        verifyPurchases(purchasehistory);
                    }
                }
            }
        });
        billingManager = helper.build(getActivity());
    }


    @Override
    public void initViews() {
        super.initViews();
        // Every ".00" in the stored value is removed, so "120.00" shows as "120".
        diamondTv.setText(UserUtils.getDiamond(getContext()).replace(".00", ""));
        goldTv.setText(UserUtils.getGold(getContext()).replace(".00", ""));
        setupAdapter();
    }

    private void setupAdapter() {
        // The fragment is the adapter's click callback, which routes taps to onItemClick and
        // onBuy.
        adapter = new CoinBuyAdapter(FacebookSdk.getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only a purchase whose state is 1 is consumed, and any other state is skipped. An exception
     * is printed and swallowed, and the consume is not retried here.
     */
    private void consumePurchase(Purchase purchase) {
        try {
            if (purchase.getPurchaseState() == 1)
                billingManager.consume(getActivity(), purchase.getPurchaseToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void consumePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            consumePurchase(purchase);
        }
    }

    /**
     * The share arguments must be read before any verification, since every request sends shareId.
     * productIds and service must exist before loadCoinList runs.
     */
    @Override
    protected void lazyLoad() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareId = bundle.getString("short_id");
            shareName = bundle.getString("share_name");
            shareAvatar = bundle.getString("share_avatar");
        }

        if (!TextUtils.isEmpty(shareId)) {
            usernameTv.setText(shareName);
            guidTv.setText(shareId);
            imageView.setImageUri(shareAvatar);
            shareLay.setVisibility(View.VISIBLE);
        } else {
            shareLay.setVisibility(View.GONE);
        }

        productIds = new ArrayList<>();
        service = new EventRepository();
        loadCoinList();
    }

    /**
     * Saves the new gold balance locally and shows it. The diamond balance is left unchanged.
     */
    private void updateWallet(WalletDetailEntity detail, boolean isVerify) {
        UserUtils.saveGold(getContext(), detail.gold);
        goldTv.setText(detail.gold);
    }

    /**
     * Sends the purchase's original JSON and signature, plus shareId, for server verification.
     */
    private void verifyPurchase(final Purchase purchase) {
        showBaseLoading(null, false);
        addSubscriber(service.verifyPurchase(shareId,
                purchase.getOriginalJson(),
                purchase.getSignature()),
                new HttpSubscriber<HttpResult<WalletDetailEntity>>() {
            @Override
            protected void onFail(String error) {
                // A "repeat order" error leads to a consume with no wallet update. Any other error
                // is only shown, and the purchase is left unconsumed.
                if (error != null && error.equals("repeat order")) {
                    consumePurchase(purchase);
                } else {
                    showToast(error);
                }
                hideBaseLoading();
            }

            @Override
            protected void onSuccess(HttpResult<WalletDetailEntity> response) {
                // If the activity is finishing, nothing below runs, including the consume and
                // hiding the loading indicator.
                if (!getActivity().isFinishing()) {
                    showToast(response.message);
                    if (null != response.data) {
                        updateWallet(response.data, true);
                    }
                    // The consume comes after the wallet update, so the store keeps the purchase
                    // until the server has credited it.
                    consumePurchase(purchase);
                    hideBaseLoading();
                    AnalyticsUtils2.logGoldPurchase(getContext(), selectedGold, purchase.getOrderId());
                    if (response.data.is_first) {
                        AnalyticsUtils2.logFirstPurchase(getContext());
                    }
                }
            }
        });
    }

    /**
     * Builds one JSON array with an object per purchase, each holding inapp_purchase_data and
     * inapp_data_signature. Two purchases therefore give a two-element array in a single request.
     */
    private void verifyPurchases(List<Purchase> purchases) {
        showBaseLoading(null, false);
        JsonArray jsonArray = new JsonArray();
        for (Purchase purchase : purchases) {
            JsonObject specific = new JsonObject();
            specific.addProperty("inapp_purchase_data", purchase.getOriginalJson());
            specific.addProperty("inapp_data_signature", purchase.getSignature());
            jsonArray.add(specific);
        }

        // On failure no purchase in the batch is consumed. On success each one goes through
        // consumePurchase, which still skips any whose state is not 1.
        addSubscriber(service.verifyPurchaseList(jsonArray.toString(), shareId),
                new HttpSubscriber<HttpResult<WalletDetailEntity>>() {
                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                        hideBaseLoading();
                    }

                    @Override
                    protected void onSuccess(HttpResult<WalletDetailEntity> response) {
                        if (!getActivity().isFinishing()) {
                            showToast(response.message);
                            if (null != response.data) {
                                updateWallet(response.data, true);
                            }
                            consumePurchases(purchases);
                            hideBaseLoading();
                        }
                    }
                });
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_buy_gold;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * selectedGold is recorded before the purchase flow starts, so the later verification can log
     * the gold amount for this package.
     */
    @Override
    public void onItemClick(int position, boolean longPress) {
        if (!getActivity().isFinishing()) {
            CoinBuyEntity entity = (CoinBuyEntity) adapter.getItem(position);
            selectedGold = entity.gold;
            billingManager.purchase(getActivity(), entity.product_id);
        }
    }

    /**
     * Opens the privacy policy page in WebViewActivity, passing the title and URL as extras.
     */
    @OnClick(R.id.policy_tv)
    public void OnPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.app.example/privacy-policy.html");
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * Buys the package through the server wallet, with no store billing. Both the diamond and gold
     * balances are saved and shown from the response. The event is logged with an empty order id.
     */
    @Override
    public void onBuy(final CoinBuyEntity entity) {
        showBaseLoading(null);
        addSubscriber(service.buyCoin(entity.product_id), new HttpSubscriber<HttpResult<WalletEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                showToast(error);
            }

            @Override
            protected void onSuccess(HttpResult<WalletEntity> response) {
                if (!getActivity().isFinishing()) {
                    hideBaseLoading();
                    UserUtils.saveDiamond(getContext(), response.data.diamond);
                    UserUtils.saveGold(getContext(), response.data.gold);
                    goldTv.setText(response.data.gold);
                    diamondTv.setText(response.data.diamond);
                    AnalyticsUtils2.logGoldPurchase(getContext(), entity.gold, "");
                    ToastUtils.showShort(response.message);
                }
            }
        });
    }
}
