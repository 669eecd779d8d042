package app.model;

import com.android.billingclient.api.Purchase;

import billing.BillingHelper;

import java.util.List;

/**
 * Every constructor sets productId plus only the fields its arguments name; the rest stay null or
 * 0. In the constructors that take errorMessage, that argument is stored in orderId.
 */
public class BillingEvent {
    public String productId;
    public String orderId;
    public Purchase purchase;
    public List purchases;
    public BillingHelper.PurchaseState purchaseState;
    public int quantity;
    public List productIds;

    public BillingEvent(String productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }

    public BillingEvent(String productId, BillingHelper.PurchaseState purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public BillingEvent(String productId) {
        this.productId = productId;
    }

    public BillingEvent(String productId, String errorMessage, List productIds) {
        this.productId = productId;
        this.orderId = errorMessage;
        this.productIds = productIds;
    }

    public BillingEvent(String productId, String errorMessage, Purchase purchase) {
        this.productId = productId;
        this.orderId = errorMessage;
        this.purchase = purchase;
    }

    /**
     * The single Purchase goes into purchase, not into the purchases list.
     */
    public BillingEvent(String productId, Purchase purchases) {
        this.productId = productId;
        this.purchase = purchases;
    }

    // The int argument only tells this overload apart from the productIds one; it is not stored.
    public BillingEvent(String productId, String errorMessage, List p, int i) {
        this.productId = productId;
        this.orderId = errorMessage;
        this.purchases = p;
    }
}
