/*
 * Fresco bitmap subscriber for a preview fetch. A failure only hides the activity's loading
 * indicator, while a result ignores the bitmap and posts ShowImageTask to the UI thread to show
 * url.
 */
package com.melbetra.phtt.ui.explore;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class ImageSubscriber extends BaseBitmapDataSubscriber {
    final FunEditMainActivity activity;
    final String url;

    ImageSubscriber(FunEditMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        activity.hideLoading();
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        activity.runOnUiThread(new ShowImageTask(this));
    }
}
