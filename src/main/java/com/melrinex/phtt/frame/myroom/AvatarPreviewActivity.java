/*
 * Shows a channel's cover image and lets the user replace it. A click on either the more icon or
 * the select view opens SelectImageDialog, whose callback launches the media picker;
 * PickResultListener then passes the cropped file to uploadImage. uploadImage posts the file as
 * multipart, takes the first returned image URL and hands it to updateCover. updateCover saves the
 * URL as the channel's "cover_image" and, on success, displays it and posts a LiveRoomUpdateEvent
 * on the default EventBus.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.SelectImageDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import picker.MediaPicker;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.ui.base.HttpCallback;

import app.model.LiveRoomUpdateEvent;

import app.channel.api.ChannelApi;

public class AvatarPreviewActivity extends BaseActivity {

    ChannelApi api;

    @BindView(R.id.avatar_img)
    FrescoImageView avatarImg;
    private String imageUrl;
    private String channel;

    /**
     * Package-visible so PickResultListener can store the picked file's crop path here; nothing in
     * this class reads it.
     */
    String localPath;

    @OnClick({R.id.img_more, R.id.select_image})
    public void onClickImage() {
        SelectImageDialog dialog = new SelectImageDialog(this, () -> {
            openImagePicker();
        });
        dialog.showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar_preview;
    }

    @Override
    public void initData() {
        api = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            imageUrl = bundle.getString("IMAGE_URL");
            channel = bundle.getString("CHANNEL");
            // The initial image is set only when extras exist; channel, used later by updateCover,
            // comes from the same bundle.
            avatarImg.setImageUri(imageUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openImagePicker() {
        // The picker's result arrives in PickResultListener, which holds this activity so it can
        // call uploadImage.
        MediaPicker.INSTANCE.selectImage(this, 1, 1.0F, 1.0F, new PickResultListener(this));
    }

    public void uploadImage(File image) {
        Map<String, RequestBody> description = new HashMap<>();
        // A plain form field "type" with value "broadcast" is sent next to the file part.
        description.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "broadcast"));
        Map<String, RequestBody> images = new HashMap<>();
        images.put("image_file[]\"; filename=\"" + image.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), image));
        request(api.uploadReport(description, images), new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                hideLoading();
                // Only the first returned image's URL is used as the new cover.
                String path = result.data.get(0).image;
                updateCover(path);
            }
        });
    }

    private void updateCover(String url) {
        showLoading("");
        // "cover_image" names the channel profile field that the URL is written to.
        request(api.updateChannelProfile(channel, "cover_image", url), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort("Success");
                avatarImg.setImageUri(url);
                // Posts the new URL on the default EventBus so LiveRoomUpdateEvent subscribers
                // learn of the change; this screen's own image was updated directly just above.
                EventBus.getDefault().post(new LiveRoomUpdateEvent(1, url));
            }
        });
    }

}
