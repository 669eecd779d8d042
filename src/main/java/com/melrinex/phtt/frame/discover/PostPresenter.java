package com.melrinex.phtt.frame.discover;

import android.content.Context;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PostImageEntity;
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
 * The other version's post composer (DiscoverPostActivity): compresses and uploads the picked images, uploads a
 * recorded audio, and publishes the moment through FeedApi.publishFeed. Results go to {@link PostView}.
 */
public class PostPresenter extends Presenter<PostView> {

    private static MultipartBody.Part createPart(File file, String key) {
        return MultipartBody.Part.createFormData(key, file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Compresses the local images, then uploads them (type "feed"); the view gets the uploaded copies together
     * with the compressed files. A failed compression or upload goes to onImagesUploaded(false, null, message).
     */
    public void uploadImages(Context context, List<String> paths) {
        if (getView() == null) return;
        getView().showLoading(null);
        addDisposable(ImageCompressor.getInstance()
                .setCallback(new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<File> files) {
                        if (files == null || files.isEmpty()) {
                            onError();
                            return;
                        }
                        uploadCompressed(files);
                    }

                    @Override
                    public void onError() {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onImagesUploaded(false, null, ResourceUtils.getString(R.string.compress_picture_failed));
                    }
                })
                .compress(context, paths));
    }

    private void uploadCompressed(List<File> files) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", text("feed"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            if (file != null) {
                parts.add(createPart(file, "image_file[]"));
            }
        }
        subscribe(RetrofitManager.createService(FeedApi.class).uploadMediaList(map, parts),
                new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onImagesCompressed(result.data, files);
                    }

                    @Override
                    protected void onFail(String msg) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onImagesUploaded(false, null, msg);
                    }
                });
    }

    /** Uploads one recorded audio (type "voice", part "audio"); the view gets the uploaded entities. */
    public void uploadAudio(File file) {
        if (getView() == null) return;
        getView().showLoading(null);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", text("voice"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(createPart(file, "audio"));
        subscribe(RetrofitManager.createService(FeedApi.class).uploadMediaList(map, parts),
                new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onImagesUploaded(true, result.data, null);
                    }

                    @Override
                    protected void onFail(String msg) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onImagesUploaded(false, null, msg);
                    }
                });
    }

    /**
     * Publishes the moment: the items' image urls joined with commas as image_url, the content, the topic, the
     * mentioned users' ids and names, relay_id (feedId) and d_source, as the main version's publish calls send them.
     */
    public void publishMoment(List<PostImageEntity> items, String content, String topicId, String idsString,
                              String[] friendList, String feedId, String dSource) {
        if (getView() == null) return;
        getView().showLoading(null);
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (PostImageEntity item : items) {
                sb.append(item.imgPath).append(",");
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("image_url", sb.toString());
        params.put("content", content);
        params.put("topic", topicId);
        params.put("users", idsString);
        params.put("mentions", friendList);
        params.put("relay_id", feedId);
        if (dSource != null) {
            params.put("d_source", dSource);
        }
        subscribe(RetrofitManager.createService(FeedApi.class).publishFeed(createBody(params)),
                new HttpCallback<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> result) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onMomentPosted(true, null, result.data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        PostView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        view.onMomentPosted(false, msg, null);
                    }
                });
    }
}
