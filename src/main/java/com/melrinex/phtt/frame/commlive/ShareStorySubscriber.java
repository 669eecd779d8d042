/*
 * Receives the decoded cover bitmap for a Facebook Story share and opens the share dialog with the
 * bitmap as background and the short link as attribution. It reuses the activity's
 * facebookShareDialog, creating it on first need. A failed image load does nothing.
 */
package com.melrinex.phtt.frame.commlive;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class ShareStorySubscriber extends BaseBitmapDataSubscriber {

    final LivePlayActivity activity;
    final String attributionLink;

    ShareStorySubscriber(LivePlayActivity activity, String attributionLink) {
        this.activity = activity;
        this.attributionLink = attributionLink;
    }

    @Override
    public void onNewResultImpl(Bitmap result) {
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(result).build();
        ShareStoryContent shareStoryContent = new ShareStoryContent.Builder()
                .setAttributionLink(attributionLink)
                .setBackgroundAsset(sharePhoto)
                .build();
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(shareStoryContent);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
