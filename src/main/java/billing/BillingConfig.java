package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.model.BillingEvent;

/**
 * Receives what BillingHelper learns from the billing client and hands it to the app: each
 * outcome is posted on the EventBus as a BillingEvent whose type names it ("onSetupSuccess",
 * "onRecheck", "onQuerySkuSuccess", "onPurchaseSuccess", "onFail", "onError",
 * "onBillingServiceDisconnected"), which the purchase screens' onGooglePayEvent read. A screen
 * that wants one outcome directly overrides its method and calls super.
 */
public class BillingConfig {

    /** The connection is set up (or failed to be); a failure is reported as an error of SETUP. */
    public void onSetupFinished(boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new BillingEvent("onSetupSuccess"));
        } else {
            onError(BillingHelper.PurchaseState.SETUP);
        }
    }

    /** The connection came back after it had been lost: owned purchases should be looked up again. */
    void onRecheck() {
        EventBus.getDefault().post(new BillingEvent("onRecheck"));
    }

    /** The store's details (prices) of the products on sale. */
    void onQuerySkuSuccess(List<SkuDetails> details) {
        BillingEvent event = new BillingEvent("onQuerySkuSuccess");
        event.skuDetailsList = details;
        EventBus.getDefault().post(event);
    }

    void onPurchaseSuccess(Purchase purchase) {
        EventBus.getDefault().post(new BillingEvent("onPurchaseSuccess", purchase));
    }

    /** A billing flow or request ended with a response code other than OK. */
    void onFail(int responseCode) {
        EventBus.getDefault().post(new BillingEvent("onFail", responseCode));
    }

    /** The helper could not run the step at all (no connection, bad product data, consume refused). */
    void onError(BillingHelper.PurchaseState error) {
        EventBus.getDefault().post(new BillingEvent("onError", error));
    }

    void onBillingServiceDisconnected() {
        EventBus.getDefault().post(new BillingEvent("onBillingServiceDisconnected"));
    }
}
