package com.melrinex.phtt.frame.campaigns;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares the campaign's decoded cover bitmap as a Facebook story with the Branch link as attribution
 * (CampaginDetailActivity, "facebookstories"); a failed fetch shows nothing. Same shape as the other
 * screens' StoryShareSubscriber.
 */
class BitmapShareSubscriber extends BaseBitmapDataSubscriber {

    final CampaginDetailActivity activity;
    final String url;

    BitmapShareSubscriber(CampaginDetailActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        ShareStoryContent content = new ShareStoryContent.Builder()
                .setAttributionLink(url)
                .setBackgroundAsset(photo)
                .build();
        if (activity.facebookShareDialog == null) {
            activity.facebookShareDialog = new ShareDialog(activity);
        }
        activity.facebookShareDialog.show(content);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
