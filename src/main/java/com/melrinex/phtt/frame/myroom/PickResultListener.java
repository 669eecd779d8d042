/*
 * Receives media picker results for AvatarPreviewActivity. On a non-empty result it records the
 * first item's crop path in the activity and passes that file to uploadImage; a cancel does
 * nothing.
 */
package com.melrinex.phtt.frame.myroom;

import com.blankj.utilcode.util.FileUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import java.util.ArrayList;

class PickResultListener implements MediaSelectCallback {
    final AvatarPreviewActivity activity;

    PickResultListener(AvatarPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList medias) {
        if (StringUtils.isNotEmpty(medias)) {
            // Uses the cropped copy's path, not the original, and only the first item even if more
            // were returned.
            activity.localPath = ((LocalMedia) medias.get(0)).getCutPath();
            activity.uploadImage(FileUtils.getFileByPath(((LocalMedia) medias.get(0)).getCutPath()));
        }
    }

    @Override
    public void onCancel() {
        // ignore
    }
}
