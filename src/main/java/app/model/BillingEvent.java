package app.model;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import billing.BillingHelper;

import java.util.List;

/**
 * One outcome of billing.BillingHelper, posted by billing.BillingConfig. type names the outcome
 * ("onSetupSuccess", "onRecheck", "onQuerySkuSuccess", "onQueryProductSuccess",
 * "onPurchaseSuccess", "onFail", "onError", "onBillingServiceDisconnected"); each constructor
 * sets only the field its outcome carries, the rest stay null or 0.
 */
public class BillingEvent {
    public String type;
    /** Play Billing response code of an "onFail". */
    public int responseCode;
    /** The step an "onError" arose at. */
    public BillingHelper.PurchaseState error;
    public List<SkuDetails> skuDetailsList;
    public List<ProductDetails> productDetailsList;
    public Purchase purchase;

    public BillingEvent(String type, int responseCode) {
        this.type = type;
        this.responseCode = responseCode;
    }

    public BillingEvent(String type, BillingHelper.PurchaseState error) {
        this.type = type;
        this.error = error;
    }

    public BillingEvent(String type) {
        this.type = type;
    }

    public BillingEvent(String type, Purchase purchase) {
        this.type = type;
        this.purchase = purchase;
    }
}
