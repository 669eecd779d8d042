/*
 * Binder contract for an adapter that loads ads of several formats: every load method shares the
 * leading ad unit id, server parameters, zzl request and ObjectWrapper arguments and differs in
 * its callback type and trailing arguments, while the other methods query state through wrapped
 * objects, return version or mapper data, or set a user id.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbqe;

import app.ads.client.AppInfo;
import dynamic.ObjectWrapper;

public interface RtbAdLoaderInterface extends IInterface {
    public void loadAdWithListener(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                                 ResponseCallback responseCallback, MediationAdapterListener listener);

    public void loadBannerAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                          AdLoadCallback callback, MediationAdapterListener listener);

    /**
     * Interstitial and sized loads share the InterstitialAdCallback type, and both take a zzq size
     * as their last argument.
     */
    public void loadInterstitialAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                                InterstitialAdCallback callback, MediationAdapterListener listener, zzq size);

    /**
     * Rewarded and native loads share RtbNativeCallback; only the native load takes zzbdz options.
     */
    public void loadRewardedAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                            RtbNativeCallback callback, MediationAdapterListener listener);

    public void loadNativeAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                          RtbNativeCallback callback, MediationAdapterListener listener, zzbdz options);

    public void loadSizedAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                                   InterstitialAdCallback callback, MediationAdapterListener listener, zzq size);

    /**
     * The app-open load is the only one whose callback is an AdErrorListener.
     */
    public void loadAppOpenAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
                              AdErrorListener errorListener, MediationAdapterListener listener);

    public void loadRewardedInterstitialAd(String adUnitId, String serverParameters, zzl request, ObjectWrapper wrapper,
            AdLoadCallback callback, MediationAdapterListener listener);

    /**
     * getNativeMapper and getSdkInfo both return zzbqe, so the return type alone does not tell
     * their results apart.
     */
    public zzbqe getNativeMapper();

    public zzbqe getSdkInfo();

    public AppInfo getSdkVersion();

    public boolean isInitializedWith(ObjectWrapper wrapper);

    public boolean isLoaded(ObjectWrapper wrapper);

    public boolean isReadyToShow(ObjectWrapper wrapper);

    public void setUserId(String userId);

    public void showInterstitial(ObjectWrapper wrapper, String serverParameters, Bundle serverParameters1,
                            Bundle serverParameters2, zzq adSize, RtbSignalsCallback callback);

}
