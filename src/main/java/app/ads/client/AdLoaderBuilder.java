/*
 * Binder interface for configuring an ad loader. Setters take listeners, option objects and a
 * correlation id provider, and getAdLoader returns the resulting loader callback.
 * AdLoaderBuilderStub unpacks incoming transactions and calls these methods, giving each method
 * its own transaction code.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbkl;

import ads.binder.AdViewListener;
import ads.binder.CallbackBase;
import ads.binder.ContentAdListener;
import ads.binder.ContentAdLoadedListener;
import ads.binder.CustomClickListener;
import ads.binder.NativeAdListener;
import ads.binder.RemoteAdInterface;

public interface AdLoaderBuilder extends IInterface {

  /**
   * The stub reads the string first, then the native listener, then the callback, and passes them
   * on in that order.
   */
  void addNativeAdListener(String p1, NativeAdListener p2, CallbackBase p3);

  AdLoadCallback2 getAdLoader();

  void setAdListener(AdEventListener p1);

  void setAdManagerAdViewOptions(AdManagerAdViewOptions p1);

  /**
   * The listener and the ad size arrive together in one transaction and are set in a single call.
   */
  void setAdViewListener(AdViewListener p1, zzq p2);

  void setContentAdListener(ContentAdListener p1);

  void setCorrelationIdProvider(CorrelationIdProvider p1);

  void setNativeAdOptions(zzbkl p1);

  void setOnAdOpenedListener(ContentAdLoadedListener p1);

  void setOnContentAdLoadedListener(RemoteAdInterface p1);

  void setOnCustomClickListener(CustomClickListener p1);

  void setPublisherAdViewOptions(PublisherAdViewOptions p1);

  void setVideoOptions(zzbdz p1);
}
