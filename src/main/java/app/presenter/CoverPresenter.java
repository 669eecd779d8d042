/*
 * Handles a user's cover screen and reports each outcome to CoverView. A background change runs as
 * a chain: uploadImage compresses the picked file, uploadImages sends the compressed files as a
 * multipart upload, and updateBackground sends the first returned URL. The view then gets
 * onBackgroundUpdated with the server reply and the first local file. saveUserInfo and
 * loadUserProfile are single requests whose data or error message goes straight to the view.
 */
package app.presenter;

import android.content.Context;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.ResourceUtils;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.RetrofitManager;

import api.ApiService;
import api.FeedApi;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

import app.api.CoverView;
import app.ui.base.BasePresenter;
import app.api.ProfileApi;
import app.api.RemoteApi;

public class CoverPresenter extends BasePresenter<ProfileApi, CoverView> {
    @Override
    protected ProfileApi createModel() {
        // Only saveUserInfo goes through this model; the other requests build their service from
        // RetrofitManager directly.
        return new RemoteApi();
    }

    /**
     * Builds one form-data part named uploadKey. It uses the file's own name as the filename and
     * the whole file as the body.
     */
    private MultipartBody.Part createImagePart(File file, String uploadKey) {
        return MultipartBody.Part.createFormData(uploadKey, file.getName(),
            RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    public void saveUserInfo(Context context, String userId, int relationStatus) {
        // On success the follow event is logged with the returned user before the view is told. A
        // failure only shows the message.
        subscribe(model.updateInfluencerAction(userId, relationStatus), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                AnalyticsEvents.logFollowUser(context, result.data);
                getView().onUserInfoSaved(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().showError(msg);
            }
        });
    }

    public void uploadImage(String localPath, Context context) {
        compressAndUpload(context, localPath);
    }

    private void compressAndUpload(Context context, String imagePath) {
        // The compressor takes a list of paths, so the single path is wrapped in a one-element
        // list.
        List<String> imagesList = new ArrayList<>();
        imagesList.add(imagePath);
        addDisposable(ImageCompressor.getInstance()
            .setCallback(new ImageCompressor.CompressCallback() {
                @Override
                public void onSuccess(List<File> fileList) {
                    // A null or empty result list is reported with the same compression-failed
                    // message as onError, and no upload starts.
                    if (fileList != null && !fileList.isEmpty()) {
                        uploadImages(fileList);
                    } else {
                        getView().showError(ResourceUtils.getString(R.string.compress_picture_failed));
                    }
                }

                @Override
                public void onError() {
                    getView().showError(ResourceUtils.getString(R.string.compress_picture_failed));
                }
            })
            .compress(context, imagesList));
    }

    private void uploadImages(List<File> compressedImages) {
        // Loading is hidden in both callbacks below. updateBackground then shows it again for the
        // second request.
        getView().showLoading(null);
        Map<String, RequestBody> map = new HashMap<>();
        // The type field bg_image goes with the file parts as a separate form-data field.
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "bg_image"));

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < compressedImages.size(); i++) {
            File file = compressedImages.get(i);
            // Null files are skipped, so parts can be shorter than compressedImages, and even
            // empty.
            if (file != null) {
                parts.add(createImagePart(file, "image_file[]"));
            }
        }

        subscribe(RetrofitManager.createService(FeedApi.class)
            .uploadMediaList(map, parts), new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onFail(String msg) {
                getView().hideLoading();
                getView().showError(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                getView().hideLoading();
                // Only the first returned entry is used. If the reply is empty or its first entry
                // is null, loading is hidden and nothing more happens: no error is shown and no
                // background update is sent.
                if (result != null && result.data != null && !result.data.isEmpty() && result.data.get(0) != null) {
                    // The first compressed file is carried along unchanged and reaches the view in
                    // onBackgroundUpdated.
                    updateBackground(result.data.get(0).image, compressedImages.get(0));
                }
            }
        });
    }

    private void updateBackground(String image, File file) {
        getView().showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // bg_url carries the URL returned by the upload, sent as a body built by createBody.
        map.put("bg_url", image);

        subscribe(RetrofitManager.createService(ApiService.class)
            .updateBgImage(createBody(map)), new HttpCallback<HttpResult<String>>() {
            @Override
            protected void onFail(String msg) {
                getView().hideLoading();
                getView().showError(msg);
            }

            @Override
            protected void onSuccess(HttpResult<String> result) {
                getView().hideLoading();
                // result.data is the server's string reply and is passed on as is, together with
                // the local file.
                getView().onBackgroundUpdated(result.data, file);
            }
        });
    }

    public void loadUserProfile(String userId) {
        Map<String, Object> map = new HashMap<>();
        // The lookup sends query_id with the scene profile.
        map.put("query_id", userId);
        map.put("scenes", "profile");
        subscribe(RetrofitManager.createService(ApiService.class)
            .peekUser(createBody(map)), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                getView().onUserProfileLoaded(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().showError(msg);
            }
        });
    }
}
