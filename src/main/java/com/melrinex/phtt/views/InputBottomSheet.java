/*
 * Full-screen bottom sheet for writing a comment or a reply with text, emoji and one picked image.
 * The public show methods set the target feed and whether the emoji panel should open, and the
 * show listener registers for EventBus emoji events and applies that flag. A picked image is
 * compressed and uploaded, and the server paths that come back are kept in the horizontal image
 * list. Tapping post hands the trimmed text, the uploaded image paths, the type and the feed to
 * the registered listener. Dismissing unregisters from EventBus, cancels pending compress and
 * upload work, and resets the reply state, the text and the images.
 */
package com.melrinex.phtt.views;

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

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.Emojicon;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.PostImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.EmotionKeyboardManager;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.base.BottomSheet;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.convenient.holder.CBViewHolderCreator;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import api.FeedApi;

import app.adapter.EmoticonPageHolder;

import app.network.RetrofitManager;

import listener.MediaSelectCallback;

import picker.MediaPicker;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import app.ui.base.HttpCallback;

import app.model.FaceInputEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class InputBottomSheet extends BottomSheet {
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;

    /**
     * Built in iniKeyBoard from the bottom layout, banner, voice layout, smile view, content view
     * and input field; it switches between the soft keyboard and the emoji panel.
     */
    private EmotionKeyboardManager mEmotionKeyboard;
    private BaseRecyclerAdapter mInputImageAdapter;
    /**
     * One-shot flag set by outClickSmile before show(); the show listener reads it and clears it,
     * so only that one showing opens the emoji panel.
     */
    private boolean showEmotion;

    private LinearLayout bottomLayout;
    private RelativeLayout voiceLayout;
    private ConvenientBanner mBanner;
    private DrawableCenterText mIvSmile;
    private View contentRv;
    private ImageView mIvPhoto;

    private RecyclerView mRecyclerView;

    private EditText inputEdt;
    private ImageView mTvPost;

    private BaseActivity mBaseActivity;
    /**
     * Holds the compress task and the upload subscription, so that dismissing the sheet can cancel
     * whatever is still running.
     */
    private final io.reactivex.disposables.CompositeDisposable mUploadDisposables = new io.reactivex.disposables.CompositeDisposable();


    public InputBottomSheet(BaseActivity context) {
        super(context, R.layout.layout_input_bottom_sheet, true);
        // Makes the dialog window fill the screen with a transparent background, so the
        // transparent area around the input bar stays part of the sheet and can catch taps.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setBackgroundDrawableResource(R.color.color_transparent);
        // The activity must be stored before initInputBottomSheet runs, because the image adapter
        // and the emotion keyboard binding both use mBaseActivity.
        mBaseActivity = context;
        initInputBottomSheet();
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
        voiceLayout =  findViewById(R.id.llayout_voice);
        mBanner = (ConvenientBanner) findViewById(R.id.banner_input_bottom_sheet);
        contentRv = findViewById(R.id.rv_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Each row shows the local file it was picked from, so every PostImageEntity put into this
        // adapter needs a non-null imgLocalFile.
        mInputImageAdapter = new BaseRecyclerAdapter<PostImageEntity>(mBaseActivity, R.layout.item_input_image) {
            @Override
            public void onUpdate(BaseViewHolder holder, final PostImageEntity postImageEntity, int position) {
                holder.setImageUri(R.id.img_content, postImageEntity.imgLocalFile.getAbsolutePath());
                holder.setVisibleOrGone(R.id.iv_post_image_item_delete, true);
                holder.setOnClickListener(R.id.iv_post_image_item_delete, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // The delete button empties the whole list and hides it instead of
                        // removing one row; the picker below asks for a single image.
                        InputBottomSheet.this.clearSelectImg();
                    }
                });
            }
        };
        mRecyclerView.addItemDecoration(new HorMarginDecoration(20f));
        mRecyclerView.setAdapter(mInputImageAdapter);

        // rv_content is the area outside the input bar, so tapping it closes the sheet.
        contentRv.setOnClickListener(v -> InputBottomSheet.this.dismiss());
        mIvPhoto.setOnClickListener(v -> choosePhotoFromActivity());

        iniKeyBoard();
        initFaces();

        setOnShowListener(dialog -> {
            // Registers this sheet so onFaceInputEvent gets emoji events while it shows; dismiss
            // unregisters it.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            // The emotion keyboard is reset before the panel is shown, and the panel is only shown
            // or hidden when its visibility would change.
            if (showEmotion) {
                showEmotion = false;
                mEmotionKeyboard.reset();
                if (!mEmotionKeyboard.getEmotionPanel().isShown()) {
                    mEmotionKeyboard.showPanel();
                }
            } else {
                if (mEmotionKeyboard.getEmotionPanel().isShown()) {
                    mEmotionKeyboard.hidePanel();
                }
            }
        });

        setOnDismissListener(dialog -> {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            // clear() disposes pending compression and upload work but keeps the container usable
            // for the next showing.
            mUploadDisposables.clear();
            mBaseActivity.dismissLoading();
            // 重置到评论状态
            replayTv.setText("");
            replayTv.setVisibility(View.GONE);
            // Puts the sheet back into plain comment mode, undoing setReplyData, so the next
            // showing does not reply to an old comment by mistake.
            type = TYPE_DEFAULT;
            inputEdt.setText(null);
            mInputImageAdapter.clear();
        });
    }

    private void iniKeyBoard() {

        mEmotionKeyboard = EmotionKeyboardManager.bind(mBaseActivity)
                .setBottomLayout(bottomLayout)
                .setBanner(mBanner)
                .setVoiceLayout(voiceLayout)
                .setSmileView(mIvSmile)
                .setContentView(contentRv)
                .setInputView(inputEdt)
                .build();

    }

    private void initFaces() {
        // 设置小圆点指示器
        mBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Splits the emoji list into pages of 20 for the banner. For example, 45 emoji make 2 full
        // pages, and the last 5 form a final partial page appended after the loop.
        List<Object> emojis = new ArrayList<>();
        List<Object> pages = new ArrayList<>();
        // Each page is itself a List of emojicons, and EmoticonPageHolder renders one page of the
        // banner.
        for (Emojicon emojicon : Emojicon.getEmojicons(1)) {
            emojis.add(emojicon);
            if (emojis.size() == 20) {
                pages.add(emojis);
                emojis = new ArrayList<>();
            }
        }
        if (!emojis.isEmpty()) {
            pages.add(emojis);
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new EmoticonPageHolder();
            }
        }, pages);
    }


    private void uploadImage(List<File> files) {
        // Multipart param
        HashMap<String, RequestBody> multMap = new HashMap<String, RequestBody>();
        // The form field "type" is sent with the value "feed" next to the files.
        multMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "feed"));
        List<MultipartBody.Part> partList = new ArrayList<>();
        // Null entries are skipped, so the request can carry fewer parts than there are files.
        for (int i = 0; i < files.size(); i++) {
            File it = files.get(i);
            if (it != null) {
                partList.add(createImageBody(it, "image_file[]"));
            }
        }

        FeedApi service = RetrofitManager.createService(FeedApi.class);
        // schedule the upload and subscribe the callback below
        HttpCallback outCallback = (HttpCallback) service.uploadMediaList(multMap, partList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {

            @Override
            protected void onFail(String error) {
                // The loading indicator is dismissed on failure as well as on success, so it never
                // stays up after a finished request.
                mBaseActivity.dismissLoading();
                MelrinexTost.showShortToastSafe(mBaseActivity, error);

            }

            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> listHttpResult) {
                mBaseActivity.dismissLoading();

                // An empty or missing data list ends here, and the images already shown stay
                // unchanged.
                if (StringUtils.isEmpty(listHttpResult.data)) {
                    return;
                }

                List<PostImageEntity> list = new ArrayList<>();

                // Returned images are paired with files by index: the first server path goes with
                // the first file and so on, and a server item with no matching file gets no
                // imgLocalFile.
                for (int i = 0; i < listHttpResult.data.size(); i++) {
                    PostImageEntity postImageEntity = new PostImageEntity();
                    postImageEntity.type = 1;
                    postImageEntity.imgPath = listHttpResult.data.get(i).image;
                    if (files.size() > i) {
                        postImageEntity.imgLocalFile = files.get(i);
                    }

                    list.add(postImageEntity);
                }

                if (StringUtils.isNotEmpty(list)) {
                    // The new upload replaces the previous selection instead of adding to it.
                    mInputImageAdapter.clear();
                    mInputImageAdapter.addAll(list);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

            }
        });

        mUploadDisposables.add(outCallback);
    }

    /**
     * Compresses the given paths and passes the compressed files to uploadImage; a failed
     * compression shows a toast and uploads nothing.
     */
    private void uploadImages(Context context, List<String> imgs) {
        io.reactivex.disposables.Disposable compressTask = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onError() {
                MelrinexTost.showShortToastSafe(mBaseActivity, ResourceUtils.getString(R.string.compress_picture_failed));
            }

            @Override
            public void onSuccess(List<File> resList) {
                uploadImage(resList);
            }
        }).compress(context, imgs);

        mUploadDisposables.add(compressTask);
    }

    private MultipartBody.Part createImageBody(File imageFile, String fieldName) {
        // Sends the raw file bytes under the multipart content type, using the local file name as
        // the part's file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        return MultipartBody.Part.createFormData(fieldName, imageFile.getName(), fileBody);
    }

    public void clearSelectImg() {
        mInputImageAdapter.clear();
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the list from the uploaded server paths (imgPath), not the local files; this is what
     * the post button passes to the listener.
     */
    public List<ImageEntity> getSelectImgEntityList() {
        List<ImageEntity> list = new ArrayList<>();
        List<PostImageEntity> rawList = mInputImageAdapter.getData();
        for (PostImageEntity entity : rawList) {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.image = entity.imgPath;
            list.add(imageEntity);
        }

        return list;

    }

    /**
     * Returns the same server paths as plain strings, in the order they appear in the list.
     */
    public List<String> getSelectImgList() {
        List<String> list =  new ArrayList<>();
        List<PostImageEntity> rawList = mInputImageAdapter.getData();
        for (PostImageEntity entity : rawList) {
            list.add(entity.imgPath);
        }

        return list;
    }

    public void clearInput() {
        inputEdt.setText(null);
    }

    /**
     * Trimmed, so input made only of whitespace counts as empty when post checks it.
     */
    public String getInput() {
        return inputEdt.getText().toString().trim();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceInputEvent(FaceInputEvent event) {
        if (event != null) {
            // Backspace sends only a key-down DEL event to the field, so it deletes the same way a
            // hardware key press would.
            if (event.backspace) {
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdt.dispatchKeyEvent(down);
            } else {
                // Inserts the emoji text at the selection start and moves the cursor to just after
                // it; for example, with "hello" and the cursor at 2, inserting "XY" gives
                // "heXYllo" with the cursor at 4.
                int cursor = inputEdt.getSelectionStart();
                StringBuilder s = new StringBuilder(inputEdt.getText().toString());
                s.insert(cursor, event.getText());
                inputEdt.setText(s.toString());
                inputEdt.setSelection(cursor + event.getText().length());
            }
        }
    }

    private String feed;
    /**
     * Sent to OnClickPostListener as "1" for a post and "2" for a reply; it starts as TYPE_DEFAULT
     * and goes back to it on dismiss.
     */
    private String type = TYPE_DEFAULT;
    private static final String TYPE_DEFAULT = "1";
    private static final String TYPE_REPLAY = "2";
    private TextView replayTv;

    /**
     * Overwrites feed, so calling it after setReplyData swaps the reply's comment id for this
     * feed; to keep a reply target, show the sheet with a no-argument method.
     */
    public void outClickInput(String feed) {
        this.feed = feed;
        show();
    }

    /**
     * Keeps whatever feed and type were set before, so it can follow setReplyData.
     */
    public void outClickPhotoFromActivity() {
        this.show();
        choosePhotoFromActivity();

    }

    public void outClickSmile(String feed) {
        this.feed = feed;
        showEmotion = true;
        show();
    }


    /**
     * Switches to reply mode by putting the comment id into feed; the "Reply <username>" label is
     * shown only when user_info is present, and the dismiss listener clears it.
     */
    public void setReplyData(CommentEntity comment) {
        this.type = TYPE_REPLAY;
        this.feed = comment.comment_id;
        UserInfoEntity info = comment.user_info;
        if (info != null) {
            replayTv.setVisibility(View.VISIBLE);
            replayTv.setText("Reply " + info.username);
        }
    }

    public void outClickPhotoFromActivity(String feed) {
        this.feed = feed;
        this.show();
        choosePhotoFromActivity();
    }

    public void outClickSmile() {
        this.showEmotion = true;
        show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    private void choosePhotoFromActivity() {
        // 选择图片
        MediaPicker.INSTANCE.pickImages(mBaseActivity, 1, new MediaSelectCallback() {
            @Override
            public void onResult(ArrayList<LocalMedia> data) {
                if (StringUtils.isNotEmpty(data)) {
                    boolean androidQ = VersionUtils.isAndroidQ();
                    LocalMedia localMedia = data.get(0);
                    // From Android Q the sandbox copy's path is used, and the real path on older
                    // versions.
                    String imgPath = androidQ ? localMedia.getSandboxPath() : localMedia.getRealPath();
                    List<String> temp = new ArrayList<>();
                    temp.add(imgPath);
                    uploadImages(mBaseActivity, temp);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface OnClickPostListener {
        // type: 1->post 2->replay
        void onClickPost(String content, List<ImageEntity> imgs, String type, String feed);
    }

    /**
     * Replaces any earlier post-button handler; the sheet is neither dismissed nor cleared here,
     * so the listener must do that after a successful post.
     */
    public void setOnClickPostListener(Activity activity, OnClickPostListener listener) {
        mTvPost.setOnClickListener(v -> {
            String input = InputBottomSheet.this.getInput();
            List<ImageEntity> imagesEntityList = InputBottomSheet.this.getSelectImgEntityList();
            // Posting is refused only when both the text and the image list are empty, so an image
            // alone or text alone is enough.
            if (StringUtils.isEmpty(input) && StringUtils.isEmpty(imagesEntityList)) {
                MelrinexTost.showShortToastSafe(mBaseActivity, ResourceUtils.getString(R.string.please_enter_the_text));
                return;
            }

            // The keyboard is hidden before the listener runs.
            KeyboardUtils2.hideKeyboardForActivity(activity);

            if (listener != null) {
                listener.onClickPost(input, imagesEntityList, type, feed);
            }
        });
    }
}
