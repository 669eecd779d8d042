/*
 * Collects the user's birthday from a date dialog, saves it to the server right away and caches
 * the returned user info, then leaves for the next screen. The "source" and "Game" extras decide
 * both the look and the destination. From login the skip button shows and the flow ends in
 * MainActivity. Otherwise a back image shows and CallMatchActivity opens with a match type derived
 * from the game code.
 */
package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.DateSelectDialog;
import com.ganhigh.melrinex.R;

public class SelectBirthDayActivity extends BaseActivity {
    @BindView(R.id.brith_tv)
    TextView birthTv;
    @BindView(R.id.continue_tv)
    TextView continueTv;
    @BindView(R.id.tv_skip)
    TextView skip;
    @BindView(R.id.tv_back)
    ImageView backImg;
    /**
     * Birthday in seconds since the epoch. A value of 0 means none has been picked yet, and this
     * is what gates continue.
     */
    private long birthTimestamp;
    private RemoteApi repository;
    private String source = "main";
    private String game = "100";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brithday;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initViews() {
        repository = new RemoteApi();
        source = getIntent().getStringExtra("source");
        game = getIntent().getStringExtra("Game");
        // Any source other than "login" hides skip and shows the back image.
        if (!source.equals("login")) {
            skip.setVisibility(View.GONE);
            backImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.birth_lay})
    public void onBirthDayClick() {
        // The server update is sent on each confirmed date, not on continue, so picking twice
        // sends two requests.
        new DateSelectDialog(this).setConfirmClickCallback(date -> {
            birthTv.setText(DateUtils.formatDateUs(date));
            if (date != null) {
                continueTv.setBackground(getResources().getDrawable(R.drawable.bg_continue));
                continueTv.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
                // Dividing the millisecond time by 1000 gives seconds, e.g. 1000000000000 ms
                // becomes 1000000000.
                saveBirthday(date.getTime() / 1000);
                birthTimestamp = date.getTime() / 1000;
            }
        }).show();
    }

    @OnClick({R.id.continue_tv})
    public void onContinueTv() {
        // Without a picked date, continue reopens the picker instead of moving on.
        if (birthTimestamp > 0) {
            proceed();
        } else {
            onBirthDayClick();
        }
    }

    @OnClick({R.id.tv_skip})
    public void onSkipClick() {
        AnalyticsEvents.logUserLoginSkip(1);
        proceed();
    }

    /**
     * The body is empty, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /***
     * 保存生日
     */
    private void saveBirthday(final long timestamp) {
        showLoading("");
        addSubscriber(repository.updateBirthday(timestamp), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> data) {
                hideLoading();
                UserPrefs.saveUserInfo(SelectBirthDayActivity.this, data.data);
            }

            // On failure birthTimestamp is still set by the dialog callback, so continue still
            // proceeds.
            @Override
            protected void onFail(String message) {
                AnalyticsEvents.logRegisterBirthError(message);
                hideLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    private void proceed() {
        if (source.equals("login")) {
            AnalyticsEvents.logNamedEvent(this, "register_complete");
            startActivity(new Intent(this, MainActivity.class));
        } else {

            // Game codes map 100 to 1, 101 to 2 and 105 to 3. Any other code sends type 0.
            int type = 0;
            if (game.equals("100")) {
                type = 1;
            } else if (game.equals("101")) {
                type = 2;
            } else if (game.equals("105")) {
                type = 3;

            }
            Intent intent = new Intent(this, CallMatchActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        finishActivity();
    }
}
