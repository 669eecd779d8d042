/*
 * Edits the signed-in user's profile. initViews fills the form from the locally stored
 * UserInfoEntity, dialogs and the media picker change single fields, and onSaveClick collects
 * every field and passes it to ProfilePresenter.updateProfile. A new avatar goes from the picker
 * to a crop and then to an upload, all driven from onActivityResult. A recorded voice clip is
 * uploaded at once, but its server URL reaches audioUrl only when the presenter calls
 * onAudioLoaded. After a successful save the profile is stored, posted on EventBus and the screen
 * closes.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.common.GenderUtils;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.listener.AudioPlayListener;
import com.melbetra.phtt.listener.RecordListener;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.ui.me.presenter.ProfilePresenter;
import com.melbetra.phtt.ui.me.view.ProfileView;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.analytics.AnalyticsTracker;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.VoicePlayLayout;
import com.melbetra.phtt.weidget.dialog.DateSelectDialog;
import com.melbetra.phtt.weidget.dialog.PublishVoiceDialog;
import com.melbetra.phtt.weidget.dialog.SexDialog;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.melbetra.phtt.weidget.mediapick.utils.UriUtils;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.et_profile_name)
    EditText mEtName;
    @BindView(R.id.img_avatar)
    FrescoImageView mAvatarImage;
    @BindView(R.id.et_profile_what)
    EditText mEtWhat;
    @BindView(R.id.et_sex)
    EditText mEtSex;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.et_school)
    EditText mEtSchool;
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
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Length in seconds of the current voice clip. It comes from the stored profile or a new
     * recording, and every save sends it.
     */
    private int duration;
    /**
     * URL of the saved voice clip, where empty means no clip. It is set at load, by onAudioLoaded
     * and by removal, and onSaveClick sends whatever it holds at that moment.
     */
    private String audioUrl = "";
    /**
     * Profile read in initViews; when it is null the form stays blank and no intro counter
     * listener is attached.
     */
    private UserInfoEntity userInfo;
    @Override
    protected int createLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void initViews() {

        if (hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)){
            MediaPicker.preload(this);
        }

        userInfo = UserUtils.getUserInfo(this);
        if (userInfo != null) {
            mEtName.setText(userInfo.username);
            mAvatarImage.setImageUri(userInfo.avatar);
            mEtWhat.setText(userInfo.intro);
            mTvGender.setText(GenderUtils.getGenderNameById(userInfo.gender));
            mTvBirthday.setText(TimeUtils.formatBirthday(userInfo.date_of_birth));
            if (userInfo.intro != null){
                // The counter shows how many of 500 characters are left, so an intro of 120
                // characters shows 380.
                tvCount.setText(String.valueOf(500 - userInfo.intro.length()));
            }
            if (!TextUtils.isEmpty(userInfo.job)) {
                mEtJob.setText(userInfo.job);
            }
            if (!TextUtils.isEmpty(userInfo.school)) {
                mEtSchool.setText(userInfo.school);
            }
            if (!TextUtils.isEmpty(userInfo.sexual)) {
                mEtSex.setText(userInfo.sexual);
            }
            if (!TextUtils.isEmpty(userInfo.company)) {
                mEtCompany.setText(userInfo.company);
            }
            // Both branches hide the add button and the player. The stored URL and duration are
            // kept, so a save without a new recording sends them again.
            if (!TextUtils.isEmpty(userInfo.audio_url)) {
                audioUrl = userInfo.audio_url;
                addImage.setVisibility(View.GONE);
                voiceRootLayout.setVisibility(View.GONE);
                duration = userInfo.duration;
            } else {
                addImage.setVisibility(View.GONE);
                voiceRootLayout.setVisibility(View.GONE);
            }
            mEtWhat.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recomputes the remaining count after every edit, using the same 500 limit as
                    // the initial value.
                    tvCount.setText(String.valueOf(500 - s.length()));
                }
            });
        }
    }

    /**
     * Opens a picker for a single item with capture allowed; its result comes back to
     * onActivityResult under request code 567.
     */
    private void openMediaPicker(){
        MediaPicker.create(this)
                .setMaxPickNum(1)
                .setMediaCanCrapture(true)
                .setMediaType(1)
                .forResult(567);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a picker result, the first item is cropped to a square JPEG. The JPEG is named by
        // the current time in milliseconds and saved in the crop folder of the external cache,
        // which is created if it is missing.
        if (requestCode == 567 && data != null) {
            List<MediaEntity> lists = MediaPicker.obtainMediaResults(data);
            if (lists != null && lists.size() > 0) {
                File file = new File(getExternalCacheDir() + "/crop");
                if (!file.exists()) {
                    file.mkdirs();
                }
                UCrop uCrop = UCrop.of(lists.get(0).getUri(), Uri.fromFile(new File(file.getAbsoluteFile(), System.currentTimeMillis() + ".jpg")));
                UCrop.Options options = new UCrop.Options();
                options.e(true);
                // 1:1 裁剪
                options.withAspectRatio(1.0F, 1.0F);
                uCrop.withOptions(options);
                uCrop.start(this);
            }
        } else if (requestCode == 69 && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            // Without an output Uri there is nothing to show or upload, so the avatar stays
            // unchanged.
            if (resultUri == null){
                return;
            }
            if (CollectionUtils.isNotEmpty(resultUri)){
                mAvatarImage.setImageUri2(UriUtils.getPathForUri(this,resultUri));
                presenter.uploadAvatar(this, UriUtils.getPathForUri(this,resultUri));
            }
        }
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        String name = mEtName.getText().toString();
        String sex = mEtSex.getText().toString();
        String job = mEtJob.getText().toString();
        String company = mEtCompany.getText().toString();
        String school = mEtSchool.getText().toString();
        String gender = mTvGender.getText().toString();
        String what = mEtWhat.getText().toString();
        String birthday = mTvBirthday.getText().toString();
        // The birth time stays 0 when the field is empty. Otherwise the displayed text is parsed
        // back, which is the same text that formatBirthday or formatDate wrote there.
        long birthTime = 0;
        if (CollectionUtils.isNotEmpty(birthday)) {
            birthTime = TimeUtils.parseDate(birthday);
        }
        // The name is the only field checked; an empty name shows a toast and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.please_enter_your_name));
            return;
        }
        // Gender is sent as the id looked up from its displayed name, and the birth time is
        // divided by 1000, so a parsed 86400000 is sent as 86400.
        presenter.updateProfile(name, what, GenderUtils.getGenderIdByName(gender), sex, job, company,birthTime / 1000, audioUrl, duration, school);
    }



    @OnClick(R.id.tv_profile_birthday)
    public void onClickBirthday() {
        new DateSelectDialog(this).setConfirmClickCallback(new DateSelectDialog.ConfirmClickCallback() {
            @Override
            public void confirmCallback(Date date) {
                // Only the displayed text changes; onSaveClick reads the date back from this text.
                mTvBirthday.setText(TimeUtils.formatDate(date));
            }
        }).show();
    }

    @OnClick(R.id.tv_profile_gender)
    public void onGenderClick() {
        // The dialog returns a gender id, which is shown as its name and turned back into an id on
        // save.
        new SexDialog(this, gender -> mTvGender.setText(GenderUtils.getGenderNameById(gender))).showDialog();
    }

    @OnClick(R.id.img_add)
    public void onAddVoiceClick() {
        // Without audio permission the method returns. permissionsResult calls it again for code
        // 111, so the check runs again before the dialog opens.
        if (hasPermission(PermissionConstants.AUDIO_PERMISSIONS, 111)) {
        }else {
            return;
        }
        PublishVoiceDialog sendVoiceDialog = new PublishVoiceDialog(this, new RecordListener() {
            @Override
            public void onSuccess(String path, int second) {
                // The local recording and its length are shown at once while the upload runs;
                // audioUrl changes only when onAudioLoaded arrives.
                duration = second;
                presenter.uploadVoice(new File(path));
                addImage.setVisibility(View.GONE);
                voiceRootLayout.setVisibility(View.VISIBLE);
                voiceLayout.setData(path, second, new AudioPlayListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }
                });
            }
        });
        sendVoiceDialog.showDialog();
    }

    @OnClick(R.id.img_remove)
    public void onVoiceRemoveClick() {
        // Clearing audioUrl makes the next save send no clip; duration keeps its last value.
        audioUrl = "";
        voiceRootLayout.setVisibility(View.GONE);
        addImage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick() {
        // Without photo permission, the picker is opened later from permissionsResult under code
        // 102.
        if (hasPermission(PermissionConstants.PHOTO_PERMISSIONS, 102)) {
            openMediaPicker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(String what) {

    }

    @Override
    public void displayToast(String toast) {
        showToast(toast);
    }

    @Override
    public void showAlert(String title, String message) {
        UserUtils.showAlertDialog(this, title, message);
    }

    @Override
    public void onAudioLoaded(List<ImageEntity> audioEntity) {
        // Only the first entry's audio field is used; an empty list leaves audioUrl unchanged.
        if(!audioEntity.isEmpty()){
            audioUrl = audioEntity.get(0).audio;
        }
    }

    @Override
    public void onProfileSaved(UserInfoEntity userInfo) {
        // Saves the returned profile locally, records the analytics event and posts a
        // ProfileChangeEvent so EventBus subscribers get the new profile, then closes the screen.
        UserUtils.saveUserInfo(this, userInfo);
        AnalyticsTracker.getInstance().getTracker().track("type_modify_profile");
        EventBus.getDefault().post(new ProfileChangeEvent(userInfo));
        finish();
    }

    @Override
    public void permissionsResult(int requestCode) {
        // Only codes 102 and 111 re-run an action; any other code is ignored.
        switch (requestCode) {
            case 102:
                openMediaPicker();
                break;
            case 111:
                onAddVoiceClick();
                break;
        }
    }
}
