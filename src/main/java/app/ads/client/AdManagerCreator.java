/*
 * Declares the remote factory through which banner, native, search, interstitial and rewarded ad
 * managers, native ads, ad overlays and ad view factories are created. Most methods also take an
 * adapter creator and a trailing int.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzq;

import ads.binder.AdapterCreator;
import ads.binder.AdOverlay;
import ads.binder.y4;

/**
 * Remote factory for per-format ad objects. Every method takes a dynamic.ObjectWrapper first.
 */
public interface AdManagerCreator extends IInterface {

	AdManagerInterface createBannerAdManager(dynamic.ObjectWrapper wrapper, zzq adSize, String str, int i);

	RemoteNativeAdManager createNativeAdManager(dynamic.ObjectWrapper wrapper, AdapterCreator adapterCreator, int i);

	AdOverlay createAdOverlay(dynamic.ObjectWrapper wrapper);

	/**
	 * Returns the same type as banner and interstitial creation, but unlike banner it also takes
	 * an adapter creator.
	 */
	AdManagerInterface createSearchAdManager(dynamic.ObjectWrapper wrapper, zzq adSize, String str, AdapterCreator adapterCreator, int i);

	y4 createNativeAd(dynamic.ObjectWrapper wrapper, AdapterCreator adapterCreator, int i);

	AdManagerInterface createInterstitialAdManager(dynamic.ObjectWrapper wrapper, zzq adSize, String str, AdapterCreator adapterCreator, int i);

	/**
	 * The only method taking two wrappers, and it has no trailing int.
	 */
	com.google.android.gms.internal.ads.y0_2 createAdViewFactory(dynamic.ObjectWrapper wrapper, dynamic.ObjectWrapper otherWrapper);

	AdLoaderBuilder createRewardedAdManager(dynamic.ObjectWrapper wrapper, String str, AdapterCreator adapterCreator, int i);
}
