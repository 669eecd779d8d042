package ads.binder;

/**
 * Loader that a mediation failure belongs to; MediationAdFailureListener keeps it with the
 * adapter. It declares no methods.
 */
public interface MediationAdLoader {
}
