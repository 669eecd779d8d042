package tracking;

import attribution.AttributionConfig;
import attribution.AttributionListener;

/**
 * Joins the attribution config to the listener that receives its results (MyApp passes itself).
 */
public class TrackingCallback {

    private final AttributionListener listener;
    private final AttributionConfig config;

    public TrackingCallback(AttributionListener listener, AttributionConfig config) {
        this.listener = listener;
        this.config = config;
    }
}
