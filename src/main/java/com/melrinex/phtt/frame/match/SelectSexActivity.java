/*
 * Asks the user to choose a gender before a call match. Tapping female or male stores 1 or 0 in
 * selectedSex and restyles the buttons. Continue sends the choice with updateGender and saves the
 * returned user info. navigateNext then opens CallMatchActivity if a usable birthday is stored, or
 * SelectBirthDayActivity otherwise, and closes this screen either way. The game id from the
 * launching intent picks the call-match type, and the back button does nothing here.
 */
package com.melrinex.phtt.frame.match;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.login.view.SelectBirthDayActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

public class SelectSexActivity extends BaseActivity {

    @BindView(R.id.continue_tv)
    TextView continueTv;
    @BindView(R.id.select_female)
    ImageView btnFemale;
    @BindView(R.id.select_male)
    ImageView btnMale;
    private RemoteApi apiService;
    /**
     * -1 means no choice, 0 male, 1 female; onContinueTv rejects any value outside 0..1.
     */
    private int selectedSex = -1;
    /**
     * Replaced in initData by the intent's "Game" extra, which is null if the extra is absent;
     * null matches none of the ids in navigateNext and gives type 0.
     */
    private String gameId = "100";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex;
    }

    /**
     * Continue is styled as active only while a choice exists.
     */
    private void updateContinueButton() {
        if (selectedSex != -1) {
            continueTv.setBackground(getResources().getDrawable(R.drawable.bg_continue));
            continueTv.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        } else {
            continueTv.setBackground(getResources().getDrawable(R.drawable.bg_white_30));
            continueTv.setTextColor(getResources().getColor(R.color.c_34));
        }
    }

    /**
     * Loading stays up until the server answers. On failure the error goes to analytics and a
     * toast, and the selection is kept so the user can try again.
     */
    private void submitSex(final int sex) {
        showLoading("");
        addSubscription(apiService.updateGender(sex), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                hideLoading();
                UserPrefs.saveUserInfo(SelectSexActivity.this, result.data);
                SelectSexActivity.this.navigateNext();
            }

            @Override
            protected void onFail(String errorMsg) {
                AnalyticsEvents.logRegisterSexError(errorMsg);
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Resets both buttons so only one ever looks selected; each caller sets the new choice right
     * after.
     */
    private void resetSelection() {
        selectedSex = -1;
        btnMale.setBackgroundResource(R.drawable.icon_male_unlock);
        btnFemale.setBackgroundResource(R.drawable.icon_female_unlock);
    }

    /**
     * Worked example: with a stored birthday giving an age of at least 3, gameId "101" starts type
     * 2, "105" type 3, and any other id type 0.
     */
    private void navigateNext() {
        long birthday = UserPrefs.getUserInfo(SelectSexActivity.this).date_of_birth;
        // without a valid birthday the user has to pick one first
        if (birthday != 0 && DateUtils.getAgeFromBirthday(String.valueOf(birthday)) >= 3) {
            int type;
            if ("100".equals(gameId)) {
                type = 1;
            } else if ("101".equals(gameId)) {
                type = 2;
            } else if ("105".equals(gameId)) {
                type = 3;
            } else {
                type = 0;
            }
            Intent intent = new Intent(SelectSexActivity.this, CallMatchActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
            SelectSexActivity.this.finishActivity();
        } else {
            Intent intent = new Intent(SelectSexActivity.this, SelectBirthDayActivity.class);
            intent.putExtra("Game", gameId);
            intent.putExtra("source", "main");
            startActivity(intent);
            SelectSexActivity.this.finishActivity();
        }
    }


    @OnClick(R.id.continue_tv)
    public void onContinueTv() {
        if (selectedSex > -1 && selectedSex < 2) {
            submitSex(selectedSex);
        } else {
            ToastUtils.showShort("Please select your gender");
        }
    }

    @Override
    public void onBackPressed() {
        // Swallows the back press without calling super, so the activity is not closed this way.
        return;
    }

    @OnClick(R.id.select_female)
    public void onFMaleClicked(View view) {
        resetSelection();
        selectedSex = 1;
        btnFemale.setBackgroundResource(R.drawable.icon_female_lock);
        updateContinueButton();
    }

    @OnClick(R.id.select_male)
    public void onMaleClicked(View view) {
        resetSelection();
        selectedSex = 0;
        btnMale.setBackgroundResource(R.drawable.icon_male_lock);
        updateContinueButton();
    }

    @Override
    public void setupWindow() {
        // Draws under a translucent status bar and asks for dark status-bar icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initData() {
        apiService = new RemoteApi();

        // A stored gender of 2 means none chosen and becomes -1. A stored 0 or 1 is taken as the
        // current choice, so Continue can submit without a new tap.
        selectedSex = UserPrefs.getGender(SelectSexActivity.this) == 2 ? -1 : UserPrefs.getGender(SelectSexActivity.this);
        gameId = getIntent().getStringExtra("Game");
    }
}
