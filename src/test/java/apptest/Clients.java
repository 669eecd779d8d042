package apptest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.melrinex.phtt.utils.UserPrefs;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.notification.NotificationOpenHandler;
import appserver.AppServer;
import appserver.AppStore;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of several users, pushes and pictures need beside Screens (the families, events, raffle and slash tests). */
public final class Clients {

    private Clients() {
    }

    /** Logs the phone in as the app's user instead of whoever was (a new session), and answers the server's user. */
    public static AppStore.User as(String phone) {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        return AppServer.store().user(Screens.logIn("63", phone).guid);
    }

    /** The screen that a push with this data opens, as the app's push handler opens it when the push is tapped. */
    public static <T extends Activity> T pushed(Class<T> type, JSONObject data) throws InterruptedException {
        new NotificationOpenHandler(RuntimeEnvironment.getApplication()).notificationOpened(new OSNotificationOpenedResult(
                new OSNotification("n", "", "", data), new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        T screen = Screens.build(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get();
        Screens.settle();
        return screen;
    }

    /** Answers the gallery that the screen opened with a picture, as a user picking one does; it is then uploaded. */
    public static void pickPicture(Activity screen) throws Exception {
        Screens.settle();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle();
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own; Toast.makeText's is plain). */
    public static String toast() {
        String plain = ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
