/*
 * Read-only view of a native ad's assets: its text fields, rating, images, media view, icon, app
 * info and ad-choices data.
 */
package ads.binder;

import android.os.IInterface;

import app.ads.client.AppInfo;

import java.util.List;

import dynamic.ObjectWrapper;

public interface AdMetadataHolder extends IInterface {

    /**
     * Raw list, so the element type is not fixed by the interface.
     */
    List getImages();

    String getBody();

    String getCallToAction();

    String getAdvertiser();

    double getStarRating();

    String getStore();

    String getPrice();

    ObjectWrapper getMediaView();

    AppInfo getAppInfo();

    String getHeadline();

    List getSecondaryImages();

    NativeImage getIcon();

    AdChoicesInfo getAdChoicesInfo();

}
