/*
 * Banner ad object that reports error 1008 as soon as it is created and accepts show, hide and
 * style calls; Creator builds it from a JSON object with adUnitId and a style object.
 */
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerAd extends AdBase {
    @Override
    public void _create() {
        sendError("没有广告模块", 1008);
    }

    @Override
    public final boolean handleCall(String method, JSONObject args) {
        // Returning true tells the caller the method was handled; any name other than show, hide
        // or style returns false.
        switch (method) {
            case "show":
            case "hide":
                return true;
            case "style":
                // A missing prop gives an empty string, which falls to the default branch and
                // still returns true.
                switch (args.optString("prop")) {
                    case "width":
                    case "height":
                    case "top":
                    case "left":
                        int v = args.optInt("value");
                        return true;
                    default:
                        return true;
                }
        }
        return false;
    }

    @Override
    public void destroy() {
    }

    public BannerAd(String adUnitId, int l, int t, int w, int h) {
        super(adUnitId);
    }

    public static class Creator extends tj.BaseContactPresenter.Factory {
        @Override
        public final tj.BaseContactPresenter create(JSONObject args) {
            try {
                // getString and getJSONObject throw when adUnitId or style is missing, so create
                // logs it and returns null; missing style fields become 0 through optInt.
                String adUnitId = args.getString("adUnitId");
                JSONObject style = args.getJSONObject("style");
                return new BannerAd(adUnitId, style.optInt("left"), style.optInt("top"), style.optInt("width"), style.optInt("height"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
