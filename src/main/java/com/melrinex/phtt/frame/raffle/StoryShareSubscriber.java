/*
 * Receives the decoded bitmap from the Fresco request made in RaffleActivity.shareStoryToFacebook
 * and shares it as a Facebook story background, with the Branch URL as the attribution link. It
 * creates the activity's ShareDialog when none exists and stores it back on the activity for
 * reuse. A failed image load shows nothing.
 */
package com.melrinex.phtt.frame.raffle;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class StoryShareSubscriber extends BaseBitmapDataSubscriber {
   final RaffleActivity activity;
   final String attributionLink;

   @Override
   public void onNewResultImpl(Bitmap bitmap) {
      SharePhoto sharePhoto = new SharePhoto.Builder()
              .setBitmap(bitmap)
              .build();
      ShareStoryContent storyContent = new ShareStoryContent.Builder()
              .setAttributionLink(attributionLink)
              .setBackgroundAsset(sharePhoto)
              .build();

      if (activity.facebookShareDialog == null) {
         activity.facebookShareDialog = new ShareDialog(activity);
      }
      activity.facebookShareDialog.show(storyContent);
   }

   @Override
   public void onFailureImpl(DataSource dataSource) {
   }

   StoryShareSubscriber(RaffleActivity activity, String attributionLink) {
      this.activity = activity;
      this.attributionLink = attributionLink;
   }
}
