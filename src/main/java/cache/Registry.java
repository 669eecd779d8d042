/*
 * Holder2.INSTANCE gives one shared Registry, created when Holder2 loads; entries is a raw
 * HashMap.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

public class Registry {

    public static final int DEFAULT_CODE = 0;

    public abstract static class Holder2 {
        public static final Registry INSTANCE = new Registry();
    }

    public Map entries = new HashMap();
}
