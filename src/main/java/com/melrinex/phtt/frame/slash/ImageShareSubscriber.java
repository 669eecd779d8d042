/*
 * Takes the decoded cover bitmap from Fresco and posts it as the background of a Facebook Story.
 * The Story's attribution link is the short link passed in. It reuses the activity's share dialog,
 * or creates one on first use.
 */
package com.melrinex.phtt.frame.slash;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class ImageShareSubscriber extends BaseBitmapDataSubscriber {

    final SlashDetailActivity activity;
    final String link;

    ImageShareSubscriber(SlashDetailActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        // Share the photo to Facebook Story
        ShareStoryContent storyContent = new ShareStoryContent.Builder()
                .setAttributionLink(link)
                .setBackgroundAsset(photo)
                .build();
        // The new dialog is stored on the activity, so later shares from that screen use the same
        // instance.
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity);
        }
        activity.shareDialog.show(storyContent);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
