/*
 * Binder interface with one callback, sent remotely by RtbNativeCallbackProxy under transaction
 * code 3.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface RtbNativeCallback extends IInterface {
    void onNativeAdResult(zze adResult);
}
