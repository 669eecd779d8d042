/*
 * Server-side binder stub that turns numbered transactions into calls on the AdLoaderBuilder
 * methods, which a subclass implements. For each code it reads the arguments from the incoming
 * parcel in a fixed order. It then calls the method and writes an empty exception header to the
 * reply, plus the returned loader for code 1. Binder arguments come back as local objects when the
 * caller shares this process, and as proxies otherwise. Option objects are rebuilt through their
 * CREATOR. Codes with no case are reported as unhandled.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbkl;

import ads.binder.AdViewListener;
import ads.binder.AdViewListenerStub;
import ads.binder.BinderStub;
import ads.binder.CallbackBase;
import ads.binder.CallbackBaseStub;
import ads.binder.ContentAdListener;
import ads.binder.ContentAdListenerStub;
import ads.binder.ContentAdLoadedListener;
import ads.binder.ContentAdLoadedListenerStub;
import ads.binder.CustomClickListener;
import ads.binder.CustomClickListenerStub;
import ads.binder.NativeAdListener;
import ads.binder.NativeAdListenerStub;
import ads.binder.ParcelUtils2;
import ads.binder.RemoteAdInterface;
import ads.binder.RemoteAdInterfaceStub;

public abstract class AdLoaderBuilderStub extends BinderStub implements AdLoaderBuilder {

  /**
   * Interface descriptor handed to the base stub by the constructor; the listener descriptors
   * checked in cases 2 and 7 are separate strings.
   */
  private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdLoaderBuilder";

  public AdLoaderBuilderStub() {
    super(DESCRIPTOR);
  }

  // Unmarshals each transaction code and forwards it to the matching builder method.
  @Override
  protected final boolean dispatchTransact(int code, Parcel parcel, Parcel reply, int flags) {
    // There is no case for 11 or 12, so those codes, like any other unknown code, reach default
    // and return false.
    switch (code) {
      case 1:
        AdLoadCallback2 adLoader = getAdLoader();
        // The no-exception marker must come before the result, so the caller reads the status
        // first and then the interface.
        reply.writeNoException();
        ParcelUtils2.writeInterface(reply, adLoader);
        return true;
      case 2:
        IBinder readStrongBinder = parcel.readStrongBinder();
        AdEventListener adListener = null;
        // A null binder leaves the listener null, and setAdListener is then called with null.
        if (readStrongBinder != null) {
          // If the binder lives in this process, the local object is used directly; otherwise a
          // proxy wraps the binder so calls go across processes.
          IInterface queryLocalInterface3 = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
          if (queryLocalInterface3 instanceof AdEventListener) {
            adListener = (AdEventListener) queryLocalInterface3;
          } else {
            adListener = new AdListenerProxy(readStrongBinder);
          }
        }
        // This runs only after every argument for the code has been read, so it checks the parcel
        // at its end.
        ParcelUtils2.enforceNoDataAvail(parcel);
        setAdListener(adListener);
        reply.writeNoException();
        return true;
      case 3:
        // Unlike cases 2 and 7, the conversion from binder to interface here is done by the
        // listener's own stub helper.
        RemoteAdInterface remoteAdInterface = RemoteAdInterfaceStub.asInterface(parcel.readStrongBinder());
        ParcelUtils2.enforceNoDataAvail(parcel);
        setOnContentAdLoadedListener(remoteAdInterface);
        reply.writeNoException();
        return true;
      case 4:
        ContentAdLoadedListener contentAdLoadedListener = ContentAdLoadedListenerStub.asInterface(parcel.readStrongBinder());
        ParcelUtils2.enforceNoDataAvail(parcel);
        setOnAdOpenedListener(contentAdLoadedListener);
        reply.writeNoException();
        return true;
      case 5:
        // The read order (string, native listener binder, callback binder) must match the order in
        // which the caller wrote them, or the fields shift.
        String readString = parcel.readString();
        NativeAdListener nativeAdListener = NativeAdListenerStub.asInterface(parcel.readStrongBinder());
        CallbackBase callbackBase = CallbackBaseStub.asInterface(parcel.readStrongBinder());
        ParcelUtils2.enforceNoDataAvail(parcel);
        addNativeAdListener(readString, nativeAdListener, callbackBase);
        reply.writeNoException();
        return true;
      case 6:
        // The typed object is rebuilt with the class's CREATOR; it may come back null when the
        // caller wrote none.
        zzbdz videoOptions = (zzbdz) ParcelUtils2.createTypedObject(parcel, zzbdz.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        setVideoOptions(videoOptions);
        reply.writeNoException();
        return true;
      case 7:
        IBinder readStrongBinder2 = parcel.readStrongBinder();
        CorrelationIdProvider correlationIdProvider = null;
        if (readStrongBinder2 != null) {
          IInterface queryLocalInterface4 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
          if (queryLocalInterface4 instanceof CorrelationIdProvider) {
            correlationIdProvider = (CorrelationIdProvider) queryLocalInterface4;
          } else {
            // Same local-or-proxy choice as case 2, applied to the correlation id provider.
            correlationIdProvider = new CorrelationIdProviderProxy(readStrongBinder2);
          }
        }
        ParcelUtils2.enforceNoDataAvail(parcel);
        setCorrelationIdProvider(correlationIdProvider);
        reply.writeNoException();
        return true;
      case 8:
        AdViewListener adViewListener = AdViewListenerStub.asInterface(parcel.readStrongBinder());
        // The ad size is read after the listener binder, matching the argument order of
        // setAdViewListener.
        zzq adSize = (zzq) ParcelUtils2.createTypedObject(parcel, zzq.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        setAdViewListener(adViewListener, adSize);
        reply.writeNoException();
        return true;
      case 9:
        PublisherAdViewOptions publisherAdViewOptions = (PublisherAdViewOptions) ParcelUtils2.createTypedObject(parcel, PublisherAdViewOptions.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        setPublisherAdViewOptions(publisherAdViewOptions);
        reply.writeNoException();
        return true;
      case 10:
        ContentAdListener contentAdListener = ContentAdListenerStub.asInterface(parcel.readStrongBinder());
        ParcelUtils2.enforceNoDataAvail(parcel);
        setContentAdListener(contentAdListener);
        reply.writeNoException();
        return true;
      case 13:
        zzbkl nativeAdOptions = (zzbkl) ParcelUtils2.createTypedObject(parcel, zzbkl.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        setNativeAdOptions(nativeAdOptions);
        reply.writeNoException();
        return true;
      case 14:
        CustomClickListener customClickListener = CustomClickListenerStub.asInterface(parcel.readStrongBinder());
        ParcelUtils2.enforceNoDataAvail(parcel);
        setOnCustomClickListener(customClickListener);
        reply.writeNoException();
        return true;
      case 15:
        AdManagerAdViewOptions adManagerAdViewOptions = (AdManagerAdViewOptions) ParcelUtils2.createTypedObject(parcel, AdManagerAdViewOptions.CREATOR);
        ParcelUtils2.enforceNoDataAvail(parcel);
        setAdManagerAdViewOptions(adManagerAdViewOptions);
        reply.writeNoException();
        return true;
      default:
        // Returning false tells the caller that this stub did not handle the code.
        return false;
    }
  }
}
