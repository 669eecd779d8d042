package ads.binder;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbvd;

import wrapper.ObjectHandle;

/**
 * Lifecycle callbacks, each given the handle of the ad object. Failures add an int error code;
 * loads add a zzbvd.
 */
public interface AdLifecycleListener extends IInterface {

    public abstract void onAdRequested(ObjectHandle wrapper);

    public abstract void onAdLoadedWithInfo(ObjectHandle wrapper, zzbvd options);

    public abstract void onAdFailed(ObjectHandle wrapper, int errorCode);

    public abstract void onAdDisplayed(ObjectHandle wrapper);

    public abstract void onAdLeftApplication(ObjectHandle wrapper);

    public abstract void onAdImpression(ObjectHandle wrapper);

    public abstract void onAdDestroyed(ObjectHandle wrapper);

    public abstract void onAdShown(ObjectHandle wrapper);

    public abstract void onAdClosed(ObjectHandle wrapper);

}
