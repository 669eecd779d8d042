/*
 * Binder interface for video playback: reports content, aspect ratio, state, mute and times;
 * controls play, pause and stop; holds lifecycle callbacks.
 */
package app.ads.client;

import android.os.IInterface;

public interface AppInfo extends IInterface {

  boolean hasVideoContent();

  float getAspectRatio();

  boolean isClickToExpandEnabled();

  int getPlaybackState();

  boolean isMuted();

  void setMuted(boolean p1);

  void setVideoLifecycleCallbacks(VideoLifecycleCallbacks p1);

  VideoLifecycleCallbacks getVideoLifecycleCallbacks();

  void play();

  void pause();

  void stop();

  float getCurrentTime();

  float getDuration();
}
