/*
 * A full-screen, transparent bottom-sheet dialog for writing a comment or reply made of text,
 * emoji and one uploaded picture. Callers set the target id (`feed`) and mode through the outClick
 * methods or setReplyData, then the sheet is shown. On show it subscribes to EventBus for emoji
 * taps and opens or hides the emoji panel. A picked picture is compressed, uploaded as multipart,
 * and the server's image paths are stored in the adapter. The post button hands the trimmed text,
 * uploaded images, `type` and `feed` to the listener; dismissing cancels pending uploads and
 * resets the text, images, reply label and type.
 */
package com.melbetra.phtt.weidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.convenient.holder.CBViewHolderCreator;
import com.melbetra.phtt.adapter.EmoticonHolder;
import com.melbetra.phtt.adapter.me.BaseListAdapter;
import com.melbetra.phtt.adapter.me.ItemHolder;
import com.melbetra.phtt.api.MomentApi;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.Emojicon;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.PostImageEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FaceInputEvent;
import com.melbetra.phtt.net.ApiClient;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.EmotionKeyboard;
import com.melbetra.phtt.utils.ImageCompressor;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.weidget.base.BottomSheet;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.toast.MelrinexTost;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputBottomSheet extends BottomSheet {
    private EmotionKeyboard mEmotionKeyboard;
    private EditText inputEdt;
    private DrawableCenterText mIvSmile;
    private ImageView mIvPhoto;
    private ImageView mTvPost;
    private RecyclerView mRecyclerView;
    private BaseActivity mBaseActivity;
    /**
     * Post mode handed to the listener: "1" by default, "2" after setReplyData, and set back to
     * "1" on dismiss.
     */
    private String type = "1";
    /**
     * Target id handed to the listener: a moment id from the outClick methods or a comment id from
     * setReplyData; dismiss leaves it unchanged.
     */
    private String feed;
    /**
     * Passed to forResult and checked again in onActivityResult, so the picker result can arrive
     * by either path.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;
    private BaseListAdapter<PostImageEntity> mInputImageAdapter;
    private ConvenientBanner mBanner;
    private View contentRv;
    private LinearLayout bottomLayout;
    private RelativeLayout voiceLayout;
    /**
     * One-shot flag set by outClickSmile and cleared in the show listener, so only that show opens
     * the emoji panel.
     */
    private boolean showEmotion;
    private TextView replayTv;
    /**
     * Holds compression and upload subscriptions; clear() on dismiss disposes them but keeps the
     * container usable for the next show.
     */
    private final io.reactivex.disposables.CompositeDisposable mUploadDisposables = new io.reactivex.disposables.CompositeDisposable();

    public InputBottomSheet(BaseActivity activity) {
        super(activity, R.layout.layout_input_bottom_sheet, true);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawableResource(R.color.color_transparent);
        mBaseActivity = activity;
        initInputBottomSheet();
    }

    /**
     * Opens the picker for one image of media type 1 with capture off; the selection callback
     * sends local paths straight to compression and upload, skipping empty selections.
     */
    private void choosePhotoFromActivity() {
        MediaPicker.create(mBaseActivity)
                .setMaxPickNum(1)
                .setMediaType(1)
                .setMediaCanCrapture(false)
                .setSelectListener((selected, localMedias) -> {
                    if (!localMedias.isEmpty()) {
                        uploadImages(mBaseActivity, localMedias);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE_PICTURE);
    }

    @SuppressLint("CheckResult")
    private void initInputBottomSheet() {
        replayTv = findViewById(R.id.tv_reply);
        mRecyclerView = findViewById(R.id.rv_input_bottom_sheet);
        mIvPhoto = findViewById(R.id.iv_input_bottom_sheet_photo);
        mTvPost = findViewById(R.id.tv_input_bottom_sheet_post);
        inputEdt = findViewById(R.id.et_input_bottom_sheet_input);
        mIvSmile = findViewById(R.id.iv_input_bottom_sheet_smile);
        bottomLayout = findViewById(R.id.llayout_bottom);
        voiceLayout = findViewById(R.id.llayout_voice);

        mBanner = findViewById(R.id.banner_input_bottom_sheet);
        contentRv = findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mInputImageAdapter = new BaseListAdapter<PostImageEntity>(mBaseActivity, R.layout.item_input_image) {
            @Override
            public void onUpdate(ItemHolder h, PostImageEntity t, int position) {
                // Each row shows the local file's absolute path; the delete icon calls
                // clearSelectImg, which empties the whole list and hides the row view, not just
                // this item.
                h.setText(R.id.img_content, t.imgLocalFile.getAbsolutePath());
                h.setVisible(R.id.iv_post_image_item_delete, true);
                h.setOnClickListener(R.id.iv_post_image_item_delete, v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    clearSelectImg();
                });
            }
        };

        mRecyclerView.addItemDecoration(new HostMarginDecoration(20.0F));
        mRecyclerView.setAdapter(mInputImageAdapter);

        // Tapping the area outside the input bar closes the sheet.
        contentRv.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            dismiss();
        });

        mIvPhoto.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            choosePhotoFromActivity();
        });

        iniKeyBoard();
        initFaces();

        setOnShowListener(dialog -> {
            // This registration with the default EventBus is what lets onFaceInputEvent receive
            // taps from the emoji pages. It is undone on dismiss.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Resets the flag before opening the panel so a later plain show does not reopen
            // emoji; otherwise an open emoji panel is hidden.
            if (showEmotion) {
                showEmotion = false;
                mEmotionKeyboard.resetKeyboard();
                if (!mEmotionKeyboard.getEmotionView().isShown()) {
                    mEmotionKeyboard.showEmotionLayout();
                }
            } else {
                if (mEmotionKeyboard.getEmotionView().isShown()) {
                    mEmotionKeyboard.hideEmotionLayout();
                }
            }
        });

        setOnDismissListener(dialog -> {
            EventBus.getDefault().unregister(this);
            // Disposing here stops a late upload success from refilling the adapter after the
            // sheet has closed.
            mUploadDisposables.clear();
            // The upload callbacks that would hide the loading indicator were just disposed, so it
            // is hidden here instead.
            mBaseActivity.hideBaseLoading();
            replayTv.setText("");
            replayTv.setVisibility(View.GONE);

            // Without this reset, the next open would still post as a reply to the last comment.
            type = "1";
            inputEdt.setText(null);
            mInputImageAdapter.clear();
        });
    }

    private void iniKeyBoard() {
        EmotionKeyboard emotionKeyboard = EmotionKeyboard.bind(mBaseActivity);
        emotionKeyboard.setBottomLayout(bottomLayout);
        emotionKeyboard.setBanner(mBanner);
        emotionKeyboard.setVoiceLayout(voiceLayout);
        emotionKeyboard.setSmileView(mIvSmile);
        emotionKeyboard.setContentView(contentRv);
        emotionKeyboard.setInputView(inputEdt);
        emotionKeyboard.build();
        mEmotionKeyboard = emotionKeyboard;
    }

    private void initFaces() {
        mBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        List<Emojicon> emojicons = new ArrayList<>();
        // Splits the emoji set into pages of 20; for example 45 emojis give pages of 20, 20 and 5.
        Emojicon[] datas = Emojicon.getEmojicons(1);
        List<List<Emojicon>> emojis = new ArrayList<>();
        // 20 emojis per banner page; a trailing partial page is added after the loop
        for (Emojicon emojicon : datas) {
            emojicons.add(emojicon);
            if (emojicons.size() == 20) {
                emojis.add(emojicons);
                emojicons = new ArrayList<>();
            }
        }
        if (!emojicons.isEmpty()) {
            emojis.add(emojicons);
        }
        // Each page's emoji list is rendered by an EmoticonHolder inside the banner.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new EmoticonHolder();
            }
        }, emojis);

    }

    private d0.b createImageBody(File file, String field) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The request body is sent with the form field name and the file's own name as the part's
        // filename.
        return d0.b.b(field, file.getName(), requestFile);
    }

    /**
     * Builds a multipart request with a text part "type"="feed" and one "image_file[]" part per
     * non-null file, runs it on the io scheduler and delivers the result on the main thread.
     */
    private void uploadImage(final List<File> data) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "feed"));
        List<d0.b> partList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            File imgFile = data.get(i);
            if (imgFile != null) {
                d0.b partName = createImageBody(imgFile, "image_file[]");
                partList.add(partName);
            }
        }

        HttpSubscriber<HttpResult<List<ImageEntity>>> subscriber = (HttpSubscriber<HttpResult<List<ImageEntity>>>) ApiClient.create(MomentApi.class).uploadImage(requestBodyMap, partList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        mBaseActivity.hideBaseLoading();
                        MelrinexTost.showShortToastSafe(mBaseActivity, errorMsg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        mBaseActivity.hideBaseLoading();
                        // An empty server list leaves the current selection unchanged; the loading
                        // indicator is already hidden.
                        if (CollectionUtils.isEmpty(result.data)) {
                            return;
                        }
                        List<PostImageEntity> imageList = new ArrayList<>();
                        int size = result.data.size();
                        // Server images are paired with local files by index; for one uploaded
                        // file, one entity gets type 1, the server path and that file.
                        for (int i = 0; i < size; i++) {
                            PostImageEntity entity = new PostImageEntity();
                            entity.type = 1;
                            entity.imgPath = result.data.get(i).image;
                            if (i < data.size()) {
                                entity.imgLocalFile = data.get(i);
                            }
                            imageList.add(entity);
                        }
                        // Replaces any earlier selection instead of appending to it.
                        if (CollectionUtils.isNotEmpty(imageList)) {
                            mInputImageAdapter.clear();
                            mInputImageAdapter.addAll(imageList);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Registered so that dismiss can cancel the request.
        mUploadDisposables.add(subscriber);
    }

    private void uploadImages(Context context, List<String> selected) {
        // The compressor is a shared instance, so each call replaces its callback; a compression
        // error shows a toast and nothing is uploaded.
        ImageCompressor compressor = ImageCompressor.getInstance();
        compressor.setCallback(new ImageCompressor.Callback() {

            @Override
            public void onError() {
                MelrinexTost.showShortToastSafe(mBaseActivity, ResourceUtils.getString(R.string.compress_picture_failed));
            }

            @Override
            public void onSuccess(List<File> data) {
                uploadImage(data);
            }
        });
        // The compression Disposable is tracked as well, letting dismiss stop the chain before the
        // upload starts.
        io.reactivex.disposables.Disposable disposable = compressor.compress(context, selected);
        mUploadDisposables.add(disposable);
    }

    public void clearInput() {
        inputEdt.setText(null);
    }

    public void clearSelectImg() {
        mInputImageAdapter.clear();
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Trimmed, so input made only of whitespace counts as empty when posting.
     */
    public String getInput() {
        return inputEdt.getText().toString().trim();
    }

    /**
     * Returns only the server paths of uploaded images, in adapter order; empty when nothing has
     * been uploaded.
     */
    public List<ImageEntity> getSelectImgEntityList() {
        List<ImageEntity> entityList = new ArrayList<>();
        List<PostImageEntity> imageEntityList = mInputImageAdapter.getData();
        for (PostImageEntity data : imageEntityList) {
            ImageEntity entity = new ImageEntity();
            entity.image = data.imgPath;
            entityList.add(entity);
        }
        return entityList;
    }

    public List<String> getSelectImgList() {
        List<String> entityList = new ArrayList<>();
        List<PostImageEntity> imageEntityList = mInputImageAdapter.getData();
        for (PostImageEntity data : imageEntityList) {
            entityList.add(data.imgPath);
        }
        return entityList;
    }

    /**
     * The hosting activity must forward its results here; the result code is ignored, and only
     * this request code with non-null data is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // No paths in the result means nothing to upload, so a toast is shown and compression
            // is skipped.
            if (CollectionUtils.isEmpty(paths)) {
                MelrinexTost.showShortToastSafe(mBaseActivity, ResourceUtils.getString(R.string.no_image_file_found));
                return;
            }
            uploadImages(mBaseActivity, paths);
        }
    }

    /**
     * Runs on the main thread because it edits the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceInputEvent(FaceInputEvent faceEvent) {
        if (faceEvent != null) {
            if (faceEvent.isDelete) {
                // A single ACTION_DOWN delete key acts like one backspace at the cursor.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdt.dispatchKeyEvent(event);
            } else {
                // Inserts at the selection start and moves the caret past the insert; for example
                // "ab" with the caret at 1 plus "X" gives "aXb" with the caret at 2.
                int index = inputEdt.getSelectionStart();
                StringBuilder sb = new StringBuilder(inputEdt.getText().toString());
                sb.insert(index, faceEvent.getContent());
                inputEdt.setText(sb.toString());
                inputEdt.setSelection(index + faceEvent.getContent().length());
            }
        }
    }

    /**
     * Leaves `type` unchanged, so a reply set earlier still applies.
     */
    public void outClickInput(String moment_id) {
        this.feed = moment_id;
        show();
    }

    /**
     * Shows the sheet first, then opens the picker; `feed` is left as it was.
     */
    public void outClickPhotoFromActivity() {
        show();
        choosePhotoFromActivity();
    }

    public void outClickSmile(String moment_id) {
        this.feed = moment_id;
        showEmotion = true;
        show();
    }

    /**
     * Switches to reply mode aimed at the comment's id; the "Reply" label appears only when the
     * comment carries user info.
     */
    public void setReplyData(CommentEntity entity) {
        type = "2";
        feed = entity.comment_id;
        UserInfoEntity infoEntity = entity.user_info;
        if (infoEntity != null) {
            replayTv.setVisibility(View.VISIBLE);
            replayTv.setText("Reply " + infoEntity.username);
        }
    }

    /**
     * Replaces any earlier post handler. A post goes ahead when there is text or at least one
     * uploaded image; the keyboard is hidden before the listener gets the `type` and `feed`
     * current at click time.
     */
    public void setOnClickPostListener(Activity activity, OnClickPostListener listener) {
        mTvPost.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            String input = getInput();
            List<ImageEntity> entities = getSelectImgEntityList();
            if (!CollectionUtils.isEmpty(input) || !CollectionUtils.isEmpty(entities)) {
                KeyboardUtils2.hideKeyboard(activity);
                if (listener != null) {
                    listener.onClickPost(input, entities, type, feed);
                }
            } else {
                MelrinexTost.showShortToastSafe(mBaseActivity, ResourceUtils.getString(R.string.please_enter_the_text));
            }
        });
    }

    /**
     * `filePaths` holds server image entities, not local file paths.
     */
    public interface OnClickPostListener {
        void onClickPost(String input, List<ImageEntity> filePaths, String type,String feed);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Same as the no-argument version, but first sets the target id.
     */
    public void outClickPhotoFromActivity(String feed) {
        this.feed = feed;
        show();
        choosePhotoFromActivity();
    }

    /**
     * Unlike the overload, leaves `feed` as it was.
     */
    public void outClickSmile() {
        showEmotion = true;
        show();
    }
}
