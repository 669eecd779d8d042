package app.ads.client;

/**
 * Makes sure the process-wide ads state exists before a request reads it.
 */
final class SdkInitializer {
    private SdkInitializer() {
    }

    static void ensureInitialized() {
        MobileAdsInitializer.getInstance();
    }
}
