/*
 * Empty binder interface; RtbSignalsCallbackProxy implements it and showInterstitial takes it as
 * its callback.
 */
package ads.binder;

import android.os.IInterface;

public interface RtbSignalsCallback extends IInterface {}
