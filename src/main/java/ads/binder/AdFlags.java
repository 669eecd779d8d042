/*
 * Holds three boolean flag definitions, each false by default. Their live values are read through
 * FlagDefinition.getValue.
 */
package ads.binder;

public abstract class AdFlags {
    public static final FlagDefinition FORCE_DYNAMITE_LOADING = FlagDefinition.ofBoolean("gad:force_dynamite_loading_enabled", false);
    public static final FlagDefinition FORCE_LOCAL_LOADING = FlagDefinition.ofBoolean("gad:force_local_loading_enabled", false);
    public static final FlagDefinition SDK_CSI_WRITE_TO_FILE = FlagDefinition.ofBoolean("gads:sdk_csi_write_to_file", false);
}
