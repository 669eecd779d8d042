/*
 * Onboarding screen where the user enters a name and picks a gender, then saves both through the
 * profile presenter. gender starts at -1, the two gender taps set 0 or 1 and restyle the buttons,
 * and save checks both inputs before storing gender locally, adding it to analytics header info
 * and calling updateGender. On success onProfileUpdated opens the profile editor. Closing instead
 * goes to the main screen with gender 2 and the launch extras copied in initViews. Back presses
 * are ignored.
 */
package com.melbetra.phtt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.login.view.EditProfileActivity;
import app.api.ProfileView;
import app.presenter.ProfilePresenter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.TrackUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.ErrorToastDialog;
import com.ganhigh.melrinex.R;

import java.util.HashMap;
import java.util.List;

public class GenderSelectActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {


    @BindView(R.id.tv_male)
    TextView maleTv;

    @BindView(R.id.tv_female)
    TextView femaleTv;

    @BindView(R.id.edt_username)
    EditText inputEdt;

    /**
     * -1 means nothing chosen yet. The click handlers set 0 for male and 1 for female.
     */
    private int gender = -1;
    private Bundle extraBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gender_select;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        // The bundle is created even when there are no extras, because onCloseClicked always
        // writes into it.
        extraBundle = new Bundle();
        if (bundle != null) {
            extraBundle.putString("openWindow", bundle.getString("openWindow"));
            extraBundle.putString("feedId", bundle.getString("feedId"));
            extraBundle.putSerializable("item", bundle.getSerializable("item"));
            // getInt yields 0 when "from" is absent.
            extraBundle.putInt("from", bundle.getInt("from"));
        }
    }

    @OnClick(R.id.tv_back)
    public void onCloseClicked(View view) {
        TrackUtils.track("home_gender_close");
        // Skipping passes 2, which is neither of the two chosen values 0 and 1.
        extraBundle.putInt("gender", 2);
        startActivity(MainActivity.class, extraBundle);
        finish();
    }

    @OnClick(R.id.llayout_male)
    public void onMaleClicked(View view) {
        gender = 0;
        // Both buttons are reset first so that only the one just tapped stays highlighted.
        resetGenderButtons();
        maleTv.setTextColor(getResources().getColor(R.color.c_ff));
        maleTv.setBackgroundResource(R.drawable.male_btn_bg);
    }

    @OnClick(R.id.llayout_female)
    public void onFMaleClicked(View view) {
        gender = 1;
        resetGenderButtons();
        femaleTv.setTextColor(getResources().getColor(R.color.c_ff));
        femaleTv.setBackgroundResource(R.drawable.female_btn_bg);
    }

    @OnClick(R.id.rlayout_root)
    public void onRootClicked(View view) {
        KeyboardUtils2.hideKeyboardForActivity(this);
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked(View view) {
        String userNmae = inputEdt.getText().toString();
        // Only empty text is rejected. A name made only of spaces passes.
        if (TextUtils.isEmpty(userNmae)) {
            showToast("Give yourself a loud name!");
            return;
        }

        if (gender == -1) {
            showToast("Please select your gender!");
            return;
        }

        saveGender(userNmae);
    }

    private void resetGenderButtons() {
        maleTv.setTextColor(getResources().getColor(R.color.c_34));
        femaleTv.setTextColor(getResources().getColor(R.color.c_34));
        maleTv.setBackgroundResource(R.drawable.btn_gray_bg_5);
        femaleTv.setBackgroundResource(R.drawable.btn_gray_bg_5);
    }

    private void saveGender(String userName) {
        // gender is 0 or 1 here, because onSaveClicked returns while it is -1.
        TrackUtils.track(gender == 0 ? "home_gender_male" : "home_gender_female");
        UserPrefs.setGender(this, gender);

        HashMap<String, Object> traits = new HashMap<>();
        traits.put("gender", gender);
        // Later app-log events carry the gender in their header info.
        com.bytedance.applog.AppLog.setHeaderInfo(traits);
        // The outcome returns through onProfileUpdated or showError.
        presenter.updateGender(userName, gender);
    }

    @Override
    public void showError(String error) {
        new ErrorToastDialog(this).setData(error).show();
    }

    @Override
    public void onCoverUploaded(String image) {

    }

    @Override
    public void onAvatarSaved(String url, String small) {

    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> list) {

    }

    @Override
    public void onProfileUpdated(UserInfoEntity entity) {
        startActivity(EditProfileActivity.class);
        finish();
    }

    /**
     * Back is swallowed, so leaving this screen takes save or close.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator still showing when the screen is destroyed.
        hideLoading();
    }
}
