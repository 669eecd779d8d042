package com.melrinex.phtt.frame.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.VerificationCodeInputView;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: the login ways of LoginMainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void googleAndFacebookFailAsHereAndTheVisitorLoginReachesMain() throws Exception {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        LoginMainActivity login = Screens.build(LoginMainActivity.class).setup().get();

        // Facebook: the served SDK's login screen comes back cancelled; the button works again.
        login.findViewById(R.id.btn_facebook).performClick();
        assertFalse(login.findViewById(R.id.btn_facebook).isEnabled());
        cancel(login);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_facebook).isEnabled());

        // Google: without Play services the sign-in fails, and the screen offers the visitor login.
        login.findViewById(R.id.btn_google).performClick();
        cancel(login);
        Dialog offer = ShadowDialog.getLatestDialog();
        Screens.withText(offer.getWindow().getDecorView(), "Login as a Visitor").performClick();
        waitFor(login::isFinishing);
        assertNotNull(Screens.started(login, MainActivity.class));
        UserInfoEntity guest = UserPrefs.getUserInfo(login);
        AppStore.User made = AppServer.store().user(guest.guid);
        assertTrue(made.guest && made.deviceId != null && guest.is_guest == 1);
        assertEquals(made.token, guest.token);
    }

    @Test
    public void wrongSmsCodeIsRefusedAndANewPhoneGoesOnToItsProfile() throws Exception {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        LoginMainActivity login = Screens.build(LoginMainActivity.class).setup().get();
        login.findViewById(R.id.btn_sms).performClick();
        LoginPhoneActivity phone = Screens.next(login, LoginPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("9171800002");
        phone.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> phone.findViewById(R.id.sms_code_lay).isShown());
        String sent = AppServer.store().sentSmsCode("63", "9171800002");
        VerificationCodeInputView code = phone.findViewById(R.id.identify_tv);
        code.setCode(sent.equals("123456") ? "654321" : "123456");
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        code.setCode(sent);
        waitFor(phone::isFinishing);
        // A phone the server had not seen is a new user: the profile set-up comes next.
        assertNotNull(Screens.started(phone, EditProfileActivity.class));
        assertEquals(1, AppServer.store().userByPhone("63", "9171800002").loginCount);
    }

    /** The screen that the activity started for a result comes back cancelled. */
    private static void cancel(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Screens.settle();
    }
}
