// Stand-in for Google Play Billing (com.android.billingclient): there is no Play store here, so nothing is paid unless a test sets a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Purchases a test has set, by product id; a billing flow for any other product is cancelled. */
    private static final Map<String, String> TEST_PURCHASES = new HashMap<>();

    /** The products Play sells (as its console would list them): formatted price by product id. */
    private static final Map<String, String> PLAY_PRICES = new HashMap<>();

    /** Test hook: Play sells productId at formattedPrice; Play answers the details of no other product. */
    public static synchronized void setProductForTest(String productId, String formattedPrice) {
        PLAY_PRICES.put(productId, formattedPrice);
    }

    /** The purchases Play completed, product id by purchase token. */
    private static final Map<String, String> PAID = new HashMap<>();

    /** Play's server-side purchase lookup (what an app's server asks Play): the product bought with the token, or null. */
    public static synchronized String paidProduct(String purchaseToken) {
        return PAID.get(purchaseToken);
    }

    /** Test hook: the next billing flow for productId ends in a purchase carrying purchaseToken. */
    public static synchronized void setPurchaseForTest(String productId, String purchaseToken) {
        TEST_PURCHASES.put(productId, purchaseToken);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new Local(listener);
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    private static final class Local extends BillingClient {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener listener;
        private boolean ready;

        Local(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            ready = true;
            MAIN.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            String token;
            synchronized (BillingClient.class) {
                token = params.productId == null ? null : TEST_PURCHASES.remove(params.productId);
                if (token != null) PAID.put(token, params.productId);
            }
            if (token == null) {
                MAIN.post(() -> { if (listener != null) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "no purchase"), null); });
                return new BillingResult(BillingResponseCode.OK, "");
            }
            List<Purchase> purchases = new ArrayList<>();
            try {
                JSONObject json = new JSONObject().put("orderId", "GPA.test-" + token).put("productId", params.productId)
                        .put("purchaseToken", token).put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis())
                        .put("packageName", activity.getPackageName()).put("acknowledged", false);
                purchases.add(new Purchase(json.toString(), ""));
            } catch (JSONException e) {
                return new BillingResult(BillingResponseCode.ERROR, e.getMessage());
            }
            MAIN.post(() -> { if (listener != null) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases); });
            return new BillingResult(BillingResponseCode.OK, "");
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
            List<SkuDetails> details = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (String sku : params.skus) {
                    if (!PLAY_PRICES.containsKey(sku)) continue;
                    try {
                        details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type)
                                .put("price", PLAY_PRICES.get(sku)).put("title", sku).toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
            MAIN.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(code, ""), details));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
            MAIN.post(() -> consumeListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken));
        }
    }
}
