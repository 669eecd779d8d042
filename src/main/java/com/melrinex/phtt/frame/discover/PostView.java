package com.melrinex.phtt.frame.discover;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;

import java.io.File;
import java.util.List;

import app.ui.base.BaseView;

/**
 * The post composer's side of {@link PostPresenter}. On failure each result call gets success false, a message
 * and a null entity.
 */
public interface PostView extends BaseView {

    /** The picked images were compressed (files) and uploaded; imageEntities are the server's copies. */
    void onImagesCompressed(List<ImageEntity> imageEntities, List<File> files);

    /** The recorded audio was uploaded; each entity's video field holds the audio url. */
    void onImagesUploaded(boolean success, List<ImageEntity> imageEntities, String errMsg);

    void onPostResult(boolean success, String errMsg, MomentDetailEntity entity);

    /** The moment was published (entity is the new moment). */
    void onMomentPosted(boolean success, String errMsg, MomentDetailEntity entity);
}
