/*
 * Receives the decoded group cover from Fresco for the share flow's story share and posts it as a
 * story background, with the Branch link as attribution. A failed decode shares nothing.
 */
package com.melrinex.phtt.frame.livecast;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

 class StoryShareSubscriberAlt extends BaseBitmapDataSubscriber {
     final  LiveCastGroupActivity1 activity;
     final String shareLink;
    @Override public void onFailureImpl(DataSource dataSource) {
        // No cleanup required here.
    }

    /**
     * Runs on the UI-thread immediate executor that shareCoverToStories passes to subscribe, so
     * the dialog is shown on the main thread; the activity's dialog is created here if it is still
     * null.
     */
    @Override public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();

        ShareStoryContent storyContent = new ShareStoryContent.Builder()
                .setAttributionLink(shareLink)
                .setBackgroundAsset(photo)
                .build();

        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(storyContent);
    }

    StoryShareSubscriberAlt(LiveCastGroupActivity1 activity, String shareLink) {
        this.activity = activity;
        this.shareLink = shareLink;
    }
 }
