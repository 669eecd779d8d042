/*
 * Sends each MediationAdapterListener callback across a binder. Every method writes its arguments
 * into a parcel from obtainRequest in a fixed order and sends it under its own transaction code,
 * from 1 (onAdLoaded) to 24 (onAdMetadataChanged); no reply is read. The codes and argument order
 * line up with the cases in MediationListenerStub.dispatchTransact, so changing a code or order
 * here means changing it there too.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvd;

public final class MediationListenerProxy extends BinderProxy implements MediationAdapterListener {
    MediationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onVideoStarted() {
        transactAndRecycle(15, obtainRequest());
    }

    @Override
    public final void onCustomEvent(String className, String data) {
        // Class name first, then data; the stub reads them back as two strings in that order under
        // code 9.
        Parcel parcel = obtainRequest();
        parcel.writeString(className);
        parcel.writeString(data);
        transactAndRecycle(9, parcel);
    }

    @Override
    public final void onVideoEnded() {
        transactAndRecycle(13, obtainRequest());
    }

    /**
     * Code 21; the stub reads one string and calls onDebugMessage.
     */
    @Override
    public final void onDebugMessage(String message) {
        Parcel parcel = obtainRequest();
        parcel.writeString(message);
        transactAndRecycle(21, parcel);
    }

    /**
     * The ad goes in as a binder interface, followed by the id string.
     */
    @Override
    public final void onTemplateAdReady(NativeTemplateAd ad, String adUnitId) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, ad);
        parcel.writeString(adUnitId);
        transactAndRecycle(10, parcel);
    }

    @Override
    public final void onAdMetadataChanged(zze adMetadata) {
        // Parcelable zze values are written with ParcelUtils2.writeParcelable, and the stub reads
        // them back with zze.CREATOR under code 24.
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, adMetadata);
        transactAndRecycle(24, parcel);
    }

    @Override
    public final void onAdFailed(int errorCode) {
        // Code 3 carries only an int; code 22 carries an int followed by a string.
        Parcel parcel = obtainRequest();
        parcel.writeInt(errorCode);
        transactAndRecycle(3, parcel);
    }

    @Override
    public final void onAdLoaded() {
        transactAndRecycle(1, obtainRequest());
    }

    @Override
    public final void onAdOpened() {
        transactAndRecycle(2, obtainRequest());
    }

    @Override
    public final void onAdShown() {
        transactAndRecycle(4, obtainRequest());
    }

    @Override
    public final void onAdClosed() {
        transactAndRecycle(5, obtainRequest());
    }

    @Override
    public final void onAdLeftApplication() {
        transactAndRecycle(6, obtainRequest());
    }

    /**
     * For example errorCode 3 with message "no fill" is written as an int, then a string, and the
     * stub reads back 3 and "no fill".
     */
    @Override
    public final void onAdFailedWithMessage(int errorCode, String message) {
        Parcel parcel = obtainRequest();
        parcel.writeInt(errorCode);
        parcel.writeString(message);
        transactAndRecycle(22, parcel);
    }

    @Override
    public final void onMediationResponse(zzbvd responseMetadata) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, responseMetadata);
        transactAndRecycle(14, parcel);
    }

    @Override
    public final void onVideoPaused() {
        transactAndRecycle(18, obtainRequest());
    }

    @Override
    public final void onAdImpression() {
        transactAndRecycle(8, obtainRequest());
    }

    @Override
    public final void onAdRequestCount(int requestCount) {
        // Code 17; the stub reads the count back as an int.
        Parcel parcel = obtainRequest();
        parcel.writeInt(requestCount);
        transactAndRecycle(17, parcel);
    }

    @Override
    public final void onAdDismissed() {
        transactAndRecycle(20, obtainRequest());
    }

    @Override
    public final void onRewardItem(RewardItem rewardItem) {
        // Sent as a binder, so the stub rebuilds it with RewardItemStub.asInterface; a local
        // RewardItem in the same process is returned directly instead of being proxied.
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, rewardItem);
        transactAndRecycle(16, parcel);
    }

    @Override
    public final void onVideoMuted() {
        transactAndRecycle(11, obtainRequest());
    }

    @Override
    public final void onAdError(zze adError) {
        // Same wire shape as onAdMetadataChanged, but under code 23.
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, adError);
        transactAndRecycle(23, parcel);
    }
}
