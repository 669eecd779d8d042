package ads.binder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds process-wide values. A set replaces the earlier value, and a get on any thread sees the
 * latest set.
 */
public abstract class ListenerRegistry {
    private static final AtomicReference<PageReporter> instanceRef = new AtomicReference<>();
    private static final AtomicReference<PageMonitor> otherRef = new AtomicReference<>();
    static final AtomicBoolean initialized = new AtomicBoolean();
    private static final AtomicBoolean notRegisteredLogged = new AtomicBoolean();

    static PageReporter getRegistered() {
        return instanceRef.get();
    }

    // Returns the stored value; nothing sets it, so it is null.
    static PageMonitor getOther() {
        return otherRef.get();
    }

    /**
     * Replaces any earlier reporter. getRegistered returns whichever was set last.
     */
    public static void setRegistered(PageReporter messenger) {
        instanceRef.set(messenger);
    }

    /**
     * Called when a flag is read with no reporter registered; the first such read is logged.
     */
    static void onNotRegistered() {
        if (!notRegisteredLogged.getAndSet(true)) {
            AdLogger.info("A flag was read before a reporter was registered; its default is used.");
        }
    }
}
