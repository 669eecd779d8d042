package app.ads.client;

/**
 * Three registries built eagerly once. Each getter returns the same instance for the whole
 * process.
 */
public final class AdsSingletons
{
    private static final AdsSingletons INSTANCE = new AdsSingletons();
    private final f9.o_2 adapterRegistry;
    private final f9.p_2 signalRegistry;
    private final f9.t_2 eventRegistry;

    /**
     * Fields are final and assigned only here.
     */
    protected AdsSingletons()
    {
        f9.o_2 adapterRegistry = new f9.o_2();

        f9.p_2 signalRegistry = new f9.p_2();

        f9.t_2 eventRegistry = new f9.t_2();

        this.adapterRegistry = adapterRegistry;
        this.signalRegistry = signalRegistry;
        this.eventRegistry = eventRegistry;
    }

    public static f9.o_2 getAdapterRegistry()
    {
        return INSTANCE.adapterRegistry;
    }

    public static f9.p_2 getSignalRegistry()
    {
        return INSTANCE.signalRegistry;
    }

    public static f9.t_2 getEventRegistry()
    {
        return INSTANCE.eventRegistry;
    }
}
