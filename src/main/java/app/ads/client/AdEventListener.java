package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Ad listener over binder (IAdListener). A failed load reports its error code.
 */
public interface AdEventListener extends IInterface {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
