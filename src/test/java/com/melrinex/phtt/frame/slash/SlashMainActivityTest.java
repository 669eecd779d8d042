package com.melrinex.phtt.frame.slash;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import static apptest.Clients.as;
import static apptest.Clients.pushed;
import static apptest.Clients.toast;
import static apptest.Screens.next;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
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
        SlashMainActivity slash = pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
        waitFor(() -> texts(slash).containsAll(List.of("Cherry Witch", "Cosmic Gleam"))); // the rows that fit the screen
        slash.findViewById(R.id.free_btn).performClick(); // the first item
        waitFor(() -> shadowOf(slash).peekNextStartedActivity() != null); // the server's answer opens the slash
        SlashDetailActivity detail = next(slash, SlashDetailActivity.class);
        assertEquals(69.3f, store.familyEvents.slashLeft(owner), 0.01f);
        waitFor(() -> texts(detail).containsAll(List.of("You have slashed 29.7 Pesos", "69.", "3")));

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
        waitFor(() -> Math.abs(store.familyEvents.slashLeft(owner) - 48.5f) < 0.01f);
        // The same friend's second help is refused with the server's word.
        JumpRouter.jump(main, link, null, 0);
        next(main, SlashMainActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null && "You have already helped this slash".equals(toast()));
        assertEquals(48.5f, store.familyEvents.slashLeft(owner), 0.01f);

        // The owner sees the friend's cut on the ongoing slash; its history lists ended slashes, not this running one.
        as("9172500201");
        SlashMainActivity again = pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
        waitFor(() -> texts(again).contains("Cherry Witch")); // the list, which comes with the ongoing slash
        again.findViewById(R.id.continue_btn).performClick();
        SlashDetailActivity ongoing = next(again, SlashDetailActivity.class);
        waitFor(() -> texts(ongoing).contains("You have slashed 50.5 Pesos"));
        ongoing.findViewById(R.id.history_tv).performClick();
        waitFor(() -> texts(ongoing).containsAll(List.of(friend.username, "Slashed\n20.8 pesos")));
        again.findViewById(R.id.history_tv).performClick();
        SlashHIstoryActivity history = next(again, SlashHIstoryActivity.class);
        waitFor(() -> texts(history).contains("No History"));
        // A slash opened from its history row (by its id, as the row opens it) shows the slash.
        Intent row = new Intent().putExtra("SKIN_ID", ongoing.getIntent().getStringExtra("SKIN_ID")).putExtra("SOURCE", "history");
        SlashDetailActivity fromHistory = Screens.build(SlashDetailActivity.class, row).setup().get();
        waitFor(() -> texts(fromHistory).contains("You have slashed 50.5 Pesos"));
    }

    @Test
    public void anOwnSlashShowsItsAmountNotTheOpeningOneAgain() throws Exception {
        as("9172500203");
        SlashMainActivity slash = pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
        waitFor(() -> texts(slash).contains("Cherry Witch"));
        slash.findViewById(R.id.free_btn).performClick();
        waitFor(() -> shadowOf(slash).peekNextStartedActivity() != null);
        SlashDetailActivity detail = next(slash, SlashDetailActivity.class);
        waitFor(() -> texts(detail).contains("You have slashed 29.7 Pesos"));
        detail.findViewById(R.id.slash_price).performClick(); // the owner's own cut: 30% of the 69.3 left
        waitFor(() -> texts(detail).contains("You have slashed 50.5 Pesos"));
        assertTrue(String.join(" ", texts(Screens.dialog().getWindow().getDecorView())).contains("slashed 20.8 PHP"));
    }
}
