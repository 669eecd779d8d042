package tracking;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AnalyticsTracker;

/**
 * One named analytics event built up with text parameters, then sent with send(context). The
 * utils trackers (AnalyticsEvents, AnalyticsUtils, RoomEventTracker, GameEventTracker,
 * ActivityNavigator) send each event through here as well as through AnalyticsTracker directly.
 */
public class EventBuilder {

    private final String eventName;
    private final JSONObject params = new JSONObject();

    public EventBuilder(String eventName) {
        this.eventName = eventName;
    }

    /** A later value for the same key replaces the earlier one; a null value drops the key. */
    public EventBuilder putParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // Only a null key fails; the event is sent without it.
        }
        return this;
    }

    public void send(Context context) {
        AnalyticsTracker.trackWithProperties(eventName, params);
    }
}
