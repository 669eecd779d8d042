/*
 * Drives phone-number login with an SMS code, plus Facebook, Google and guest login offered from a
 * dialog, all routed through the presenter, which calls back into the LoginView methods here. The
 * phone flow has two panels: the number panel collects country code and number, Continue asks the
 * presenter to send a code, and onCodeSent swaps to the code panel and starts a two-minute resend
 * countdown; a complete code then calls loginWithPhone. Each success handler saves the user, binds
 * the session and hands off to goToNextScreen, which picks the next activity from login_count and
 * finishes this one. The chosen country arrives as a NationCodeEvent over EventBus, registered in
 * initViews and unregistered in onDestroy.
 */
package com.melbetra.phtt.ui.login.view;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.SendCodeEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.LoginStateEvent;
import com.melbetra.phtt.event.NationCodeEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.manager.SessionManager;
import com.melbetra.phtt.ui.MainActivity;
import com.melbetra.phtt.ui.auth.presenter.LoginPhonePresenter;
import com.melbetra.phtt.ui.auth.view.LoginView;
import com.melbetra.phtt.ui.me.EditProfileActivity;
import com.melbetra.phtt.utils.CountryFlagUtils;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.FacebookHelper;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.SessionUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.VerificationCodeInputView;
import com.melbetra.phtt.weidget.dialog.LoginStylePhoneDialog;
import com.melbetra.phtt.weidget.dialog.SelectListDialog;
import com.ganhigh.melrinex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoginView so the presenter made in createPresenter can report sent codes, logins and
 * failures back to this screen.
 */
public class LoginPhoneActivity extends BaseMvpActivity<LoginPhonePresenter> implements LoginView {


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
     * Country code and number used for the code login and for resend; they are filled by
     * onContinueClick, onCodeSent and (country code only) onNationCodeEvent, and stay null until
     * one of these runs.
     */
    String countryCode;
    String phone;
    /**
     * Built afresh on every Facebook attempt by startFacebookLogin; onActivityResult forwards
     * results to its callback manager only once it exists.
     */
    private FacebookHelper socialLogin;
    /**
     * One timer reused across resends: created lazily in startCountdown and cancelled in
     * onDestroy.
     */
    private CountDownTimer resendTimer;


    /**
     * Server client ID passed to requestIdToken in initGoogleSignIn so the sign-in result carries
     * an ID token for the presenter.
     */
    private String googleClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    private GoogleSignInClient googleSignInClient;

    /**
     * Read from the TYPE intent extra, default 0. When it is 1, each success handler first posts
     * LoginStateEvent and clears the stored user and session before saving the new user; the
     * failure dialogs appear only when it is 0.
     */
    private int loginType;
    // Google login
    private static final int RC_SIGN_IN = 1;

    /**
     * Unwraps the account from the finished sign-in task; getResult throws ApiException on
     * failure, which is only logged with its status code, so the user sees no message and the
     * presenter is not called.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            presenter.loginWithGoogle(account.getIdToken());
        } catch (ApiException e) {
            Log.w("GOOGLE SIGN IN", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Presenter callback once the Google ID token is accepted; isGoogle is set before saving so
     * the stored record keeps that flag, then routing uses type 2.
     */
    @Override
    public void onGoogleLoginSuccess(UserInfoEntity userInfoEntity) {
        if (loginType == 1) {
            EventBus.getDefault().post(new LoginStateEvent());
            UserUtils.clearUser(this);
            SessionUtils.clear(this);
        }
        TrackUtils.setLoginMethod(this,"google");
        TrackUtils.setUserProperties(this,userInfoEntity.guid,userInfoEntity.gender);
        userInfoEntity.isGoogle = true;
        UserUtils.saveUser(this, userInfoEntity);

        SessionManager.getInstance().bindUser(getApplication(), userInfoEntity.guid);

        goToNextScreen(userInfoEntity, 2);
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar translucent and asks for dark status-bar icons over the light
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //ROM版本判断后执行代码
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // statusBar字体色
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected LoginPhonePresenter createPresenter() {
        return new LoginPhonePresenter();
    }

    @Override
    public void initViews() {
        // Registering here lets a NationCodeEvent posted while this screen is alive update the
        // country views.
        EventBus.getDefault().register(this);

        initGoogleSignIn();

        loginType = getIntent().getIntExtra("TYPE", 0);
        verificationCodeInput.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                KeyboardUtils2.hideKeyboard(LoginPhoneActivity.this);
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.please_enter_your_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.please_enter_your_verification_code));
                    return;
                }
                presenter.loginWithPhone(countryCode, phone, code, "");
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only switches the Continue button's look between the empty and non-empty states;
                // the button stays clickable either way, and onContinueClick does its own empty
                // check.
                if (s == null || !(s.length() > 0)) {
                    tvContinue.setBackground(getResources().getDrawable(R.drawable.bg_login_continue));
                    tvContinue.setTextColor(getResources().getColor(R.color.c_34));
                } else {
                    tvContinue.setBackground(getResources().getDrawable(R.drawable.bg_continue));
                    tvContinue.setTextColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private long lastFacebookClick;
    private long lastGuestClick = 0;
    private String lastAuthTag;

    /**
     * Every result is seen by both handlers: RC_SIGN_IN goes to the Google handler, and all
     * results are also handed to the Facebook callback manager when a helper has been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
        if (socialLogin != null) {
            socialLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns from the code panel to the number panel and clears any partly typed code; the resend
     * countdown keeps running.
     */
    @OnClick(R.id.tv_back_phone)
    public void onCLickBackPhone() {
        KeyboardUtils2.hideKeyboard(this);
        verificationCodeInput.clearCode();
        inputPhone.setVisibility(View.VISIBLE);
        codeLay.setVisibility(View.GONE);
    }

    /**
     * Acts only when the difference between TimeUtils.currentTime values since the last accepted
     * click exceeds 1, so rapid repeats are ignored; a new FacebookHelper is built and initialised
     * before login starts.
     */
    public void onClickFacebook() {
        long click_time=TimeUtils.currentTime()-lastFacebookClick;
        if(click_time>1){
            lastFacebookClick=TimeUtils.currentTime();
            TrackUtils.logEvent(this, "register_facebook");
            startFacebookLogin();
            if (socialLogin != null) {
                socialLogin.login();
            }
        }
    }

    public void onClickGoogle() {
        long click_time=TimeUtils.currentTime()-lastFacebookClick;
        if(click_time>1){
            lastFacebookClick=TimeUtils.currentTime();
            TrackUtils.logEvent(this, "register_google");
            startGoogleSignIn();
        }
    }

    /**
     * Guest login sends the device ID and needs a gap of more than 2 between accepted clicks; it
     * is also the left button of every login-failure dialog.
     */
    public void onClickGuest() {
        long click_time=TimeUtils.currentTime()-lastGuestClick;
        if(click_time>2){
            lastGuestClick=TimeUtils.currentTime();
            presenter.loginAsGuest(DeviceUtils.getDeviceId(LoginPhoneActivity.this));
        }
    }
    /**
     * Opens the dialog of other login methods; item types 1, 2 and 3 map to Facebook, Google and
     * guest, and any other value is ignored.
     */
    @OnClick(R.id.tv_login)
    public void onClickTryLogin() {
        if (!isFinishing()) {
            new LoginStylePhoneDialog(LoginPhoneActivity.this)
                    .setListener(new LoginStylePhoneDialog.ItemListener() {
                        @Override
                        public void click(int type) {
                            switch (type) {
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
                    })
                    .showDialog();
        }
    }

    /**
     * Reads and trims both fields and picks one of three paths by the joined number. Example:
     * country code +63 and number 000123 give +63000123, which starts with +63000, so the code
     * panel opens and the countdown starts with no send request; +63 with 9171234567 goes to
     * presenter.sendCode and the button shows the checking text until resetContinueButton restores
     * it.
     */
    @OnClick(R.id.tv_continue)
    public void onContinueClick() {
        KeyboardUtils2.hideKeyboard(this);
        countryCode = tvCountryCode.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        String fullPhone= countryCode+phone;
        if (phone != null) {
            if(fullPhone.startsWith("+63000")){
                inputPhone.setVisibility(View.GONE);
                codeLay.setVisibility(View.VISIBLE);
                countryCode = tvCountryCode.getText().toString();
                phone = phoneEdit.getText().toString();
                tvPhone.setText(fullPhone);
                startCountdown();
            } else if (countryCode.isEmpty() || phone.isEmpty()) {
                showToast(getString(R.string.please_enter_your_phone_number));
            } else {
                presenter.sendCode(countryCode, phone);
                tvContinue.setText(getString(R.string.tv_check_phone));
            }
            // Focus moves to the code input in every branch, including the empty-input one.
            verificationCodeInput.getEtFocus(verificationCodeInput.getEdit());
        }
    }

    /**
     * Presenter callback after a code login; unlike the social handlers it also hides the loading
     * indicator, and routing uses type 3.
     */
    @Override
    public void onPhoneLoginSuccess(UserInfoEntity userInfoEntity) {
        if (loginType == 1) {
            EventBus.getDefault().post(new LoginStateEvent());
            UserUtils.clearUser(this);
            SessionUtils.clear(this);
        }
        TrackUtils.setLoginMethod(this,"phone");
        TrackUtils.setUserProperties(this,userInfoEntity.guid,userInfoEntity.gender);
        UserUtils.saveUser(this, userInfoEntity);
        hideLoading();

        SessionManager.getInstance().bindUser(getApplication(), userInfoEntity.guid);

        goToNextScreen(userInfoEntity, 3);
    }
    @Override
    public void onProfileUpdated(UserInfoEntity userInfoEntity) {

    }

    /**
     * Called once the code has been sent: shows the code panel, the full number and a toast naming
     * it, and restarts the resend countdown.
     */
    @Override
    public void onCodeSent(SendCodeEntity codeEntity) {
        inputPhone.setVisibility(View.GONE);
        codeLay.setVisibility(View.VISIBLE);
        // Values are re-read from the views and trimmed, so whatever is in the fields now is used
        // for resend and for the code login.
        countryCode = tvCountryCode.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        tvPhone.setText(countryCode + phone);
        showToast(getString(R.string.code_tips, countryCode, phone));
        startCountdown();
    }

    /**
     * Both reset methods post to the UI thread, so the presenter may call them from a background
     * thread; they restore only the Continue label.
     */
    @Override
    public void resetContinueButton() {
        runOnUiThread(new Runnable() {
            public void run() {
                tvContinue.setText(getString(R.string.tv_continue));
            }
        });
    }

    @Override
    public void resetContinueButtonFallback() {
        runOnUiThread(new Runnable() {
            public void run() {
                tvContinue.setText(getString(R.string.tv_continue));
            }
        });
    }

    /**
     * Toasts are skipped once the activity is finishing.
     */
    @Override
    public void onErrorMessage(String content) {
        if (!isFinishing()) {
            showToast(content);
        }
    }

    /**
     * Presenter callback for a Facebook login; isFacebook is set before saving and routing uses
     * type 1.
     */
    @Override
    public void onFacebookLoginSuccess(UserInfoEntity userInfoEntity) {
        if (loginType == 1) {
            EventBus.getDefault().post(new LoginStateEvent());
            UserUtils.clearUser(this);
            SessionUtils.clear(this);
        }
        TrackUtils.setLoginMethod(this,"facebook");
        TrackUtils.setUserProperties(this ,userInfoEntity.guid,userInfoEntity.gender);
        userInfoEntity.isFacebook = true;
        UserUtils.saveUser(this, userInfoEntity);

        SessionManager.getInstance().bindUser(getApplication(), userInfoEntity.guid);
        goToNextScreen(userInfoEntity, 1);
    }

    /**
     * Records a failed Google register event and, only for loginType 0, offers guest login; the
     * right button's listener does nothing.
     */
    @Override
    public void onSocialLoginError() {
        TrackUtils.trackGoogleRegister(this,"0");
        if (loginType == 0 && !isFinishing()) {
            new SelectListDialog(LoginPhoneActivity.this)
                    .setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            onClickGuest();
                        }

                        @Override
                        public void rightClick() {
                        }
                    })
                    .setLeftTitle("Login as a Visitor").setRightTitle("Try again")
                    .showDialog();
        }
    }

    /**
     * Same dialog as onSocialLoginError, but records a failed Facebook register event instead.
     */
    @Override
    public void onSocialLoginFailed() {
        TrackUtils.trackFacebookRegister(this,"0");
        if (loginType == 0 && !isFinishing()) {
            new SelectListDialog(LoginPhoneActivity.this)
                    .setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            onClickGuest();
                        }

                        @Override
                        public void rightClick() {
                        }
                    })
                    .setLeftTitle("Login as a Visitor").setRightTitle("Try again")
                    .showDialog();
        }
    }

    /**
     * Saves the user and goes straight to MainActivity, bypassing goToNextScreen's first-login
     * routing.
     */
    @Override
    public void onLoginComplete(UserInfoEntity userInfoEntity) {
        UserUtils.saveUser(LoginPhoneActivity.this, userInfoEntity);
        startActivity(MainActivity.class);
        LoginPhoneActivity.this.finish();
    }

    /**
     * Delivered on the main thread; updates the code label, the field used for resend and the flag
     * image from the selected nation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNationCodeEvent(NationCodeEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        tvCountryCode.setText(event.nation.dial_code);
        countryCode=event.nation.dial_code;
        imgCountry.setImageBitmap(CountryFlagUtils.getFlagBitmap(LoginPhoneActivity.this,event.nation.code, event.nation.dial_code));
    }


    /**
     * Reachable only after the countdown ends, since startCountdown disables this view until
     * onFinish. It resends to the stored countryCode and phone, not the current field text; the
     * countdown restarts when onCodeSent fires again.
     */
    @OnClick(R.id.tv_resend)
    public void onResetClick() {
        if (countryCode.isEmpty() || phone.isEmpty()) {
            showToast(getString(R.string.please_enter_your_phone_number));
            return;
        }
        presenter.sendCode(countryCode, phone);
    }

    /**
     * The chosen country comes back through onNationCodeEvent, not as an activity result.
     */
    @OnClick(R.id.country_code_lay)
    public void selectCountry() {
        startActivity(NationCodeActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from touching views after destruction.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Disables resend and counts down 120000 ms in 1000 ms steps, so the label shows each
     * remaining second; cancel before start makes a repeat call restart from two minutes instead
     * of running twice.
     */
    private void startCountdown() {
        tvResend.setEnabled(false);
        if (resendTimer == null) {
            resendTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateResendText(TimeUtils.formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Passing null makes updateResendText show the plain resend label and
                    // re-enable the view.
                    updateResendText(null);
                }
            };
        }
        resendTimer.cancel();
        resendTimer.start();
    }

    private void startFacebookLogin() {
        socialLogin = new FacebookHelper(LoginPhoneActivity.this, new FacebookHelper.Callback() {
            @Override
            public void onError(String errorStr, String errorCode) {
                if (!isFinishing()) {
                    // The dialog is skipped for a "Cancel" error, but the toast with errorStr
                    // below shows for every error while the activity is alive.
                    if (!errorStr.equals("Cancel") && !isFinishing())
                        new SelectListDialog(LoginPhoneActivity.this)
                                .setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.")
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {
                                        onClickGuest();
                                    }

                                    @Override
                                    public void rightClick() {
                                    }
                                })
                                .setLeftTitle("Login as a Visitor").setRightTitle("Try again")
                                .showDialog();
                    showToast(errorStr);
                }
            }

            @Override
            public void onSuccess(String userSign, String email, String thirdId, String userName, String avatar, String gender) {
                if (!isFinishing()) {
                    // A Facebook result without an email is dropped with no message.
                    if (email == null || email.isEmpty())
                        return;
                    presenter.loginWithThirdParty(userSign, "facebook", email, thirdId, avatar, gender, lastAuthTag);
                }
            }
        });
        socialLogin.init();
    }

    /**
     * Needs googleSignInClient from initGoogleSignIn, which initViews runs; the result returns in
     * onActivityResult under RC_SIGN_IN.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Asks for an ID token for googleClientId and for the email on top of the default sign-in.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken(googleClientId);
        gso.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, gso.build());
    }

    /**
     * @param loginType      1:facebook 2:google 3:phone otp
     */
    private void goToNextScreen(UserInfoEntity userInfoEntity, int loginType) {
        // LoginChangeEvent is posted before routing. A login_count of 0 or 1 counts as a first
        // login: a phone login whose user has a cellphone opens EditProfileActivity; any other
        // first login records a successful Google or Facebook register event and opens
        // LoginActivity with the bind extras. Example: a Google user with login_count 1 goes to
        // LoginActivity, with login_count 5 to MainActivity. This activity finishes in every case.
        EventBus.getDefault().post(new LoginChangeEvent(userInfoEntity));
        if (userInfoEntity.login_count <= 1) {
            if (loginType == 3 && !TextUtils.isEmpty(userInfoEntity.cellphone)) {
                startActivity(EditProfileActivity.class);
            } else {
                if (loginType == 2) {
                    TrackUtils.trackGoogleRegister(this, "1");
                } else if (loginType == 1) {
                    TrackUtils.trackFacebookRegister(this, "1");
                }

                Intent intent = new Intent(LoginPhoneActivity.this, LoginActivity.class);
                intent.putExtra("extra_type_bind", true);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        } else {
            startActivity(MainActivity.class);
        }
        LoginPhoneActivity.this.finish();
    }

    /**
     * @param text null =>prompt text should be 'resend'
     *             non-null=>prompt text should be <text>+Resend message
     */
    private void updateResendText(String text) {
        // Timer callbacks can arrive while the activity closes, so these guards skip the update
        // then; a non-empty text is shown inside the enter_code string and leaves the view
        // disabled.
        if (isFinishing()) {
            return;
        }
        if(tvResend!=null){
            if (TextUtils.isEmpty(text)) {
                tvResend.setText(getString(R.string.tv_resend));
                tvResend.setEnabled(true);
            } else {
                tvResend.setText(getString(R.string.enter_code, text));
            }
        }
    }

}
