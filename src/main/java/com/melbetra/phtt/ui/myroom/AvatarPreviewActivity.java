/*
 * Previews a room's cover image and lets the user replace it by picking, cropping, uploading and
 * saving a new one. A click on either image control opens a dialog. If permission is granted, the
 * dialog starts MediaPicker for one image with request code 11111. onActivityResult sends the
 * first pick to UCrop with a square ratio, writing into a crop folder under the external cache.
 * The branch for request code 69 reads the crop output, turns it into a File and uploads it as
 * multipart. The first returned image URL is saved as the channel's cover_image. The view then
 * shows the local crop, and an AvatarChangedEvent is posted on EventBus.
 */
package com.melbetra.phtt.ui.myroom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.SelectImageDialog;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AvatarPreviewActivity extends BaseActivity {
    @BindView(R.id.avatar_img)
    FrescoImageView avatarImg;
    private String imageUrl;
    private String channel;
    LiveModel roomApi;
    /**
     * Set when a crop result arrives; read after the server update succeeds, so the view shows the
     * local cropped file, not the uploaded URL.
     */
    private String croppedUri;

    @Override
    public void initViews() {
        MediaPicker.preload(this);
        roomApi = new LiveModel();
        Bundle bundle = getIntent().getExtras();
        // This local shadows the field; both get the same IMAGE_URL extra.
        String imageUrl;
        if(bundle!=null) {
            imageUrl = bundle.getString("IMAGE_URL");
            this.imageUrl = imageUrl;
            channel = bundle.getString("CHANNEL");
            avatarImg.setImageUri(imageUrl);
        }
    }

    @OnClick({R.id.select_image, R.id.img_more})
    public void onClickImage() {
        SelectImageDialog dialog = new SelectImageDialog(this, () -> {
            // The picker starts only when hasPermission returns true; otherwise this click picks
            // nothing.
            if (hasPermission(PermissionConstants.PICK_IMAGE_PERMISSIONS, 102)) {
                MediaPicker.create(this)
                        .setMaxPickNum(1)
                        .setMediaCanCrapture(true)
                        .setMediaType(1)
                        .forResult(11111);
            }
        });
        dialog.showDialog();
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_avatar_preview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111 && data != null) {
            List<MediaEntity> selectList = MediaPicker.obtainMediaResults(data);
            if (selectList != null) {
                if(selectList.size()>0) {
                    // The crop folder is created on first use; each crop writes a new file named
                    // by the current time in milliseconds, so results never overwrite each other.
                    File dir = new File(getExternalCacheDir() + "/crop");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    UCrop uCrop = UCrop.of(selectList.get(0).getUri(),
                            Uri.fromFile(new File(dir.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));
                    UCrop.Options options = new UCrop.Options();
                    options.e(true);
                    // Forces a 1:1 crop.
                    options.withAspectRatio(1, 1);
                    uCrop.withOptions(options);
                    uCrop.start(this);
                }
            }
        } else if(requestCode == 69 && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            // A missing output ends handling before croppedUri changes.
            if(resultUri==null) {
                return;
            }
            croppedUri = resultUri.toString();
            // croppedUri is already set at this point, so it changes even when the URI is rejected
            // and nothing is uploaded.
            if((CollectionUtils.isValidUri(resultUri))) {
                uploadImage(VideoCache.uriToFile(resultUri, this));
            }

        }
    }

    public void uploadImage(File file) {
        HashMap<String, RequestBody> partMap = new HashMap<>();
        // A text part named type with the value broadcast goes with the image.
        partMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "broadcast"));

        Map<String, RequestBody> filesBody = new HashMap<>();

        // The map key is image_file[] followed by a quoted filename attribute holding the file's
        // name, so the part header carries both the field name and the file name.
        filesBody.put("image_file[]\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        addSubscriber(roomApi.uploadImage(partMap, filesBody), new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> response) {
                hideBaseLoading();
                // Only the first returned image is used; the overlay is hidden here, and
                // updateAvatar shows it again for the second request.
                updateAvatar(response.data.get(0).image);
            }
        });
    }


    private void updateAvatar(final String url) {
        showBaseLoading("");
        addSubscriber(roomApi.updateRoomInfo(channel, "cover_image", url), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                avatarImg.setImageUrii(Uri.parse(croppedUri));
                // Subscribers get the uploaded server URL, while this screen shows the local crop.
                EventBus.getDefault().post(new AvatarChangedEvent(1, url));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
