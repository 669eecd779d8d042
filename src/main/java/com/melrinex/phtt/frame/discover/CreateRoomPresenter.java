package com.melrinex.phtt.frame.discover;

import android.content.Context;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.ResourceUtils;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.FeedApi;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The other version's room creation form (StartJeepneyActivity): compresses and uploads the room cover (type
 * "broadcast", as the main version's room cover upload); the view then sends the room request itself.
 */
public class CreateRoomPresenter extends Presenter<CreateRoomView> {

    /**
     * On success the view gets the uploaded copies and the compressed files; on a failed compression or upload
     * loading is hidden and the message toasted.
     */
    public void uploadImages(Context context, List<String> paths) {
        addDisposable(ImageCompressor.getInstance()
                .setCallback(new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<File> files) {
                        if (files == null || files.isEmpty()) {
                            onError();
                            return;
                        }
                        upload(files);
                    }

                    @Override
                    public void onError() {
                        fail(ResourceUtils.getString(R.string.compress_picture_failed));
                    }
                })
                .compress(context, paths));
    }

    private void upload(List<File> files) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "broadcast"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            if (file != null) {
                parts.add(MultipartBody.Part.createFormData("image_file[]", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }
        subscribe(RetrofitManager.createService(FeedApi.class).uploadMediaList(map, parts),
                new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        CreateRoomView view = getView();
                        if (view != null) {
                            view.onMediaUploaded(result.data != null ? result.data : new ArrayList<>(), files);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        fail(msg);
                    }
                });
    }

    private void fail(String msg) {
        CreateRoomView view = getView();
        if (view != null) {
            view.hideLoading();
            view.showToast(msg);
        }
    }
}
