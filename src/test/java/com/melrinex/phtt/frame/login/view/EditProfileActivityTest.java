package com.melrinex.phtt.frame.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.match.SelectSexActivity;
import com.melrinex.phtt.utils.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Clients.toast;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04: a new user sets gender, birthday, name and avatar; the server keeps them and the Me tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void aSelectDialogThatMayBeCancelledClosesOnATouchOutside() throws Exception {
        Screens.logIn("63", "9171900092");
        com.melrinex.phtt.views.dialog.CommonSelectDialog dialog =
                new com.melrinex.phtt.views.dialog.CommonSelectDialog(Screens.main()).setCanceled(true);
        dialog.showDialog();
        dialog.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void newUserSetsUpTheProfileThatTheMeTabShows() throws Exception {
        UserInfoEntity user = Screens.logIn("63", "9171800003"); // new to the server: login_count 1
        // The screen that the phone login opens for a new user.
        EditProfileActivity edit = Screens.build(EditProfileActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.ed_bio);
        assertEquals(8, name.length()); // a random name to start with
        name.setText("");
        click(edit, R.id.tv_save);
        assertEquals("Give yourself a loud name!", toast());

        click(edit, R.id.rlayout_avatar);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(edit)));
        waitFor(() -> edit.findViewById(R.id.iv_profile_friends).getBackground() != null); // the upload's answer
        click(edit, R.id.select_female);
        click(edit, R.id.birth_lay);
        WheelDatePicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_select_dialog);
        wheel.getWheelMonthPicker().setSelectedItemPosition(5); // the user turns the wheels to June 1st
        wheel.getWheelDayPicker().setSelectedItemPosition(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_select_dialog_confirm).performClick();
        assertEquals("06/01/2000", ((TextView) edit.findViewById(R.id.brith_tv)).getText().toString());
        name.setText("RosaLim");
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertNotNull(Screens.started(edit, MainActivity.class));

        AppStore.User kept = AppServer.store().user(user.guid);
        assertEquals("RosaLim", kept.username);
        assertEquals(1, kept.gender);
        assertTrue(kept.avatar, kept.avatar.endsWith(".jpg") && kept.avatar.contains("/media/"));
        assertEquals(kept.avatar, UserPrefs.getUserInfo(edit).avatar);
        MainActivity main = Screens.main();
        click(main, R.id.main_tab_my);
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).containsAll(java.util.List.of("RosaLim", "Gemini")));
    }

    @Test
    public void matchPathAsksGenderThenBirthday() throws Exception {
        UserInfoEntity user = Screens.logIn("63", "9171800004"); // new: no gender yet
        MainActivity main = Screens.main();
        click(main, R.id.main_tab_home);
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Voice match"));
        View game = Screens.withText(Screens.shownFragment(main).requireView(), "Voice match");
        while (game.getId() != R.id.layout_root) {
            game = (View) game.getParent();
        }
        game.performClick();
        SelectSexActivity sex = Screens.next(main, SelectSexActivity.class);
        click(sex, R.id.continue_tv);
        assertEquals("Please select your gender", toast());
        click(sex, R.id.select_female);
        click(sex, R.id.continue_tv);
        waitFor(sex::isFinishing);
        assertEquals(1, AppServer.store().user(user.guid).gender);

        SelectBirthDayActivity birthday = Screens.next(sex, SelectBirthDayActivity.class);
        click(birthday, R.id.continue_tv); // no date yet: the picker opens
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_select_dialog_confirm).performClick();
        waitFor(() -> AppServer.store().user(user.guid).dateOfBirth != 0
                && AppServer.store().user(user.guid).dateOfBirth == UserPrefs.getUserInfo(birthday).date_of_birth);
        click(birthday, R.id.continue_tv);
        Intent match = Screens.started(birthday, CallMatchActivity.class);
        assertEquals(1, match.getIntExtra("type", 0)); // the voice match
    }

    /** A tap as a user makes it: ButterKnife takes the next tap once the looper has run. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture in the gallery. */
    private static Uri picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
