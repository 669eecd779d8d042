/*
 * Turns a decoded Fresco bitmap into a Facebook story share. The bitmap becomes the background
 * photo and the given URL becomes the attribution link, then the content is shown through the
 * share dialog held by the activity.
 */
package com.melrinex.phtt.frame.union;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class StoryShareSubscriber extends BaseBitmapDataSubscriber
{

  final String url;
  final UnionMainActivity activity;

  @Override
  public void onNewResultImpl(Bitmap bitmap)
  {
    SharePhoto photo = new SharePhoto.Builder()
        .setBitmap(bitmap)
        .build();
    ShareStoryContent content = new ShareStoryContent.Builder()
        .setAttributionLink(url)
        .setBackgroundAsset(photo)
        .build();

    // The dialog lives on the activity and is created lazily, so this path and the link-share path
    // reuse one instance.
    if (activity.shareDialog == null) {
      activity.shareDialog = new ShareDialog(activity);
    }

    activity.shareDialog.show(content);

  }

  /**
   * A failed image fetch shows nothing, so the story share simply does not happen.
   */
  @Override
  public void onFailureImpl(DataSource datasource){
  }

  StoryShareSubscriber(UnionMainActivity activity, String url){
    super();
    this.activity = activity;
    this.url = url;
  }
}
