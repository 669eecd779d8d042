/*
 * Publishes a post in the background. Each start command reads a serialized post from the intent
 * and runs a chain of asynchronous steps picked by the post's type. Images are compressed,
 * uploaded, then posted. A video is uploaded, then its cover is compressed and uploaded, then the
 * post is sent. Audio is uploaded then posted, and text is posted directly. Each step calls the
 * next only from its success callback. Progress and results go out as MomentPublishEvent messages
 * on EventBus. Failures show a toast and call stopSelf.
 */
package com.melbetra.phtt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melbetra.phtt.api.MomentApi;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.PostEntity;
import com.melbetra.phtt.entry.PostImageEntity;
import com.melbetra.phtt.event.MomentPublishEvent;
import com.melbetra.phtt.net.ApiClient;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.ImageCompressor;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.weidget.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送Moment 服务
 */
public class PostService extends Service {

    /**
     * Set from the intent's flag extra (default 0) on every start. Only the image path uses it, as
     * the source flag that selects d_source.
     */
    private int postFlag;


    /**
     * Called from onDestroy, so listeners learn that publishing ended after success and after any
     * failure that stopped the service.
     */
    private void notifyPostFinished() {
        EventBus.getDefault().post(new MomentPublishEvent(true));
    }

    /**
     * Third step of a video post. list holds the compressed cover files, while coverImages
     * actually carries the video upload result passed through from compressAndUploadCover. On
     * success, the cover upload result is passed first and the video result second, which matches
     * postVideoMoment's parameter order.
     */
    private void uploadCompressedImages(final List<File> list, final List<ImageEntity> coverImages, final PostEntity post) {
        //发布进度60%
        EventBus.getDefault().post(new MomentPublishEvent(60));
        // Sent as a form field named type next to the files. Both image uploads send comment, the
        // video upload sends video and the audio upload sends voice.
        Map<String, RequestBody> maps = new HashMap<>();
        maps.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "comment"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            if (file != null) {
                parts.add(createFilePart(file, "image_file[]"));
            }
        }
        MomentApi api = ApiClient.create(MomentApi.class);
        // The upload runs on an RxJava io thread and its callbacks run on the main thread, where
        // the toasts and EventBus posts happen. The same pattern is used by every request in this
        // service.
        Disposable subscriber = api.uploadFiles(maps, parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> httpResult) {
                        if (httpResult != null) {
                            List<ImageEntity> data = httpResult.data;
                            postVideoMoment(data, coverImages, post);
                        }
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    /**
     * Second step of an image post. Each non-null compressed file becomes an image_file[] part. On
     * success, the server items become PostImageEntity values of type 1 for postImageMoment.
     */
    private void uploadImages(List<File> list, final PostEntity post, int sourceFlag) {
        // Image progress is 10 at compression, 30 here and 80 at posting, before the final 100.
        EventBus.getDefault().post(new MomentPublishEvent(30));
        // A null or empty compressed list arrives here from compressImages. The post is abandoned
        // with a toast.
        if (CollectionUtils.isEmpty(list)) {
            MelrinexTost.showShortToastSafe(this, ResourceUtils.getString(R.string.compress_picture_failed));
            stopSelf();
            return;
        }
        Map<String, RequestBody> maps = new HashMap<>();
        maps.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "comment"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : list) {
            if (file != null) {
                parts.add(createFilePart(file, "image_file[]"));
            }
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.uploadFiles(maps, parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> httpResult) {
                        // A missing data list stops the service without posting.
                        List<ImageEntity> data = httpResult.data;
                        if (data == null) {
                            PostService.this.stopSelf();
                            return;
                        }
                        List<PostImageEntity> imageList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            PostImageEntity imageEntity = new PostImageEntity();
                            imageEntity.type = 1;
                            imageEntity.imgPath = data.get(i).image;
                            imageEntity.imgThumb = data.get(i).image_small;
                            // Pairs server item i with compressed file i by position. With 2 files
                            // and 3 items, the third entry gets no local file instead of an index
                            // error.
                            if (list.size() > i) {
                                imageEntity.imgLocalFile = list.get(i);
                            }
                            imageList.add(imageEntity);
                        }

                        postImageMoment(imageList, post, sourceFlag);
                    }
                });

        new CompositeDisposable().add(subscriber);
    }

    /**
     * Second step of a video post. Only the first item's coverLocalPath is compressed, and the
     * files go on to uploadCompressedImages. coverImages here is the video upload result, passed
     * through unchanged. A compressor error or an empty file list stops the service with a toast.
     */
    private void compressAndUploadCover(final List<ImageEntity> coverImages, final PostEntity post) {
        //发布进度50%
        EventBus.getDefault().post(new MomentPublishEvent(50));
        List<String> coverImagePathList = new ArrayList<>();
        // Video progress is 25 after the video upload, 50 here, 60 at the cover upload and 80 at
        // posting.
        coverImagePathList.add(post.imageList.get(0).coverLocalPath);
        ImageCompressor compressor = ImageCompressor.getInstance();
        // The callback is set on the shared getInstance compressor before compress is called,
        // because results are reported through it.
        compressor.setCallback(new ImageCompressor.Callback() {
            @Override
            public void onError() {
                MelrinexTost.showShortToastSafe(PostService.this, ResourceUtils.getString(R.string.compress_picture_failed));
                PostService.this.stopSelf();
            }

            @Override
            public void onSuccess(List<File> fileList) {
                if (fileList == null || fileList.isEmpty()) {
                    MelrinexTost.showShortToastSafe(PostService.this, ResourceUtils.getString(R.string.compress_picture_failed));
                    PostService.this.stopSelf();
                } else {
                    uploadCompressedImages(fileList, coverImages, post);
                }
            }
        });
        Disposable disposable = compressor
                .compress(getBaseContext(), coverImagePathList);
        new CompositeDisposable().add(disposable);
    }

    /**
     * First step of an image post. The files from a successful compression go to uploadImages,
     * which handles a null or empty list. A compressor error stops the service with a toast.
     */
    private void compressImages(final List<String> imagePathList, final PostEntity post, int sourceFlag) {
        EventBus.getDefault().post(new MomentPublishEvent(10));
        ImageCompressor compressor = ImageCompressor.getInstance();
        compressor.setCallback(new ImageCompressor.Callback() {
            @Override
            public void onError() {
                MelrinexTost.showShortToastSafe(PostService.this, ResourceUtils.getString(R.string.compress_picture_failed));
                PostService.this.stopSelf();
            }

            @Override
            public void onSuccess(List<File> fileList) {
                uploadImages(fileList, post, sourceFlag);
            }
        });
        Disposable disposable = compressor
                .compress(getBaseContext(), imagePathList);
        new CompositeDisposable().add(disposable);
    }


    /**
     * 针对上传文件创建一个文件请求部分, 文件请求部分还需要一个请求内容
     */
    private MultipartBody.Part createFilePart(File file, String fileName) {
        // The fileName argument is used as the form field name, and the file's own name is used as
        // the uploaded filename. The file's bytes are the part content.
        return MultipartBody.Part.createFormData(fileName, file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    /**
     * Final step of an audio post. Joins the uploaded items' audio URLs and sends them with the
     * text, topic, users, mentions and duration. Success posts completion code 6 for a new post,
     * or 101 when p_id is set.
     */
    private void postAudioMoment(final List<ImageEntity> audios, final PostEntity post, String duration) {
        EventBus.getDefault().post(new MomentPublishEvent(80));
        StringBuffer audioUrl = new StringBuffer();
        if (audios != null) {
            for (ImageEntity image : audios) {
                audioUrl.append(image.audio).append(",");
            }
        }

        // Every URL was appended with a trailing comma, so the last character is dropped. For
        // example, items a and b give "a,b," and then "a,b". A null or empty list leaves the
        // buffer empty.
        if (audioUrl.length() > 1) {
            audioUrl.deleteCharAt(audioUrl.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("audio_url", audioUrl.toString());
        params.put("content", post.input);
        params.put("topic", post.topic);
        params.put("users", post.idsString);
        params.put("mentions", post.friendList);
        params.put("duration", duration);

        // p_id is sent only when it is non-empty. Its presence also switches the completion code
        // to 101 in onSuccess.
        if (post.p_id != null && !post.p_id.isEmpty()) {
            params.put("p_id", post.p_id);
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.postMoment(ApiClient.toRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> httpResult) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");
                        if (post.p_id == null || post.p_id.isEmpty())
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 6, httpResult.data));
                        else
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 101, httpResult.data));
                        PostService.this.stopSelf();
                    }
                });
        new CompositeDisposable().add(subscriber);
    }


    /**
     * Text posts make only the post request. A failure is also recorded with TrackUtils under the
     * topic. Success reports code 2, or 101 when p_id is set.
     */
    private void postTextMoment(final PostEntity post) {
        EventBus.getDefault().post(new MomentPublishEvent(80));
        Map<String, String> params = new HashMap<>();
        params.put("content", post.input);
        params.put("topic", post.topic);
        params.put("users", post.idsString);
        params.put("mentions", post.friendList);

        if (post.p_id != null && !post.p_id.isEmpty()) {
            params.put("p_id", post.p_id);
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.postMoment(ApiClient.toRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        TrackUtils.trackPostFailed(post.topic);
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> httpResult) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");
                        if (post.p_id == null || post.p_id.isEmpty())
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 2, httpResult.data));
                        else
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 101, httpResult.data));

                        PostService.this.stopSelf();
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    /**
     * Final step of an image post. Failures are tracked by topic, as for text. Success reports
     * code 3, or 101 when p_id is set.
     */
    private void postImageMoment(List<PostImageEntity> imageEntities, final PostEntity post, int sourceFlag) {
        EventBus.getDefault().post(new MomentPublishEvent(80));
        StringBuffer imagePathBuffer = new StringBuffer();
        StringBuffer imageThumbBuffer = new StringBuffer();
        if (imageEntities != null) {
            for (int i = 0; i < imageEntities.size(); i++) {
                PostImageEntity image = imageEntities.get(i);
                String suffix = "";
                // A comma goes only between items, so URLs and thumbnails stay aligned by
                // position. For example, two images give "a1,a2" and "t1,t2", with no trailing
                // comma to remove.
                if (i < imageEntities.size() - 1)
                    suffix = ",";

                imagePathBuffer.append(image.imgPath).append(suffix);
                imageThumbBuffer.append(image.imgThumb).append(suffix);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("image_url", imagePathBuffer.toString());
        params.put("thumb_image_url", imageThumbBuffer.toString());
        params.put("content", post.input);
        params.put("topic", post.topic);
        params.put("users", post.idsString);
        params.put("mentions", post.friendList);
        // Flag 1 sends d_source discover and flag 5 sends let-is-play. Any other value, including
        // the default 0, sends no d_source.
        if (sourceFlag == 1) {
            params.put("d_source", "discover");
        } else if (sourceFlag == 5) {
            params.put("d_source", "let-is-play");
        }
        if (post.p_id != null && !post.p_id.isEmpty()) {
            params.put("p_id", post.p_id);
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.postMoment(ApiClient.toRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        TrackUtils.trackPostFailed(post.topic);
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> httpResult) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");
                        if (post.p_id == null || post.p_id.isEmpty())
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 3, httpResult.data));
                        else
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 101, httpResult.data));

                        PostService.this.stopSelf();
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    /**
     * Final step of a video post. The first argument is the cover upload result, and only its
     * first item's image is sent as cover_image. The second argument is the video upload result,
     * whose video URLs are joined like the audio URLs. Success reports code 4, or 101 when p_id is
     * set.
     */
    private void postVideoMoment(List<ImageEntity> coverImages, final List<ImageEntity> videoImages, final PostEntity post) {
        EventBus.getDefault().post(new MomentPublishEvent(80));
        StringBuffer videoUrl = new StringBuffer();
        if (videoImages != null) {
            for (ImageEntity image : videoImages) {
                videoUrl.append(image.video).append(",");
            }
        }

        if (videoUrl.length() > 1) {
            videoUrl.deleteCharAt(videoUrl.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("video_url", videoUrl.toString());
        // Stops without posting if the cover upload returned no items.
        if (CollectionUtils.isEmpty(coverImages)) {
            stopSelf();
            return;
        }
        params.put("cover_image", coverImages.get(0).image);
        params.put("content", post.input);
        params.put("topic", post.topic);
        params.put("users", post.idsString);
        params.put("mentions", post.friendList);

        if (post.p_id != null && !post.p_id.isEmpty()) {
            params.put("p_id", post.p_id);
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.postMoment(ApiClient.toRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<MomentDetailEntity>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<MomentDetailEntity> httpResult) {
                        MelrinexTost.showShortToastSafe(PostService.this, "Send");

                        if (post.p_id == null || post.p_id.isEmpty())
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 4, httpResult.data));
                        else
                            EventBus.getDefault().post(new MomentPublishEvent(true, 100, 101, httpResult.data));

                        PostService.this.stopSelf();
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    /**
     * First step of an audio post. Uploads only the file at the first item's audioLocalPath, as a
     * part named audio. With a null post or an empty list, no request is made.
     */
    private void uploadAudio(final PostEntity post, final String postDuration) {
        if (post == null)
            return;

        List<PostImageEntity> imageList = post.imageList;
        if (CollectionUtils.isEmpty(imageList))
            return;

        PostImageEntity entity = imageList.get(0);

        File file = new File(entity.audioLocalPath);
        Map<String, RequestBody> maps = new HashMap<>();
        maps.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "voice"));
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(MultipartBody.Part.createFormData("audio", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.uploadFiles(maps, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> httpResult) {
                        List<ImageEntity> data = httpResult.data;
                        // The duration read from the intent is passed on with the uploaded items.
                        // A null data list stops the service without posting.
                        if (data != null) {
                            postAudioMoment(data, post, postDuration);
                        } else {
                            PostService.this.stopSelf();
                        }
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    /**
     * Collects each item's imgLocalFile path in list order. uploadImages later relies on that
     * order when it pairs server results by index.
     */
    private void processImagePost(PostEntity entity, int sourceFlag) {
        if (entity == null || CollectionUtils.isEmpty(entity.imageList)) {
            stopSelf();
            return;
        }

        List<PostImageEntity> imageList = entity.imageList;
        List<String> imageLocalFileList = new ArrayList<>();
        for (PostImageEntity imageEntity : imageList) {
            imageLocalFileList.add(imageEntity.imgLocalFile.getAbsolutePath());
        }

        compressImages(imageLocalFileList, entity, sourceFlag);
    }

    /**
     * First step of a video post. Uploads only the file at the first item's videoLocalPath, as
     * part video_file. A null post or an empty list makes no request.
     */
    private void uploadVideo(final PostEntity post) {
        if (post == null)
            return;

        List<PostImageEntity> imageList = post.imageList;
        if (CollectionUtils.isEmpty(imageList))
            return;

        PostImageEntity entity = imageList.get(0);

        File file = new File(entity.videoLocalPath);
        Map<String, RequestBody> maps = new HashMap<>();
        maps.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "video"));
        List<MultipartBody.Part> list = new ArrayList<>();
        // If the part cannot be built the service stops without uploading.
        try {
            list.add(MultipartBody.Part.createFormData("video_file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        } catch (Exception e) {
            MelrinexTost.showShortToastSafe(this, "File name error");
            stopSelf();
            return;
        }

        MomentApi api = ApiClient.create(MomentApi.class);
        Disposable subscriber = api.uploadFiles(maps, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null)
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String handledMessage) {
                        MelrinexTost.showShortToastSafe(PostService.this, handledMessage);
                        PostService.this.stopSelf();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> httpResult) {
                        //发布进度25%
                        EventBus.getDefault().post(new MomentPublishEvent(25));
                        List<ImageEntity> data = httpResult.data;
                        // The result is passed on even if it is null. compressAndUploadCover only
                        // carries it along, and postVideoMoment treats a null video list as an
                        // empty video_url.
                        compressAndUploadCover(data, post);
                    }
                });
        new CompositeDisposable().add(subscriber);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            int id = intent.getIntExtra("type", 1);
            // Stored in the field before dispatch. Only processImagePost receives it.
            postFlag = intent.getIntExtra("flag", 0);

            PostEntity entity = (PostEntity) intent.getSerializableExtra("data");
            if (entity == null) {
                stopSelf();
                return;
            }

            // Type 0 images, 1 video, 2 audio, 4 text; any other type stops the service.
            if (entity.type == 0) {
                //图片
                processImagePost(entity, postFlag);
            } else if (entity.type == 1) {
                //视频
                uploadVideo(entity);
            } else if (entity.type == 2) {
                // duration is an intent extra, not a post field. It is forwarded unchanged and is
                // null when the extra is absent.
                uploadAudio(entity, intent.getStringExtra("duration"));
            } else if (entity.type == 4) {
                postTextMoment(entity);
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, the system can restart a killed service with a null intent, and
        // handleIntent ignores a null intent.
        handleIntent(intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Posting before super.onDestroy makes every stop, including each failure path's stopSelf,
        // end with the finished event.
        notifyPostFinished();
        super.onDestroy();
    }
}
