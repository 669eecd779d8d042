/*
 * Lets the user pick one image and upload it. Tapping img_upload checks storage permission
 * (request 104) and opens the picker with request code 1000, and onActivityResult stores and shows
 * the first returned path. Tapping tv_upload then compresses that file and posts it as a multipart
 * upload tagged type showoff. selectedImagePath is the only state linking the pick to the upload.
 * A successful upload shows a dialog with the server message whose right button finishes the
 * activity; a compression or upload failure hides loading and shows a toast.
 */
package com.melbetra.phtt.ui.explore;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.ImageCompressor;
import listener.DialogClickListener;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FunUploadActivity extends BaseActivity {
    private EventRepository repository;
    /**
     * Set only from a picker result; while it is empty, the upload tap does nothing.
     */
    private String selectedImagePath;
    @BindView(R.id.img_upload)
    FrescoImageView uploadImg;

    /**
     * Wraps the file as a form-data part named fieldName that carries the file's own name, for
     * example image_file[] with photo.jpg.
     */
    private MultipartBody.Part buildImagePart(File file, String fieldName) {
        RequestBody req = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(fieldName, file.getName(), req);
    }

    private void openImagePicker() {
        ChatNavigator.pickImages(true, this, 1, 1000, true);
    }

    private void uploadImageFile(File file) {
        MultipartBody.Part fileToUpload = buildImagePart(file, "image_file[]");
        HashMap<String, RequestBody> formData = new HashMap<>();
        // Plain-text form field type=showoff, sent alongside the file part.
        formData.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "showoff"));


        addSubscriber(repository.uploadImage(formData, fileToUpload), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult s) {
                hideLoading();
                // Loading is hidden before the dialog appears. Its right button closes this screen
                // and the left one does nothing.
                new SelectDialog(FunUploadActivity.this).setContentTitle(s.message).setSignalBtn().setForceShow().setListener(
                        new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                finish();
                            }

                            @Override
                            public void leftClick() {

                            }
                        }
                ).showDialog();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    public void compressAndUploadImage(String path) {
        showLoading(null);
        if (path == null || path.isEmpty()) {
            return;
        }
        // The compressor's callback hands the compressed file to uploadImageFile, so the loading
        // indicator stays up until the server answers.
        ImageCompressor compressor = ImageCompressor.getInstance();
        ImageCompressor.SingleTask compressTask = compressor.setCallback(
                new ImageCompressor.CompressCallback2() {
                    @Override
                    public void onSuccess(File file, int index) {
                        uploadImageFile(file);
                    }

                    @Override
                    public void onError() {
                        hideLoading();
                        showToast("Photo Error");
                    }
                });
        // The compression runs as a disposable registered through addDisposable, alongside the
        // upload's subscriber.
        addDisposable(compressTask.compress(this, path));
    }

    @Override
    public void initViews() {
        super.initViews();
        repository = new EventRepository();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code passed to the picker. Only the first returned path is
        // kept, so a multi-image result still uploads one image.
        if (requestCode == 1000 && data != null) {
            //选择图片
            List<String> imgs = Matisse.obtainPathResult(data);
            if (CollectionUtils.isNotEmpty(imgs)) {
                this.selectedImagePath = imgs.get(0);
                uploadImg.setImageUri(imgs.get(0));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_upload;
    }

    @OnClick(R.id.tv_upload)
    public void onImageUploadClick() {
        //上传
        if (!TextUtils.isEmpty(selectedImagePath)) {
            compressAndUploadImage(selectedImagePath);
        }
    }

    @OnClick(R.id.img_upload)
    public void onUploadClick() {
        // Without permission, the picker opens from onPermissionResult once request 104 reports
        // back.
        if (checkPermissions(PermissionConstants.STORAGE_PERMISSIONS, 104)) {
            openImagePicker();
        }
    }

    @Override
    public void onPermissionResult(int permissionRequest) {
        super.onPermissionResult(permissionRequest);

        if (permissionRequest == 104) {
            openImagePicker();
        }
    }
}
