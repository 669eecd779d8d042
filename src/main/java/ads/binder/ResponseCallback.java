/*
 * Binder interface delivering a single zze value through onNativeAdResult.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface ResponseCallback extends IInterface {
    void onNativeAdResult(zze response);
}
