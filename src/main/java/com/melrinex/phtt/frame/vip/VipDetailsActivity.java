/*
 * Shows the user's VIP status and, when no active level comes back, a horizontal list of
 * subscription products bought through Google Play Billing. initView builds both lists and calls
 * loadVipInfo. An expired response fills coinProducts and productIds and connects BillingHelper,
 * whose results arrive here as BillingEvent posts on the main thread through EventBus. Price
 * events overwrite the server prices in coinProducts before the list is redrawn. Purchase events
 * and purchase queries send receipts to the server through verifyPurchases, which reloads the VIP
 * info on success. The EventBus registration made in initView is undone in onDestroy, after
 * billing is disconnected.
 */
package com.melrinex.phtt.frame.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.bean.VipInfoEntity;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.VipCardView;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.dialog.HideVipDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import billing.BillingConfig;
import billing.BillingHelper;

import app.adapter.CoinBuyAdapter2;
import app.adapter.TagItemAdapter;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.BillingEvent;
import app.model.RefreshEvent;

/**
 * Implements both adapter callbacks itself: TagItemAdapter reports a tapped perk position and
 * CoinBuyAdapter2 reports the chosen product.
 */
public class VipDetailsActivity extends BaseActivity implements TagItemAdapter.TagClickListener, CoinBuyAdapter2.CoinBuyListener {


    private TagItemAdapter tagAdapter;
    @BindView(R.id.vip_rv)
    RecyclerView vip_rv;

    @BindView(R.id.hide_vip)
    ImageView hide_vip;
    @BindView(R.id.item_rv)
    RecyclerView item_rv;

    @BindView(R.id.user_avatar)
    FrescoImageView user_avatar;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.vip_desc)
    TextView vip_desc;
    @BindView(R.id.vip_card)
    VipCardView vipCardView;

    @BindView(R.id.sub_tip)
    TextView sub_tip;

    @BindView(R.id.vip_view)
    VipImgView vipImgView;

    private RemoteApi api;
    private BillingHelper billingHelper;

    /**
     * Product ids from the last server product list, in the same order as coinProducts; rebuilt by
     * setProductList and handed to BillingHelper.
     */
    private List productIds;
    private CoinBuyAdapter2 vipAdapter;
    /**
     * CoinBuyEntity items shown in vip_rv; price events change this same list in place, and it is
     * then passed to vipAdapter again.
     */
    private List coinProducts;
    /**
     * Copies productIds into an array of matching size, registers it with BillingHelper and
     * connects for the "subs" product type. It must run after setProductList has filled
     * productIds. Until it runs, billingHelper stays null, so onCoinSelected and queryPurchases do
     * nothing.
     */
    private void queryProductDetails() {
        String[] ids = new String[productIds.size()];

        BillingHelper.setDebug(false);
        BillingHelper.setProductIds(null, (String[]) productIds.toArray(ids));
        billingHelper = BillingHelper.getInstance().withConfig(this, new BillingConfig()).
                connect(this, this, "subs");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_details;
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setStatusBarFlags(this, false);
    }

    /**
     * Builds the fixed perk grid: the first nine entries carry an empty level label and the rest
     * carry VIP level labels in ascending order. The list index is what click sends as "pos" to
     * VipMainActivity, so reordering or inserting entries shifts which perk that screen receives.
     */
    private void fillVipTags() {
        List<Object> tags = new ArrayList<>();
        tags.add(new TagItemEntity("Medal-Badge", R.drawable.vip_img_medal, ""));
        tags.add(new TagItemEntity("Frame", R.drawable.vip_img_txk, ""));
        tags.add(new TagItemEntity("Flying Message", R.drawable.vip_img_ennter, ""));
        tags.add(new TagItemEntity("Profile", R.drawable.vip_img_profile, ""));
        tags.add(new TagItemEntity("Special Gift", R.drawable.vip_img_gift, ""));
        tags.add(new TagItemEntity("Name Tag", R.drawable.vip_img_badge, ""));
        tags.add(new TagItemEntity("Broadcast Message", R.drawable.vip_img_boradcasts, ""));
        tags.add(new TagItemEntity("VIP Emoji", R.drawable.vip_img_emoji, ""));
        tags.add(new TagItemEntity("Announcement", R.drawable.vip_iimg_sale, ""));

        tags.add(new TagItemEntity("Chat Box", R.drawable.vip_img_chat, "VIP2"));

        tags.add(new TagItemEntity("Anonymous Rank", R.drawable.vip_img_anonymous, "VIP3"));

        tags.add(new TagItemEntity("Display More Badges", R.drawable.vip_img_morebadge, "VIP4"));
        tags.add(new TagItemEntity("Entrance", R.drawable.vip_img_zuoqi, "VIP4"));
        tags.add(new TagItemEntity("Moment Highlight", R.drawable.img_moments_simultaneous, "VIP4"));

        tags.add(new TagItemEntity("Privileged Entrance", R.drawable.vip_img_priveleged, "VIP5"));

        tags.add(new TagItemEntity("Send pictures in Chat Room", R.drawable.vip_img_sendpic, "VIP6"));
        tags.add(new TagItemEntity("Customize Name", R.drawable.vip_img_name, "VIP6"));
        tags.add(new TagItemEntity("Upgrade Announcement", R.drawable.vip_img_upgrade, "VIP6"));
        tags.add(new TagItemEntity("Noble Badge", R.drawable.vip_img_noblebadge, "VIP6"));

        tags.add(new TagItemEntity("Stealth Visitor", R.drawable.img_stealth_visitor, "VIP7"));
        tags.add(new TagItemEntity("ID Frame", R.drawable.vip_img_id, "VIP7"));
        tags.add(new TagItemEntity("Star Boost ", R.drawable.img_star_boost, "VIP7"));

        tags.add(new TagItemEntity("Concierge", R.drawable.vip_img_concierge, "VIP8"));
        tags.add(new TagItemEntity("Exclusive Emoji", R.drawable.img_vipemoji, "VIP8"));
        tags.add(new TagItemEntity("Colored Font Chatbox", R.drawable.vip_img_coloredfont, "VIP8"));

        tags.add(new TagItemEntity("Colorful Username", R.drawable.vip_img_colorful, "VIP9"));
        tags.add(new TagItemEntity("Anti-Following", R.drawable.vip_img_antifollowing, "VIP9"));
        tags.add(new TagItemEntity("Customized Banner", R.drawable.vip_img_banner, "VIP9"));

        tags.add(new TagItemEntity("Customized Frame", R.drawable.vip_img_customiized, "VIP10"));
        // Runs after initView has created tagAdapter; if the adapter is null, the list is simply
        // dropped.
        if (tagAdapter != null) {
            tagAdapter.replaceAll(tags);
        }
    }



    /**
     * Does nothing when billing has not been connected yet or the screen is closing. Otherwise
     * every purchase the query returns is forwarded to verifyPurchases through PurchaseListener.
     */
    private void queryPurchases() {
        if (billingHelper == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        billingHelper.queryPurchases(this, new PurchaseListener(this));
    }

    /**
     * Ignores billingResult and calls verifyPurchases only when at least one purchase came back,
     * so an empty query result makes no server request.
     */
    private void onPurchasesResult(BillingResult billingResult, List purchases) {
        if (!purchases.isEmpty()) {
            verifyPurchases(purchases);
        }
    }

    /**
     * Redraws vip_rv from coinProducts; does nothing when either the adapter or vip_rv is null.
     */
    private void refreshCoinList() {
        if (vipAdapter != null && vip_rv != null) {
            vipAdapter.replaceAll(coinProducts);
        }
    }

    /**
     * Fetches the VIP state for the "subscribe" type and switches the screen between two modes. A
     * non-empty current_level shows the VIP card and hide button and hides the product list. Any
     * other response shows the product list and starts the billing price query through
     * setProductList.
     */
    private void loadVipInfo() {
        showLoading("");
        addSubscriber(api.fetchTypeList("subscribe"), new HttpCallback<HttpResult<VipInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<VipInfoEntity> data) {
                hideLoading();
                if(data != null) {
                    VipInfoEntity vipInfoEntity = data.data.vip_info;
                    if (vipInfoEntity != null && !TextUtils.isEmpty(vipInfoEntity.current_level)) {
                        sub_tip.setVisibility(View.GONE);
                        vip_rv.setVisibility(View.GONE);
                        showVipInfo(vipInfoEntity);
                        vipCardView.setVisibility(View.VISIBLE);
                        hide_vip.setVisibility(View.VISIBLE);
                        // Levels arrive as strings, are parsed as doubles and then truncated, so
                        // "3" and "3.7" both give 3.
                        if (!TextUtils.isEmpty(vipInfoEntity.vip_show_level)) {
                            vipImgView.setDataSource(Double.valueOf(vipInfoEntity.vip_show_level).intValue(), true, false);
                        }
                    } else {
                        vip_desc.setText("VIP has expired");
                        sub_tip.setVisibility(View.VISIBLE);
                        vip_rv.setVisibility(View.VISIBLE);
                        vipCardView.setVisibility(View.GONE);
                        // Refills coinProducts and productIds and connects billing, so each reload
                        // that lands in this branch reconnects BillingHelper.
                        setProductList(data.data.product);
                        //如果到期了
                        if(!TextUtils.isEmpty(data.data.expire_level)) {
                            vipImgView.setDataSource(Double.valueOf(data.data.expire_level).intValue(), true, false);
                        }
                        hide_vip.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            protected void onFail(String reason) {
                hideLoading();
                ToastUtils.showShort(reason);
            }
        });
    }

    /**
     * Wraps each purchase's original JSON and signature in one object and sends them all in a
     * single request. On success it reloads the VIP info so the screen shows the new level. For
     * example, two purchases give an array of two objects, each with the keys inapp_purchase_data
     * and inapp_data_signature.
     */
    final void verifyPurchases(List purchases) {

        if (isFinishing()) {
            return;
        }

        JsonArray array = new JsonArray();
        for (Purchase purchase : (List<Purchase>) purchases) {
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
            jsonObject.addProperty("inapp_purchase_data", purchase.getOriginalJson());
            jsonObject.addProperty("inapp_data_signature", purchase.getSignature());
            array.add(jsonObject);
        }
        showLoading("");
        addSubscriber(api.submitData(array.toString()), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                // The isFinishing checks skip UI calls when the response arrives after the
                // activity has started closing.
                if (!isFinishing()) {
                    hideLoading();
                    //刷新会员信息
                    loadVipInfo();
                }
            }

            @Override
            protected void onFail(String reason) {
                if (!isFinishing()) {
                    showToast(reason);
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Registered first so BillingEvent and RefreshEvent posts reach this screen; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        api = new RemoteApi();
        coinProducts = new ArrayList<>();
        productIds = new ArrayList<>();
        // Shows the small avatar first and then the full one, both read from the stored user info.
        user_avatar.setImageUriLowToHigh(UserPrefs.getUserInfo(this).avatar_small, UserPrefs.getUserInfo(this).avatar);
        user_name.setText(UserPrefs.getUserInfo(this).username);

        vipAdapter = new CoinBuyAdapter2(this);
        vipAdapter.setListener(this);
        vip_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vip_rv.setHasFixedSize(true);
        vip_rv.setAdapter(vipAdapter);

        tagAdapter = new TagItemAdapter(this);
        item_rv.setLayoutManager(new GridLayoutManager(this, 3));
        item_rv.setHasFixedSize(true);
        item_rv.setAdapter(tagAdapter);
        tagAdapter.setClickListener(this);
        // The tags need tagAdapter, which was set just above; loadVipInfo runs last because its
        // response touches the views bound above.
        fillVipTags();
        loadVipInfo();
    }

    private void showVipInfo(VipInfoEntity vipInfoEntity) {
        if(vipCardView != null) {
            vipCardView.setDataSource(vipInfoEntity);
            vip_desc.setText(String.format("Your VIP Level is valid until %s", vipInfoEntity.vip_status_expire));
        }

    }

    /**
     * Keeps coinProducts and productIds aligned: both are cleared and rebuilt from the same list,
     * so three products yield three ids in the same order, and then the price query starts. An
     * empty list still clears both and connects billing with no ids.
     */
    private void setProductList(List data) {
        if(coinProducts != null) {
            coinProducts.clear();
        }
        coinProducts.addAll(data);
        if(productIds != null) {
            productIds.clear();
        }
        for (Object datum : data) {
            CoinBuyEntity entity = (CoinBuyEntity) datum;
            productIds.add(entity.product_id);
        }
        //请求google price
        queryProductDetails();
    }

    /**
     * Ignored until queryProductDetails has created billingHelper. Otherwise it launches the store
     * purchase flow for the chosen product id, and the outcome comes back as a BillingEvent.
     */
    @Override
    public void onCoinSelected(CoinBuyEntity data) {
        if (data == null || billingHelper == null) {
            return;
        }
        billingHelper.launchPurchase(this, this, data.product_id);
    }

    /**
     * Opens the perk detail screen with the tapped grid index under the key "pos".
     */
    @Override
    public void click(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        openActivity(VipMainActivity.class, bundle);
    }

    /**
     * One handler for the three views wired in VipDetailsActivity_ViewBinding: sub_tip shows the
     * renewal notice, tv_notice opens the help page, and hide_vip opens HideVipDialog.
     */
    @OnClick({R.id.sub_tip, R.id.tv_notice, R.id.hide_vip})
    public void onClickBtn(View view) {
        if (view.getId() == R.id.sub_tip) {
            new LiveCastSelectDialog(this)
                    .setTopTitle("Service Reminder")
                    .setRightTitle("OK")
                    .setContentTitle("1.The service is an auto-renewable subscription. Subscription will conveniently be renewed at each subscription term.\n2.You can cancel auto-renewable subscription at the app store")
                    .setSignalBtn()
                    .showDialog();
        } else if(view.getId() == R.id.tv_notice) {
            IntentRouter.openUrl(this,"https://support.example/hc/en-us/articles/4418301963543");
        } else if(view.getId() == R.id.hide_vip) {
            new HideVipDialog(this).showDialog();
        }
    }

    /**
     * Billing is torn down only if it was connected: the listener is removed before disconnecting,
     * and then the static BillingHelper.release() is called.
     */
    @Override
    protected void onDestroy() {
        if (billingHelper != null) {
            billingHelper.removeListener(this);
            billingHelper.disconnect(this);
            BillingHelper.release();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and handles each billing outcome by its type string. The loading
     * indicator is hidden first for every event, including types that match no case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(BillingEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        hideLoading();
        switch (event.type) {
            // After setup or a recheck, existing purchases are queried and verified, so purchases
            // made earlier still reach the server.
            case "onSetupSuccess":
            case "onRecheck":
                postQueryPurchases();
                break;
            case "onBillingServiceDisconnected":
                ToastUtils.showShort("Google pay service disconnected");
                break;
            // A completed purchase is logged with its order id, JSON and signature, then verified
            // as a one-item list.
            case "onPurchaseSuccess":
                if (event.purchase == null) {
                    return;
                }
                List purchaseList = new ArrayList();
                BillingLogUtils.logPurchaseSuccess(this,
                        event.purchase.getOrderId(),
                        event.purchase.getOriginalJson(),
                        event.purchase.getSignature());

                purchaseList.add(event.purchase);
                verifyPurchases(purchaseList);
                break;
            case "onError":
                // Log it
                BillingLogUtils.logBillingError(event.error.name());
                break;
            // Matches each local product to the store details by id. On a match, the server price
            // moves to y_price and the store's formatted price replaces price. For example, a
            // product priced "X" with a store price of "$4.99" ends with y_price "X" and price
            // "$4.99"; products with no match keep their server price.
            case "onQuerySkuSuccess":
                if (event.skuDetailsList == null || event.skuDetailsList.isEmpty()) {
                    return;
                }
                if (coinProducts == null || coinProducts.isEmpty()) {
                    return;
                }

                for (Object o : coinProducts) {
                    CoinBuyEntity product = (CoinBuyEntity) o;
                    for (SkuDetails details : (List<SkuDetails>) event.skuDetailsList) {
                        if (product.product_id.equals(details.getSku())) {
                            product.y_price = product.price;
                            product.price = details.getPrice();
                        }
                    }
                }
                postRefreshCoinList();
                break;
            // Same matching as onQuerySkuSuccess, but for product details: it takes the formatted
            // price of the first pricing phase of the first subscription offer.
            case "onQueryProductSuccess":
                if (event.productDetailsList == null || event.productDetailsList.isEmpty()) {
                    return;
                }
                if (coinProducts == null || coinProducts.isEmpty()) {
                    return;
                }

                for (Object o : coinProducts) {
                    CoinBuyEntity product = (CoinBuyEntity) o;
                    for (com.android.billingclient.api.ProductDetails details : (List<com.android.billingclient.api.ProductDetails>) event.productDetailsList) {
                        if (product.product_id.equals(details.getProductId())) {
                            product.y_price = product.price;
                            product.price = ((com.android.billingclient.api.ProductDetails.PricingPhase) ((com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails()
                                    .get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
                        }
                    }
                }
                postRefreshCoinList();
                break;
            // Logs the response code and maps the listed codes to a toast message; any code not
            // listed leaves the message empty.
            case "onFail":
                BillingLogUtils.logFailure(event.responseCode);
                Log.e("billing", "=======onFail=====responseCode=" + event.responseCode);
                String failMsg = "";
                // Google Play billing response codes
                switch (event.responseCode) {
                    case 2:
                    case 6:
                        failMsg = "Purchase not processed, please connect to a stable network";
                        break;
                    case 3:
                    case 5:
                        failMsg = "Purchase not processed, please download the latest version of the app in Google PlayStore.";
                        break;
                    // This code shows no toast: it queries purchases again and sends any it finds
                    // to verifyPurchases through onPurchasesResult.
                    case 7:
                        if (billingHelper != null) {
                            billingHelper.queryPurchases(this, (billingResult, purchases) -> onPurchasesResult(billingResult, purchases));
                        }
                        return;
                    case 4:
                        failMsg = "Purchase not processed, the product you purchased is not yet available.";
                        break;
                    case 8:
                        failMsg = "Usage of product is not allowed because you haven't purchase the product";
                        break;
                    case 1:
                        failMsg = "Transaction Canceled";
                        break;
                }

                if (!isFinishing()) {
                    ToastUtils.showShort(failMsg);
                }
                break;
        }
    }

    /**
     * Any RefreshEvent reloads the VIP info, which also rebuilds the product list when the level
     * has expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(RefreshEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        loadVipInfo();
    }

    /**
     * Events are already delivered on the main thread, where runOnUiThread runs the query at once.
     */
    private void postQueryPurchases() {
        runOnUiThread(() -> queryPurchases());
    }

    /**
     * A static nested class, so it reaches the activity only through the explicit field. It
     * forwards every purchase list to verifyPurchases, whatever billingResult says.
     */
    private final static class PurchaseListener implements PurchasesUpdatedListener {

        final VipDetailsActivity activity;

        PurchaseListener(VipDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
            activity.verifyPurchases(purchases);
        }
    }


    /**
     * The same main-thread call as postQueryPurchases, used after the prices in coinProducts are
     * rewritten.
     */
    private void postRefreshCoinList() {
        runOnUiThread(() -> refreshCoinList());
    }
}
