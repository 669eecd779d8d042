/*
 * Profile setup step of registration. It prefills a male gender, a birthday 18 years back and a
 * random eight-character name, lets the user change these and pick a cropped avatar, then sends
 * everything through ProfilePresenter.register. The cropped file goes to the presenter, and
 * onCoverUploaded keeps the returned URI for the save call and deletes the local crop. When
 * onProfileUpdated arrives, the user is stored in UserPrefs, EventBus events are posted and
 * MainActivity opens; a non-empty register_msg must first be confirmed in a dialog. Fields such as
 * gender, avatarUrl and pendingAvatarPath carry state between these callbacks.
 */
package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.DateSelectDialog;
import com.melrinex.phtt.views.dialog.ErrorToastDialog;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import org.greenrobot.eventbus.EventBus;

import picker.MediaPicker;

import permission.PermissionCodes;

import app.api.ProfileView;
import app.presenter.ProfilePresenter;


import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.melrinex.phtt.bean.ImageEntity;
import java.util.Random;

import app.model.GoldUpdateEvent;
import app.model.RegisterEvent;

/**
 * 编辑资料
 */
public class EditProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.img_avatar)
    FrescoImageView mAvatarImage;
    @BindView(R.id.ed_bio)
    EditText bioEdit;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.iv_profile_friends)
    ImageView avatarImg;
    /**
     * URI from the avatar upload in onCoverUploaded; stays null until an upload succeeds, and
     * onSaveClick passes it to register as it is.
     */
    private String avatarUrl;
    private UserInfoEntity userInfo;
    @BindView(R.id.select_female)
    ImageView btnFemale;
    @BindView(R.id.select_male)
    ImageView btnMale;
    @BindView(R.id.brith_tv)
    TextView brithEdit;
    /**
     * Gender sent on save: 0 after onMaleClicked, 1 after onFMaleClicked, and -1 only briefly
     * inside resetGenderSelection before either handler overwrites it.
     */
    private int gender = 0;
    private long birthTimestamp;
    /**
     * Value of the "type" intent extra, or empty when absent; initData picks which analytics event
     * to log from it.
     */
    private String entryType = "";

    /**
     * Final success path: marks this guid as done with the edit-register step, logs, persists the
     * whole entity, posts a plain string event and a GoldUpdateEvent carrying the user, then hands
     * off to finishRegistration, which closes this screen.
     */
    private void saveUserInfo(UserInfoEntity user) {
        UserPrefs.setEditRegister(this, user.guid, true);
        AnalyticsEvents.logNamedEvent(this, "register_profile");
        UserPrefs.saveUserInfo(this, user);
        EventBus.getDefault().post("type_modify_profile");
        EventBus.getDefault().post(new GoldUpdateEvent(user));
        finishRegistration(user);
    }

    private boolean onBioKey(View v, int keyCode, KeyEvent event) {
        // Acts once per Enter press, on the key-up event; both paths return false so the key
        // still reaches the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            bioEdit.clearFocus();
            KeyboardUtils2.hideKeyboard(this, bioEdit);
            return false;
        }
        return false;
    }

    /**
     * InputFilter rule for the name field: returning an empty string discards the inserted text,
     * and returning null keeps it unchanged. Only an insertion that is exactly one space is
     * rejected with a toast, because the whole source is compared with " "; typing "a" or pasting
     * "a b" passes through.
     */
    private static CharSequence filterSpaces(CharSequence src, int start, int end, Spanned dst, int dstStart, int dstEnd) {
        if (src.equals(" ")) {
            ToastUtils.showShort("Space is not allowed in user name.");
            return "";
        }
        return null;
    }

    private InputFilter nameFilter = (source, start, end, dest, dstart, dend) ->
            filterSpaces(source, start, end, dest, dstart, dend);

    /**
     * Callback for DateSelectDialog. It shows the date formatted by DateUtils.formatDateUs and,
     * for a non-null date, keeps it in seconds by dividing milliseconds by 1000, e.g. 86,400,000
     * ms becomes 86,400.
     */
    private void onBirthdaySelected(Date date) {
        String result = DateUtils.formatDateUs(date);
        brithEdit.setText(result);
        if (date != null) {
            birthTimestamp = date.getTime() / 1000L;
        }
    }

    /**
     * Local path of the cropped image awaiting upload. It is set in pickAvatar and reset once
     * onCoverUploaded deletes the file; empty means there is nothing to clean up.
     */
    private String pendingAvatarPath = "";

    /**
     * Builds a string of length characters, each drawn independently and uniformly from chars with
     * SecureRandom. Length 4 over the 26 letters gives one of 26^4 = 456,976 strings; length 0
     * returns an empty string, and an empty chars with length above 0 throws from nextInt(0).
     */
    private String randomFromChars(int length, String chars) {
        Random rand = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(rand.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Sets both gender buttons to their unselected drawables and gender to -1. Each gender handler
     * calls this first and then marks its own choice, so only one button shows as selected.
     */
    private void resetGenderSelection() {
        gender = -1;
        btnMale.setBackgroundResource(R.drawable.icon_male_unlock);
        btnFemale.setBackgroundResource(R.drawable.icon_female_unlock);
    }

    /**
     * Prefills the birthday text with today's month and day from DateUtils and the year 18 years
     * before the current one. onSaveClick parses this shown text, so it is what gets sent unless
     * the date dialog replaces it.
     */
    private void setDefaultBirthday() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int defaultYear = currentYear - 18;
        String monthDay = DateUtils.getTodayMonthDay();
        brithEdit.setText(monthDay + "/" + defaultYear);
    }

    /**
     * Posts RegisterEvent, logs completion, opens MainActivity and finishes this screen; within
     * this class it is the only call that finishes the activity.
     */
    private void finishRegistration(UserInfoEntity user) {
        EventBus.getDefault().post(new RegisterEvent());
        AnalyticsEvents.logNamedEvent(this, "register_complete");
        startActivity(new Intent(this, MainActivity.class));
        finishActivity();
    }

    /**
     * ProfileView callback with the updated user. An empty or null register_msg saves at once.
     * Otherwise the message appears in a single-button dialog that cannot be cancelled, and saving
     * happens only when its right button is pressed, so the left callback stays empty.
     */
    @Override
    public void onProfileUpdated(UserInfoEntity userInfoEntity) {
        if (TextUtils.isEmpty(userInfoEntity.register_msg)) {
            saveUserInfo(userInfoEntity);
        } else {
            new CommonSelectDialog(this).setContentTitle(userInfoEntity.register_msg)
                    .setSignalBtn().setRightTitle("OKay").setCanceled(false).setListener(new CommonSelectDialog.SelectListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            saveUserInfo(userInfoEntity);
                        }
                    }).showDialog();
        }
    }

    /**
     * Receives the uploaded avatar's URI, keeps it as avatarUrl for the next save and shows it.
     * The local cropped file is then deleted if it still exists, and the path is reset so a later
     * call does not try to delete it again.
     */
    @Override
    public void onCoverUploaded(String uri) {
        avatarUrl = uri;
        avatarImg.setBackgroundResource(R.drawable.img_refresh_registration);
        mAvatarImage.setImageUri(avatarUrl);
        if (!TextUtils.isEmpty(pendingAvatarPath) && FileUtils.isFileExists(pendingAvatarPath)) {
            FileUtils.delete(pendingAvatarPath);
            pendingAvatarPath = "";
        }
    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> list) {
        // not used
    }

    @Override
    public void onAvatarSaved(String url, String small) {
        UserPrefs.setAvatar(this, url, small);
    }

    @Override
    public void showError(String msg) {
        new ErrorToastDialog(this).setData(msg).show();
    }

    /**
     * Empty override, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Order matters here. The name filter is installed before setText, and TextView applies its
     * filters to setText too, so the generated name passes through filterSpaces; it has no spaces
     * and is kept. onMaleClicked is called directly to make male the default before any tap.
     */
    @Override
    public void initData() {
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryType = bundle.getString("type", "");
        }

        // An empty type logs both the edit and the login-success events; "register_edit" logs the
        // redo event; any other type logs nothing here.
        if (TextUtils.isEmpty(entryType)) {
            AnalyticsEvents.logProfileEdit();
            AnalyticsEvents.logNamedEvent(this, "register_login_success");
        } else if (entryType.equals("register_edit")) {
            AnalyticsEvents.logProfileEditRedo();
        }
        // userInfo may be null here; onSaveClick checks for that before logging.
        UserInfoEntity userInfoEntity = UserPrefs.getUserInfo(this);
        userInfo = userInfoEntity;
        if (userInfoEntity != null) {
            mAvatarImage.setImageUri(userInfoEntity.avatar);
        }
        onMaleClicked(btnMale);
        bioEdit.setFilters(new InputFilter[]{nameFilter});
        bioEdit.setOnKeyListener((v, keyCode, event) -> onBioKey(v, keyCode, event));
        bioEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });
        setDefaultBirthday();
        // Default name: four random lowercase letters followed by four random digits, e.g.
        // "qzta4071"; onRandomClick uses the same scheme.
        String part1 = randomFromChars(4, "abcdefghijklmnopqrstuvwxyz");
        String part2 = randomFromChars(4, "0123456789");
        bioEdit.setText(String.format("%s%s", part1, part2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    /**
     * The only check is that the name is non-empty. It then sends avatarUrl (null if no upload
     * finished), the name, gender and the birthday text parsed by DateUtils.parseDateUs, divided
     * by 1000 just as onBirthdaySelected does with milliseconds, e.g. 1,000,000 becomes 1,000.
     */
    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        String bio = bioEdit.getText().toString();
        String birthday = brithEdit.getText().toString();
        if (TextUtils.isEmpty(bio)) {
            showToast("Give yourself a loud name!");
            return;
        }
        // userInfo comes from UserPrefs in initData and may be null there, so logging is skipped
        // then.
        if (userInfo != null) {
            AnalyticsEvents.logProfileSave(userInfo.guid, bio);
        }
        long birthTimestamp = DateUtils.parseDateUs(birthday) / 1000L;
        presenter.register(avatarUrl, bio, gender, birthTimestamp);
    }

    /**
     * On API level TIRAMISU and above the picker opens without a storage permission check. Below
     * it, the picker opens only when checkPermissions with request code 102 returns true;
     * otherwise picking waits for onPermissionResult.
     */
    @OnClick(R.id.rlayout_avatar)
    public void onAvatarClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickAvatar();
        } else {
            if (checkPermissions(PermissionCodes.STORAGE, 102)) {
                pickAvatar();
            }
        }
    }

    /**
     * On TIRAMISU and later any result code opens the picker; below it, only 102, the code
     * onAvatarClick passes, does.
     */
    @Override
    public void onPermissionResult(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickAvatar();
        } else {
            if (code == 102) {
                pickAvatar();
            }
        }
    }

    /**
     * Opens the single-image picker. The first result's cut path (the cropped file) is saved in
     * pendingAvatarPath and passed to presenter.pickCover; onCoverUploaded deletes that file once
     * it receives an upload URI.
     */
    private void pickAvatar() {
        MediaPicker.INSTANCE.selectImage(this, 1, 1f, 1f, new MediaSelectCallback() {
            @Override
            public void onResult(ArrayList list) {
                String localMedia = ((LocalMedia) list.get(0)).getCutPath();
                pendingAvatarPath = localMedia;
                presenter.pickCover(EditProfileActivity.this, ((LocalMedia) list.get(0)).getCutPath());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Female choice: gender becomes 1 and only the female button shows its lock drawable.
     */
    @OnClick(R.id.select_female)
    public void onFMaleClicked(View view) {
        resetGenderSelection();
        gender = 1;
        btnFemale.setBackgroundResource(R.drawable.icon_female_lock);
    }

    /**
     * Male choice: gender becomes 0; initData also calls this to set the default.
     */
    @OnClick(R.id.select_male)
    public void onMaleClicked(View view) {
        resetGenderSelection();
        gender = 0;
        btnMale.setBackgroundResource(R.drawable.icon_male_lock);
    }

    /**
     * The dialog's confirmed date goes to onBirthdaySelected and replaces the text from
     * setDefaultBirthday.
     */
    @OnClick(R.id.birth_lay)
    public void onBirthDayClick() {
        new DateSelectDialog(this).setConfirmClickCallback(date -> onBirthdaySelected(date)).show();
    }

    /**
     * Only logs the skip with argument 0; it neither saves nor leaves the screen.
     */
    @OnClick(R.id.tv_skip)
    public void onSkipClick() {
        AnalyticsEvents.logUserLoginSkip(0);
    }

    /**
     * Replaces the name with a fresh random one; like any setText, it passes through nameFilter.
     */
    @OnClick(R.id.tv_rndom)
    public void onRandomClick() {
        String part1 = randomFromChars(4, "abcdefghijklmnopqrstuvwxyz");
        String part2 = randomFromChars(4, "0123456789");
        bioEdit.setText(String.format("%s%s", part1, part2));
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }
}
