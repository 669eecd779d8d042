package com.melrinex.phtt.frame.me.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.group.GiftWallActivity;
import com.melrinex.phtt.frame.me.group.TopSupportActivity;
import com.melrinex.phtt.frame.me.group.VisitorsActivity;
import com.melrinex.phtt.frame.me.level.UserLevelActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Collections;
import java.util.List;

import api.ApiService;
import app.network.RetrofitManager;

import com.melrinex.phtt.utils.UserPrefs;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My profile (the Me tab): the walls the server computes from the gifts received and the visits, and the edits. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    /**
     * Logs the phone in as a fresh start (or another phone) would: the user stored before is forgotten (a phone
     * logged in over another user would be bound to that user), and the screens left by earlier tests no longer
     * hear this phone's events (they would reload and store their own users).
     */
    public static UserInfoEntity logIn(String phone) throws ReflectiveOperationException {
        quiet();
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        return Screens.logIn("63", phone);
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        quiet();
    }

    /** The screens left open no longer hear events (after each test too: later tests' events would reach them). */
    public static void quiet() throws ReflectiveOperationException {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void profileShowsSupportersGiftWallVisitorsAndLevel() throws Exception {
        AppStore store = AppServer.store();
        UserInfoEntity fan = logIn("9172300011");
        // The fan opens the profile (the visit that OtherProfileActivity records), then two fans send gifts.
        UserInfoEntity me = logIn("9172300010");
        UserInfoEntity rich = logIn("9172300012");
        logIn("9172300011");
        RetrofitManager.createService(ApiService.class)
                .recordVisitor(RetrofitManager.toJsonBody(Collections.singletonMap("user_id", me.guid))).blockingFirst();
        AppStore.User meUser = store.user(me.guid);
        for (String[] gift : new String[][]{{fan.guid, "g_rose", "3"}, {rich.guid, "g_car", "2"}}) {
            AppStore.User sender = store.user(gift[0]);
            store.credit(sender, 1000, "bought");
            store.sendGift(sender, meUser, store.gift(gift[1]), Integer.parseInt(gift[2]), "");
        }
        logIn("9172300010");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        View center = shownFragment(main).requireView();
        waitFor(() -> "1".equals(((android.widget.TextView) center.findViewById(R.id.tv_visitors)).getText().toString()));

        center.findViewById(R.id.top_store).performClick();
        TopSupportActivity top = next(main, TopSupportActivity.class);
        waitFor(() -> texts(top).containsAll(List.of("1.00K", "3")));
        List<String> supporters = texts(top);
        assertTrue(supporters.toString(), supporters.indexOf(rich.username) < supporters.indexOf(fan.username));

        center.findViewById(R.id.gift_wall_lay).performClick();
        GiftWallActivity wall = next(main, GiftWallActivity.class);
        waitFor(() -> texts(wall).contains("2/6"));

        center.findViewById(R.id.group_user_center_visitors).performClick();
        VisitorsActivity visitors = next(main, VisitorsActivity.class);
        waitFor(() -> texts(visitors).contains(fan.username));

        ((View) withText(center, "Level").getParent()).performClick();
        UserLevelActivity level = next(main, UserLevelActivity.class);
        waitFor(() -> texts(level).containsAll(List.of("LV.1", "Send gifts")));
    }

    @Test
    public void profileEditAndBackgroundReachTheServer() throws Exception {
        UserInfoEntity me = logIn("9172300013");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        View center = shownFragment(main).requireView();

        center.findViewById(R.id.tv_modify).performClick();
        ProfileActivity edit = next(main, ProfileActivity.class);
        EditText name = edit.findViewById(R.id.et_profile_name);
        // A name of one blank is dropped as it is typed.
        name.setText(" ");
        assertEquals("", name.getText().toString());
        name.setText("Ana Cruz");
        ((EditText) edit.findViewById(R.id.et_profile_what)).setText("Singer from Cebu");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(() -> edit.isFinishing() && texts(center).containsAll(List.of("Ana Cruz", "Singer from Cebu")));
        assertEquals("Singer from Cebu", AppServer.store().user(me.guid).intro);

        // The cover: the sheet's "change background" opens the gallery, whose picture is uploaded.
        center.findViewById(R.id.iv_background).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_dialog_change_background_image).performClick();
        apptest.Clients.pickPicture(main);
        waitFor(() -> AppServer.store().user(me.guid).bgImage.contains("/media/")
                && center.findViewById(R.id.bg_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void jobCompanyAndSexualityAreSaved() throws Exception {
        UserInfoEntity me = logIn("9172300015");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        shownFragment(main).requireView().findViewById(R.id.tv_modify).performClick();
        ProfileActivity edit = next(main, ProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_job)).setText("Teacher");
        ((EditText) edit.findViewById(R.id.et_campany)).setText("Cebu High");
        ((EditText) edit.findViewById(R.id.et_sex)).setText("Straight");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        com.google.gson.JsonObject saved = AppServer.store().user(me.guid).settings;
        assertEquals("[\"Teacher\", \"Cebu High\", \"Straight\"]",
                List.of(String.valueOf(saved.get("job")), String.valueOf(saved.get("company")), String.valueOf(saved.get("sexual"))).toString());
    }

    @Test
    public void avatarPickerOpensOnceTheImagePermissionIsGranted() throws Exception {
        UserInfoEntity me = logIn("9172300014");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        shownFragment(main).requireView().findViewById(R.id.tv_modify).performClick();
        ProfileActivity edit = next(main, ProfileActivity.class);

        // Android 13+: the tap asks for the image permission (request 101); the grant opens the gallery.
        edit.findViewById(R.id.img_avatar).performClick();
        String[] images = {android.Manifest.permission.READ_MEDIA_IMAGES};
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(images);
        edit.onRequestPermissionsResult(101, images, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        apptest.Clients.pickPicture(edit);
        waitFor(() -> AppServer.store().user(me.guid).avatar.contains("/media/"));
    }
}
