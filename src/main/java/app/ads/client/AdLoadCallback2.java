/*
 * Binder interface that reports a load's response id, domain and success, and takes loaded or
 * failed requests.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdLoadCallback2
  extends IInterface {

  String getResponseId();

  String getDomain();

  void onAdLoaded(zzl p1);

  void onAdFailed(zzl p1, int p2);

  boolean isSuccess();
}
