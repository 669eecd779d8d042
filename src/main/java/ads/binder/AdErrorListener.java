/*
 * Binder callback interface that receives a single zze error object on each call.
 */
package ads.binder;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdErrorListener extends IInterface {

    void onError(zze error);

}
