/*
 * Declares the full set of calls on an ad service object: lifecycle control (pause, resume,
 * destroy, dispose), initialization, loading of banner, interstitial, rewarded, app-open and
 * native formats, showing, and getters for bundles, views and metadata. Most load methods take a
 * zzl request and an ad unit id, and many also take a MediationAdapterListener that receives the
 * outcome. Banner and interstitial initialization additionally take a zzq size value and a second
 * ad unit id. The interface holds no state; implementations decide the valid call order.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import app.ads.client.AppInfo;
import dynamic.ObjectWrapper;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbqe;

import java.util.List;

public interface AdService extends IInterface {
    void pause(ObjectWrapper wrapper);

    /**
     * Takes only a request and ad unit id, with no listener, unlike the other load calls.
     */
    void loadNewAd(zzl adRequest, String adUnitId);

    void destroy();

    /**
     * Carries a zzq size, a request, two ad unit ids and a listener.
     */
    void initializeBannerAd(ObjectWrapper wrapper, zzq adSize, zzl adRequest,
                            String adUnitId, String secondaryAdUnitId, MediationAdapterListener listener);

    void resume();

    void loadInterstitialAd(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                            String secondaryAdUnitId, MediationAdapterListener listener);

    void setContext(ObjectWrapper wrapper);

    boolean isInitialized();

    void loadRewardedAd(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                        MediationAdapterListener listener);

    void loadAppOpenAd(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                       MediationAdapterListener listener);

    /**
     * Takes an AdRequestConfig and an untyped list instead of a single request and listener.
     */
    void initializeMediation(ObjectWrapper wrapper, AdRequestConfig requestConfig,
                             List appOpenAdapters);

    void initialize();

    /**
     * Takes an AdRequestSpec and a second ad unit id, but no listener.
     */
    void loadNativeAd(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                      AdRequestSpec spec, String secondaryAdUnitId);

    Bundle getInfoBundle();

    /**
     * Pairs a request spec with an untyped list of adapter classes.
     */
    void loadNativeAds(ObjectWrapper wrapper, AdRequestSpec spec, List adapterClasses);

    Bundle getExtrasBundle();

    NativeTemplateAd getNativeTemplateAd();

    /**
     * Same parameters as loadRewardedAd, loadAppOpenAd and loadBannerAd; only the method differs.
     */
    void loadAdWithListener(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                            MediationAdapterListener listener);

    AppInfo getVideoController();

    Bundle getDebugBundle();

    void showAd(ObjectWrapper wrapper);

    zzbqe getVersionInfo();

    AdapterInfo getAdapterInfo();

    ObjectWrapper getView();

    MediationInfo getMediationInfo();

    void setImmersiveMode(boolean enabled);

    void dispose();

    void loadBannerAd(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                      MediationAdapterListener listener);

    /**
     * Same parameters as initializeBannerAd.
     */
    void initializeInterstitial(ObjectWrapper wrapper, zzq adSize, zzl adRequest,
                                String adUnitId, String secondaryAdUnitId, MediationAdapterListener listener);

    zzbqe getSdkInfo();

    void setUserContext(ObjectWrapper wrapper);

    /**
     * Sets request data without loading: a request plus two ad unit ids.
     */
    void setRequestInfo(zzl adRequest, String adUnitId, String secondaryAdUnitId);

    /**
     * Like loadBannerAd, but with a zzq size.
     */
    void loadBanner(ObjectWrapper wrapper, zzq adSize, zzl adRequest, String adUnitId,
                    MediationAdapterListener listener);

    void showInterstitial();

    /**
     * Takes the most parameters: request, two ad unit ids, listener, a zzbdz options value and an
     * untyped list of adapter classes.
     */
    void loadNativeAdWithOptions(ObjectWrapper wrapper, zzl adRequest, String adUnitId,
                                 String secondaryAdUnitId, MediationAdapterListener listener, zzbdz options,
                                 List adapterClasses);
}
