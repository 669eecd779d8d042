/*
 * Receives the video picked below Android 13 after storage permission was confirmed, replaces the
 * activity's selectedVideos with the results and redraws the video area; cancelling changes
 * nothing.
 */
package com.melrinex.phtt.frame.publish;

import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import java.util.ArrayList;

class VideoPickRetryCallback implements MediaSelectCallback {

    final PublishMainActivity activity;

    @Override
    public void onResult(ArrayList<LocalMedia> results) {
        if (activity.selectedVideos != null) {
            activity.selectedVideos.clear();
        }
        activity.selectedVideos.addAll(results);
        activity.refreshVideoView();
    }

    @Override
    public void onCancel() {
    }

    VideoPickRetryCallback(PublishMainActivity activity) {
        this.activity = activity;
    }
}
