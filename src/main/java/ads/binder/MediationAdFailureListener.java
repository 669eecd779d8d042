/*
 * Relays a mediation adapter's load failure: onFailure logs the adapter class with the error's
 * code, message and domain, then reports the error to the mediation listener three ways, and logs
 * any RemoteException instead of passing it on.
 */
package ads.binder;

import android.os.RemoteException;

import errors.AdLoadError;
import mediation.Adapter;
import mediation.LoadFailureCallback;

final class MediationAdFailureListener implements LoadFailureCallback {
    final MediationAdLoader adListener;
    final MediationAdapterListener mediationListener;
    final Adapter adapter;

    @Override
    public final void onFailure(AdLoadError error) {
        try {
            // The listener calls may fail remotely without declaring it.
            if (false) {
                throw (RemoteException) null;
            }
            AdLogger.info(this.adapter.getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = " + error.getCode() + ". ErrorMessage = " + error.getMessage() + ". ErrorDomain = " + error.getDomain());
            // The three calls run in this order; if one throws RemoteException, the remaining ones
            // are skipped and the exception is only logged.
            this.mediationListener.onAdError(error.toDetails());
            this.mediationListener.onAdFailedWithMessage(error.getCode(), error.getMessage());
            this.mediationListener.onAdFailed(error.getCode());
        } catch (RemoteException e) {
            AdLogger.error("", e);
        }
    }

    MediationAdFailureListener(MediationAdLoader adListener, MediationAdapterListener mediationAdapterListener, Adapter adapter) {
        this.adListener = adListener;
        this.mediationListener = mediationAdapterListener;
        this.adapter = adapter;
    }
}
