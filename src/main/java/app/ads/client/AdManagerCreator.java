package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzq;

import ads.binder.b3_2;
import ads.binder.f5_2;
import ads.binder.y4;

/**
 * Remote factory for per-format ad objects. Every method takes a b9.a_2 first.
 */
public interface AdManagerCreator extends IInterface {

	RemoteAdManager createBannerAdManager(b9.a_2 wrapper, zzq adSize, String str, int i);

	RemoteNativeAdManager createNativeAdManager(b9.a_2 wrapper, b3_2 adapterCreator, int i);

	f5_2 createAdOverlay(b9.a_2 wrapper);

	RemoteAdManager createSearchAdManager(b9.a_2 wrapper, zzq adSize, String str, b3_2 adapterCreator, int i);

	y4 createNativeAd(b9.a_2 wrapper, b3_2 adapterCreator, int i);

	RemoteAdManager createInterstitialAdManager(b9.a_2 wrapper, zzq adSize, String str, b3_2 adapterCreator, int i);

	/**
	 * The only method taking two wrappers and no trailing int.
	 */
	f9.y0_2 createAdViewFactory(b9.a_2 wrapper, b9.a_2 otherWrapper);

	AdLoaderBuilder createRewardedAdManager(b9.a_2 wrapper, String str, b3_2 adapterCreator, int i);
}
