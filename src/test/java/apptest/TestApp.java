package apptest;

import android.view.animation.AnimationUtils;

import com.melrinex.phtt.frame.MyApp;

/**
 * The app as MyApp starts it, for the tests (the robolectric.properties of the packages com and app name it; the start
 * command boots the manifest's MyApp). Robolectric ends each test with onTerminate: what the test opened is closed
 * then, as the user leaves it, so that no later test meets it (a room's refresh, a request's answer, an RTM message):
 * its screens, the other clients of SecondClient, and the app's RTM session.
 */
public class TestApp extends MyApp {

    @Override
    public void onCreate() {
        // The main thread's animation clock keeps the last time that it told an earlier test, which Robolectric does
        // not reset: read once now, it starts again with this test's clock (else scrolls stand still until it catches up).
        AnimationUtils.currentAnimationTimeMillis();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            Screens.closeAll();
        } finally {
            SecondClient.closeAll();
            logoutRtm();
            super.onTerminate();
        }
    }
}
