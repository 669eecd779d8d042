/*
 * Takes the decoded bitmap from Fresco's image pipeline and shares it on Facebook as a story
 * background, with the given attribution link. The ShareDialog is kept on the activity, so one
 * dialog serves every later share.
 */
package com.melrinex.phtt.frame.myroom;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

//Facebook分享图片
class ShareStorySubscriber extends BaseBitmapDataSubscriber {
    final MineAudioActivity activity;
    final String attributionLink;

    /**
     * A failed image load is dropped silently and no share dialog appears.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        ShareStoryContent shareStoryContent = new ShareStoryContent.Builder()
                .setAttributionLink(attributionLink)
                .setBackgroundAsset(photo)
                .build();
        // The dialog is created on first use and reused afterwards.
        if (activity.fbShareDialog == null) {
            activity.fbShareDialog = new ShareDialog(activity);
        }
        activity.fbShareDialog.show(shareStoryContent);
    }


    ShareStorySubscriber(MineAudioActivity activity, String attributionLink) {
        this.activity = activity;
        this.attributionLink = attributionLink;
    }
}
