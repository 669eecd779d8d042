/*
 * Binder interface exposing an ad's images, headline, call to action, extras and response info.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzu;

import java.util.List;

public interface VideoControllerInfo extends IInterface {

  List getImages();

  String getHeadline();

  String getCallToAction();

  Bundle getExtras();

  zzu getResponseInfo();
}
