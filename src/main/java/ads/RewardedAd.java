/*
 * Rewarded ad object that sends error 1008 on creation and treats load and show as handled;
 * Creator reads adUnitId from the given JSON to build it.
 */
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardedAd extends AdBase {
    @Override
    public void _create() {
        sendError("没有广告模块", 1008);
    }

    @Override
    public final boolean handleCall(String method, JSONObject args) {
        switch (method) {
            case "load":
            case "show":
                return true;
        }
        return false;
    }

    @Override
    public void destroy() {
    }

    public RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static class Creator extends tj.BaseContactPresenter.Factory {
        @Override
        public tj.BaseContactPresenter create(JSONObject args) {
            try {
                // If adUnitId is absent the exception is printed and null is returned instead of
                // an ad.
                String adUnitId = args.getString("adUnitId");
                return new RewardedAd(adUnitId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
