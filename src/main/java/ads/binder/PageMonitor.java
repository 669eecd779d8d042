package ads.binder;

/**
 * The second process-wide value that ListenerRegistry holds; it declares no methods.
 */
public interface PageMonitor {
}
