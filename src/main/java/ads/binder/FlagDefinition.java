/*
 * Describes one typed flag: a key, a default value, and a type tag from 1 to 4 that the factory
 * methods set. getValue asks the PageReporter registered in ListenerRegistry for the current value
 * and passes the default for it to fall back on. If no reporter is registered, getValue reports
 * that to ListenerRegistry and returns the default directly.
 */
package ads.binder;

public class FlagDefinition {
    private final String key;
    private final int valueType;// BOOLEAN=1, LONG=2, DOUBLE=3, STRING=4
    private final Object defaultValue;

    /**
     * The runtime class of defaultValue must match valueType, because getValue casts the default
     * to the type chosen by the tag.
     */
    protected FlagDefinition(String key, Object defaultValue, int valueType) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueType = valueType;
    }

    public static FlagDefinition ofBoolean(String gadForceDynamiteLoadingEnabled, boolean b) {
        return new FlagDefinition(gadForceDynamiteLoadingEnabled, b, 1);
    }

    public static FlagDefinition ofLong(String str, long j) {
        return new FlagDefinition(str, Long.valueOf(j), 2);
    }

    public static FlagDefinition ofDouble(String str, double d) {
        return new FlagDefinition(str, Double.valueOf(d), 3);
    }

    public static FlagDefinition ofString(String str, String str2) {
        return new FlagDefinition(str, str2, 4);
    }

    public final Object getValue() {
        PageReporter pageReporter = ListenerRegistry.getRegistered();
        if (pageReporter == null) {
            ListenerRegistry.onNotRegistered();
            return defaultValue;
        }
        // Subtracting 1 maps tag 1 to case 0, tag 2 to case 1 and tag 3 to case 2. Tag 4, and any
        // other tag, falls into the string branch.
        switch (valueType - 1) {
            case 0:
                return pageReporter.getBooleanFlag(key, (Boolean) defaultValue);
            case 1:
                return pageReporter.getLongFlag(key, (Long) defaultValue);
            case 2:
                return pageReporter.getDoubleFlag(key, (Double) defaultValue);
            default:
                return pageReporter.getStringFlag(key, (String) defaultValue);
        }
    }

}
