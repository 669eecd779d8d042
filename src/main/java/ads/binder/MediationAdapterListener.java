/*
 * Binder interface for mediation adapter events: load success or failure, open, show, close,
 * impression, dismissal, video state, rewards, metadata and debug text. MediationListenerProxy
 * sends these calls across a binder, and MediationListenerStub receives them.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvd;

public interface MediationAdapterListener extends IInterface {
    void onVideoStarted();

    void onCustomEvent(String className, String data);

    void onVideoEnded();

    void onDebugMessage(String message);

    void onTemplateAdReady(NativeTemplateAd nativeTemplateAd, String templateId);

    void onAdMetadataChanged(zze adMetadata);

    /**
     * Carries only an int code; onAdFailedWithMessage also adds text, and onAdError passes a zze
     * value.
     */
    void onAdFailed(int errorCode);

    void onAdLoaded();

    void onAdOpened();

    void onAdShown();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdFailedWithMessage(int errorCode, String message);

    void onMediationResponse(zzbvd responseMetadata);

    void onVideoPaused();

    void onAdImpression();

    void onAdRequestCount(int requestCount);

    void onAdDismissed();

    /**
     * Receives null when the remote side sent no reward binder.
     */
    void onRewardItem(RewardItem rewardItem);

    void onVideoMuted();

    void onAdError(zze adError);
}
