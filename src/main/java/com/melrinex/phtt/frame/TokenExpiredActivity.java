/*
 * Blocking screen whose only exit is the tv_right button. That button opens login, dismisses the
 * float window, posts a FinishEvent and closes this screen.
 */
package com.melrinex.phtt.frame;

import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.ganhigh.melrinex.R;

import app.model.FinishEvent;

public class TokenExpiredActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_token_expired;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The empty body swallows Back, so leaving requires the tv_right button.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tv_right)
    public void onRightClick() {
        openActivity(LoginMainActivity.class);
        FloatWindowManager.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishEvent());
        finish();
    }
}
