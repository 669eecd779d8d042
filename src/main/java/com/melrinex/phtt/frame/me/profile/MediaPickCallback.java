/*
 * Takes the images picked for the profile cover and passes the first item's available path, with
 * the fragment's activity, to the fragment presenter's uploadImage. Cancelling does nothing.
 */
package com.melrinex.phtt.frame.me.profile;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import java.util.ArrayList;


class MediaPickCallback implements MediaSelectCallback {

    final UserCenterFragment fragment;

    @Override
    public void onResult(ArrayList result) {
        if (fragment.presenter != null) {
            // Only element 0 is read. An empty list, or an empty path on that element, skips the
            // upload.
            if (!result.isEmpty() && !TextUtils.isEmpty(((LocalMedia) result.get(0)).getAvailablePath())) {
                fragment.presenter.uploadImage(((LocalMedia) result.get(0)).getAvailablePath(), fragment.requireActivity());
            }
        }
    }

    @Override
    public void onCancel() {

    }
    MediaPickCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }
}
