/*
 * Receiving end of the mediation adapter listener. Subclasses implement the
 * MediationAdapterListener callbacks, and dispatchTransact decodes each incoming parcel by
 * transaction code, reading arguments in the order MediationListenerProxy writes them before
 * calling the matching method. asInterface gives callers either the local object or a proxy for a
 * remote binder.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvd;

public abstract class MediationListenerStub extends BinderStub implements MediationAdapterListener {
    public MediationListenerStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    /**
     * Null gives null; a binder whose local interface is already a MediationAdapterListener is
     * returned as is, so in-process calls skip parceling; any other binder gets a new
     * MediationListenerProxy.
     */
    public static MediationAdapterListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface =
                iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        return iInterfaceQueryLocalInterface instanceof MediationAdapterListener ?
                (MediationAdapterListener) iInterfaceQueryLocalInterface : new MediationListenerProxy(iBinder);
    }

    /**
     * Each handled code writes writeNoException to reply and returns true, even when the callback
     * returns nothing. Codes outside 1 to 24 return false without touching reply.
     */
    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                onAdOpened();
                break;
            // In every case that carries arguments, all of them are read and
            // ParcelUtils2.ensureFullyRead runs before the callback, so the callback runs only
            // after decoding is complete.
            case 3: {
                int errorCode = data.readInt();
                ParcelUtils2.ensureFullyRead(data);
                onAdFailed(errorCode);
                break;
            }
            case 4:
                onAdShown();
                break;
            case 5:
                onAdClosed();
                break;
            case 6:
                onAdLeftApplication();
                break;
            case 7: {
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface iInterfaceQueryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                    if (iInterfaceQueryLocalInterface instanceof MediationResponseMetadata) {
                        MediationResponseMetadata responseMetadata = (MediationResponseMetadata) iInterfaceQueryLocalInterface;
                    }
                }
                ParcelUtils2.ensureFullyRead(data);
                break;
            }
            case 8:
                onAdImpression();
                break;
            // Two strings, read in the order the proxy writes them: class name, then event data.
            case 9: {
                String className = data.readString();
                String eventData = data.readString();
                ParcelUtils2.ensureFullyRead(data);
                onCustomEvent(className, eventData);
                break;
            }
            case 10: {
                NativeTemplateAdStub.asInterface(data.readStrongBinder());
                data.readString();
                ParcelUtils2.ensureFullyRead(data);
                break;
            }
            case 11:
                onVideoMuted();
                break;
            case 12: {
                data.readString();
                ParcelUtils2.ensureFullyRead(data);
                break;
            }
            case 13:
                onVideoEnded();
                break;
            case 14: {
                // The CREATOR passed to readParcelable builds the zzbvd instance from the parcel
                // data.
                zzbvd bvd = (zzbvd) ParcelUtils2.readParcelable(data, zzbvd.CREATOR);
                ParcelUtils2.ensureFullyRead(data);
                onMediationResponse(bvd);
                break;
            }
            case 15:
                onVideoStarted();
                break;
            // RewardItemStub.asInterface returns null for a null binder, so onRewardItem can be
            // given null.
            case 16: {
                RewardItem item = RewardItemStub.asInterface(data.readStrongBinder());
                ParcelUtils2.ensureFullyRead(data);
                onRewardItem(item);
                break;
            }
            case 17: {
                int requestCount = data.readInt();
                ParcelUtils2.ensureFullyRead(data);
                onAdRequestCount(requestCount);
                break;
            }
            case 18:
                onVideoPaused();
                break;
            case 19: {
                Bundle bundle = (Bundle) ParcelUtils2.readParcelable(data, Bundle.CREATOR);
                ParcelUtils2.ensureFullyRead(data);
                break;
            }
            case 20:
                onAdDismissed();
                break;
            case 21: {
                String message = data.readString();
                ParcelUtils2.ensureFullyRead(data);
                onDebugMessage(message);
                break;
            }
            // For example a parcel holding 3 and "no fill" calls onAdFailedWithMessage(3, "no
            // fill").
            case 22: {
                int errorCode = data.readInt();
                String message = data.readString();
                ParcelUtils2.ensureFullyRead(data);
                onAdFailedWithMessage(errorCode, message);
                break;
            }
            // Codes 23 and 24 share the same decoding with zze.CREATOR, and only the callback they
            // call differs.
            case 23: {
                zze adError = (zze) ParcelUtils2.readParcelable(data, zze.CREATOR);
                ParcelUtils2.ensureFullyRead(data);
                onAdError(adError);
                break;
            }
            case 24: {
                zze adMetadata = (zze) ParcelUtils2.readParcelable(data, zze.CREATOR);
                ParcelUtils2.ensureFullyRead(data);
                onAdMetadataChanged(adMetadata);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
