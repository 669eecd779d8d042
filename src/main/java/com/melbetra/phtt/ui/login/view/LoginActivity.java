/*
 * Handles phone-number binding with an SMS code and Facebook sign-in, passing the work to
 * LoginPhonePresenter and reacting to its LoginView callbacks. onSendCode asks for a code, and
 * onCodeSent then starts a two-minute timer that keeps the send button disabled. onLoginClick
 * passes the phone, country code and code to bindPhone, and onBindSuccess saves the bound phone.
 * Facebook sign-in runs through FacebookHelper, whose result arrives via onActivityResult and ends
 * in presenter.thirdPartyLogin; a successful login posts LoginChangeEvent and picks the next
 * screen. The country code changes through NationCodeEvent, with EventBus registered in initViews
 * and unregistered in onDestroy.
 */
package com.melbetra.phtt.ui.login.view;

import android.content.Intent;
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

import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.constant.LiveConstants;
import com.melbetra.phtt.entry.SendCodeEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.NationCodeEvent;
import com.melbetra.phtt.ui.MainActivity;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.account.contract.LoginView;
import com.melbetra.phtt.ui.account.presenter.LoginPhonePresenter;
import com.melbetra.phtt.ui.activity.GenderSelectActivity;
import com.melbetra.phtt.ui.me.EditProfileActivity;
import com.melbetra.phtt.utils.CountryFlagUtils;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.FacebookHelper;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.onesignal.OneSignal;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPhonePresenter> implements LoginView {
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_again)
    TextView sendTv;
    @BindView(R.id.btn_login_submit)
    TextView mTvLogButton;
    @BindView(R.id.tv_login_title)
    TextView titleTv;
    @BindView(R.id.skip_tv)
    TextView skip_tv;
    @BindView(R.id.iv_login_country)
    ImageView mIvCountry;
    @BindView(R.id.tv_country_code)
    TextView countryCodeTv;
    @BindView(R.id.ll_login_divider)
    LinearLayout mLlDivider;
    @BindView(R.id.img_close)
    ImageView closeImg;
    /**
     * Created on the first successful code send and reused for later sends. onDestroy cancels it
     * and sets it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Time of the last accepted social-login click, compared with TimeUtils.now() to ignore
     * repeated clicks.
     */
    private long lastClickTime;
    /**
     * Written by the background thread started in initViews, and null until that lookup succeeds.
     * It is passed to thirdPartyLogin as it stands.
     */
    private String advertisingId;
    private FacebookHelper socialLogin;
    /**
     * Read from the extra_type_bind intent extra and true when that extra is missing. When false,
     * onLoginClick still validates the input but sends nothing.
     */
    private boolean isBindMode;
    /**
     * Replaced in initViews by the "type" intent extra, which may be null. The value "2" swaps the
     * close button for skip and sends onBindSuccess on to EditProfileActivity.
     */
    private String loginType = "1";

    @Override
    public void onLoginFinished() {

    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        s1.I(LiveConstants.ONESIGNAL_APP_ID);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            //是否是logout 退出登录的用户
            boolean isLogout = extras.getBoolean("logout");
        }

        isBindMode = intent.getBooleanExtra("extra_type_bind", true);
        loginType = intent.getStringExtra("type");
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not run on the main thread, so
        // the lookup runs on its own thread. Any caught failure is only printed and leaves
        // advertisingId null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(LoginActivity.this);
                    advertisingId = adInfo.getId();
                    com.bytedance.applog.AppLog.setGoogleAid(advertisingId);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (e e) {
                    e.printStackTrace();
                } catch (f e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // isEmpty guards the null case before equals. INVISIBLE keeps the close button's space in
        // the layout.
        if (!TextUtils.isEmpty(loginType) && loginType.equals("2")) {
            closeImg.setVisibility(View.INVISIBLE);
            skip_tv.setVisibility(View.VISIBLE);
        }

        // Defaults to the "ph" flag with dial code +63 until a NationCodeEvent replaces both.
        mIvCountry.setImageBitmap(CountryFlagUtils.getFlagBitmap(this, "ph", "+63"));
        countryCodeTv.setText("+63");
        DeviceUtils.isLoggedIn = false;
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The login button is marked selected only at exactly six characters, while
                // onLoginClick itself only requires a non-empty code.
                if (editable != null && editable.toString().length() == 6) {
                    mTvLogButton.setSelected(true);
                } else {
                    mTvLogButton.setSelected(false);
                }
            }
        });


    }

    private void startCountDown() {
        // The send button stays disabled until onFinish re-enables it through updateSendButton, so
        // this button cannot send a second request during the countdown.
        sendTv.setEnabled(false);
        if (countDownTimer == null) {
            // The timer runs 120000 ms with 1000 ms ticks. Each tick passes the formatted
            // remaining time to updateSendButton, and onFinish passes null to restore the send
            // label.
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateSendButton(TimeUtils.formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    updateSendButton(null);
                }
            };

        }

        countDownTimer.start();

    }

    /**
     * 发送验证码成功
     *
     * @param entity
     */
    @Override
    public void onCodeSent(SendCodeEntity entity) {
        // The toast text uses the dial code and phone text read from the views when this callback
        // runs.
        showToast(getString(R.string.code_tips, countryCodeTv.getText().toString(), phoneEt.getText().toString()));
        startCountDown();
        codeEt.requestFocus();
    }

    /**
     * 切换国家码
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNationCodeEvent(NationCodeEvent event) {
        // A null event is ignored. Otherwise both the code text and the flag change, and
        // onSendCode and onLoginClick later read that dial code back from the view.
        if (event != null) {
            countryCodeTv.setText(event.nationInfo.dial_code);
            mIvCountry.setImageBitmap(CountryFlagUtils.getFlagBitmap(this, event.nationInfo.code, event.nationInfo.dial_code));
        }
    }

    @Override
    public void showError(String error) {
        // The toast is skipped once the activity is finishing, so late errors show nothing.
        if (!isFinishing()) {
            showToast(error);
        }
    }

    @Override
    public void onBindSuccess(UserInfoEntity userInfoEntity) {
        UserUtils.saveBoundPhone(this, userInfoEntity.cellphone, userInfoEntity.country_code);
        hideLoading();
        // In type "2" mode the user goes on to EditProfileActivity; otherwise the screen just
        // finishes.
        if ("2".equals(loginType)) { //去更多信息界面
            startActivity(EditProfileActivity.class);
        } else {
            finish();
        }
    }

    @OnClick(value = {R.id.img_close, R.id.skip_tv})
    public void onPageCloseClick(View view) {
        if (view.getId() == R.id.img_close) {
            onCloseClick();
        } else if (view.getId() == R.id.skip_tv) { //初次使用模式
            startActivity(EditProfileActivity.class);
        }
    }

    @OnClick(R.id.send_again)
    public void onSendCode() {
        String countryCode = countryCodeTv.getText().toString().trim();
        String cellphone = phoneEt.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (countryCode.isEmpty() || cellphone.isEmpty()) {
            showToast(getString(R.string.please_enter_your_phone_number));
            return;
        }
        TrackUtils.trackEvent(this, "register_sms_send");
        presenter.sendCode(countryCode, cellphone);
    }

    @OnClick(R.id.btn_login_submit)
    public void onLoginClick() {
        String countryCode = countryCodeTv.getText().toString().trim();
        String cellphone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Only the phone and the code are checked for emptiness, and a code of any length is sent.
        if (TextUtils.isEmpty(cellphone)) {
            showToast(getString(R.string.please_enter_your_phone_number));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.please_enter_your_verification_code));
            return;
        }
        if (isBindMode) { //绑定
            presenter.bindPhone(countryCode, cellphone, code);
        }
    }

    @OnClick(value = R.id.tv_pravicy)
    public void onPrivacyClick() {//隐私协议
        Bundle data = new Bundle();
        data.putString("title", "Privacy Policy");
        data.putString("url", "http://www.company.example/privacy-policy.html");
        startActivity(WebViewActivity.class, data);
    }

    @OnClick(R.id.tv_terms)
    public void onTermsClick() {//使用条款
        Bundle data = new Bundle();
        data.putString("title", "Terms of Use");
        data.putString("url", "http://www.company.example/terms-of-usel.html");
        startActivity(WebViewActivity.class, data);
    }

    /**
     * 登录注册成功
     *
     * @param result
     */
    @Override
    public void onPhoneLoginSuccess(UserInfoEntity result) {
        TrackUtils.trackLogin(this, "phone");
        TrackUtils.setUserProperties(this, result.guid, result.gender);

        UserUtils.saveUserInfo(this, result);
        hideLoading();
        onLoginSuccess(result);
    }

    @Override
    public void onRegisterDone() {
        TrackUtils.trackRegister(this, "0");
    }

    @Override
    protected LoginPhonePresenter createPresenter() {
        return new LoginPhonePresenter();
    }

    @OnClick(value = R.id.btn_login_facebook)
    public void onFaceBookLogin() {
        // A repeat click within the interval is ignored. An accepted click runs
        // startFacebookLogin, which builds a new helper and calls init, so socialLogin is set
        // before login() runs.
        if (TimeUtils.now() - lastClickTime > 1) {
            lastClickTime = TimeUtils.now();
            TrackUtils.trackEvent(this, "register_facebook");
            startFacebookLogin();
            if (null != socialLogin) {
                socialLogin.login();
            }
        }
    }

    @OnClick(value = R.id.btn_login_google)
    public void onGooglePlayLogin() {
        if (TimeUtils.now() - lastClickTime > 1) {
            lastClickTime = TimeUtils.now();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activty_login;
    }

    @OnClick(value = R.id.ll_login_country)
    public void selectCountry() {
        startActivity(NationCodeActivity.class);
    }

    @Override
    public void onFacebookLoginSuccess(UserInfoEntity userInfoEntity) {
        TrackUtils.trackLogin(this, "facebook");
        TrackUtils.trackRegister(this, "1");
        TrackUtils.setUserProperties(this, userInfoEntity.guid, userInfoEntity.gender);
        // The Facebook flag is set before saving, so the stored user records how it signed in.
        userInfoEntity.isFacebook = true;
        UserUtils.saveUserInfo(this, userInfoEntity);
        onLoginSuccess(userInfoEntity);
    }

    private void startFacebookLogin() {
        socialLogin = new FacebookHelper(this, new FacebookHelper.Callback() {
            @Override
            public void onSuccess(String openId, String token, String name, String nickName, String unionId, String gender) {
                // The callback can arrive after the user has left, so a finishing activity or a
                // null or empty token drops the result.
                if (!isFinishing() && null != token && !token.isEmpty()) {
                    presenter.thirdPartyLogin(openId, "facebook", token, name, unionId, gender, advertisingId);
                }
            }

            @Override
            public void onError(String error, String errorCode) {
                if (!isFinishing()) {
                    showToast(error);
                }
            }
        });
        socialLogin.init();
    }


    @Override
    public void onUserUpdated(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void onProfileSynced(UserInfoEntity userInfoEntity) {

    }


    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onSessionCleared() {

    }


    @Override
    public void initStatusBar() {
        ScreenUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the Facebook callback manager so the sign-in flow can complete.
        // Before any Facebook click socialLogin is null and only super runs.
        if (null != socialLogin) {
            socialLogin.getCallbackManager().onActivityResult(requestCode,
                    resultCode, data);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Broadcasts the new user to EventBus subscribers first. A login_count of 0 or 1 then opens
     * GenderSelectActivity and any higher count opens MainActivity; for example, 2 goes to
     * MainActivity. The screen finishes in every case.
     */
    private void onLoginSuccess(UserInfoEntity entity) {
        EventBus.getDefault().post(new LoginChangeEvent(entity));
        if (entity.login_count <= 1) {
            startActivity(GenderSelectActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }


    private void onCloseClick() {
        finish();
    }


    private void updateSendButton(String second) {
        // Guards against ticks that arrive after the activity is finishing or the views are
        // unbound.
        if (isFinishing() || sendTv == null) return;
        if (TextUtils.isEmpty(second)) {//结束计时
            sendTv.setText(getString(R.string.login_Send));
            sendTv.setEnabled(true);
            sendTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // During the countdown only the label changes, and the button stays disabled.
            sendTv.setText(getString(R.string.enter_code, second));
        }
    }


    @Override
    public void onBackPressed() {
        // Back acts exactly like the close button and just finishes.
        onCloseClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops pending ticks from calling updateSendButton after the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Releases the most recent helper that startFacebookLogin created.
        if (socialLogin != null) {
            socialLogin.release();
        }
    }
}
