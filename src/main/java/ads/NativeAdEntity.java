package ads;

/**
 * A loaded native ad, as a feed item may carry it.
 */
public abstract class NativeAdEntity {
    /**
     * Receives each native ad once it has loaded.
     */
    public interface Callback {
        void deliver(NativeAdEntity ad);
    }
}
