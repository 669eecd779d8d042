package com.melrinex.phtt.frame;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.UserPrefs;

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

/** J01: a session that the server ended (the phone logged in elsewhere) leads to the expired screen, then login. */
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
        // The phone logs in on another device (user/login): the server ends this device's session.
        LoginApiImpl other = new LoginApiImpl();
        other.requestRegisterCode("63", "9171800001").blockingFirst();
        other.registerByPhone("63", "9171800001", AppServer.store().sentSmsCode("63", "9171800001"), "")
                .blockingFirst();

        main.findViewById(R.id.main_tab_my).performClick();
        Screens.waitFor(() -> UserPrefs.getUserInfo(RuntimeEnvironment.getApplication()) == null);
        TokenExpiredActivity expired = Screens.next(main, TokenExpiredActivity.class);
        expired.onBackPressed();
        assertTrue(!expired.isFinishing());
        expired.findViewById(R.id.tv_right).performClick();
        Screens.settle(); // also lets ButterKnife take taps again in the tests that follow
        assertNotNull(Screens.started(expired, LoginMainActivity.class));
        assertTrue(expired.isFinishing() && main.isFinishing());
    }
}
