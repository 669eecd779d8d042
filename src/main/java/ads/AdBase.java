/*
 * Builds a JSON payload with errMsg and errCode fields and passes it to the inherited
 * dispatchEvent under the event name _error.
 */
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdBase extends tj.BaseContactPresenter {
    public AdBase(String adUnitId) {

    }

    public final void sendError(String errMsg, int err) {
        JSONObject json = new JSONObject();
        try {
            json.put("errMsg", errMsg);
            json.put("errCode", err);
        } catch (JSONException e) {
        }
        dispatchEvent("_error", json);
    }
}
