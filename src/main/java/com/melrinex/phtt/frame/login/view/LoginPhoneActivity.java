/*
 * Runs a phone-number login screen with two panels, phone entry (inputPhone) and code entry
 * (codeLay), plus Facebook, Google and guest sign-ins picked from a dialog. A continue click
 * stores the trimmed country code and number in shared fields and asks the presenter to bind the
 * phone. The presenter's onLoggedOut callback then shows the code panel and starts a 120-second
 * resend countdown, and a completed code goes to presenter.updateProfile. Each login success
 * callback saves the user, opens a database named by the user's guid, and hands off to
 * navigateAfterLogin. EventBus registration in initViews is paired with unregistration in
 * onDestroy and delivers country picks and register events.
 */
package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.dbutils.DbManager;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.CacheHelper;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.FacebookLoginHelper;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.melrinex.phtt.views.dialog.LoginStylePhoneDialog;
import com.ganhigh.melrinex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.account.presenter.LoginPresenter;
import app.login.LoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.common.api.ApiException;

import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginChangeEvent;
import app.model.LogoutEvent;
import app.model.NationCodeEvent;
import app.model.RegisterEvent;

import com.google.android.gms.tasks.Task;

public class LoginPhoneActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * Filled in by the generated LoginPhoneActivity_ViewBinding constructor and set back to null
     * by its unbind.
     */
    @BindView(R.id.input_phone_lay)
    LinearLayout inputPhone;
    @BindView(R.id.img_country)
    ImageView imgCountry;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.sms_code_lay)
    LinearLayout codeLay;
    @BindView(R.id.identify_tv)
    VerificationCodeInputView verificationCodeInput;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    /**
     * Written by onContinueClick and onLoggedOut (countryCode also by onNationCodeEvent), and read
     * later by the code-complete listener and onResetClick.
     */
    String countryCode, phoneNumber;

    /**
     * Created on the first countdown and reused after that; onDestroy cancels it.
     */
    private CountDownTimer resendTimer;
    /**
     * Read from the "TYPE" intent extra, default 0; when it is 1, each login success callback
     * first posts LogoutEvent and clears stored user data and cache.
     */
    private int entryType;
    private GoogleSignInClient googleSignInClient;

    private String inviteCode;
    /**
     * Rebuilt on every Facebook click; onActivityResult forwards results to its callback manager
     * whenever it is non-null.
     */
    private FacebookLoginHelper socialLoginHelper;
    /**
     * Seconds from DateUtils, read and written by both onClickFacebook and onClickGoogle, so a
     * click on either blocks both for the throttle window.
     */
    private long lastFacebookClickTime;
    private String googleClientId="YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    private long lastGuestClickTime = 0;


    /**
     * The chosen country comes back as a NationCodeEvent on EventBus, handled by
     * onNationCodeEvent, not through an activity result.
     */
    @OnClick(R.id.country_code_lay)
    public void selectCountry() {
        openActivity(NationCodeActivity.class);
    }




    /**
     * getResult throws ApiException when sign-in fails; that case is only logged with its status
     * code and the user sees no toast. On success the account's ID token is passed to
     * presenter.verifyCode.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();

            presenter.verifyCode(idToken);

        } catch (ApiException e) {
            Log.w("GOOGLE SIGN IN", "signInResult:failed code=" + e.getStatusCode());

        }
    }


    /**
     * Counts down 120000 ms in 1000 ms ticks, so the resend label shows remaining time about 120
     * times. After 45 s, for example, onTick gets roughly 75000 and DateUtils formats it. cancel
     * before start makes a repeat call restart from the full 120 s instead of leaving a second
     * countdown running. onFinish passes null, which updateResendText treats as the signal to
     * restore and re-enable the resend button.
     */
    private void startResendCountDown() {
        tvResend.setEnabled(false);
        if (resendTimer == null) {
            resendTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    updateResendText(DateUtils.formatMinuteSecondMillis(millisUntilFinished));
                }

                public void onFinish() {
                    updateResendText(null);
                }
            };
        }

        resendTimer.cancel();
        resendTimer.start();
    }

    /**
     * onError shows the error text as a toast unless the activity is finishing. onSuccess
     * registers the account with the presenter under the "facebook" provider, passing inviteCode
     * along.
     */
    private void initFacebookLogin() {
        socialLoginHelper = new FacebookLoginHelper(this, new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onError(String error, String detail) {
                if (!isFinishing()) {
                    if (!error.equals("Cancel")) {
                        isFinishing();
                    }
                    showToast(error);
                }
            }

            @Override
            public void onSuccess(String accessToken, String id, String name, String gender, String email, String avatar) {
                // Results that arrive after the screen starts finishing, or that carry no id,
                // are dropped without feedback.
                if (!isFinishing() && id != null && !id.isEmpty()) {
                    presenter.register(accessToken, "facebook", id, name, email, avatar, inviteCode);
                }
            }
        });
        socialLoginHelper.initialize();
    }

    /**
     * Asks Google for an ID token issued for googleClientId and for the email address; the client
     * must exist before startGoogleSignIn runs, so initViews builds it.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 1 is the value onActivityResult checks to route the result to
        // handleGoogleSignInResult.
        startActivityForResult(signInIntent, 1);
    }

    /**
     * type is 1 for Facebook, 2 for Google and 3 for phone. A login_count of 1 or less counts as a
     * first login: Google and Facebook log a registration result of "1" and the user goes to
     * EditProfileActivity. Any larger count goes to MainActivity. With login_count 1 and type 3,
     * no registration event is logged and EditProfileActivity opens. The screen finishes on every
     * path.
     */
    private void navigateAfterLogin(UserInfoEntity userInfo, int type) {
        AppUtils.loggedOut = false;
        EventBus.getDefault().post(new LoginChangeEvent(userInfo));

        if (userInfo.login_count <= 1) {
            if (type == 2) {
                AnalyticsEvents.logRegisterGoogleResult(this,"1");
            }
            else if (type == 1) {
                AnalyticsEvents.logRegisterFbResult(this,"1");
            }

            openActivity(EditProfileActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        finish();
    }

    /**
     * Returns to the phone panel and clears any partly typed code; the resend countdown keeps
     * running.
     */
    @OnClick(R.id.tv_back_phone)
    public void onCLickBackPhone() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        verificationCodeInput.clearCode();
        inputPhone.setVisibility(View.VISIBLE);
        codeLay.setVisibility(View.GONE);
    }
    /**
     * Dialog positions map 1 to Facebook, 2 to Google and 3 to guest; any other position does
     * nothing.
     */
    @OnClick(R.id.tv_login)
    public void onClickTryLogin() {
        if (this.isFinishing())
            return;
        LoginStylePhoneDialog spinnerTypeDialog = new LoginStylePhoneDialog(this);
        spinnerTypeDialog.setListener(new LoginStylePhoneDialog.ItemListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 1:
                        onClickFacebook();
                        break;
                    case 2:
                        onClickGoogle();
                        break;
                    case 3:
                        onClickGuest();
                        break;
                    default:
                        break;
                }
            }
        });
        spinnerTypeDialog.showDialog();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initViews() {
        // Must stay paired with the unregister in onDestroy. initGoogleSignIn runs here so
        // googleSignInClient exists before any Google click.
        EventBus.getDefault().register(this);
        initGoogleSignIn();
        entryType = getIntent().getIntExtra("TYPE", 0);
        verificationCodeInput.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                KeyboardUtils2.hideKeyboardForActivity(LoginPhoneActivity.this);
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.please_enter_your_phone_number));
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.please_enter_your_verification_code));
                    return;
                }
                presenter.updateProfile(countryCode, phoneNumber, code, "");
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    tvContinue.setBackground(getResources().getDrawable(R.drawable.bg_continue));
                    tvContinue.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
                } else {
                    tvContinue.setBackground(getResources().getDrawable(R.drawable.bg_login_continue));
                    tvContinue.setTextColor(getResources().getColor(R.color.c_34));
                }
            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    public void onOauthLoginSuccess(UserInfoEntity userInfo) {
        if (entryType == 1) {
            EventBus.getDefault().post(new LogoutEvent());
            UserPrefs.clearUserData(this);
            CacheHelper.clearCache(this);
        }

        AnalyticsEvents.logUserLogin(this,"google");
        if (userInfo.login_count>1) {
            AnalyticsEvents.identifyUser(this, userInfo.guid, userInfo.gender, userInfo.id);
        }
        userInfo.isGoogle = true;
        UserPrefs.saveUserInfo(this, userInfo);
        DbManager.getInstance().initWithName(getApplication(), userInfo.guid);
        navigateAfterLogin(userInfo,2);

    }

    @Override
    public void onBindSuccess(UserInfoEntity userInfo) {
        if (entryType == 1) {
            EventBus.getDefault().post(new LogoutEvent());
            UserPrefs.clearUserData(this);
            CacheHelper.clearCache(this);
        }
        AnalyticsEvents.logUserLogin(this,"facebook");

        if (userInfo.login_count>1) {
            AnalyticsEvents.identifyUser(this, userInfo.guid, userInfo.gender, userInfo.id);
        }
        userInfo.isFacebook = true;
        UserPrefs.saveUserInfo(this, userInfo);
        DbManager.getInstance().initWithName(getApplication(), userInfo.guid);
        navigateAfterLogin(userInfo,1);
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        if (entryType == 1) {
            EventBus.getDefault().post(new LogoutEvent());
            UserPrefs.clearUserData(this);
            CacheHelper.clearCache(this);
        }
        AnalyticsEvents.logUserLogin(this,"phone");
        if (userInfo.login_count>1) {
            AnalyticsEvents.identifyUser(this, userInfo.guid, userInfo.gender, userInfo.id);
        }

        UserPrefs.saveUserInfo(this, userInfo);
        hideLoading();
        DbManager.getInstance().initWithName(getApplication(), userInfo.guid);
        navigateAfterLogin(userInfo,3);
    }

    @Override
    public void onProfileSaved(UserInfoEntity userInfo) {
        UserPrefs.saveUserInfo(this, userInfo);

        openActivity(MainActivity.class);
        finish();

    }





    @Override
    public void onCodeSent() {
        AnalyticsEvents.logRegisterGoogleResult(this,"0");
        if (entryType == 0) {
            isFinishing();
        }
    }

    @Override
    public void onCountdownFinished() {
        AnalyticsEvents.logRegisterFbResult(this,"0");

        if (entryType == 0) {
            isFinishing();
        }
    }

    @Override
    public void showError(String msg) {
        if (!isFinishing())
            showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
        if (socialLoginHelper != null)
            socialLoginHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRegisterSuccess(UserInfoEntity user) {

    }

    @OnClick(R.id.tv_continue)
    public void onContinueClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        countryCode = tvCountryCode.getText().toString().trim();
        phoneNumber = phoneEdit.getText().toString().trim();
        String result = countryCode + phoneNumber;
        if (phoneNumber != null) {
            // Numbers with this prefix go straight to code entry without requesting an SMS
            if (result.startsWith("+63000")) {
                inputPhone.setVisibility(View.GONE);
                codeLay.setVisibility(View.VISIBLE);
                countryCode = tvCountryCode.getText().toString();
                phoneNumber = phoneEdit.getText().toString();
                tvPhone.setText(result);
                startResendCountDown();
            } else if (countryCode.isEmpty() || phoneNumber.isEmpty()) {
                showToast(getString(R.string.please_enter_your_phone_number));
            } else {
                presenter.bindPhone(countryCode, phoneNumber);
                tvContinue.setText(getString(R.string.tv_check_phone));
            }
            verificationCodeInput.getEtFocus(verificationCodeInput.getEdit());
        }
    }

    @Override
    public void onActivated() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvContinue.setText(getString(R.string.tv_continue));
            }
        });
    }

    @Override
    public void onLoggedOut() {
        inputPhone.setVisibility(View.GONE);
        codeLay.setVisibility(View.VISIBLE);
        countryCode = tvCountryCode.getText().toString().trim();
        phoneNumber = phoneEdit.getText().toString().trim();
        tvPhone.setText(countryCode + phoneNumber);

        showToast(getString(R.string.code_tips,
                countryCode, phoneNumber));
        startResendCountDown();

    }

    @Override
    public void onRegisterCodeFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvContinue.setText(getString(R.string.tv_continue));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onClickFacebook() {
        // Clicks less than two whole seconds apart are ignored: with the last click at second 100,
        // a click at 101 gives a difference of 1, which is not above 1; a click at 102 proceeds.
        // The helper is rebuilt before each login.
        if (DateUtils.getCurrentTimeSeconds() - lastFacebookClickTime > 1) {
            lastFacebookClickTime = DateUtils.getCurrentTimeSeconds();
            AnalyticsEvents.logNamedEvent(this, "register_facebook");
            initFacebookLogin();
            if (socialLoginHelper != null) {
                socialLoginHelper.login();
            }
        }
    }

    public void onClickGoogle() {
        // Shares lastFacebookClickTime with onClickFacebook and uses the same
        // greater-than-1-second window.
        if (DateUtils.getCurrentTimeSeconds() - lastFacebookClickTime > 1) {
            lastFacebookClickTime = DateUtils.getCurrentTimeSeconds();
            AnalyticsEvents.logNamedEvent(this, "register_google");
            startGoogleSignIn();
        }

    }

    public void onClickGuest() {
        // Needs a difference of more than 2 seconds; it sends this device's id to
        // presenter.resetPassword.
        if (DateUtils.getCurrentTimeSeconds() - lastGuestClickTime > 2) {
            lastGuestClickTime = DateUtils.getCurrentTimeSeconds();
            presenter.resetPassword(AppUtils.getDeviceId(this));
        }
    }

    @OnClick(R.id.tv_resend)
    public void onResetClick() {
        if (countryCode.isEmpty() || phoneNumber.isEmpty()) {
            showToast(getString(R.string.please_enter_your_phone_number));
        } else {
            presenter.bindPhone(countryCode, phoneNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNationCodeEvent(NationCodeEvent event) {
        if (event == null || isFinishing())
            return;
        tvCountryCode.setText(event.nation.dial_code);
        countryCode = event.nation.dial_code;
        imgCountry.setImageBitmap(FlagUtils.loadAssetBitmap(this,event.nation.code, event.nation.dial_code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        if (event == null || isFinishing())
            return;
        finish();
    }

    /**
     * A null or empty argument, which the countdown sends on finish, restores the resend label and
     * re-enables the button. Any other text fills the enter_code template. The null check on
     * tvResend covers calls made after unbind has cleared it.
     */
    private void updateResendText(String timeText) {
        if (!isFinishing() && tvResend != null) {
            if (TextUtils.isEmpty(timeText)) {
                tvResend.setText(getString(R.string.tv_resend));
                tvResend.setEnabled(true);
            } else {
                tvResend.setText(getString(R.string.enter_code, timeText));
            }

        }
    }

}
