package ads.binder;

/**
 * Source of configured flag values, registered through ListenerRegistry. Each getter returns the
 * configured value of the key, or the given default when none is configured.
 */
public interface PageReporter {
    Boolean getBooleanFlag(String key, Boolean defaultValue);

    Long getLongFlag(String key, Long defaultValue);

    Double getDoubleFlag(String key, Double defaultValue);

    String getStringFlag(String key, String defaultValue);
}
