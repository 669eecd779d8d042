/*
 * Six boolean FlagDefinition constants, each created once at class initialization from a string
 * key and a literal boolean value. Three are built with true (ad serving, adaptive banner size
 * check, dynamic module use) and three with false.
 */
package ads.binder;

public abstract class AdServingFlags {
    /**
     * The three red_button keys in this class are all paired with false.
     */
    public static final FlagDefinition adapterInitRedButton = FlagDefinition.ofBoolean("gads:adapter_initialization:red_button", false);
    public static final FlagDefinition adsServiceForceStopRedButton = FlagDefinition.ofBoolean("gads:ads_service_force_stop:red_button", false);
    public static final FlagDefinition adServingEnabled = FlagDefinition.ofBoolean("gads:ad_serving:enabled", true);
    public static final FlagDefinition adaptiveBannerFailInvalidSize = FlagDefinition.ofBoolean("gads:adaptive_banner:fail_invalid_ad_size", true);
    public static final FlagDefinition sdkUseDynamicModule = FlagDefinition.ofBoolean("gads:sdk_use_dynamic_module", true);
    public static final FlagDefinition signalAdaptersRedButton = FlagDefinition.ofBoolean("gads:signal_adapters:red_button", false);
}
