package com.melrinex.phtt.frame;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.DailyCheck1Dialog;
import com.melrinex.phtt.views.dialog.DailyCheckSuccessDialog;
import com.melrinex.phtt.views.dialog.InviteBoxDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.TopRecoSpeakerDialog;
import com.melrinex.phtt.views.dialog.WelcomeNewDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: what the main screen pops up at launch, from what the server stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPopupsTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void newUserIsWelcomedIntoARoomAndOfferedTheNewVersion() throws Exception {
        Screens.logIn("63", "9171800005"); // a first login on a first launch
        AppServer.store().publishVersion(1, "Version 2.0", "Rooms load faster", "");
        MainActivity main;
        try {
            main = Screens.main();
        } finally {
            AppServer.store().publishVersion(2, "", "", "");
        }
        WelcomeNewDialog welcome = Screens.dialog(WelcomeNewDialog.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the gift list lays out
        List<String> shown = texts(welcome.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Newcomer frame") && shown.contains("Welcome ride"));
        String speaker = ((TextView) welcome.findViewById(R.id.username)).getText().toString();
        welcome.findViewById(R.id.tv_enter).performClick();
        String channel = shadowOf(main).getNextStartedActivity().getStringExtra("channel");
        assertEquals(speaker, AppServer.store().user(AppServer.store().room(channel).ownerGuid).username);

        SelectDialog update = Screens.dialog(SelectDialog.class);
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(List.of("Version 2.0", "Rooms load faster")));
        Screens.withText(update.getWindow().getDecorView(), "UPDATE NOW").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningUserChecksInOnceAndSeesARoomAndTheBoxes() throws Exception {
        UserInfoEntity user = Screens.logIn("63", "9171800006");
        UserPrefs.setLaunchCount(RuntimeEnvironment.getApplication(), 1); // the app was opened before
        MainActivity main = Screens.main();

        DailyCheck1Dialog check = Screens.dialog(DailyCheck1Dialog.class);
        assertTrue(texts(check.getWindow().getDecorView()).containsAll(List.of("Day 1", "x10", "Day 7", "x100")));
        View button = check.findViewById(R.id.btn_check);
        button.performClick();
        button.performClick(); // a double tap: the server takes one check-in a day
        waitFor(() -> "Already signed in today".equals(toast()));
        DailyCheckSuccessDialog success = Screens.dialog(DailyCheckSuccessDialog.class); // shown with the coins kept
        AppStore.User kept = AppServer.store().user(user.guid);
        assertEquals(10, kept.gold);
        assertEquals("sign-in", kept.coinLog.get(kept.coinLog.size() - 1).reason);
        assertEquals("10", UserPrefs.getUserInfo(main).u_gold);
        assertEquals("You got 10 Coins", ((TextView) success.findViewById(R.id.tip_tv)).getText().toString());

        // Closing the reward brings the recommended speaker, whose room opens from it.
        success.findViewById(R.id.btn_check).performClick();
        TopRecoSpeakerDialog speaker = Screens.dialog(TopRecoSpeakerDialog.class);
        String name = ((TextView) speaker.findViewById(R.id.username)).getText().toString();
        speaker.findViewById(R.id.btn_enter).performClick();
        String channel = shadowOf(main).getNextStartedActivity().getStringExtra("channel");
        assertEquals(name, AppServer.store().user(AppServer.store().room(channel).ownerGuid).username);

        // The operator's two invite boxes; each button opens its screen.
        waitFor(() -> showing(InviteBoxDialog.class).size() == 2);
        for (InviteBoxDialog dialog : showing(InviteBoxDialog.class)) {
            dialog.findViewById(R.id.tv_enter).performClick();
        }
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) { // the system's permission request has none
                opened.add(next.getComponent().getClassName());
            }
        }
        assertTrue(opened.toString(), opened.containsAll(List.of(MallMainActivity.class.getName(), CoinBuyActivity1.class.getName())));
        assertEquals(0, showing(WelcomeNewDialog.class).size()); // only a first launch welcomes

        // The same day's next launch: no check-in but the speaker at once; the daily box waits a day.
        Screens.main();
        waitFor(() -> showing(TopRecoSpeakerDialog.class).size() == 1 && showing(InviteBoxDialog.class).size() == 1);
        assertEquals(0, showing(DailyCheck1Dialog.class).size());
        assertEquals("New frames in the mall", ((TextView) Screens.dialog(InviteBoxDialog.class).findViewById(R.id.title_tv)).getText().toString());
    }

    private static <T extends Dialog> List<T> showing(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found.add(type.cast(dialog));
            }
        }
        return found;
    }

    /** The last toast's text, a plain one or utilcode's (a view of its own). */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || ShadowToast.getLatestToast() == null ? text
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
