package attribution;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Start of the attribution layer, in MyApp.initAttribution: prepare keeps the application
 * context, init takes the config. Nothing leaves the device from here.
 */
public final class AnalyticsTracker {

    private static Context appContext;
    private static AttributionConfig config;

    private AnalyticsTracker() {
    }

    public static void prepare(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void init(Context context, AttributionConfig attributionConfig) {
        if (appContext == null) {
            prepare(context);
        }
        config = attributionConfig;
        if (attributionConfig.isDebug()) {
            Log.d("attribution", "init app=" + attributionConfig.getAppId() + " channel=" + attributionConfig.getChannel());
        }
    }

    // Events and the user profile (AnalyticsEvents, AnalyticsUtils, RoomEventTracker, GameEventTracker,
    // ActivityNavigator, EventBuilder, MainActivity). They stay on the device: with debug on they go
    // to the log, tagged with the user set by setUserId.
    private static String userId;
    private static final Map<String, Object> userProperties = new HashMap<>();

    public static void trackWithProperties(String event, JSONObject properties) {
        if (config != null && config.isDebug()) {
            Log.d("attribution", "event " + event + " user=" + userId + " " + (properties == null ? "{}" : properties));
        }
    }

    public static void trackEvent(String event) {
        trackWithProperties(event, null);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** Merged into the profile: a later value for a key replaces the earlier one. */
    public static synchronized void setUserProperties(Map<String, Object> properties) {
        userProperties.putAll(properties);
    }

    /**
     * A value of the remote settings (the feed's "channelStrategy", "strategy"), else the fallback.
     * No settings are fetched here, so the fallback is what the callers get.
     */
    public static <T> T getValue(String key, T fallback) {
        return fallback;
    }
}
