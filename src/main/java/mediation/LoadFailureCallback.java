package mediation;

import errors.AdLoadError;

/**
 * Told when a mediation load fails.
 */
public interface LoadFailureCallback {
    void onFailure(AdLoadError error);
}
