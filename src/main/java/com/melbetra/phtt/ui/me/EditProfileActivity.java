/*
 * Lets a user who has just logged in pick an avatar image, a gender and a bio, then either save
 * them through ProfilePresenter or skip. Both paths end by opening SelectBirthDayActivity and
 * finishing this screen. A picked image goes from onActivityResult to presenter.uploadAvatar, and
 * the presenter reports back through onAvatarUploaded, which stores the returned URL. The fields
 * avatarUrl and gender and the bio text are shared state: refreshSaveButton reads them to restyle
 * the save button, and onSaveClick sends them to presenter.saveProfile. A successful save comes
 * back through onProfileSaved.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.ui.login.view.SelectBirthDayActivity;
import com.melbetra.phtt.ui.me.api.ProfileView;
import com.melbetra.phtt.ui.me.presenter.ProfilePresenter;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.tracker.AnalyticsTracker;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.ErrorToastDialog;
import com.melbetra.phtt.weidget.mediapick.utils.SdkUtils;
import com.melbetra.phtt.weidget.mediapick.utils.UriUtils;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {
    @BindView(R.id.img_avatar)
    FrescoImageView mAvatarImage;
    @BindView(R.id.ed_bio)
    EditText bioEdit;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.iv_profile_friends)
    ImageView avatarImg;
    @BindView(R.id.select_female)
    ImageView btnFemale;
    @BindView(R.id.select_male)
    ImageView btnMale;
    /**
     * Set once in initViews from UserUtils. It is read for the avatar preview and for the save
     * tracking id.
     */
    private UserInfoEntity userInfo;
    /**
     * Holds the URL delivered by onAvatarUploaded, not the local file path. It stays null until
     * that callback runs.
     */
    private String avatarUrl;
    /**
     * -1 means no choice; onMaleClicked sets 0 and onFMaleClicked sets 1.
     */
    private int gender = -1;

    /**
     * Only restyles the button. It is highlighted when an uploaded avatar URL, a gender and a
     * non-empty bio are all present, and greyed otherwise. The click handler stays attached in
     * both states.
     */
    private void refreshSaveButton() {
        String bio = bioEdit.getText().toString();
        if (!TextUtils.isEmpty(avatarUrl) && gender != -1 && !TextUtils.isEmpty(bio)) {
            saveTv.setBackground(getResources().getDrawable(R.drawable.bg_continue));
            saveTv.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        } else {
            saveTv.setBackground(getResources().getDrawable(R.drawable.bg_white_30));
            saveTv.setTextColor(getResources().getColor(R.color.c_34));
        }
    }

    /**
     * Puts both buttons back to their unlocked icons and gender back to -1. The click handlers
     * call this first and then lock one button, so at most one choice shows as selected.
     */
    private void resetGenderSelection() {
        gender = -1;
        btnMale.setBackgroundResource(R.drawable.icon_male_unlock);
        btnFemale.setBackgroundResource(R.drawable.icon_female_unlock);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Calling finish() right after startActivity removes this screen from the back stack, so
     * leaving the birthday screen does not return here.
     */
    private void goToSelectBirthDay(UserInfoEntity user) {
        Intent intent = new Intent(this, SelectBirthDayActivity.class);
        intent.putExtra("source", "login");
        startActivity(intent);
        finish();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    /**
     * The translucent flag lets the layout draw under the status bar. The light-status-bar flag
     * asks for dark status icons and only takes effect from API 23.
     */
    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    public void initViews() {
        // Tracking is prepared before the first event of this screen is logged.
        TrackUtils.prepare();
        TrackUtils.logEvent(this, "register_login_success");

        userInfo = UserUtils.getUserInfo(this);
        if (userInfo != null) {
            mAvatarImage.setImageUri(userInfo.avatar);
        }
        // Returning false lets the EditText still handle the key itself.
        bioEdit.setOnKeyListener((v, keyCode, event) -> {
            // Acts once per Enter press, on the key-up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                bioEdit.clearFocus();
                KeyboardUtils2.hideKeyboard(this, bioEdit);
            }
            return false;
        });
        bioEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every edit, including one that empties the bio.
                refreshSaveButton();
            }
        });
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        refreshSaveButton();
    }

    private void openAvatarPicker() {
        // Request code 1000 must match the check in onActivityResult.
        ChatNavigator.openImagePicker(true, this, 1, 1000, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a null data Intent is ignored.
        if (requestCode == 1000 && null != data) {
            List<String> selected = Matisse.obtainPathResult(data);
            // Only the first selected path is used, and an empty path is skipped.
            if (CollectionUtils.isNotEmpty(selected) && !TextUtils.isEmpty(selected.get(0))) {
                String cover = selected.get(0);
                // When SdkUtils.hasQ() is true, the path is turned into a File through its image
                // content URI. If that yields null, the original path is kept.
                if (SdkUtils.hasQ()) {
                    File file = FileUtils.uriToFile(this, UriUtils.getImageContentUri(this, selected.get(0)));
                    if (file != null) {
                        cover = file.getAbsolutePath();
                    }
                }
                // The preview shows the local image at once, but avatarUrl changes only when the
                // upload callback arrives. avatarImg is hidden once an image is chosen.
                mAvatarImage.setImageUri2(cover);
                presenter.uploadAvatar(this, cover);
                avatarImg.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tv_skip)
    public void onSkipClick() {
        TrackUtils.trackProfileSkip(0);
        goToSelectBirthDay(userInfo);
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // userInfo can be null if no stored user was found in initViews, so tracking is skipped
        // then.
        if (userInfo != null) {
            TrackUtils.trackProfileSave(userInfo.guid);
        }
        // Only an empty bio blocks saving. The avatar and gender are sent as they stand, so
        // avatarUrl may still be null and gender may be -1.
        String bio = bioEdit.getText().toString();
        if (TextUtils.isEmpty(bio)) {
            showToast("Give yourself a loud name!");
        } else {
            presenter.saveProfile(avatarUrl, bio, gender);
        }
    }

    @OnClick(R.id.select_male)
    public void onMaleClicked(View view) {
        resetGenderSelection();
        // Set after the reset, because resetGenderSelection puts gender back to -1.
        gender = 0;
        btnMale.setBackgroundResource(R.drawable.icon_male_lock);
        refreshSaveButton();
    }

    @OnClick(R.id.select_female)
    public void onFMaleClicked(View view) {
        resetGenderSelection();
        gender = 1;
        btnFemale.setBackgroundResource(R.drawable.icon_female_lock);
        refreshSaveButton();
    }

    @OnClick(R.id.rlayout_avatar)
    public void onAvatarClick() {
        openAvatarPicker();
    }

    @Override
    public void showErrorToast(String msg) {
        new ErrorToastDialog(this)
                .setData(msg)
                .show();
    }

    @Override
    public void onProfileSaved(UserInfoEntity user) {
        // The returned user is stored locally and an analytics message is sent. A
        // ProfileChangeEvent then goes out on EventBus for any subscribers, and only after that
        // does the screen navigate away.
        TrackUtils.logEvent(this, "register_profile");
        UserUtils.saveUserInfo(this, user);
        AnalyticsTracker.getInstance().getChannel().send("type_modify_profile");
        EventBus.getDefault().post(new ProfileChangeEvent(user));
        goToSelectBirthDay(user);
    }

    @Override
    public void navigateTo(String page, String action) {
        UserUtils.navigateTo(this, page, action);
    }

    /**
     * ProfileView requires this callback; this screen leaves it empty.
     */
    @Override
    public void onImagesLoaded(List<ImageEntity> results) {

    }
}
