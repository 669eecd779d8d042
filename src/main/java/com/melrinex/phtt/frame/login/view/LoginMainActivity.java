/*
 * Runs the login entry screen. Taps on the guest, Facebook, Google and SMS controls hand off to
 * the presenter or to a sign-in SDK, and the presenter answers through the LoginView callbacks.
 * Google sign-in returns through onActivityResult with request code 1; Facebook returns through a
 * FacebookLoginHelper whose callback calls presenter.register. A successful result saves the user,
 * opens a per-user database, and goes through the private onLoginSuccess, which broadcasts a
 * LoginChangeEvent and picks the next screen. The loginType read from the launching intent is used
 * on every path: it decides whether the guest or the back control shows, whether failures raise
 * the visitor dialog, and whether stored user data is cleared first.
 */
package com.melrinex.phtt.frame.login.view;


import com.melrinex.phtt.frame.login.view.LoginActivity;
import com.melrinex.phtt.frame.login.view.LoginPhoneActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.dbutils.DbManager;
import com.melrinex.phtt.bean.SendCodeEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.LoginChangeEvent;
import app.model.LoginStateEvent;
import listener.DialogClickListener;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.WebViewActivity;
import app.login.LoginView;
import app.account.presenter.LoginPresenter;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.FacebookLoginHelper;
import com.melrinex.phtt.utils.CacheHelper;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.LoginStyleDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.ThreadMode;

public class LoginMainActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * Injected by LoginMainActivity_ViewBinding after the layout is set, and nulled again by its
     * unbind.
     */
    @BindView(R.id.btn_guest)
    LinearLayout btnGuest;
    @BindView(R.id.btn_facebook)
    LinearLayout facebookBtn;
    @BindView(R.id.tv_back)
    ImageView tvBack;

    private String inviteCode;
    /**
     * Debounce timestamp for guest taps only. It is kept apart from lastActionTime, so Google or
     * SMS taps never block the guest button.
     */
    private long lastGuestClickTime = 0;
    /**
     * Shared by onClickGoogle and onClickSMS, so an accepted tap on either one blocks both for the
     * next interval. It starts at 0, so the first tap passes.
     */
    private long lastActionTime;
    /**
     * Copied from the LOGIN_TYPE intent extra, or 0 when the extra is absent. With 0, the guest
     * button is offered and login failures show the visitor dialog. With 1, a successful Facebook
     * or Google login first clears the previous user's data.
     */
    private int loginType;
    /**
     * Null until the first Facebook tap; onActivityResult and onDestroy check for null before
     * using it.
     */
    private FacebookLoginHelper facebookHelper;


    private String googleClientId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Built once by configureGoogleSignIn, called from initViews; launchGoogleSignIn needs it to
     * be set.
     */
    private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar translucent so the layout draws behind it, and requests dark
        // status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initViews() {
        // Registered here so onLoginEvent can close this screen when a login completes; onDestroy
        // unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        configureGoogleSignIn();
        // Example: launching with LOGIN_TYPE 1 hides the guest button and shows the back arrow.
        // Launching without the extra behaves as type 0: guest shown, back hidden.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        if (loginType != 0) {
            btnGuest.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
            btnGuest.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProfileSaved(UserInfoEntity entity) {
        // Stores the profile, then replaces this screen with MainActivity; finish keeps the login
        // screen off the back stack.
        UserPrefs.saveUserInfo(this, entity);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onActivated() {
        // Not used in this activity
    }

    @Override
    public void onRegisterCodeFailed() {
        // Not used in this activity
    }

    @Override
    public void onLoggedOut() {
        // Not used in this activity
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity entity) {
        // Not used in this activity
    }

    @Override
    public void onLoginSuccess(UserInfoEntity entity) {
        // Not used in this activity
    }

    @Override
    public void onBindSuccess(UserInfoEntity entity) {
        // Re-enables the button that onClickFacebook disabled when the Facebook flow started.
        facebookBtn.setEnabled(true);
        // For type 1, the previous user's data and cache are cleared before saveUserInfo below.
        // Clearing afterwards would erase the user just saved.
        if (loginType == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent());
            UserPrefs.clearUserData(this);
            CacheHelper.clearCache(this);
        }
        AnalyticsEvents.logUserLogin(this, "facebook");
        AnalyticsEvents.identifyUser(this, entity.guid, entity.gender, entity.id);
        // The source flag is set before saving, so the stored profile records a Facebook login.
        entity.isFacebook = true;
        UserPrefs.saveUserInfo(this, entity);
        // Opens the local database named after the user's guid, giving each user a separate store.
        DbManager.getInstance().initWithName(getApplication(), entity.guid);
        // This calls the private two-argument overload, not the LoginView onLoginSuccess. Here 1
        // means Facebook and has nothing to do with the loginType field.
        onLoginSuccess(entity, 1);
    }

    @Override
    public void onOauthLoginSuccess(UserInfoEntity entity) {
        // Same sequence as onBindSuccess, but for Google. No button is re-enabled here, because
        // onClickGoogle never disables one; Google taps are only time-limited.
        if (loginType == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent());
            UserPrefs.clearUserData(this);
            CacheHelper.clearCache(this);
        }
        AnalyticsEvents.logUserLogin(this, "google");
        AnalyticsEvents.identifyUser(this, entity.guid, entity.gender, entity.id);
        entity.isGoogle = true;
        UserPrefs.saveUserInfo(this, entity);
        DbManager.getInstance().initWithName(getApplication(), entity.guid);
        // The 2 selects the Google branch of the registration analytics in onLoginSuccess.
        onLoginSuccess(entity, 2);
    }

    @Override
    public void showError(String message) {
        // Skips the toast once the activity is finishing.
        if (!isFinishing())
            com.blankj.utilcode.util.ToastUtils.showShort(message);
    }

    @Override
    public void onCodeSent() {
        // Records a failed Google registration result. Only for type 0, it then offers the visitor
        // dialog: the left button runs the guest flow, and the right button's handler does
        // nothing.
        AnalyticsEvents.logRegisterGoogleResult(this, "0");
        if (loginType == 0) {
            if (!isFinishing()) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        //as a visitor
                        onClickGuest();
                    }

                    @Override
                    public void rightClick() {

                    }
                }).setLeftTitle("Login as a Visitor").setRightTitle("Try again").showDialog();
            }
        }
    }

    @Override
    public void onCountdownFinished() {
        facebookBtn.setEnabled(true);
        // Records a failed Facebook registration result; the dialog logic matches onCodeSent.
        AnalyticsEvents.logRegisterFbResult(this, "0");
        if (loginType == 0) {
            if (!isFinishing()) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        //as a visitor
                        onClickGuest();

                    }

                    @Override
                    public void rightClick() {

                    }
                }).setLeftTitle("Login as a Visitor").setRightTitle("Try again").showDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one launchGoogleSignIn uses, so only Google sign-in results are
        // parsed here.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
        // Once a helper exists, every result, Google's included, is also passed to the Facebook
        // callback manager.
        if (facebookHelper != null) {
            facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick() {
        finishActivity();
    }

    /**
     * Taps are ignored unless more than 2 units of DateUtils.getCurrentTimeSeconds() have passed since the last
     * accepted one. lastGuestClickTime starts at 0, so the first tap always goes through.
     */
    @OnClick(R.id.btn_guest)
    public void onClickGuest() {
        long currentTime = DateUtils.getCurrentTimeSeconds();
        if (currentTime - lastGuestClickTime > 2) {
            lastGuestClickTime = DateUtils.getCurrentTimeSeconds();
            AnalyticsEvents.logNamedEvent(this, "register_guest");
            String deviceId = AppUtils.getDeviceId(this);
            // The device id is the only input the guest path sends to the presenter.
            presenter.resetPassword(deviceId);
        }
    }

    @OnClick(R.id.btn_facebook)
    public void onClickFacebook() {
        AnalyticsEvents.logNamedEvent(this, "register_facebook");
        // Each tap creates and initializes a new helper before login starts, replacing any earlier
        // one.
        startFacebookLogin();
        if (facebookHelper != null) {
            facebookHelper.login();
        }
        // Disabled to block repeat taps. onBindSuccess, onCountdownFinished or the helper's
        // onError enables it again.
        facebookBtn.setEnabled(false);
    }

    @OnClick(R.id.btn_google)
    public void onClickGoogle() {
        long currentTime = DateUtils.getCurrentTimeSeconds();
        // Example: with lastActionTime at 100, a tap at 101 is ignored (a difference of 1 is not
        // greater than 1), while a tap at 102 is accepted and moves lastActionTime to 102.
        if ((currentTime - lastActionTime) > 1) {
            lastActionTime = DateUtils.getCurrentTimeSeconds();
            AnalyticsEvents.logNamedEvent(this, "register_google");
            launchGoogleSignIn();
        }
    }

    @OnClick(R.id.btn_sms)
    public void onClickSMS() {
        long currentTime = DateUtils.getCurrentTimeSeconds();
        if ((currentTime - lastActionTime) > 1) {
            lastActionTime = DateUtils.getCurrentTimeSeconds();
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            // Passes loginType on under the key TYPE, so the phone screen runs in the same mode.
            intent.putExtra("TYPE", loginType);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_more)
    public void onClickMore() {
        if (!isFinishing()) {
            LoginStyleDialog dialog = new LoginStyleDialog(this);
            // Dialog types 3 and 4 open the privacy and terms pages; any other type is ignored
            // here.
            dialog.setListener(type -> {
                if (type == 3) {
                    onPrivacyClick();
                } else if (type == 4) {
                    onTermsClick();
                }
            }).showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this destroyed activity. A Facebook helper, if one was
        // created, is released too.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (facebookHelper != null) {
            facebookHelper.release();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginChangeEvent event) {
        // Any LoginChangeEvent closes this screen, including the one this activity posts itself in
        // onLoginSuccess.
        if (event != null) {
            finishActivity();
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult with ApiException.class rethrows a failed sign-in as that checked
            // exception, so the catch block below handles sign-in failures.
            GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
            // The ID token is present because configureGoogleSignIn requested one; it is what
            // presenter.verifyCode receives.
            presenter.verifyCode(account.getIdToken());
        } catch (com.google.android.gms.common.api.ApiException e) {
            // Logs the status code and, only for type 0, shows the same visitor-or-retry dialog as
            // the other failure paths.
            Log.w("GOOGLE SIGN IN", "signInResult:failed code=" + e.getStatusCode());
            if (loginType == 0) {
                if (!isFinishing()) {
                    SelectDialog dialog = new SelectDialog(this);
                    dialog.setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.").setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            //as a visitor
                            onClickGuest();
                        }

                        @Override
                        public void rightClick() {

                        }
                    }).setLeftTitle("Login as a Visitor").setRightTitle("Try again").showDialog();
                }
            }
        }
    }

    private void startFacebookLogin() {
        facebookHelper = new FacebookLoginHelper(this, new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onSuccess(String token, String userId, String name, String gender, String email, String avatar) {
                if (!isFinishing()) {
                    // Registration happens only with a non-empty Facebook user id. The token,
                    // profile fields and inviteCode go to presenter.register with the provider
                    // name facebook.
                    if (userId != null && !userId.isEmpty()) {
                        presenter.register(token, "facebook", userId, name, email, avatar, inviteCode);
                    }
                }
            }

            @Override
            public void onError(String message, String detail) {
                if (!isFinishing()) {
                    // A Cancel message skips the failure dialog, but the message is still toasted
                    // and the button re-enabled, as for any other error.
                    if (!message.equals("Cancel")) {
                        if (loginType == 0) {
                            if (!isFinishing()) {
                                SelectDialog dialog = new SelectDialog(LoginMainActivity.this);
                                dialog.setTitle("Something went wrong. Login Failed.\nYou can login in as Visitor and register later.").setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {
                                        //as a visitor
                                        onClickGuest();
                                    }

                                    @Override
                                    public void rightClick() {

                                    }
                                }).setLeftTitle("Login as a Visitor").setRightTitle("Try again").showDialog();
                            }
                        }
                    }
                    showToast(message);
                    facebookBtn.setEnabled(true);
                }
            }
        });
        facebookHelper.initialize();
    }

    private void configureGoogleSignIn() {
        // Starts from the default sign-in options, then adds a request for an ID token issued for
        // googleClientId and for the email address.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(googleClientId);  // Your client ID so you can link this login
        builder.requestEmail();
        com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, builder.build());
        this.googleSignInClient = googleSignInClient;
    }

    private void launchGoogleSignIn() {
        // Uses request code 1, which onActivityResult matches in order to route the result to
        // handleGoogleSignInResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), 1);
    }

    private void onLoginSuccess(UserInfoEntity userEntity, int loginType) {
        // Posted before navigation; this activity's own onLoginEvent subscriber also receives it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginChangeEvent(userEntity));
        // A login_count of 0 or 1 counts as a first sign-in: it logs a successful registration for
        // Facebook (1) or Google (2) and opens LoginActivity in bind mode with type 2. A count of
        // 2 or more goes straight to MainActivity.
        if (userEntity.login_count <= 1) {
            if (loginType == 2) {
                AnalyticsEvents.logRegisterGoogleResult(this, "1");
            } else if (loginType == 1) {
                AnalyticsEvents.logRegisterFbResult(this, "1");
            }
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("extra_type_bind", true);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else {
            startActivity(MainActivity.class);
        }
        // finish runs on both branches, so the login entry screen does not stay under the next
        // one.
        finish();
    }


    @OnClick(R.id.tv_privacy)
    public void onPrivacyClick() {
        // WebViewActivity gets the page title from string resources and the page address, under
        // the title and url keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.privacy_policy));
        bundle.putString("url", "http://www.app.example/privacy-policy.html");
        startActivity(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.tv_terms)
    public void onTermsClick() {
        // Same pattern as onPrivacyClick, with the terms title and address.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.terms_service));
        bundle.putString("url", "http://www.app.example/terms-of-usel.html");
        startActivity(WebViewActivity.class, bundle);
    }
}
