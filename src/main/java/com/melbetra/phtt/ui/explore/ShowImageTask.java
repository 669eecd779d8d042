/*
 * Runs on the UI thread and switches FunEditMainActivity into download mode for the fetched
 * preview.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

class ShowImageTask implements Runnable {
    final ImageSubscriber subscriber;

    ShowImageTask(ImageSubscriber dataSubscriber) {
        this.subscriber = dataSubscriber;
    }

    @Override
    public void run() {
        // downloadView is null after unbind, so the view changes are skipped then; hideLoading
        // still runs either way.
        if (subscriber.activity.downloadView != null) {
            subscriber.activity.contentImg.setImageUri(subscriber.url);
            subscriber.activity.inputLayout.setVisibility(View.GONE);
            subscriber.activity.downloadView.setVisibility(View.VISIBLE);
            subscriber.activity.bottomLayout.setVisibility(View.GONE);
        }
        subscriber.activity.hideLoading();
    }
}
