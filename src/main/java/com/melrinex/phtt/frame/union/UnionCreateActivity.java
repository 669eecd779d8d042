/*
 * Lets the user create a guild or edit an existing one, switching between the two with the TYPE
 * extra read in initViews: 1 (the default) creates, 2 edits the UnionInfoEntity passed as
 * UNION_INFO. Picking the avatar runs through a chain of calls: permission check, image picker,
 * compressAndUpload, uploadAvatar, then onAvatarUploaded, which stores the server URL in
 * avatarUrl. The submit button then sends avatarUrl with the form text, through submitCreate or
 * submitEdit. Both submit paths show a loading dialog that each callback dismisses, and both post
 * EventBus events when they succeed. Three text watchers keep the character counters in step with
 * the input fields.
 */
package com.melrinex.phtt.frame.union;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import org.greenrobot.eventbus.EventBus;

import picker.MediaPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

import permission.PermissionCodes;

import app.api.RemoteApi;

import app.model.RefreshEvent;
import app.model.UnionUpdateEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionCreateActivity extends BaseActivity {

    @BindView(R.id.union_avatar)
    FrescoImageView union_avatar;
    @BindView(R.id.tip_change_img)
    ImageView tip_change_img;
    @BindView(R.id.edit_name)
    EditText nameEd;
    @BindView(R.id.char_num)
    TextView charName;
    @BindView(R.id.edit_tag)
    EditText tagEd;
    @BindView(R.id.tag_char_num)
    TextView charTag;
    @BindView(R.id.edit_annou)
    EditText anEd;
    @BindView(R.id.ann_char_num)
    TextView charAn;
    @BindView(R.id.tag_lay)
    RelativeLayout tag_lay;
    @BindView(R.id.warning_tv)
    TextView warning_tv;
    @BindView(R.id.tag_info)
    RelativeLayout tag_info;
    @BindView(R.id.icon_badge)
    ImageView icon_badge;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.create_btn)
    TextView create_btn;
    @BindView(R.id.waring_img)
    ImageView waring_img;

    /**
     * Badge drawables indexed by week_show_level - 1 in fillEditForm, so level 1 shows icon_s_iron
     * and level 7, the seventh entry, shows icon_s_legend.
     */
    private Integer[] levelIcons =
            new Integer[] {
                R.drawable.icon_s_iron,
                R.drawable.icon_s_bronze,
                R.drawable.icon_s_silver,
                R.drawable.icon_s_golden,
                R.drawable.icon_s_platinum,
                R.drawable.icon_s_diamond,
                R.drawable.icon_s_legend
            };

    private RemoteApi api;
    /**
     * Extras of the launching intent; null when the activity was started without any.
     */
    private Bundle intentExtras;
    /**
     * Guild being edited; set only in edit mode (type 2) from the UNION_INFO extra.
     */
    private UnionInfoEntity unionInfo;
    /**
     * 1 means create and 2 means edit; onClickBtn and initViews branch on this value.
     */
    private int type = 1; // create
    /**
     * Server URL of the uploaded avatar, set by onAvatarUploaded. In edit mode it stays empty
     * unless a new image is uploaded, and that empty value is what submitEdit sends.
     */
    private String avatarUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_union;
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    /**
     * Each watcher rewrites its counter as current length over a fixed figure on every change, so
     * typing "Lions" into the name shows "5/20". The figures 20, 8 and 500 are only displayed;
     * these watchers do not cut the input.
     */
    private void addTextWatchers() {
        nameEd.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // nothing to do
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The counter field is nulled by the view binding's unbind, so a late text
                        // event must not touch it.
                        if (charName != null) {
                            charName.setText(s.length() + "/" + 20);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // nothing to do
                    }
                });

        tagEd.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // nothing to do
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (charTag != null) {
                            charTag.setText(s.length() + "/" + 8);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // nothing to do
                    }
                });

        anEd.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // nothing to do
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (charAn != null) {
                            charAn.setText(s.length() + "/" + 500);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // nothing to do
                    }
                });
    }

    /**
     * A null or empty path, for example a pick with no cropped file, returns without doing
     * anything. Compression runs asynchronously and its handle is passed to setDisposable. The raw
     * path is passed on with the compressed file so that the cropped original can be deleted once
     * the upload succeeds. The index argument of the callback is not used.
     */
    private void compressAndUpload(String rawPath) {
        if (rawPath == null || rawPath.isEmpty()) {
            return;
        }

        setDisposable(
                ImageCompressor.getInstance()
                        .setCallback(
                                new ImageCompressor.CompressCallback2() {
                                    @Override
                                    public void onSuccess(File compressedFile, int index) {
                                        uploadAvatar(compressedFile, rawPath);
                                    }

                                    @Override
                                    public void onError() {
                                        ToastUtils.showShort("Photo Error");
                                    }
                                })
                        .compress(this, rawPath));
    }

    /**
     * Sends the compressed file as the multipart field "image_file[]" along with a text part
     * type=avatar. On success only the first returned image is used, and only when the result and
     * its list are both non-empty, which keeps get(0) from running on an empty list.
     */
    private void uploadAvatar(File file, String sourcePath) {
        MultipartBody.Part part = createImagePart(file, "image_file[]");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "avatar"));
        subscribeWithLifecycle(
                api.fetchWithMap(params, part),
                new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        List<ImageEntity> photos = result.data;
                        if (StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(result.data)) {
                            onAvatarUploaded(photos.get(0).image, sourcePath);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Wraps the file as a form-data part, using the file's own name as the upload file name.
     */
    private MultipartBody.Part createImagePart(File file, String name) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    /**
     * Handles two views. The cover area opens the image picker after a permission check, and the
     * create button submits the form according to type.
     */
    @OnClick({R.id.layout_cover, R.id.create_btn})
    public void onClickBtn(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_cover) {
            // Android 13 (API 33) and later check PERMISSIONS_API_33 with request code 101; older
            // versions check PERMISSIONS_LEGACY with 102. When the check returns false, the picker
            // does not open on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkAndRequestPermissions(PermissionCodes.PERMISSIONS_API_33, 101)) {
                    MediaPicker.INSTANCE.selectImage(
                            this,
                            1,
                            1.0F,
                            1.0F,
                            new MediaSelectCallback() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // getCutPath is the cropped file's path from the picker; it is
                                    // handed to compressAndUpload, which ignores a null or empty
                                    // value.
                                    if (StringUtils.isNotEmpty(result)) {
                                        compressAndUpload(result.get(0).getCutPath());
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // nothing to do
                                }
                            });
                }
            } else if (checkAndRequestPermissions(PermissionCodes.PERMISSIONS_LEGACY, 102)) {
                MediaPicker.INSTANCE.selectImage(
                        this,
                        1,
                        1.0F,
                        1.0F,
                        new MediaSelectCallback() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (StringUtils.isNotEmpty(result)) {
                                    compressAndUpload(result.get(0).getCutPath());
                                }
                            }

                            @Override
                            public void onCancel() {
                                // nothing to do
                            }
                        });
            }
        } else if (viewId == R.id.create_btn) {
            // The same button shows "Save" in edit mode (see fillEditForm) and is routed by type,
            // not by its label.
            if (type == 2) {
                submitEdit();
            } else {
                submitCreate();
            }
        }
    }

    private void submitCreate() {
        // Throttles attempts to one per 5 seconds. lastSubmitTime starts at 0, so the first tap
        // always passes. The time is stored before validation, so a rejected attempt also starts
        // the window: a tap at second 100 with an empty name shows a toast, and a retry at 103 is
        // refused because 3 < 5.
        if (DateUtils.getCurrentTimeSeconds() - lastSubmitTime < 5) {
            ToastUtils.showShort("Please try again in 5 seconds");
            return;
        }
        lastSubmitTime = DateUtils.getCurrentTimeSeconds();

        String name = nameEd.getText().toString().trim();
        String tag = tagEd.getText().toString().trim();
        String description = anEd.getText().toString().trim();

        // Checks run in the order avatar, name, tag, and each failure shows its own toast. The
        // description may be empty.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort("Please select a image");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("Please input a name");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showShort("Please input a tag");
            return;
        }

        showLoadingDialog("");
        // 发起网络请求
        subscribeWithLifecycle(
                api.createGuild(name, tag, description, avatarUrl),
                new HttpCallback<HttpResult<UnionInfoEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<UnionInfoEntity> result) {
                        dismissLoading();
                        // On success the new guild's main screen opens with its guid and TYPE 1, a
                        // RefreshEvent is posted, and this form finishes so that Back does not
                        // return to it.
                        if (result != null) {

                            Bundle bundle = new Bundle();
                            bundle.putString("GUID", result.data.guid);
                            bundle.putInt("TYPE", 1);
                            startActivityWithBundle(UnionMainActivity.class, bundle);

                            EventBus.getDefault().post(new RefreshEvent());

                            finishActivity();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        dismissLoading();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Edit mode sends no tag. The name is trimmed, but the description is sent as typed. After
     * success the screen stays open and shows the server's message.
     */
    private void submitEdit() {
        String name = nameEd.getText().toString().trim();
        String description = anEd.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("Please input a name");
            return;
        }
        String newName = name;
        // An unchanged name is sent as an empty string. For example, "Lions" left unchanged sends
        // "", while a change to "Tigers" sends "Tigers".
        if (unionInfo.name.equals(name)) { // 没有修改昵称
            newName = "";
        }
        showLoadingDialog("");
        subscribeWithLifecycle(
                api.updateGuildProfile(unionInfo.guid, newName, description, avatarUrl),
                new HttpCallback<HttpResult<UnionInfoEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<UnionInfoEntity> result) {
                        dismissLoading();
                        // UnionUpdateEvent and RefreshEvent go to any EventBus subscribers so they
                        // can reload the guild data.
                        EventBus.getDefault().post(new UnionUpdateEvent());
                        EventBus.getDefault().post(new RefreshEvent());
                        ToastUtils.showShort(result.message);
                    }

                    @Override
                    protected void onFail(String message) {
                        dismissLoading();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Called only after a successful upload. It stores the URL for the next submit, shows it at
     * once, and deletes the cropped source file if it still exists. The compressed file is not
     * touched here.
     */
    private void onAvatarUploaded(String url, String sourcePath) {
        avatarUrl = url; // 提交上去的头像地址
        union_avatar.setImageUri(url);
        if (!TextUtils.isEmpty(sourcePath) && FileUtils.isFileExists(sourcePath)) {
            FileUtils.delete(sourcePath);
        }
    }

    /**
     * Fills the form from unionInfo in edit mode. The tag cannot be edited here: the tag input and
     * the warning views are hidden, and a read-only row shows the level badge and the nickname.
     * Name and description are filled only when non-empty, and their counters are set to match.
     */
    private void fillEditForm() {
        union_avatar.setImageUri(unionInfo.avatar);
        tip_change_img.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(unionInfo.name)) {
            nameEd.setText(unionInfo.name);
            charName.setText(unionInfo.name.length() + "/" + 20);
        }

        tag_lay.setVisibility(View.GONE);
        warning_tv.setVisibility(View.GONE);
        waring_img.setVisibility(View.GONE);

        // tag
        icon_badge.setBackgroundResource(levelIcons[unionInfo.week_show_level - 1]);
        tv_tag.setText(unionInfo.nickname);
        tag_info.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(unionInfo.description)) {
            anEd.setText(unionInfo.description);
            charAn.setText(unionInfo.description.length() + "/" + 500);
        }

        // Changes only the label; the click still goes through onClickBtn and is routed by type.
        create_btn.setText("Save");
    }

    /**
     * The watchers are attached before fillEditForm, so the setText calls there also pass through
     * them. api is created here, before any click can use it.
     */
    @Override
    public void initViews() {
        addTextWatchers();
        api = new RemoteApi();
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            type = intentExtras.getInt("TYPE", 1);
        }
        // Edit mode fills the form only when the UNION_INFO extra deserializes to a non-null
        // entity.
        if (type == 2) {
            unionInfo = (UnionInfoEntity) intentExtras.getSerializable("UNION_INFO");
            if (unionInfo != null) {
                fillEditForm();
            }
        }
    }

    private String draftText = "";
    /**
     * Epoch seconds of the last create attempt, read and written by submitCreate for the 5-second
     * throttle.
     */
    private long lastSubmitTime = 0L;
}
