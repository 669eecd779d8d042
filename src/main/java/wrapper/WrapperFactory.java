package wrapper;

import dynamic.ObjectWrapper;

/**
 * Wraps a local object as an ObjectWrapper handle, so that it can cross a binder interface.
 */
public final class WrapperFactory {
    private WrapperFactory() {
    }

    /**
     * Each call makes a new handle; the handle keeps the object by reference.
     */
    public static ObjectWrapper wrap(Object value) {
        return new Wrapped(value);
    }

    private static final class Wrapped extends ObjectWrapper.Stub {
        private final Object value;

        Wrapped(Object value) {
            this.value = value;
        }
    }
}
