/*
 * Declares the calls a binder-backed ad manager answers, as an IInterface so that an
 * implementation can be reached across processes. Setters configure the unit, listeners, size,
 * options and container. loadAd and loadAdWithCallback start a request described by a zzl.
 * isLoading and isReady report progress. showInterstitial, pause, resume, stopLoading, stopAds and
 * destroy act on the ad afterwards. Several values come in set and get pairs on this same
 * interface.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

import ads.binder.AdShowCallback;
import ads.binder.AppOpenLoadCallback;
import ads.binder.NativeAdOptions;
import ads.binder.PaidEventListener;
import dynamic.ObjectWrapper;

public interface AdManagerInterface extends IInterface {
    void destroy();

    void pause();

    /**
     * Takes a zzdu, the type IntParcelCreator rebuilds from a parcel holding one int field; this
     * is separate from setAdSize, which takes a zzq.
     */
    void setAdSizeParcel(zzdu adSizeParcel);

    void setAppSettings(zzfl appSettings);

    void setManualImpressionsEnabled(boolean enabled);

    void resume();

    void setOnAdEventListener(AdEventListener adEventListener);

    void stopLoading();

    void setAdClickListener(AdClickListener adClickListener);

    void setAdMetadataListener(AdMetadataListener adMetadataListener);

    boolean isLoading();

    void setAppEventListener(RemoteAppEventListener appEventListener);

    void setVideoListener(VideoListener videoListener);

    void setNativeAdOptions(NativeAdOptions nativeAdOptionsParcel);

    void setCustomData(String customData);

    void setAdUnitId(String adUnitId);

    boolean loadAd(zzl adRequestParcel);

    VideoController getVideoController();

    /**
     * Returns the zzq type that setAdSize accepts, not the zzdu given to setAdSizeParcel.
     */
    zzq getAdSize();

    boolean isReady();

    Bundle getExtras();

    void setContainer(ObjectWrapper container);

    AppInfo getAppInfo();

    VideoControllerInfo getVideoControllerInfo();

    void setAdRequestInfo(zzw adRequestInfoParcel);

    ObjectWrapper getContainer();

    RemoteAppEventListener getAppEventListener();

    void showInterstitial(AdShowCallback adShowCallback, String data);

    void setVideoController(VideoController videoController);

    void setImmersiveMode(boolean immersive);

    void setVideoOptions(VideoOptions videoOptions);

    String getMediationAdapterClassName();

    void setAdListener(AdListener adListener);

    /**
     * Returns nothing, so any outcome goes through the AdLoadCallback, whereas loadAd returns a
     * boolean.
     */
    void loadAdWithCallback(zzl adRequestParcel, AdLoadCallback adLoadCallback);

    String getAdUnitId();

    void setPaidEventListener(PaidEventListener paidEventListener);

    void stopAds();

    void setAdSize(zzq adSizeParcel);

    void setRewardedListener(AppOpenLoadCallback appOpenLoadCallback);

    String getResponseInfo();
}
