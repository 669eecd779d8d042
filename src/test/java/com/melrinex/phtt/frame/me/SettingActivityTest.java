package com.melrinex.phtt.frame.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.me.block.BlockedTopicActivity;
import com.melrinex.phtt.frame.me.block.BlockedUserActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.utils.UserPrefs;

import java.io.File;
import java.time.Duration;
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

import static apptest.Clients.toast;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41: the settings of the Me tab: blocked users and topics, account security, notifications, cache, logs, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void settingsListTheBlockedUsersAndTopicsClearTheCacheAndLogOut() throws Exception {
        UserInfoEntity user = Screens.logIn("63", "9171800008");
        AppStore store = AppServer.store();
        AppStore.User me = store.user(user.guid);
        String maria = store.userByPhone("63", "9170000001").guid;
        String jun = store.userByPhone("63", "9170000002").guid;
        for (String guid : new String[]{maria, jun}) { // each blocked from their profile's menu
            OtherProfileActivity profile = Screens.build(OtherProfileActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("guid", guid))
                    .setup().get();
            settle();
            profile.findViewById(R.id.img_setting).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
            waitFor(() -> me.blocked.contains(guid));
        }
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        Screens.shownFragment(main).requireView().findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = Screens.next(main, SettingActivity.class);

        click(settings, R.id.tv_block_user);
        BlockedUserActivity blocked = Screens.next(settings, BlockedUserActivity.class);
        waitFor(() -> shown(blocked).containsAll(List.of("Maria", "Jun")));
        View junRow = (View) Screens.withText(blocked.getWindow().getDecorView(), "Jun").getParent();
        junRow.findViewById(R.id.tv_block_user_button).performClick();
        waitFor(() -> !me.blocked.contains(jun) && shown(blocked).contains("Maria") && !shown(blocked).contains("Jun"));

        for (String topic : new String[]{"1", "4"}) { // blocked from the topic's page
            store.feed.topic(topic).blockedBy.add(me.guid);
        }
        click(settings, R.id.tv_block_topic);
        BlockedTopicActivity topics = Screens.next(settings, BlockedTopicActivity.class);
        waitFor(() -> shown(topics).containsAll(List.of("Music", "Games")));
        ((View) Screens.withText(topics.getWindow().getDecorView(), "Music").getParent()).findViewById(R.id.tv_status).performClick();
        waitFor(() -> !store.feed.topic("1").blockedBy.contains(me.guid)
                && shown(topics).contains("Games") && !shown(topics).contains("Music"));

        click(settings, R.id.tv_account_security);
        Activity security = Screens.next(settings, AccountSecurityActivity.class);
        assertTrue(texts(security).containsAll(List.of(user.guid, "9171800008")));

        click(settings, R.id.tv_notification);
        NotificationActivity notices = Screens.next(settings, NotificationActivity.class);
        SwitchButton receive = notices.findViewById(R.id.switch_notification_receive);
        receive.performClick();
        waitFor(() -> me.settings.has("master_switch"));
        assertEquals(1, me.settings.get("master_switch").getAsInt());

        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        assertTrue(junk.createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings, R.id.group_setting_cache);
        waitFor(() -> settings.findViewById(R.id.tv_setting_cache_value).getVisibility() == View.INVISIBLE);
        assertFalse(junk.exists());

        // No call has written a log yet: nothing to upload.
        click(settings, R.id.upload_logs_tv);
        assertEquals("Account has no activity yet.", toast());

        click(settings, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // confirmed
        Intent login = Screens.started(settings, LoginMainActivity.class);
        assertTrue(login.getBooleanExtra("logout", false) && settings.isFinishing());
        assertNull(UserPrefs.getUserInfo(settings));
    }

    private static List<String> shown(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the list lays out
        return texts(screen);
    }

    /** A tap as a user makes it: ButterKnife takes the next tap once the looper has run. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
