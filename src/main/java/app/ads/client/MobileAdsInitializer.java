/*
 * Process-wide holder, created lazily, for ads initialization state. It keeps initialized and
 * initializing flags, a list of pending calls, and a request configuration that starts as one
 * built from a Builder with nothing set.
 */
package app.ads.client;

import java.util.ArrayList;

public final class MobileAdsInitializer {

    private static MobileAdsInitializer instance;
    private final Object lock = new Object();
    private boolean initialized = false;
    private boolean initializing = false;

    private final Object pluginLock = new Object();

    private com.google.android.gms.ads.RequestConfiguration requestConfiguration = new com.google.android.gms.ads.RequestConfiguration.Builder().build();

    private final ArrayList pendingCalls = new ArrayList();

    private MobileAdsInitializer() {
    }

    public static MobileAdsInitializer getInstance() {
        // Synchronizing on the class makes the lazy creation happen once, even when threads race
        // to the first call.
        synchronized (MobileAdsInitializer.class) {
            if (instance == null) {
                instance = new MobileAdsInitializer();
            }
            return instance;
        }
    }

    public final void setPlugin(String plugin) {
        synchronized (pluginLock) {
            androidx.core.util.Preconditions.checkState(false,
                    "MobileAds.initialize() must be called prior to setting the plugin.");

            throw null;
        }
    }


    /**
     * Returns the current request configuration.
     */
    public final com.google.android.gms.ads.RequestConfiguration getRequestConfiguration() {
        // Read without taking either lock; no method in this class reassigns the field.
        return requestConfiguration;
    }

}
