/*
 * Runs the screen where the signed-in user edits their profile: name, name colour, avatar, intro,
 * gender, birthday, job, company, orientation text and a voice clip. initData fills the form from
 * UserPrefs and wires the colour list and text watchers. Clicks open pickers and dialogs, and
 * permission grants come back through onPermissionGranted. ProfilePresenter reports through
 * onAvatarSaved, onVoiceUploaded and onProfileUpdated. The fields colorTag, nickname, audioUrl,
 * audioDuration and avatarPath carry state between these callbacks, and onSaveClick reads them to
 * build the single updateProfile call.
 */
package com.melrinex.phtt.frame.me.profile;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.melrinex.phtt.views.dialog.DateSelectDialog;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;
import com.melrinex.phtt.views.dialog.SexDialog;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import org.greenrobot.eventbus.EventBus;

import listener.VoiceItemListener;
import listener.VoiceSendListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.ColorSetAdapter;

import org.greenrobot.eventbus.EventBus;

import app.api.ProfileView;

import app.presenter.ProfilePresenter;

import picker.MediaPicker;

import permission.PermissionCodes;

import app.model.RefreshEvent;

/**
 * 个人资料
 */
public class ProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.et_profile_name)
    EditText mEtName;
    @BindView(R.id.color_lay)
    LinearLayout color_lay;
    @BindView(R.id.img_avatar)
    ImageFilterView mAvatarImage;
    @BindView(R.id.et_profile_what)
    EditText mEtWhat;
    @BindView(R.id.et_sex)
    EditText mEtSex;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.et_campany)
    EditText mEtCompany;

    @BindView(R.id.tv_profile_gender)
    TextView mTvGender;
    @BindView(R.id.tv_profile_birthday)
    TextView mTvBirthday;
    @BindView(R.id.img_add)
    ImageView addImage;
    @BindView(R.id.llayout_voice)
    VoicePlayLayout voiceLayout;
    @BindView(R.id.llayout_root_voice)
    View voiceRootLayout;
    //录音长度
    private int audioDuration;
    /**
     * An empty string means no clip; onVoiceUploaded sets it after an upload and
     * onVoiceRemoveClick clears it.
     */
    private String audioUrl = "";
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.color_rv)
    RecyclerView colorRv;
    /**
     * Selects the name style in applyNameStyle: "0" grey, "1" green, any other value red.
     * onSaveClick overwrites it with "" when it equals the stored colour.
     */
    String colorTag = "0";
    private ColorSetAdapter colorAdapter;
    /**
     * Mirrors the name field through the TextWatcher in initData; applyNameStyle does nothing
     * while it is empty.
     */
    String nickname = "";
    // 红色渐变色数组
    int[] redGradientColors = {Color.parseColor("#FF2A2A"), Color.parseColor("#FF2A2A"), Color.parseColor("#F611E2"), Color.parseColor("#F611E2")};
    Shader nameShader = null;
    // 绿色渐变色数组
    int[] greenGradientColors = {Color.parseColor("#02FFCE"), Color.parseColor("#04FECD"), Color.parseColor("#FBFE4D"), Color.parseColor("#FDFE4B")};
    /**
     * Offers three entries whose tags match the branches of applyNameStyle. selectColor runs after
     * replaceAll, so the stored tag is marked among items that already exist.
     */
    private void initColorList() {
        colorAdapter = new ColorSetAdapter(this);
        colorAdapter.setOnColorClickListener(this::onColorSelected);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorRv.setLayoutManager(manager);
        colorRv.setAdapter(colorAdapter);
        List<Object> list = new ArrayList<>();
        list.add(new TagItemEntity("0", false));
        list.add(new TagItemEntity("1", false));
        list.add(new TagItemEntity("2", false));
        colorAdapter.replaceAll(list);
        colorAdapter.selectColor(colorTag);
    }
    /**
     * Updates the adapter highlight, the field and the name style together, so the saved tag
     * always matches what is shown.
     */
    private void onColorSelected(TagItemEntity entity) {
        colorAdapter.selectColor(entity.content);
        colorTag = entity.content;
        applyNameStyle(colorTag);
    }
    /**
     * Each shader is a vertical gradient over one line height. Tag "0" uses two equal greys, which
     * gives a flat colour. Tag "1" uses CLAMP, so anything below the first line keeps the last
     * green. Any other tag, such as "2", uses REPEAT, so the red-to-pink band restarts on every
     * line.
     */
    private void applyNameStyle(String colorTag) {
        if (mEtName == null || TextUtils.isEmpty(nickname)) {
            return;
        }
        if (colorTag.equals("0")) {
            nameShader = new LinearGradient(0, 0, 0, mEtName.getLineHeight(), Color.parseColor("#999999"), Color.parseColor("#999999"), Shader.TileMode.CLAMP);
            mEtName.getPaint().setShader(nameShader);
        } else if (colorTag.equals("1")) {
            nameShader = new LinearGradient(0, 0, 0, mEtName.getLineHeight(), greenGradientColors, null, Shader.TileMode.CLAMP);
            mEtName.getPaint().setShader(nameShader);
        } else {
            nameShader = new LinearGradient(0, 0, 0, mEtName.getLineHeight(), redGradientColors, null, Shader.TileMode.REPEAT);
            mEtName.getPaint().setShader(nameShader);
        }
        // Setting the text again makes the field redraw with the new paint shader. It also fires
        // the name watcher, which writes the same value back into nickname.
        mEtName.setText(nickname);
    }

    /**
     * Stays null when UserPrefs holds no profile; onSaveClick compares against it to find which
     * values changed.
     */
    private UserInfoEntity userInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Rejects an inserted chunk that is exactly one space or one newline: returning "" drops it
     * and returning null keeps the input. Typing "a b" one key at a time gives "ab", but a pasted
     * "a b" passes because the chunk is three characters.
     */
    private InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    public void initData() {
        // With no stored profile the method returns before any field, watcher or filter is set up.
        userInfo = UserPrefs.getUserInfo(this);
        if (userInfo == null) {
            return;
        }
        // The tag and name must be set before initColorList and applyNameStyle, because both read
        // them.
        colorTag = userInfo.username_color;
        nickname = userInfo.username;
        initColorList();
        applyNameStyle(colorTag);

        // The colour row is shown only when vip_show_level is 9 or more; a level of 8 hides it.
        color_lay.setVisibility(userInfo.vip_show_level >= 9 ? View.VISIBLE : View.GONE);
        loadAvatar(userInfo.avatar);
        mEtWhat.setText(userInfo.intro);

        mTvGender.setText(GenderUtils.toGenderText(userInfo.gender));
        mTvBirthday.setText(DateUtils.formatDateSeconds(userInfo.date_of_birth));
        if (userInfo.intro != null) {
            // Shows the stored intro length against the 500 limit, for example "12/500" for a
            // 12-character intro.
            tvCount.setText(String.valueOf(userInfo.intro.length() + "/500"));
        }
        if (!TextUtils.isEmpty(userInfo.job)) {
            mEtJob.setText(userInfo.job);
        }
        if (!TextUtils.isEmpty(userInfo.sexual)) {
            mEtSex.setText(userInfo.sexual);
        }
        if (!TextUtils.isEmpty(userInfo.company)) {
            mEtCompany.setText(userInfo.company);
        }
        // A stored clip keeps its URL and duration, so a save that leaves the clip alone sends
        // them back as they were.
        if (!TextUtils.isEmpty(userInfo.audio_url)) {
            //有录音
            audioUrl = userInfo.audio_url;
            addImage.setVisibility(View.GONE);
            voiceRootLayout.setVisibility(View.GONE);
            audioDuration = userInfo.duration;
        } else {
            addImage.setVisibility(View.GONE);
            voiceRootLayout.setVisibility(View.GONE);
        }
        if (mEtName != null) {
            mEtName.setFilters(new InputFilter[]{nameFilter});
        }
        // Keeps nickname current, so applyNameStyle re-applies the name the user has typed rather
        // than the stored one.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname=String.valueOf(s);
            }
        });
        mEtWhat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the live intro length after every edit, for example "0/500" when the
                // intro is cleared.
                tvCount.setText(s.length() + "/500");
            }
        });
    }

    /**
     * Request codes: 101, 102 and 104 come from the image and storage-permission paths for the avatar, and 111 is
     * the audio permission for recording.
     */
    @Override
    public void onPermissionGranted(int reqCode) {
        // Code 104 comes from the storage check inside pickAvatarImage itself, so a grant
        // re-enters that method and opens the picker.
        if (reqCode == 101 || reqCode == 102 || reqCode == 104) {
            pickAvatarImage();
        } else if (reqCode == 111) {
            onAddVoiceClick();
        }
    }

    /**
     * On Android 13 and later the picker opens at once, because onAvatarClick has already checked
     * image access. Below that version, storage access is checked again under code 104. The chosen
     * path goes into avatarPath so onAvatarSaved can delete the local file after upload.
     */
    private void pickAvatarImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaPicker.INSTANCE.selectImage(this, 1, 1, 1, new MediaSelectCallback() {
                @Override
                public void onResult(final ArrayList<LocalMedia> result) {
                    // Only the first selected item is used.
                    if (StringUtils.isNotEmpty(result)) {
                        avatarPath = result.get(0).getAvailablePath();
                        presenter.pickAvatar(ProfileActivity.this, result.get(0).getAvailablePath());
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            if (checkPermissions(PermissionCodes.STORAGE_ACCESS, 104)) {
                MediaPicker.INSTANCE.selectImage(this, 1, 1, 1, new MediaSelectCallback() {
                    @Override
                    public void onResult(final ArrayList<LocalMedia> result) {
                        if (StringUtils.isNotEmpty(result)) {
                            avatarPath = result.get(0).getAvailablePath();
                            presenter.pickAvatar(ProfileActivity.this, result.get(0).getAvailablePath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Posts a string event and a RefreshEvent so other screens can reload the profile, then closes
     * this screen.
     */
    @Override
    public void onProfileUpdated(UserInfoEntity userInfoEntity) {
        EventBus.getDefault().post("type_modify_profile");
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> imageEntityList) {
        // An empty list leaves audioUrl as it was, so a later save sends the previous URL or "".
        if (!imageEntityList.isEmpty()) {
            audioUrl = imageEntityList.get(0).audio;
        }
    }

    /**
     * Local path of the last picked avatar image; an empty string means no file is waiting for
     * cleanup.
     */
    private String avatarPath = "";

    @Override
    public void onAvatarSaved(String url, String small) {
        // The URLs are stored before the image loads, so other readers of UserPrefs see the new
        // avatar at once.
        UserPrefs.setAvatar(this, url, small);
        loadAvatar(url);
        // The delete runs only when avatarPath is set and a file exists at that path.
        if (!TextUtils.isEmpty(avatarPath) && FileUtils.isFileExists(avatarPath)) {
            FileUtils.delete(avatarPath);
            // Cleared so a later save callback does not try to delete the same path again.
            avatarPath = "";
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onCoverUploaded(String image) {

    }

    /**
     * The permission differs by version: image-media access on Android 13 and later, external
     * storage below. When checkPermissions returns false, the picker opens only later through
     * onPermissionGranted with code 101 or 102.
     */
    @OnClick({R.id.img_avatar})
    public void onAvatarClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermissions(PermissionCodes.READ_MEDIA_IMAGES, 101)) {
                pickAvatarImage();
            }
        } else {
            if (checkPermissions(PermissionCodes.READ_EXTERNAL_STORAGE, 102)) {
                pickAvatarImage();
            }
        }
    }

    @OnClick({R.id.tv_profile_birthday})
    public void onClickBirthday() {
        new DateSelectDialog(this).setConfirmClickCallback(new DateSelectDialog.ConfirmClickCallback() {
            @Override
            public void confirmCallback(Date date) {
                // The ISO text written here is what onSaveClick parses back into the birthday
                // timestamp.
                mTvBirthday.setText(DateUtils.formatDateIso(date));
            }
        }).show();
    }

    @OnClick({R.id.tv_profile_gender})
    public void onGenderClick() {
        // The dialog reports a numeric gender code; showGender turns it into text, and onSaveClick
        // converts that text back into a code.
        new SexDialog(this, this::showGender).showDialog();
    }

    @OnClick({R.id.img_add})
    public void onAddVoiceClick() {
        // Code 111 lets onPermissionGranted reopen this method once recording permission is
        // granted.
        if(checkPermissions(PermissionCodes.REQUEST_AUDIO_PERMISSION, 111)){
            new PublishVoiceDialog(this, new VoiceSendListener() {
                @Override
                public void onSend(String path, int duration) {
                    // The duration is updated here at once, but audioUrl changes only when
                    // onVoiceUploaded arrives, so a save made before then pairs the previous URL
                    // with this duration.
                    audioDuration = duration;
                    // 上传录音
                    presenter.uploadVoice(new File(path));
                    // The UI switches to the playback row straight away, using the local file path
                    // rather than the uploaded URL.
                    addImage.setVisibility(View.GONE);
                    voiceRootLayout.setVisibility(View.VISIBLE);
                    voiceLayout.setData(path, duration, new VoiceItemListener() {
                        // 播放录音
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop() {
                        }
                    });
                }
            }).showDialog();
        }
    }

    @OnClick({R.id.img_remove})
    public void onVoiceRemoveClick() {
        // Only the URL is cleared; audioDuration keeps its last value.
        audioUrl = "";
        voiceRootLayout.setVisibility(View.GONE);
        addImage.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers every field and sends one updateProfile call; success comes back through
     * onProfileUpdated.
     */
    @OnClick({R.id.tv_save})
    public void onSaveClick() {
        String name = mEtName.getText().toString();
        String gender = mTvGender.getText().toString();
        String about = mEtWhat.getText().toString();
        String dateStr = mTvBirthday.getText().toString();
        // An empty birthday label sends 0.
        long birthday = 0;
        if (StringUtils.isNotEmpty(dateStr)) {
            birthday = DateUtils.parseIsoDate(dateStr);
        }
        // A name or colour that matches the stored profile is sent as "". For a stored name "Amy"
        // left untouched, the name goes out as "".
        if(name.equals(userInfo.username)){
            name="";
        }
        if(colorTag.equals(userInfo.username_color)){
            colorTag="";
        }
        // The parsed date is divided by 1000, so 946684800000 sends 946684800.
        presenter.updateProfile(name, about, GenderUtils.toGenderCode(gender), birthday / 1000, colorTag,
                mEtSex.getText().toString(), mEtJob.getText().toString(), mEtCompany.getText().toString(), audioUrl, audioDuration);
    }

    private void showGender(int gender) {
        mTvGender.setText(GenderUtils.toGenderText(gender));
    }

    /**
     * The avatar is cropped to a circle on load; the same call serves the stored URL in initData
     * and the new URL in onAvatarSaved.
     */
    private void loadAvatar(String avatarUrl) {
        Glide.with(this)
                .load(avatarUrl)
                .circleCrop()
                .into(mAvatarImage);
    }
}
