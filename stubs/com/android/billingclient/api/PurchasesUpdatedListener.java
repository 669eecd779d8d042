// Stand-in for Google Play Billing (com.android.billingclient): there is no Play store here, so nothing is paid unless a test sets a purchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
