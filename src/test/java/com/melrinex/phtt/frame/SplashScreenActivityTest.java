package com.melrinex.phtt.frame;

import android.content.Intent;
import android.os.Looper;

import com.melrinex.phtt.utils.UserPrefs;

import java.time.Duration;

import app.login.PhoneLogin;

import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;

import apptest.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user meets it: MyApp boots; the splash of a logged-out user opens the login at once, and that of a
 * user logged in through the server stand-in opens the main screen after three seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", appserver.AppServer.start());
    }

    @Test
    public void loggedOutUserGoesStraightToLogin() {
        UserPrefs.clearUserData(org.robolectric.RuntimeEnvironment.getApplication()); // the prefs outlive a test
        SplashScreenActivity splash = Screens.build(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushOverARunningTaskOpensItsRoom() {
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("channel_id", "room42").putExtra("type", "400").putExtra("live_type", "16");
        org.robolectric.android.controller.ActivityController<SplashScreenActivity> controller =
                Screens.build(SplashScreenActivity.class, push);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashScreenActivity splash = controller.setup().get();
        Intent room = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(MineAudioActivity.class.getName())) {
                room = next;
            }
        }
        assertEquals("room42", room.getStringExtra("channel"));
    }

    @Test
    public void pushForALoggedInUserLeavesTheRoomOnTop() {
        UserPrefs.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(),
                PhoneLogin.login("63", "9175550199"));
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("channel_id", "room42").putExtra("live_type", "16");
        org.robolectric.android.controller.ActivityController<SplashScreenActivity> controller =
                Screens.build(SplashScreenActivity.class, push);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashScreenActivity splash = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash closes behind the room: main is not opened over it three seconds later.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserReachesMainAfterThreeSeconds() {
        UserPrefs.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(),
                PhoneLogin.login("63", "9175550199"));

        SplashScreenActivity splash = Screens.build(SplashScreenActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
