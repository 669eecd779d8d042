/*
 * Callback interface for an ad's lifecycle, from the request through to destruction. Every method
 * receives the ad as an ObjectWrapper, and only the load and failure callbacks carry extra data.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbvd;

import dynamic.ObjectWrapper;

public interface AdLifecycleListener extends IInterface {

    public abstract void onAdRequested(ObjectWrapper wrapper);

    /**
     * Also receives the zzbvd that AdItemCreator builds from a parcel.
     */
    public abstract void onAdLoadedWithInfo(ObjectWrapper wrapper, zzbvd options);

    public abstract void onAdFailed(ObjectWrapper wrapper, int errorCode);

    public abstract void onAdDisplayed(ObjectWrapper wrapper);

    public abstract void onAdLeftApplication(ObjectWrapper wrapper);

    public abstract void onAdImpression(ObjectWrapper wrapper);

    public abstract void onAdDestroyed(ObjectWrapper wrapper);

    public abstract void onAdShown(ObjectWrapper wrapper);

    public abstract void onAdClosed(ObjectWrapper wrapper);

}
