/*
 * Receives a decoded bitmap from a Fresco image request and shares it as a Facebook story
 * background, tagged with the attribution link given at construction. The share dialog is stored
 * on the activity rather than here, so later shares from that activity reuse one dialog instance.
 */
package com.melrinex.phtt.frame.sud;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class StoryShareSubscriber extends BaseBitmapDataSubscriber {
    final String attributionLink;

    final SudNewGameActivity activity;

    StoryShareSubscriber(SudNewGameActivity activity, String attributionLink) {
        this.activity = activity;
        this.attributionLink = attributionLink;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        // The bitmap becomes the story's background asset; no sticker or other layer is added.
        ShareStoryContent shareStoryContent = new ShareStoryContent.Builder()
                .setAttributionLink(attributionLink)
                .setBackgroundAsset(photo)
                .build();
        // Create the share dialog lazily and reuse it afterwards
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(shareStoryContent);
    }

    /**
     * A failed image load is ignored, so no story dialog opens and nothing tells the user.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
