/*
 * Acts as the builder side of a remote ad loader whose one kept input is the ad event listener.
 * The loaders it hands out are LiteSdkFailureCallback objects that post a NotifyAdFailedRunnable,
 * and that runnable reads the stored listener back through the static getListener when it runs. A
 * listener therefore has to be set before the posted runnable runs if the failure is to reach
 * anyone.
 */
package app.ads.client;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbkl;

import ads.binder.RemoteAdInterface;
import ads.binder.ContentAdLoadedListener;
import ads.binder.CallbackBase;
import ads.binder.NativeAdListener;
import ads.binder.CustomClickListener;
import ads.binder.AdViewListener;
import ads.binder.ContentAdListener;

/**
 * Every setter except setAdListener discards its argument, and getAdLoader always returns a failing
 * callback.
 */
public final class AdLoaderCreator extends AdLoaderBuilderStub {

	/**
	 * Set only by setAdListener and read through getListener, possibly from the posted runnable;
	 * while it is null the failure notice is dropped after the error is logged.
	 */
	private AdEventListener listener;
	
    @Override
    public final void setNativeAdOptions(zzbkl options) {
    }

    @Override
    public final void addNativeAdListener(String s, NativeAdListener nativeListener, CallbackBase clickListener) {
    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProvider provider) {
    }

    @Override
    public final void setOnContentAdLoadedListener(RemoteAdInterface adListener) {
    }

    @Override
    public final void setAdListener(AdEventListener adListener) {
        // Replaces any earlier listener; passing null turns failure notices off again.
        listener = adListener;
    }

    @Override
    public final void setAdViewListener(AdViewListener viewListener, zzq adSize) {
    }

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions) {
    }

    @Override
    public final void setAdManagerAdViewOptions(AdManagerAdViewOptions adManagerAdViewOptions) {
    }

    @Override
    public final void setOnCustomClickListener(CustomClickListener clickListener) {
    }

    @Override
    public final void setOnAdOpenedListener(ContentAdLoadedListener openedListener) {
    }

    @Override
    public final void setContentAdListener(ContentAdListener contentListener) {
    }

    @Override
    public final void setVideoOptions(zzbdz videoOptions) {
    }

    @Override
    public final AdLoadCallback2 getAdLoader() {
    	
        // Each call makes a new callback holding this creator, so the callback reads whichever
        // listener is current when its runnable fires, not the one present at this call.
        return new LiteSdkFailureCallback(this);
    }

    /**
     * Same as getAdLoader: each call makes a new failing callback bound to this creator.
     */
    public final AdLoadCallback2 createCallback() {
    	
        return new LiteSdkFailureCallback(this);
    }

    /**
     * Static package-level accessor so the runnable in this package can read the private field.
     */
    static AdEventListener getListener(AdLoaderCreator creator) {
        return creator.listener;
    }
}
