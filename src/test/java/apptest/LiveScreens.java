package apptest;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of lives, broadcasts, groups and calls share beside Screens. */
public final class LiveScreens {

    private LiveScreens() {
    }

    /**
     * The main screen of the phone's user, logged in afresh, with the camera and microphone granted, and no
     * live running (a static that a room left open in an earlier test would keep set).
     */
    public static MainActivity mainOf(String phone) throws InterruptedException {
        AgoraManagerService.isWorking = false;
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        Screens.logIn("63", phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return Screens.main();
    }

    /** Clicks the list row (or button) that shows the text, as a finger on it would. */
    public static void clickRow(View root, String text) {
        View row = Screens.withText(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The texts of the views that come into the group from now on (danmaku fly through and leave). */
    public static List<String> arrivals(ViewGroup group) {
        List<String> arrived = new ArrayList<>();
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                arrived.addAll(Screens.texts(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return arrived;
    }
}
