/*
 * Declares the binder-facing contract for a native ad's assets and actions: text and numeric asset
 * getters, video playback state queries, and calls that register views and callbacks or release
 * the ad.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import app.ads.client.AppInfo;
import dynamic.ObjectWrapper;

/**
 * Accessors for native ad assets. View and drawable arguments and results cross this interface as
 * ObjectWrapper wrappers.
 */
public interface AdapterInfo extends IInterface {
    String getHeadline();
    ObjectWrapper getIcon();
    List getImages();
    String getBody();
    String getCallToAction();
    /**
     * Star rating comes back as a primitive double, so an absent rating can't be signalled as null
     * through this method.
     */
    double getStarRating();
    String getStore();
    String getPrice();
    ObjectWrapper getMediaView();
    boolean isRecording();
    float getCurrentTime();
    float getDuration();
    ObjectWrapper getAdChoicesContent();
    String getAdvertiser();
    Bundle getExtras();
    void destroy();
    void trackViews(ObjectWrapper view, ObjectWrapper clickableViews, ObjectWrapper nonClickableViews);
    void setCallbacks(ObjectWrapper listener);
    VideoControllerHandle getVideoController();
    boolean isPlaying();
    AppInfo getImage();
    float getVolume();
    void attachOverlay(ObjectWrapper view);
}
