/*
 * Receives the video picked on Android 13 and above, replaces the activity's selectedVideos with
 * it, then redraws the video area; a cancel leaves the selection unchanged.
 */
package com.melrinex.phtt.frame.publish;

import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import java.util.ArrayList;

class VideoPickCallback implements MediaSelectCallback {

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

    VideoPickCallback(PublishMainActivity activity) {
        this.activity = activity;
    }
}
