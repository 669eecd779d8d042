/*
 * Receives the decoded group cover from Fresco for the invite flow's story share and posts it as a
 * story background, with the Branch link as attribution. A failed decode shares nothing.
 */
package com.melrinex.phtt.frame.livecast;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

 class StoryShareSubscriber extends BaseBitmapDataSubscriber {
     final  LiveCastGroupActivity1 activity;
     final String shareLink;
    @Override public void onFailureImpl(DataSource dataSource) {
        // No cleanup required here.
    }

    @Override public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();

        ShareStoryContent storyContent = new ShareStoryContent.Builder()
                .setAttributionLink(shareLink)
                .setBackgroundAsset(photo)
                .build();

        // Reuses the activity's package-private share dialog, creating it here if no Facebook
        // share has made it yet; the bitmap is used only inside this callback.
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(storyContent);
    }

    StoryShareSubscriber(LiveCastGroupActivity1 activity, String shareLink) {
        this.activity = activity;
        this.shareLink = shareLink;
    }
 }
