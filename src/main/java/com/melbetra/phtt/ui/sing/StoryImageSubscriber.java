package com.melbetra.phtt.ui.sing;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares the sing waiting room as a Facebook story once its cover bitmap is decoded: the bitmap is the background and
 * the short link the attribution (as the other rooms' ShareStorySubscriber).
 */
class StoryImageSubscriber extends BaseBitmapDataSubscriber {

    final SingWaitingActivity activity;
    final String attributionLink;

    StoryImageSubscriber(SingWaitingActivity activity, String attributionLink) {
        this.activity = activity;
        this.attributionLink = attributionLink;
    }

    @Override
    public void onNewResultImpl(Bitmap result) {
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(result).build();
        ShareStoryContent content = new ShareStoryContent.Builder()
                .setAttributionLink(attributionLink)
                .setBackgroundAsset(sharePhoto)
                .build();
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(content);
    }

    /** A failed decode shares nothing. */
    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
