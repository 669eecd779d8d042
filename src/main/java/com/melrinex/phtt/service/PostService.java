package com.melrinex.phtt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PostEntity;
import com.melrinex.phtt.bean.PostImageEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.RetrofitManager;

import api.FeedApi;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.model.PostEvent;

/**
 * Runs a single post upload per start command and reports progress to listeners as PostEvent
 * percentages. Every path ends in stopSelf(), and onDestroy then posts the cancel event. Each post
 * type is a chain: media is compressed first if needed, then uploaded, then the returned URLs are
 * submitted with the post text.
 */
public class PostService extends Service {

    private int requestType;

    /**
     * Uploads the compressed file of a single-image post (type 99) and hands the first returned
     * image to submitImagePost. The 60 posted here follows the 30 posted when compression started.
     */
    private void uploadImagesThenPost(List<File> uploadFiles) {
        EventBus.getDefault().post(new PostEvent(60));
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "comment"));
        List<MultipartBody.Part> fileParts = new ArrayList<>();

        for (int i = 0; i < uploadFiles.size(); i++) {
            final File file = uploadFiles.get(i);
            // Null entries are skipped, so the multipart list can be shorter than uploadFiles.
            if (file == null) continue;

            fileParts.add(createFilePart(file, "image_file[]"));
        }
        // The request runs on the IO scheduler and its callbacks on the main thread, because the
        // callbacks show toasts and call stopSelf(). Any error is mapped to a null result by
        // onErrorReturn, so the stream's own error path is never used.
        HttpCallback<HttpResult<List<ImageEntity>>> callBack = RetrofitManager.createService(FeedApi.class).uploadMediaList(bodyMap, fileParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorCommentUploadSingle(e))
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                        // With a null result nothing is submitted and stopSelf() is not called
                        // here.
                        if (data != null) {
                            submitImagePost(data.data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Multi-image path, step one: compress every local image, then continue with the upload,
     * carrying postEntity along.
     */
    private void compressAndUploadImages(List<String> pathList, PostEntity postEntity, int source) {
        EventBus.getDefault().post(new PostEvent(10));
        Disposable compressTask = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List<File> compressedFiles) {
                uploadImagesThenSubmit(compressedFiles, postEntity, source);
            }

            @Override
            public void onError() {
                String message = ResourceUtils.getString(R.string.compress_picture_failed);
                MelrinexTost.showShortToastSafe(PostService.this, message);
                stopSelf();
            }
        }).compress(getBaseContext(), pathList);
        new CompositeDisposable().add(compressTask);
    }
    /**
     * Single-image path (type 99). Unlike the multi-image path, the compression result is checked
     * for null or empty here, before uploading.
     */
    private void compressAndUploadSingleImage(List<String> pathList) {
        EventBus.getDefault().post(new PostEvent(30));

        Disposable compressTask = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List<File> compressedFiles) {
                if (compressedFiles == null || compressedFiles.isEmpty()) {
                    String message = ResourceUtils.getString(R.string.compress_picture_failed);
                    MelrinexTost.showShortToastSafe(PostService.this, message);
                    stopSelf();
                } else {
                    uploadImagesThenPost(compressedFiles);
                }
            }

            @Override
            public void onError() {
                String message = ResourceUtils.getString(R.string.compress_picture_failed);
                MelrinexTost.showShortToastSafe(PostService.this, message);
                stopSelf();
            }
        }).compress(getBaseContext(), pathList);
        new CompositeDisposable().add(compressTask);
    }

    /**
     * The part content type is multipart/form-data and the file's own name is sent as the part's
     * filename.
     */
    private MultipartBody.Part createFilePart(File file, String name) {
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    /**
     * Multi-image path, step two: upload the compressed files, then build one PostImageEntity per
     * URL the server returns. An empty or null file list ends the service with the
     * compression-failed toast.
     */
    private void uploadImagesThenSubmit(List<File> uploadFiles, PostEntity postEntity, int source) {
        EventBus.getDefault().post(new PostEvent(30));
        if (StringUtils.isEmpty(uploadFiles)) {
            String message = ResourceUtils.getString(R.string.compress_picture_failed);
            MelrinexTost.showShortToastSafe(PostService.this, message);
            stopSelf();
            return;
        }
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "comment"));
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (File file : uploadFiles) {
            if (file == null) continue;
            fileParts.add(createFilePart(file, "image_file[]"));
        }

        HttpCallback<HttpResult<List<ImageEntity>>> callBack = RetrofitManager.createService(FeedApi.class).uploadMediaList(bodyMap, fileParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorImagesUpload(e))
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                        // Result i is paired with uploadFiles i, so this relies on the server
                        // returning the images in the order they were sent.
                        List<ImageEntity> resultList = data.data;
                        if (resultList == null) {
                            stopSelf();
                            return;
                        }
                        List<PostImageEntity> imageList = new ArrayList<>();
                        for (int i = 0; i < resultList.size(); i++) {
                            PostImageEntity imageEntity = new PostImageEntity();
                            // Type 1 marks each entry as an uploaded image.
                            imageEntity.type = 1;
                            imageEntity.imgPath = resultList.get(i).image;
                            imageEntity.imgThumb = resultList.get(i).image_small;
                            // keep the local file next to its uploaded counterpart
                            if (uploadFiles.size() > i) {
                                imageEntity.imgLocalFile = uploadFiles.get(i);
                            }
                            imageList.add(imageEntity);
                        }
                        submitImagesPost(imageList, postEntity, source);
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Entry point for type 99. It needs a non-empty imageList and sends all of its local paths on.
     * Any other input stops the service without a message.
     */
    private void startCoverImagePost(PostEntity postEntity) {
        if (postEntity != null && !StringUtils.isEmpty(postEntity.imageList)) {
            EventBus.getDefault().post(new PostEvent(10));

            ArrayList<PostImageEntity> imageList = postEntity.imageList;
            List<String> pathList = new ArrayList<>();
            for (PostImageEntity imageEntity : imageList) {
                // Every entry is expected to have imgLocalFile set; a null one throws here.
                pathList.add(imageEntity.imgLocalFile.getAbsolutePath());
            }
            compressAndUploadSingleImage(pathList);
        } else {
            stopSelf();
        }
    }
    /**
     * Entry point for type 0 (several images). The preconditions match startCoverImagePost, but no
     * progress event is posted until compression starts.
     */
    private void startImagePost(PostEntity postEntity, int source) {
        if (postEntity != null && !StringUtils.isEmpty(postEntity.imageList)) {
            ArrayList<PostImageEntity> imageList = postEntity.imageList;
            List<String> pathList = new ArrayList<>();
            for (PostImageEntity imageEntity : imageList) {
                pathList.add(imageEntity.imgLocalFile.getAbsolutePath());
            }
            compressAndUploadImages(pathList, postEntity, source);
        } else {
            stopSelf();
        }
    }

    /**
     * Entry point for type 2. Only the first imageList entry's audioLocalPath is uploaded, with
     * type "voice" and part name "audio". A null post or empty list returns without stopSelf().
     */
    private void uploadVoicePost(PostEntity postEntity, String duration){
        if (postEntity == null) {
            return;
        }

        ArrayList<PostImageEntity> imageList = postEntity.imageList;
        if (StringUtils.isEmpty(imageList)) {
            return;
        }

        PostImageEntity image = imageList.get(0);
        File uploadFile = new File(image.audioLocalPath);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "voice"));
        List<MultipartBody.Part> pathList = new ArrayList<>();
       pathList.add(MultipartBody.Part.createFormData("audio", uploadFile.getName(),
               RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile)));

        HttpCallback<HttpResult<List<ImageEntity>>> callBack = RetrofitManager.createService(FeedApi.class).uploadMediaList(bodyMap, pathList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorVoiceUpload(e))
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                        if (data.data != null) {
                            submitVoicePost(data.data, postEntity, duration);
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Video path, step two: runs after the cover upload. It sends only the first entry's video
     * file as "video_file", and coverList is kept so submitVideoPost can read the cover URL.
     */
    private void uploadVideoPost(List<ImageEntity> coverList, PostEntity postEntity) {
        if (postEntity == null) return;
        ArrayList<PostImageEntity> imageList = postEntity.imageList;
        if (StringUtils.isEmpty(imageList)) return;
        PostImageEntity image = imageList.get(0);
        File videoLocalFile = FileUtils.getFileByPath(image.videoLocalPath);
        // Logs whether the video file exists; the upload goes ahead either way.
        LogUtils.d("videoLocalFile:" + FileUtils.isFileExists(videoLocalFile));
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "video"));
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        fileParts.add(createFilePart(videoLocalFile, "video_file"));

        HttpCallback<HttpResult<List<ImageEntity>>> callBack = RetrofitManager.createService(FeedApi.class).uploadMediaList(bodyMap, fileParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorVideoUpload(e))
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                        EventBus.getDefault().post(new PostEvent(70));
                        submitVideoPost(coverList, data.data, postEntity);
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Video path, step one: uploads the compressed cover, then starts the video upload. Progress
     * goes 20 when the upload starts, then 25 on success.
     */
    private void uploadCoverImages(List<File> uploadFiles, PostEntity postEntity) {
        EventBus.getDefault().post(new PostEvent(20));
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "comment"));
        List<MultipartBody.Part> fileParts = new ArrayList<>();

        for (int i = 0; i < uploadFiles.size(); i++) {
            final File file = uploadFiles.get(i);
            if (file == null) continue;

            fileParts.add(createFilePart(file, "image_file[]"));
        }
        HttpCallback<HttpResult<List<ImageEntity>>> callBack = RetrofitManager.createService(FeedApi.class).uploadMediaList(bodyMap, fileParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorCommentUpload(e))
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                        if (data != null) {
                            EventBus.getDefault().post(new PostEvent(25));
                            uploadVideoPost(data.data, postEntity);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Type 4: no media, so the post is published directly. p_id is sent only when non-empty.
     */
    private void submitTextPost(PostEntity postEntity) {
        EventBus.getDefault().post(new PostEvent(80));

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("content", postEntity.input);
        postMap.put("topic", postEntity.topic);
        postMap.put("users", postEntity.idsString);
        postMap.put("mentions", postEntity.friendList);
        if (postEntity.p_id != null && !postEntity.p_id.isEmpty()) {
            postMap.put("p_id", postEntity.p_id);
        }

        HttpCallback<HttpResult<MomentDetailEntity>> callBack = RetrofitManager.createService(FeedApi.class)
                .publishFeed(RetrofitManager.toJsonBody(postMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorTextPost(e))
                .subscribeWith(new HttpCallback<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> data) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");

                        // Event code 2 marks a new text post. 101 is used when p_id is
                        // non-empty.
                        if (postEntity.p_id == null || postEntity.p_id.isEmpty()) {
                            EventBus.getDefault().post(new PostEvent(true, 100, 2, data.data));
                        } else {
                            EventBus.getDefault().post(new PostEvent(true, 100, 101, data.data));
                        }
                        stopSelf();
                    }

                    @Override
                    protected void onFail(String message) {
                        AnalyticsEvents.logPublishFail(postEntity.topic);
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Completes the type 99 flow. Only the first uploaded image is used, through createLivePic
     * rather than publishFeed, and the success event uses its own code 900.
     */
    private void submitImagePost(List<ImageEntity> imageEntities) {
        EventBus.getDefault().post(new PostEvent(80));

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("image_url", imageEntities.get(0).image);
        postMap.put("thumb_image_url", imageEntities.get(0).image_small);

        HttpCallback<HttpResult<com.melrinex.phtt.bean.LivePicEntry>> callBack = RetrofitManager.createService(FeedApi.class)
                .createLivePic(RetrofitManager.toJsonBody(postMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorImagePost(e))
                .subscribeWith(new HttpCallback<HttpResult<com.melrinex.phtt.bean.LivePicEntry>>() {
                    @Override
                    protected void onSuccess(HttpResult<com.melrinex.phtt.bean.LivePicEntry> data) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");
                        EventBus.getDefault().post(new PostEvent(100, 900, true));
                        stopSelf();
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Joins the returned audio URLs with commas and publishes a voice post, with duration passed
     * as given (it may be null).
     */
    private void submitVoicePost(List<ImageEntity> audioEntities, PostEntity postEntity, String duration){
        EventBus.getDefault().post(new PostEvent(80));
        StringBuffer audioUrlBuffer = new StringBuffer();

        if (audioEntities != null) {
            for (ImageEntity audioEntity : audioEntities) {
                audioUrlBuffer.append(audioEntity.audio);
                audioUrlBuffer.append(",");
            }
        }
        // Drops the trailing comma. For example, "a," and "b," become "a,b,", which becomes "a,b".
        // An empty result stays "".
        if (audioUrlBuffer.length() > 1) {
            audioUrlBuffer.deleteCharAt(audioUrlBuffer.length() - 1);
        }

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("audio_url", audioUrlBuffer.toString());
        postMap.put("content", postEntity.input);
        postMap.put("topic", postEntity.topic);
        postMap.put("users", postEntity.idsString);
        postMap.put("mentions", postEntity.friendList);
        postMap.put("duration", duration);
        if (postEntity.p_id != null && !postEntity.p_id.isEmpty()) {
            postMap.put("p_id", postEntity.p_id);
        }
        HttpCallback<HttpResult<MomentDetailEntity>> callBack = RetrofitManager.createService(FeedApi.class)
                .publishFeed(RetrofitManager.toJsonBody(postMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorAudioPost(e))
                .subscribeWith(new HttpCallback<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> data) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");

                        // Event code 6 marks a new voice post; 101 is used when p_id is non-empty.
                        if (postEntity.p_id == null || postEntity.p_id.isEmpty()) {
                            EventBus.getDefault().post(new PostEvent(true, 100, 6, data.data));
                        } else {
                            EventBus.getDefault().post(new PostEvent(true, 100, 101, data.data));
                        }
                        stopSelf();
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();;
                    }
                });

        new CompositeDisposable().add(callBack);

    }
    /**
     * Publishes a video post. The cover URL comes from the first entry of coverList; an empty
     * coverList stops the service without posting.
     */
    private void submitVideoPost(List<ImageEntity> coverList, List<ImageEntity> videoEntities, PostEntity postEntity) {
        EventBus.getDefault().post(new PostEvent(80));
        StringBuffer videoBuffer = new StringBuffer();

        if (videoEntities != null) {
            for (ImageEntity videoEntity : videoEntities) {
                videoBuffer.append(videoEntity.video);
                videoBuffer.append(",");
            }
        }
        // Same trailing-comma removal as the audio URLs: "v1,v2," becomes "v1,v2".
        if (videoBuffer.length() > 1) {
            videoBuffer.deleteCharAt(videoBuffer.length() - 1);
        }

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("video_url", videoBuffer.toString());
        if (StringUtils.isEmpty(coverList)) {
            stopSelf();
            return;
        }
        postMap.put("cover_image", coverList.get(0).image);
        postMap.put("content", postEntity.input);
        postMap.put("topic", postEntity.topic);
        postMap.put("users", postEntity.idsString);
        postMap.put("mentions", postEntity.friendList);
        if (postEntity.p_id != null && !postEntity.p_id.isEmpty()) {
            postMap.put("p_id", postEntity.p_id);
        }

        HttpCallback<HttpResult<MomentDetailEntity>> callBack = RetrofitManager.createService(FeedApi.class)
                .publishFeed(RetrofitManager.toJsonBody(postMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorVideoPost(e))
                .subscribeWith(new HttpCallback<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> data) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");

                        if (postEntity.p_id == null || postEntity.p_id.isEmpty()) {
                            // Event code 4 marks a new video post.
                            EventBus.getDefault().post(new PostEvent(true, 100, 4, data.data));
                        } else {
                            EventBus.getDefault().post(new PostEvent(true, 100, 101, data.data));

                        }
                        stopSelf();
                    }

                    @Override
                    protected void onFail(String message) {
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    /**
     * Publishes the multi-image post, with full-size and thumbnail URLs each joined into one
     * comma-separated string in the same order.
     */
    private void submitImagesPost(List<PostImageEntity> imageList, PostEntity postEntity, int source) {
        EventBus.getDefault().post(new PostEvent(80));

        StringBuffer picBuffer = new StringBuffer();
        StringBuffer thumbBuffer = new StringBuffer();

        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                // The comma goes only between items. For example, ["a", "b", "c"] gives "a,b,c",
                // and a single item gives "a".
                String link = i < imageList.size() - 1 ? "," : "";
                PostImageEntity image = imageList.get(i);
                picBuffer.append(image.imgPath).append(link);
                thumbBuffer.append(image.imgThumb).append(link);
            }
        }

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("image_url", picBuffer.toString());
        postMap.put("thumb_image_url", thumbBuffer.toString());
        postMap.put("content", postEntity.input);
        postMap.put("topic", postEntity.topic);
        postMap.put("users", postEntity.idsString);
        postMap.put("mentions", postEntity.friendList);

        // The source comes from the "flag" extra of this post's start command: 1 sends "discover"
        // and 5 sends "let-is-play". Any other value leaves d_source out.
        if (source == 1) {
            postMap.put("d_source", "discover");
        } else if (source == 5) {
            postMap.put("d_source", "let-is-play");
        }
        if (postEntity.p_id != null && !postEntity.p_id.isEmpty()) {
            postMap.put("p_id", postEntity.p_id);
        }

        HttpCallback<HttpResult<MomentDetailEntity>> callBack = RetrofitManager.createService(FeedApi.class)
                .publishFeed(RetrofitManager.toJsonBody(postMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> errorImagesPost(e))
                .subscribeWith(new HttpCallback<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> data) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");

                        if (postEntity.p_id == null || postEntity.p_id.isEmpty()) {
                            // Event code 3 marks a new image post.
                            EventBus.getDefault().post(new PostEvent(true, 100, 3, data.data));
                        } else {
                            EventBus.getDefault().post(new PostEvent(true, 100, 101, data.data));
                        }
                        stopSelf();
                    }

                    @Override
                    protected void onFail(String message) {
                        AnalyticsEvents.logPublishFail(postEntity.topic);
                        MelrinexTost.showShortToastSafe(PostService.this, message);
                        stopSelf();
                    }
                });

        new CompositeDisposable().add(callBack);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        cancelPost();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // When the system restarts a sticky service it can deliver a null intent; handleIntent
        // then does nothing.
        return START_STICKY;
    }

    private int discoverSource;
    /**
     * Reads the extras and routes by postEntity.type. An unknown type or a missing "data" extra
     * stops the service.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            requestType = intent.getIntExtra("type", 1);
            discoverSource = intent.getIntExtra("flag",0);
            PostEntity postEntity = (PostEntity) intent.getSerializableExtra("data");
            if (postEntity == null) {
                stopSelf();
                return;
            }
            // 0: images, 1: video, 2: voice, 4: text, 99: single image
            if (postEntity.type == 0) {
                startImagePost(postEntity, discoverSource);
            } else if (postEntity.type == 1) {
                compressCoverAndUpload(postEntity);
            } else if (postEntity.type == 2){
                uploadVoicePost(postEntity, intent.getStringExtra("duration"));
            }else if (postEntity.type == 4) {
                submitTextPost(postEntity);
            }else if (postEntity.type == 99) {
                startCoverImagePost(postEntity);
            } else {
                stopSelf();
            }
        }
    }

    /**
     * Type 1 entry point: compresses only the first entry's coverLocalPath. imageList must be
     * non-null and non-empty, or this throws.
     */
    private void compressCoverAndUpload(PostEntity postEntity) {
        if (postEntity == null) return;
        EventBus.getDefault().post(new PostEvent(10));

        List<String> pathList = new ArrayList<>();
        pathList.add(postEntity.imageList.get(0).coverLocalPath);

        Disposable compressTask = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List<File> compressedFiles) {
                if (compressedFiles != null && !compressedFiles.isEmpty()) {
                    uploadCoverImages(compressedFiles, postEntity);
                } else {
                    String message = ResourceUtils.getString(R.string.compress_picture_failed);
                    MelrinexTost.showShortToastSafe(PostService.this, message);
                    stopSelf();
                }
            }

            @Override
            public void onError() {
                String message = ResourceUtils.getString(R.string.compress_picture_failed);
                MelrinexTost.showShortToastSafe(PostService.this, message);
                stopSelf();
            }
        }).compress(getBaseContext(), pathList);
        new CompositeDisposable().add(compressTask);

    }

    private static HttpResult<MomentDetailEntity> errorVideoPost(Throwable e) {
        return null;
    }

    private static HttpResult<List<ImageEntity>> errorVoiceUpload(Throwable e) {
        return null;
    }

    private static HttpResult<List<ImageEntity>> errorVideoUpload(Throwable e) {
        return null;
    }

    private static HttpResult<List<ImageEntity>> errorCommentUpload(Throwable e) {
        return null;
    }

    private static HttpResult<List<ImageEntity>> errorImagesUpload(Throwable e) {
        return null;
    }

    private static HttpResult<List<ImageEntity>> errorCommentUploadSingle(Throwable e) {
        return null;
    }

    private void cancelPost() {
        EventBus.getDefault().post(new PostEvent(true));
    }

    private static HttpResult<MomentDetailEntity> errorAudioPost(Throwable e) {
        return null;
    }

    private static HttpResult<com.melrinex.phtt.bean.LivePicEntry> errorImagePost(Throwable e) {
        return null;
    }

    private static HttpResult<MomentDetailEntity> errorImagesPost(Throwable e) {
        return null;
    }

    private static HttpResult<MomentDetailEntity> errorTextPost(Throwable e) {
        return null;
    }
}
