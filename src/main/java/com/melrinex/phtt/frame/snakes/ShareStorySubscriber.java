/*
 * Receives a bitmap from the Fresco image pipeline and makes it the background of a Facebook story
 * share that carries the given attribution link. It then shows that story through the share dialog
 * stored on the activity.
 */
package com.melrinex.phtt.frame.snakes;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class ShareStorySubscriber extends BaseBitmapDataSubscriber {

    final SnakesGameActivity activity;
    final String link;

    ShareStorySubscriber(SnakesGameActivity activity,String link) {
        this.activity=activity;
        this.link = link;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        ShareStoryContent content = new ShareStoryContent.Builder()
                .setAttributionLink(link)
                .setBackgroundAsset(photo)
                .build();
        // The dialog is created on first use and stored on the activity, so later shares reuse the
        // same instance.
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(content);
    }

    /**
     * A failed image load is ignored, so no story dialog appears in that case.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
