/*
 * Handles profile editing and registration, and reports to ProfileView. For an avatar, pickAvatar
 * compresses one image and uploadAvatar sends it. saveAvatarUrl then stores the returned URL, and
 * the view gets onAvatarSaved. For a cover, pickCover compresses and uploadCover uploads, and the
 * view is given the uploaded URL with no second save call. register, updateGender and
 * updateProfile each send a map through updateProfileSetting and pass back the updated user.
 * uploadVoice sends one audio file as a multipart upload.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.StringUtils;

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

import app.api.ProfileView;
import app.ui.base.BasePresenter;
import app.api.ProfileApi;
import app.api.RemoteApi;

public class ProfilePresenter extends BasePresenter<ProfileApi, ProfileView> {

    @Override
    protected ProfileApi createModel() {
        return new RemoteApi();
    }

    /**
     * Builds one form-data part named uploadKey, using the file's own name as the filename and the
     * file as the body.
     */
    private MultipartBody.Part createImagePart(File file, String uploadKey) {
        return MultipartBody.Part.createFormData(uploadKey, file.getName(),
            RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    private void uploadAvatar(File file) {
        MultipartBody.Part imageBodyPart = createImagePart(file, "image_file[]");

        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "avatar"));
        // The type field avatar goes with the single image part through model.fetchWithMap.
        subscribe(model.fetchWithMap(map, imageBodyPart), new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                List<ImageEntity> list = result.data;
                // The reply and its list are both checked with StringUtils.isNotEmpty before
                // indexing. Only the first entry's image and image_small are used.
                if (StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(result.data)) {
                    saveAvatarUrl(list.get(0).image, list.get(0).image_small);
                }
            }

            @Override
            protected void onFail(String msg) {
                getView().showError(msg);
            }
        });
    }

    private void saveAvatarUrl(String url, String small) {
        subscribe(model.updateAvatar(url), new HttpCallback<HttpResult<String>>() {
            @Override
            protected void onSuccess(HttpResult<String> result) {
                // small comes from the upload reply, not from this response. It is forwarded
                // together with result.data.
                getView().onAvatarSaved(result.data, small);
            }

            @Override
            protected void onFail(String msg) {
                getView().showError(msg);
            }
        });
    }

    public void pickAvatar(Context context, String url) {
        // A null or empty path returns quietly, with no view callback.
        if (url == null || url.isEmpty()) {
            return;
        }
        // CompressCallback2 gives one file and its index; the index is not used here.
        addDisposable(ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback2() {
            @Override
            public void onSuccess(File compressFile, int index) {
                uploadAvatar(compressFile);
            }

            @Override
            public void onError() {
                // The avatar path shows no loading indicator, so only the message is reported on a
                // compression error.
                getView().showError("Photo Error");
            }
        }).compress(context, url));
    }

    private void uploadCover(File file) {
        MultipartBody.Part imageBodyPart = createImagePart(file, "image_file[]");

        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "avatar"));

        subscribe(model.fetchWithMap(map, imageBodyPart), new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                // This hides the loading shown in pickCover before compression. Each exit of the
                // cover chain hides it once, and if the reply fails the check no further callback
                // follows.
                getView().hideLoading();

                List<ImageEntity> list = result.data;
                if (StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(result.data)) {
                    getView().onCoverUploaded(list.get(0).image);
                }
            }

            @Override
            protected void onFail(String msg) {
                // A failed cover upload is logged as a registration avatar error before loading is
                // hidden.
                AnalyticsEvents.logRegisterAvatarError(msg);
                getView().hideLoading();
                getView().showError(msg);
            }
        });
    }

    public void pickCover(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Loading starts before compression, so it covers both compression and upload.
        getView().showLoading(null);
        addDisposable(ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback2() {
            @Override
            public void onSuccess(File compressFile, int index) {
                uploadCover(compressFile);
            }

            @Override
            public void onError() {
                getView().hideLoading();
                getView().showError("Photo Error");
            }
        }).compress(context, url));
    }

    public void register(String avatar, String username, int gender, long birthday) {
        getView().showLoading(null);
        // 3 is only the starting capacity; the map holds up to five keys and grows as needed.
        Map<String, Object> map = new HashMap<>(3);
        map.put("username", username);
        // A gender of -1 leaves the key out of the request; any other value is sent.
        if (gender != -1) {
            map.put("gender", gender);
        }
        // The request is marked with from set to register, alongside the chosen avatar URL and
        // birth date.
        map.put("from", "register");
        map.put("avatar_url", avatar);
        map.put("date_of_birth", birthday);

        subscribe(RetrofitManager.createService(ApiService.class).updateProfileSetting(createBody(map)), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> data) {
                getView().hideLoading();
                getView().onProfileUpdated(data.data);
            }

            @Override
            protected void onFail(String msg) {
                // A failure is logged to analytics before loading is hidden and the message is
                // shown.
                AnalyticsEvents.logRegisterProfileError(msg);
                getView().hideLoading();
                getView().showError(msg);
            }
        });
    }

    public void updateGender(String userName, int gender) {
        getView().showLoading(null);
        // Only username and gender are sent, so this request changes just those two settings.
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("gender", gender);
        subscribe(RetrofitManager.createService(ApiService.class)
            .updateProfileSetting(createBody(map)), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                getView().hideLoading();
                getView().onProfileUpdated(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().hideLoading();
                getView().showError(msg);
            }
        });
    }

    /**
     * An empty userName or usernameColor is left out. intro, gender, date_of_birth, sexual, job,
     * company, audio_url and duration are always sent, even when signature is null.
     */
    public void updateProfile(String userName, String signature, int gender, long dob, String usernameColor,
                              String sexual, String job, String company, String audioUrl, int duration) {
        getView().showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and an empty string, so either leaves username
        // out.
        if (!TextUtils.isEmpty(userName)) {
            map.put("username", userName);
        }
        // signature is sent under the key intro.
        map.put("intro", signature);
        map.put("gender", gender);
        map.put("date_of_birth", dob);
        if (!TextUtils.isEmpty(usernameColor)) {
            map.put("username_color", usernameColor);
        }
        map.put("sexual", sexual);
        map.put("job", job);
        map.put("company", company);
        map.put("audio_url", audioUrl);
        map.put("duration", duration);
        subscribe(RetrofitManager.createService(ApiService.class)
            .updateProfileSetting(createBody(map)), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                getView().hideLoading();
                getView().onProfileUpdated(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().hideLoading();
                getView().showError(msg);
            }
        });
    }

    public void uploadVoice(File file) {
        getView().showLoading(null);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "voice"));

        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null file gives an empty parts list. The request is still sent, with only the type
        // field.
        if (file != null) {
            // The audio is sent under the key audio, not image_file[] as the image uploads use.
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("audio", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
            parts.add(imageBodyPart);
        }

        subscribe(RetrofitManager.createService(FeedApi.class).uploadMediaList(map, parts), new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                getView().hideLoading();
                // The returned list goes to the view unchecked, even if it is null or empty.
                getView().onVoiceUploaded(data.data);
            }

            @Override
            protected void onFail(String msg) {
                // A failure only hides loading; no error message reaches the view.
                getView().hideLoading();
            }
        });
    }
}
