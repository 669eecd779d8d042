package com.melrinex.phtt.frame.slash;


import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.JumpEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.JumpRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;

import java.util.List;

import app.notification.NotificationOpenHandler;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: a slash started from the list; a friend's help through the invite link lowers the price once. */
@RunWith(RobolectricTestRunner.class)
public class SlashMainActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void aFriendsHelpLowersThePriceOnceAndTheOwnerSeesIt() throws Exception {
        AppStore store = AppServer.store();
        AppStore.User owner = as("9172500201");
        SlashMainActivity slash = pushedSlash();
        assertTrue(texts(slash).containsAll(List.of("Cherry Witch", "Cosmic Gleam", "Blue Spectre")));
        slash.findViewById(R.id.free_btn).performClick(); // the first item
        settle();
        SlashDetailActivity detail = next(slash, SlashDetailActivity.class);
        assertEquals(69.3f, store.familyEvents.slashLeft(owner), 0.01f);
        assertTrue(texts(detail).containsAll(List.of("You have slashed 29.7 Pesos", "69.", "3")));

        // A friend opens the owner's invite link (a deep link) and helps: the server cuts 30% of what is left.
        as("9172500202");
        AppStore.User friend = store.user(UserPrefs.getGuid(RuntimeEnvironment.getApplication()));
        MainActivity main = Screens.main();
        JumpEntity link = new JumpEntity();
        link.openWindow = "slash_event";
        link.feedId = "101";
        link.share_user = owner.guid;
        JumpRouter.jump(main, link, null, 0);
        next(main, SlashMainActivity.class);
        assertEquals(48.5f, store.familyEvents.slashLeft(owner), 0.01f);
        // The same friend's second help is refused with the server's word.
        JumpRouter.jump(main, link, null, 0);
        next(main, SlashMainActivity.class);
        assertEquals("You have already helped this slash", toast());
        assertEquals(48.5f, store.familyEvents.slashLeft(owner), 0.01f);

        // The owner sees the friend's cut on the ongoing slash and in its history.
        as("9172500201");
        slash = pushedSlash();
        slash.findViewById(R.id.continue_btn).performClick();
        detail = next(slash, SlashDetailActivity.class);
        assertTrue(texts(detail).contains("You have slashed 50.5 Pesos"));
        detail.findViewById(R.id.history_tv).performClick();
        settle();
        assertTrue(texts(detail).containsAll(List.of(friend.username, "Slashed\n20.8 pesos")));
        slash.findViewById(R.id.history_tv).performClick();
        assertTrue(texts(next(slash, SlashHIstoryActivity.class)).contains("Cherry Witch"));
    }

    /** The slash screen as a push of type 600 opens it. */
    private static SlashMainActivity pushedSlash() throws Exception {
        new NotificationOpenHandler(RuntimeEnvironment.getApplication()).notificationOpened(new OSNotificationOpenedResult(new OSNotification("n600",
                "Slash", "Slash a skin", new JSONObject().put("type", "600")), new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        SlashMainActivity slash = Robolectric.buildActivity(SlashMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        return slash;
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static AppStore.User as(String phone) {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        return AppServer.store().user(Screens.logIn("63", phone).guid);
    }
}
