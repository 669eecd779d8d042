/*
 * Holds two boolean flag definitions, each built once at class initialization from a string key
 * and a literal boolean.
 */
package ads.binder;

public abstract class AdFeatureFlags {
    public static final FlagDefinition adKeyEnabled = FlagDefinition.ofBoolean("gads:ad_key_enabled", true);
    public static final FlagDefinition adShieldInstrumentation = FlagDefinition.ofBoolean("gads:adshield:enable_adshield_instrumentation", false);
}
