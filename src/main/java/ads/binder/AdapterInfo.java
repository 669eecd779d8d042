package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import app.ads.client.AppInfo;
import wrapper.BaseContactPresenter;

/**
 * Accessors for native ad assets. View and drawable arguments and results cross this interface as
 * BaseContactPresenter wrappers.
 */
public interface AdapterInfo extends IInterface {
    String getHeadline();
    BaseContactPresenter getIcon();
    List getImages();
    String getBody();
    String getCallToAction();
    double getStarRating();
    String getStore();
    String getPrice();
    BaseContactPresenter getMediaView();
    boolean isRecording();
    float getCurrentTime();
    float getDuration();
    BaseContactPresenter getAdChoicesContent();
    String getAdvertiser();
    Bundle getExtras();
    void destroy();
    /**
     * The ad view, the clickable views and the non-clickable views each arrive wrapped separately.
     */
    void trackViews(BaseContactPresenter view, BaseContactPresenter clickableViews, BaseContactPresenter nonClickableViews);
    void setCallbacks(BaseContactPresenter listener);
    VideoControllerHandle getVideoController();
    boolean isPlaying();
    AppInfo getImage();
    float getVolume();
    void attachOverlay(BaseContactPresenter view);
}
