package attribution;

import org.json.JSONObject;

/**
 * What the attribution layer reports back to the app (MyApp implements it): purchase results,
 * the remote config and A/B config once fetched, each reported event, and an affiliate id.
 */
public interface AttributionListener {

    void onPurchaseResult(boolean success, String productId, String price,
                          String currency, String orderID, String token, String signature);

    void onRemoteConfigGet(boolean success, JSONObject params);

    void onRemoteAbConfigGet(boolean success, JSONObject abParams);

    void onEventReported(String value, String sdk, String event);

    void onAffiliateReceived(String value, String affiliateId);
}
