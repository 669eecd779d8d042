/*
 * Drives the speaker-icon animation of a voice bubble from player events. A start event runs the
 * AnimationDrawable set as the ImageView's background. Completion and stop both halt it and select
 * frame 0, so the icon returns to its first frame. Each handler does nothing when the view is null
 * or its background is not an AnimationDrawable.
 */
package app.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;

import listener.AudioPlayerListener;

class AudioPlayCallback implements AudioPlayerListener {

  final ChatMessageAdapter2 adapter;
  final ImageView imageView;

  AudioPlayCallback(ChatMessageAdapter2 adapter, ImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void onComplete(Uri uri) {
    LogUtils.i("Audio completed");
    if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
      AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
      animation.stop();
      animation.selectDrawable(0);
    }
  }

  @Override
  public void onStart(Uri uri) {
    if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
      LogUtils.i("Audio start");
      AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
      animation.start();
    }

  }

  @Override
  public void onStop(Uri uri) {
    LogUtils.i("Audio play");
    if (imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
      AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
      animation.stop();
      animation.selectDrawable(0);
    }

  }
}
