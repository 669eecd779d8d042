package app.ads.client;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbkl;

import ads.binder.k1_2;
import ads.binder.n1_2;
import ads.binder.q1_2;
import ads.binder.t1_2;
import ads.binder.t2_2;
import ads.binder.w1_2;
import ads.binder.z1_2;

/**
 * Every setter except setAdListener discards its argument, and build always returns a failing
 * callback.
 */
public final class AdLoaderCreator extends AdLoaderBuilderStub {

	private RemoteAdListener listener;
	
    @Override
    public final void setNativeAdOptions(zzbkl options) {
    }

    @Override
    public final void addNativeAdListener(String s, t1_2 nativeListener, q1_2 clickListener) {
    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProviderProxy provider) {
    }

    @Override
    public final void setOnContentAdLoadedListener(k1_2 adListener) {
    }

    @Override
    public final void setAdListener(RemoteAdListener adListener) {
        // The only stored setting. The failure runnable reads it through getListener.
        listener = adListener;
    }

    @Override
    public final void setAdViewListener(w1_2 viewListener, zzq adSize) {
    }

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions) {
    }

    @Override
    public final void setAdManagerAdViewOptions(AdManagerAdViewOptions adManagerAdViewOptions) {
    }

    @Override
    public final void setOnCustomClickListener(t2_2 clickListener) {
    }

    @Override
    public final void setOnAdOpenedListener(n1_2 openedListener) {
    }

    @Override
    public final void setContentAdListener(z1_2 contentListener) {
    }

    @Override
    public final void setVideoOptions(zzbdz videoOptions) {
    }

    @Override
    public final AdLoadCallback2 build() {
    	
        return new LiteSdkFailureCallback(this);
    }

    /**
     * Same as build: each call makes a new failing callback bound to this creator.
     */
    public final AdLoadCallback2 createCallback() {
    	
        return new LiteSdkFailureCallback(this);
    }

    /**
     * Gives package classes the listener. It is null if setAdListener was never called.
     */
    static RemoteAdListener getListener(AdLoaderCreator creator) {
        return creator.listener;
    }
}
