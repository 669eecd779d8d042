package appstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.UserPrefs;

import app.login.PhoneLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app under Robolectric as a launcher would (the Application of the manifest, then the
 * launcher activity) against the API server stand-in (stubs/appserver), follows each screen that one opens, and prints
 * the screens it passed through.
 * Given a country code and a phone number (exec.args), it first logs that phone in through the app's login API with
 * the SMS code the server sent, and keeps the user as the login screen does, so the start is that of a logged-in user.
 * Run it with the README's start command; it is not a test (surefire runs classes named *Test).
 */
public class Start {

    public static void main(String[] args) {
        if (args.length == 2) {
            System.setProperty("start.phone", args[0] + " " + args[1]);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @BeforeClass
        public static void startTheServerStandIn() {
            // The app's API server stand-in on this machine; MyApp reads its base URL from this property.
            System.setProperty("app.baseUrl", appserver.AppServer.start());
        }

        @Test
        public void launch() {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            String phone = System.getProperty("start.phone");
            if (phone != null) {
                String[] cc = phone.split(" ");
                UserInfoEntity user = PhoneLogin.login(cc[0], cc[1]);
                UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), user);
                System.out.println("logged in: " + user.username);
            }
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int hop = 0; intent != null && hop < 5; hop++) {
                if (intent.getComponent() == null) { // another app's screen, such as a settings page
                    System.out.println("opens: " + intent);
                    break;
                }
                Class<? extends Activity> screen = screenOf(intent);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
                System.out.println("screen: " + screen.getName());
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                for (int waited = 0; next == null && waited < 10; waited++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    next = shadowOf(controller.get()).getNextStartedActivity();
                }
                intent = next;
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> screenOf(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no such screen: " + intent.getComponent(), e);
            }
        }
    }
}
