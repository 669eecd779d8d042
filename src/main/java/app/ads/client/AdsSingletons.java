/*
 * Keeps one eagerly built instance holding three registry objects and exposes each through a
 * static getter, so every caller in the process shares the same three objects.
 */
package app.ads.client;

public final class AdsSingletons
{
    /**
     * Class initialisation builds this once, and the JVM makes it visible to all threads without
     * extra locking.
     */
    private static final AdsSingletons INSTANCE = new AdsSingletons();
    private final com.google.android.gms.internal.ads.o_2 adapterRegistry;
    private final com.google.android.gms.internal.ads.p_2 signalRegistry;
    private final com.google.android.gms.internal.ads.t_2 eventRegistry;

    /**
     * Protected, but the class is final, so only this class can call it, and only INSTANCE does.
     */
    protected AdsSingletons()
    {
        com.google.android.gms.internal.ads.o_2 adapterRegistry = new com.google.android.gms.internal.ads.o_2();

        com.google.android.gms.internal.ads.p_2 signalRegistry = new com.google.android.gms.internal.ads.p_2();

        com.google.android.gms.internal.ads.t_2 eventRegistry = new com.google.android.gms.internal.ads.t_2();

        this.adapterRegistry = adapterRegistry;
        this.signalRegistry = signalRegistry;
        this.eventRegistry = eventRegistry;
    }

    public static com.google.android.gms.internal.ads.o_2 getAdapterRegistry()
    {
        return INSTANCE.adapterRegistry;
    }

    public static com.google.android.gms.internal.ads.p_2 getSignalRegistry()
    {
        return INSTANCE.signalRegistry;
    }

    public static com.google.android.gms.internal.ads.t_2 getEventRegistry()
    {
        return INSTANCE.eventRegistry;
    }
}
