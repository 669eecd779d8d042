package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's one wrapper over Google Play Billing. Screens set the product ids, take the shared
 * instance, give it a BillingConfig and connect with the product type ("inapp" or "subs") they
 * sell; every outcome reaches them as a BillingEvent (see BillingConfig). A purchase is credited
 * only by the screen, after the server has verified it; the screen then consumes it here.
 * Purchases the client delivered and that are not consumed yet are what queryPurchases answers,
 * so a purchase whose verification failed is offered again on the next setup or recheck.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /** The step of the billing flow at which an error arose (BillingEvent.error). */
    public enum PurchaseState {
        SETUP, QUERY, PURCHASE, CONSUME
    }

    private static boolean debug;
    private static String[] inAppIds = new String[0];
    private static String[] subsIds = new String[0];
    private static BillingHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Product type each owner connected with; the last connect's type serves callers not registered. */
    private final Map<Object, String> ownerTypes = new HashMap<>();
    private final List<Purchase> unconsumed = new ArrayList<>();
    private BillingConfig config = new BillingConfig();
    private BillingClient client;
    private BillingResult setupResult;
    private String productType = BillingClient.SkuType.INAPP;
    private boolean wasConnected;

    private BillingHelper() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** The in-app and subscription product ids the screen sells; either may be null. */
    public static void setProductIds(String[] inApp, String[] subs) {
        inAppIds = inApp == null ? new String[0] : inApp;
        subsIds = subs == null ? new String[0] : subs;
    }

    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    /** Ends the shared instance's connection and drops it; the next getInstance starts afresh. */
    public static synchronized void release() {
        if (instance != null) {
            instance.disconnect(null);
            instance = null;
        }
    }

    public BillingHelper withConfig(Context context, BillingConfig billingConfig) {
        if (billingConfig != null) {
            config = billingConfig;
        }
        return this;
    }

    /**
     * Connects the billing client (once) for owner, who sells products of productType. The setup
     * outcome always arrives later on the main thread, after the caller has kept the returned helper.
     */
    public BillingHelper connect(Activity activity, Object owner, String productType) {
        if (productType != null) {
            this.productType = productType;
            ownerTypes.put(owner, productType);
        }
        if (client != null && client.isReady()) {
            main.post(() -> config.onSetupFinished(true));
            queryDetails();
            return this;
        }
        if (client == null) {
            client = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(purchasesListener)
                    .enablePendingPurchases()
                    .build();
        }
        log("connect " + productType + " inapp=" + inAppIds.length + " subs=" + subsIds.length);
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                boolean ok = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                log("setup " + billingResult.getResponseCode());
                if (!ok) {
                    config.onSetupFinished(false);
                    return;
                }
                setupResult = billingResult;
                if (wasConnected) {
                    config.onRecheck();
                } else {
                    wasConnected = true;
                    config.onSetupFinished(true);
                }
                queryDetails();
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("service disconnected");
                config.onBillingServiceDisconnected();
            }
        });
        return this;
    }

    /** Asks the store for the details (prices) of the products on sale; they arrive as "onQuerySkuSuccess". */
    private void queryDetails() {
        String[] ids = BillingClient.SkuType.SUBS.equals(productType) ? subsIds : inAppIds;
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(java.util.Arrays.asList(ids))
                .setType(productType).build(), (billingResult, details) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
                config.onQuerySkuSuccess(details);
            } else {
                config.onFail(billingResult.getResponseCode());
            }
        });
    }

    /** Starts the store's purchase flow for productId; the result comes back as a BillingEvent. */
    public void launchPurchase(Activity activity, Object owner, String productId) {
        if (client == null || activity == null || productId == null) {
            config.onError(PurchaseState.PURCHASE);
            return;
        }
        String type = typeOf(owner);
        if (!java.util.Arrays.asList(BillingClient.SkuType.SUBS.equals(type) ? subsIds : inAppIds).contains(productId)) {
            // Only the ids the screen set are on sale.
            config.onFail(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        SkuDetails details;
        try {
            details = new SkuDetails(new JSONObject().put("productId", productId).put("type", type).toString());
        } catch (JSONException e) {
            config.onError(PurchaseState.PURCHASE);
            return;
        }
        BillingResult result = client.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        log("launch " + productId + " -> " + result.getResponseCode());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            config.onFail(result.getResponseCode());
        }
    }

    /** Hands listener the purchases the client delivered that are not consumed yet. */
    public void queryPurchases(Object owner, PurchasesUpdatedListener listener) {
        if (client == null || !client.isReady() || setupResult == null) {
            config.onError(PurchaseState.QUERY);
            return;
        }
        listener.onPurchasesUpdated(setupResult, new ArrayList<>(unconsumed));
    }

    /** Consumes the purchase with purchaseToken, which the server has credited. */
    public void consume(Context context, String purchaseToken) {
        if (client == null) {
            config.onError(PurchaseState.CONSUME);
            return;
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (billingResult, token) -> {
            log("consume " + token + " -> " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                config.onError(PurchaseState.CONSUME);
                return;
            }
            for (Iterator<Purchase> it = unconsumed.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                }
            }
        });
    }

    public void removeListener(Object owner) {
        ownerTypes.remove(owner);
    }

    /** Ends the client's connection; a later connect builds a new one. */
    public void disconnect(Context context) {
        if (client != null) {
            client.endConnection();
            client = null;
        }
        setupResult = null;
        wasConnected = false;
    }

    private final PurchasesUpdatedListener purchasesListener = (billingResult, purchases) -> {
        int code = billingResult.getResponseCode();
        log("purchases updated " + code);
        if (code != BillingClient.BillingResponseCode.OK || purchases == null) {
            config.onFail(code);
            return;
        }
        for (Purchase purchase : purchases) {
            // A pending purchase is not paid yet; it is neither reported nor offered for crediting.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                unconsumed.add(purchase);
                config.onPurchaseSuccess(purchase);
            }
        }
    };

    private String typeOf(Object owner) {
        String type = ownerTypes.get(owner);
        return type != null ? type : productType;
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
