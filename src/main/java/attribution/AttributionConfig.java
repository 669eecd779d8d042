package attribution;

import tracking.TrackingCallback;

/**
 * Settings MyApp.initAttribution hands to AnalyticsTracker.init: the app id, the install channel,
 * debug logging, the reporting mode, automatic tracking and the callback results go to.
 */
public class AttributionConfig {

    private final String appId;
    private final String channel;
    private boolean debug;
    private int mode;
    private boolean autoTrack;
    private TrackingCallback callback;

    public AttributionConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void setCallback(TrackingCallback callback) {
        this.callback = callback;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }
}
