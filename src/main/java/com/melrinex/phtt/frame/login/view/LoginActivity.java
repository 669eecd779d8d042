/*
 * Runs a sign-in screen by phone number or Facebook on top of an MVP base activity. Click handlers
 * bound by Butter Knife check the input and call the LoginPresenter, and the presenter answers
 * through the LoginView callbacks implemented here. Sending a code calls presenter.bindPhone, and
 * the onLoggedOut callback then shows a hint and starts a 120-second resend countdown. Success
 * callbacks store the user with UserPrefs and pick the next screen from the login count. initData
 * reads the intent flags, sets the default dial code and registers with EventBus; onDestroy undoes
 * that and also stops the timer and the Facebook helper.
 */
package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.FacebookLoginHelper;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.model.NationCodeEvent;

import app.login.LoginView;
import app.account.presenter.LoginPresenter;
import config.AppSettings;
import org.greenrobot.eventbus.EventBus;

/** 登录及绑定 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * This view is also the resend-code button: startCountDown disables it, and
     * updateCountDownText enables it again when the timer finishes.
     */
    @BindView(R.id.send_again)
    TextView sendTv;

    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.code_et)
    EditText codeEt;

    @BindView(R.id.tv_login_title)
    TextView titleTv;



    /**
     * The code watcher in initData marks this selected once exactly six characters are entered;
     * onLoginClick does not check that state.
     */
    @BindView(R.id.btn_login_submit)
    TextView mTvLogButton;
    @BindView(R.id.ll_login_divider)
    LinearLayout mLlDivider;

    @BindView(R.id.iv_login_country)
    ImageView mIvCountry;
    @BindView(R.id.tv_country_code)
    TextView countryCodeTv;



    @BindView(R.id.img_close)
    ImageView closeImg;
    @BindView(R.id.skip_tv)
    TextView skip_tv;
    /**
     * Created on the first countdown and reused for later ones; onDestroy cancels it and clears
     * the reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds timestamp shared by the Facebook and Google click handlers, so a click on either one
     * starts the same window for both.
     */
    private long lastClickTime;
    private String inviteCode; //邀请码
    /**
     * Read from the intent extra, with true as the default; onLoginClick calls the presenter only
     * when this is true.
     */
    private boolean isBindMode; //是否是绑定账号模式
    private FacebookLoginHelper facebookLogin;
    private boolean isLogout;
    /**
     * initData overwrites this from the "type" extra, and it can become null there; the value "2"
     * turns on skip mode and changes what onRegisterSuccess does.
     */
    private String loginType = "1";


    @OnClick(R.id.group_login_country)
    public void selectCountry(){
        openActivity(NationCodeActivity.class);
    }
    /** 初始化倒计时 */
    private void startCountDown() {
        // The button is disabled before the timer is built or started, so it cannot be pressed
        // again before the first tick.
        sendTv.setEnabled(false);
        if (countDownTimer == null) {
            // 1200 * 100 = 120000 ms; with a 1000 ms interval, onTick fires about once a second
            // and passes the remaining milliseconds to the formatter.
            long millisInFuture = 1200 * 100; // 120秒总时长
            long countdownInterval = 1000;    // 倒计时间隔为1秒

            countDownTimer = new CountDownTimer(millisInFuture, countdownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 更新倒计时界面
                    updateCountDownText(DateUtils.formatMinuteSecondMillis(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // 倒计时结束时的操作
                    updateCountDownText(null);
                }
            };
        }
        // Calling start() on an existing timer restarts it from the full 120 seconds, so a second
        // send resets the countdown and does not add a second timer.
        countDownTimer.start();
    }

    private void onCloseClick() {
        finish();
    }

    @OnClick({R.id.img_close, R.id.skip_tv})
    public void onPageCloseClick(View v) {
        // Both views share this handler, so it branches on the id: the close icon finishes the
        // screen, and the skip text opens profile editing without finishing.
        if (v.getId() == R.id.img_close)onCloseClick();
        if (v.getId() == R.id.skip_tv) openActivity(EditProfileActivity.class);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClick() {
        // WebViewActivity gets the page through the "title" and "url" keys in this bundle; the
        // terms handler below uses the same keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.app.example/privacy-policy.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.tv_terms)
    public void onTermsClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Terms of Use");
        bundle.putString("url", "http://www.app.example/terms-of-usel.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.img_fb_login)
    public void onFaceBookLogin() {
        long currentTimeMillis = DateUtils.getCurrentTimeSeconds();
        // Times are in whole seconds, so the difference must reach 2: with lastClickTime at 100, a
        // click at 101 is ignored and a click at 102 goes ahead.
        if (currentTimeMillis - lastClickTime > 1) {
            lastClickTime = currentTimeMillis;
            AnalyticsEvents.logNamedEvent(this, "register_facebook"); // 事件统计
            // A new helper is built on each accepted click, before login() is called on it.
            startFacebookLogin();
            if (facebookLogin != null) {
                facebookLogin.login();
            }
        }
    }


    @OnClick(R.id.img_google_login)
    public void onGooglePlayLogin() {
        long currentTimeMillis = DateUtils.getCurrentTimeSeconds();
        if (currentTimeMillis - lastClickTime > 1) {
            lastClickTime = currentTimeMillis;
        }
    }


    @OnClick(R.id.send_again)
    public void onSendCode() {
        String phoneCode = countryCodeTv.getText().toString().trim();
        String phoneNumber = phoneEt.getText().toString().trim();

        // Both values are trimmed first, so input made only of spaces counts as empty and nothing
        // is sent.
        if (phoneCode.isEmpty() || phoneNumber.isEmpty()) {
            showToast(getString(R.string.please_enter_your_phone_number));
            return;
        } else {
            AnalyticsEvents.logNamedEvent(this, "register_sms_send"); //统计点击发送的点击事件
        }
        // The countdown does not start here; it starts in onLoggedOut once the presenter calls
        // back.
        presenter.bindPhone(phoneCode, phoneNumber);
    }

    /** 手机号验证码登录 */
    @OnClick(R.id.btn_login_submit)
    public void onLoginClick() {
        String phoneCode = countryCodeTv.getText().toString().trim();
        String phoneNumber = phoneEt.getText().toString().trim();
        String verificationCode = codeEt.getText().toString().trim();
        // The checks run in order and stop at the first failure: phone number first, then the
        // code.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.please_enter_your_phone_number));
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast(getString(R.string.please_enter_your_verification_code));
        } else {
            // With bind mode off, a valid form sends no request and shows no message.
            if (isBindMode) {
                presenter.login(phoneCode, phoneNumber, verificationCode);
            }
        }
    }

    // ================= 接口实现 =================

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onCountdownFinished() {
        AnalyticsEvents.logRegisterFbResult(this, "0"); //统计fb登录结果--失败
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        AnalyticsEvents.logUserLogin(this, "phone");//统计登录事件记录
        UserPrefs.saveUserInfo(this,userInfo);
        hideLoading();
        navigateAfterLogin(userInfo);
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity userInfo) {
        UserPrefs.setCellphone(this,userInfo.cellphone,userInfo.country_code);
        hideLoading();

        // Putting the literal first keeps a null loginType from throwing; any value other than "2"
        // only closes this screen.
        if("2".equals(loginType)) {
            navigateAfterLogin(userInfo);
        }else {
            finish();
        }
    }

    @Override
    public void onActivated() {

    }

    @Override
    public void showError(String message) {
        // No toast is shown once the activity is finishing, because presenter callbacks can still
        // arrive then.
        if (!isFinishing()) {
            showToast(message);
        }
    }

    @Override
    public void onRegisterCodeFailed() {

    }

    @Override
    public void onOauthLoginSuccess(UserInfoEntity userInfo) {
    }

    @Override
    public void onProfileSaved(UserInfoEntity userInfo) {
    }

    @Override
    public void onLoggedOut() {
        // Fills the code_tips string with the current dial code and phone number, then starts the
        // resend countdown and moves focus to the code field.
        showToast(getString(R.string.code_tips, countryCodeTv.getText().toString(), phoneEt.getText().toString()));
        startCountDown();
        codeEt.requestFocus();
    }

    @Override
    public void onBindSuccess(UserInfoEntity userInfo) {
        // Facebook授权登录成功
        AnalyticsEvents.logUserLogin(this, "facebook");//统计登录事件记录
        AnalyticsEvents.logRegisterFbResult(this, "1");//统计fb点击事件--成功
        // The Facebook flag is set before saving, so the stored copy keeps it.
        userInfo.isFacebook = true;
        UserPrefs.saveUserInfo(this,userInfo);
        navigateAfterLogin(userInfo);
    }

    private void navigateAfterLogin(UserInfoEntity userInfo) {
        // A login count above 1 goes to the main screen; 0 or 1 goes to profile editing. Both
        // paths finish this screen, so back does not return to it.
        if (userInfo.login_count > 1) {
            openActivity(MainActivity.class);
            finish();
        } else {
            openActivity(EditProfileActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK delivers its sign-in result through onActivityResult, so the result
        // goes to the helper's callback manager before the base class gets it.
        if(facebookLogin != null){
            facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_login;
    }

    @Override
    public void initData() {
        super.initData();
        // onDestroy undoes this registration; onNationCodeEvent is only delivered while the
        // activity is registered.
        EventBus.getDefault().register(this);
        OneSignal.setAppId(AppSettings.ONESIGNAL_APP_ID);

        Intent intent = getIntent();
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            isLogout = extras.getBoolean("logout");
        }
        isBindMode = intent.getBooleanExtra("extra_type_bind", true);
        loginType = intent.getStringExtra("type");

        // Type "2" hides the close icon and shows the skip link instead.
        if(!TextUtils.isEmpty(loginType)&&loginType.equals("2")) {
            closeImg.setVisibility(View.INVISIBLE);
            skip_tv.setVisibility(View.VISIBLE);
        }
        // The default country is the "ph" flag with dial code +63, until a NationCodeEvent
        // replaces both.
        mIvCountry.setImageBitmap(FlagUtils.loadAssetBitmap(this,"ph", "+63"));
        countryCodeTv.setText("+63");
        AppUtils.loggedOut = false;

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters marks the submit button selected; shorter or longer input
                // clears it.
                if (s != null && s.toString().length() == 6) {
                    mTvLogButton.setSelected(true);
                } else {
                    mTvLogButton.setSelected(false);
                }
            }
        });
    }

    /**
     * 更新倒计时文本
     */
    private void updateCountDownText(String remainingTime) {
        // Timer callbacks can still arrive while the activity is finishing or after the views are
        // unbound, so the update is skipped then.
        if (!isFinishing() && sendTv != null) { //结束或空验证
            // A null or empty value means the countdown ended: the send label comes back, the
            // button is enabled and its drawables are removed. Otherwise the remaining time goes
            // into the enter_code string.
            if (TextUtils.isEmpty(remainingTime)) {
                sendTv.setText(getString(R.string.login_Send));
                sendTv.setEnabled(true);
                sendTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                sendTv.setText(getString(R.string.enter_code, remainingTime));
            }
        }
    }

    /* ============================ Facebook ============================ */
    private void startFacebookLogin() {
        facebookLogin = new FacebookLoginHelper(this, new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onSuccess(String accessToken, String id, String name, String gender, String email, String avatar) {
                // The server login is called only with a non-empty user id and while the
                // activity is still alive.
                if (!isFinishing() && id != null && !id.isEmpty()) {
                    // The provider is passed as "facebook" along with the token and profile
                    // fields; gender is received but not passed on.
                    presenter.register(accessToken, "facebook", id, name, email, avatar, inviteCode);
                }
            }

            @Override
            public void onError(String error, String detail) {
                if (!isFinishing()) {
                    showToast(error);
                }
            }
        });

        facebookLogin.initialize();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops any pending ticks from reaching the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The helper exists only if a Facebook login was started, so release runs only in that
        // case.
        if(facebookLogin != null)facebookLogin.release();
    }
    @Override
    public void setupStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }
    /**
     * Events are delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNationCodeEvent(NationCodeEvent event) {
        if(event!=null) {
            countryCodeTv.setText(event.nation.dial_code);
            mIvCountry.setImageBitmap(FlagUtils.loadAssetBitmap(this,event.nation.code, event.nation.dial_code));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close icon: it finishes the activity.
        onCloseClick();
    }
}
