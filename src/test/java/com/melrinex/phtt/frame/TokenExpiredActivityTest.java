package com.melrinex.phtt.frame;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.login.view.LoginPhoneActivity;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.VerificationCodeInputView;

import app.login.LoginApiImpl;
import apptest.Screens;
import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J01: a session that the server ended (the phone logged in elsewhere) leads to the expired screen, then login;
 * after the user logs in again, the next ended session does the same. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiredActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void expiredTokenLogsOutAndLeadsBackToLogin() throws Exception {
        AppUtils.loggedOut = false;
        Screens.logIn("63", "9171800001");
        MainActivity main = Screens.main();
        TokenExpiredActivity expired = expire(main);
        expired.onBackPressed();
        assertTrue(!expired.isFinishing());
        expired.findViewById(R.id.tv_right).performClick();
        Screens.settle(); // also lets ButterKnife take taps again in the tests that follow
        Intent login = Screens.started(expired, LoginMainActivity.class);
        assertNotNull(login);
        assertTrue(expired.isFinishing() && main.isFinishing());

        // The user logs in again with the phone's SMS code; a second session ended elsewhere logs out again.
        LoginMainActivity choices = Screens.build(LoginMainActivity.class, login).setup().get();
        choices.findViewById(R.id.btn_sms).performClick();
        LoginPhoneActivity phone = Screens.next(choices, LoginPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("9171800001");
        phone.findViewById(R.id.tv_continue).performClick();
        Screens.waitFor(() -> phone.findViewById(R.id.sms_code_lay).getVisibility() == View.VISIBLE);
        ((VerificationCodeInputView) phone.findViewById(R.id.identify_tv))
                .setCode(AppServer.store().sentSmsCode("63", "9171800001"));
        expire(Screens.next(phone, MainActivity.class)).finish();
    }

    /** The phone logs in on another device (user/login): the server ends this device's session, as the next call shows. */
    private static TokenExpiredActivity expire(MainActivity main) throws InterruptedException {
        LoginApiImpl other = new LoginApiImpl();
        other.requestRegisterCode("63", "9171800001").blockingFirst();
        other.registerByPhone("63", "9171800001", AppServer.store().sentSmsCode("63", "9171800001"), "")
                .blockingFirst();
        main.findViewById(R.id.main_tab_my).performClick();
        Screens.waitFor(() -> UserPrefs.getUserInfo(RuntimeEnvironment.getApplication()) == null);
        return Screens.next(main, TokenExpiredActivity.class);
    }
}
