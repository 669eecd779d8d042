package com.melrinex.phtt.frame.slash;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.JumpEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.JumpRouter;
import com.melrinex.phtt.utils.UserPrefs;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static apptest.Clients.as;
import static apptest.Clients.pushed;
import static apptest.Clients.toast;
import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        SlashMainActivity slash = pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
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
        slash = pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
        slash.findViewById(R.id.continue_btn).performClick();
        detail = next(slash, SlashDetailActivity.class);
        assertTrue(texts(detail).contains("You have slashed 50.5 Pesos"));
        detail.findViewById(R.id.history_tv).performClick();
        settle();
        assertTrue(texts(detail).containsAll(List.of(friend.username, "Slashed\n20.8 pesos")));
        slash.findViewById(R.id.history_tv).performClick();
        assertTrue(texts(next(slash, SlashHIstoryActivity.class)).contains("Cherry Witch"));
    }
}
