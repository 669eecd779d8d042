/*
 * Gender selection screen: tapping the female or male image stores 1 or 0 in gender and shows that
 * image as locked, and the continue button sends the choice to the server through EventRepository.
 * On success the returned user info is saved, and navigateNext opens either the birthday screen or
 * call matching, passing on the game code taken from the launching intent. gender is the shared
 * state, and -1 means nothing is chosen, which blocks submission.
 */
package com.melbetra.phtt.ui.login.view;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.ui.live.CallMatchActivity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

public class SelectSexActivity extends BaseActivity {

    private EventRepository sexRepository;
    /**
     * 0 is male, 1 is female and -1 is none; onContinueTv submits only values above -1.
     */
    private int gender = -1;
    @BindView(R.id.continue_tv)
    TextView continueTv;
    @BindView(R.id.select_female)
    ImageView btnFemale;
    @BindView(R.id.select_male)
    ImageView btnMale;
    /**
     * Game code used to pick the match type. initViews replaces it with the "Game" extra, which
     * can be null and then gives match type 0 in navigateNext.
     */
    private String game = "100";

    /**
     * The body is empty and never calls super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_sex;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void initViews() {
        sexRepository = new EventRepository();
        // Preloads a stored gender so the user can continue without tapping; a stored 2 becomes
        // -1, so that value is never submitted from here.
        gender = UserUtils.getGender(SelectSexActivity.this) == 2 ? -1 : UserUtils.getGender(SelectSexActivity.this);
        game = getIntent().getStringExtra("Game");
    }

    @OnClick({R.id.continue_tv})
    public void onContinueTv() {
        if (gender > -1) {
            submitGender(gender);
        } else {
            ToastUtils.showShort("Please select your gender");
        }
    }

    private void submitGender(int sex) {
        showBaseLoading("");
        // Both callbacks hide the loading overlay shown just before. On failure the message is
        // tracked and shown, and gender stays set so the user can retry.
        addSubscriber(sexRepository.updateGender(sex), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onFail(String msg) {
                TrackUtils.trackError(msg);
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                hideBaseLoading();
                // Saved before navigateNext because that method reads date_of_birth back from the
                // stored user info.
                UserUtils.saveUserInfo(SelectSexActivity.this, result.data);
                navigateNext();
            }
        });
    }


    @OnClick(R.id.select_female)
    public void onFMaleClicked(View v) {
        // Clearing first leaves only the tapped image locked.
        resetGenderSelection();
        gender = 1;
        btnFemale.setBackgroundResource(R.drawable.icon_female_lock);
        updateContinueButton();
    }

    @OnClick(R.id.select_male)
    public void onMaleClicked(View v) {
        resetGenderSelection();
        gender = 0;
        btnMale.setBackgroundResource(R.drawable.icon_male_lock);
        updateContinueButton();
    }

    /**
     * Follows gender, so it must run after each change to it.
     */
    private void updateContinueButton() {
        if (gender != -1) {
            continueTv.setBackground(getResources().getDrawable(R.drawable.bg_continue));
            continueTv.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        } else {
            continueTv.setBackground(getResources().getDrawable(R.drawable.bg_white_30));
            continueTv.setTextColor(getResources().getColor(R.color.c_34));
        }
    }

    private void resetGenderSelection() {
        gender = -1;
        btnMale.setBackgroundResource(R.drawable.icon_male_unlock);
        btnFemale.setBackgroundResource(R.drawable.icon_female_unlock);
    }

    private void navigateNext() {

        long dateOfBirth = UserUtils.getUserInfo(this).date_of_birth;
        // A missing birth date (0) or an age under 3 opens the birthday screen with the game code
        // and source "main". Otherwise matching starts at once.
        if (dateOfBirth == 0 || TimeUtils.getAge(String.valueOf(dateOfBirth)) < 3) {
            Intent intent1 = new Intent(SelectSexActivity.this, SelectBirthDayActivity.class);
            intent1.putExtra("Game", game);
            intent1.putExtra("source", "main");
            startActivity(intent1);
            finishActivity();
        } else {
            // Map the selected game code to the match type
            int type = 0;
            // For example, game "101" gives type 2, while a null or unlisted code keeps type 0.
            // equals is called on the literal, so a null game does not throw.
            if ("100".equals(game)) {
                type = 1;
            } else if ("101".equals(game)) {
                type = 2;
            } else if ("105".equals(game)) {
                type = 3;
            }
            Intent intent2 = new Intent(SelectSexActivity.this, CallMatchActivity.class);
            intent2.putExtra("type", type);
            startActivity(intent2);
            finishActivity();
        }
    }
}
