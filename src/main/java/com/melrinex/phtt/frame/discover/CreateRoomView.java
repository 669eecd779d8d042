package com.melrinex.phtt.frame.discover;

import com.melrinex.phtt.bean.ImageEntity;

import java.io.File;
import java.util.List;

import app.ui.base.BaseView;

/**
 * The room creation form's side of {@link CreateRoomPresenter}.
 */
public interface CreateRoomView extends BaseView {

    /** The cover images were compressed (files) and uploaded; images are the server's copies. */
    void onMediaUploaded(List<ImageEntity> images, List<File> files);

    void showToast(String msg);
}
