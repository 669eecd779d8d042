/*
 * Receives the decoded cover bitmap fetched by MyReferralActivity.shareStoryToFacebook. It turns
 * that bitmap into a Facebook story whose background is the image and whose attribution link is
 * the Branch URL. It then shows the story through the activity's shareDialog, creating that dialog
 * if it does not exist yet.
 */
package com.melrinex.phtt.frame.me.group;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;

class ShareStoryImageSubscriber extends BaseBitmapDataSubscriber {

    final MyReferralActivity activity;
    final String link;

    ShareStoryImageSubscriber(MyReferralActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }
    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // The bitmap from the image pipeline becomes the story's background photo.
        SharePhoto weChatMomentsPhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();


        ShareStoryContent sticker = new ShareStoryContent.Builder()
                .setAttributionLink(link)
                .setBackgroundAsset(weChatMomentsPhoto)
                .build();



        // The story path can run before the "facebook" channel ever created the dialog, so it is
        // created here on demand.
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity);
        }
        activity.shareDialog.show(sticker);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }

}
