package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.views.VerificationCodeInputView;

import app.login.PhoneLogin;
import apptest.Screens;
import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static apptest.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login as a user meets it: the login screen shows its choices, SMS opens the phone screen, an empty phone
 * number is refused, and a returning user's phone with the code the server stand-in sent reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {

    private static final String PHONE = "9175550177";

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void phoneLoginWithTheSentCodeReachesMain() throws Exception {
        // A returning user: this phone logged in once before.
        PhoneLogin.login("63", PHONE);

        LoginMainActivity login = Screens.build(LoginMainActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_guest, R.id.btn_facebook, R.id.btn_google, R.id.btn_sms}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, login.findViewById(R.id.tv_back).getVisibility());
        login.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), sms.getComponent().getClassName());

        LoginPhoneActivity phone = Screens.build(LoginPhoneActivity.class, sms).setup().get();
        View codePanel = phone.findViewById(R.id.sms_code_lay);
        phone.findViewById(R.id.tv_continue).performClick();
        assertEquals(phone.getString(R.string.please_enter_your_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, codePanel.getVisibility());

        ((EditText) phone.findViewById(R.id.phone_edit)).setText(PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> codePanel.getVisibility() == View.VISIBLE);
        ((VerificationCodeInputView) phone.findViewById(R.id.identify_tv))
                .setCode(AppServer.store().sentSmsCode("63", PHONE));
        waitFor(phone::isFinishing);
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing()); // the login's LoginChangeEvent closes the choices screen too
    }
}
