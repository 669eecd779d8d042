package com.melrinex.phtt.frame.relation;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.views.dialog.CoupleInviteDialog;
import com.melrinex.phtt.views.dialog.FamilyCardInviteDialog;

import java.util.List;

import androidx.fragment.app.Fragment;
import app.api.RemoteApi;
import org.robolectric.android.controller.ActivityController;

import app.api.ContactApi;
import appserver.AppServer;
import appserver.AppStore;
import apptest.Screens;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Clients.toast;
import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Relations: a family card sent from My Relations, the couple request, both accepted by the other client. */
@RunWith(RobolectricTestRunner.class)
public class MyRelationActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    public void acceptedRequestsShowOnBothProfiles() throws Exception {
        AppStore store = AppServer.store();
        UserInfoEntity kin = logIn("9172300071");
        UserInfoEntity me = logIn("9172300070");
        new ContactApi().updateRelation(kin.guid, 1).blockingFirst(); // the picker lists whom I follow
        // The couple card comes from the mall's bag (another group's screen): its server side asks the other user.
        store.profiles.applyCouple(store.user(me.guid), store.user(kin.guid));

        MainActivity main = Screens.main();
        View profile = myProfile(main);
        profile.findViewById(R.id.edit_family).performClick();
        MyRelationActivity relations = next(main, MyRelationActivity.class);
        View grid = null;
        for (androidx.fragment.app.Fragment page : relations.getSupportFragmentManager().getFragments()) {
            grid = page instanceof EditMemberFragment ? page.requireView().findViewById(R.id.recycler) : grid;
        }
        ViewGroup tiles = (ViewGroup) grid;
        waitFor(() -> tiles.getChildCount() > 0); // the members that the server answered, then the "add" tile
        tiles.getChildAt(0).findViewById(R.id.lay_root).performClick(); // the "add" tile
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(kin.username)); // the picker
        inRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kin.username, R.id.layout_root).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kapamilya"));
        Dialog titles = ShadowDialog.getLatestDialog();
        View sheet = ((ViewGroup) titles.findViewById(android.R.id.content)).getChildAt(0);
        sheet.performClick();
        assertEquals("Please choose a title", toast());
        withText(sheet, "Kapamilya").performClick();
        sheet.performClick();
        waitFor(() -> "Send success!".equals(toast()));

        logIn("9172300071");
        main = Screens.main();
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof FamilyCardInviteDialog || d instanceof CoupleInviteDialog).count() == 2); // the start's answer
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof FamilyCardInviteDialog || dialog instanceof CoupleInviteDialog) {
                assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains(me.username + " wants to"));
                dialog.findViewById(R.id.tv_right).performClick();
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer took the loading down
            }
        }
        assertShows(main, me.username, "Kapamilya");
        logIn("9172300070");
        assertShows(Screens.main(), kin.username, "Kapamilya");
    }

    @Test
    public void aMarriageProposalComesBackWhenTheMainScreenIsRecreated() throws Exception {
        AppStore store = AppServer.store();
        UserInfoEntity me = logIn("9172300072");
        UserInfoEntity kin = logIn("9172300073");
        store.profiles.applyCouple(store.user(me.guid), store.user(kin.guid));
        new RemoteApi().fetchApplyType(me.guid, 1).blockingFirst(); // the couple card taken
        store.profiles.applyWedding(store.user(me.guid)); // the Marriage CP gift's proposal
        ActivityController<MainActivity> main = Screens.build(MainActivity.class).setup();
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("wedding_apply") != null); // the start's answer
        main.recreate(); // as on rotation
        Fragment proposal = main.get().getSupportFragmentManager().findFragmentByTag("wedding_apply");
        assertTrue(texts(proposal.requireView()).contains(me.username + " wants to marry you"));
        proposal.requireView().findViewById(R.id.tv_right).performClick(); // Yes, sent through the new screen
        waitFor(() -> !proposal.isAdded());
    }

    private static View myProfile(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        return shownFragment(main).requireView();
    }

    /** The couple on my profile's card, and the family member in My Relations. */
    private static void assertShows(MainActivity main, String member, String title) throws InterruptedException {
        View profile = myProfile(main);
        waitFor(() -> member.equals(((TextView) profile.findViewById(R.id.right_user_name)).getText().toString()));
        profile.findViewById(R.id.edit_family).performClick();
        MyRelationActivity relations = next(main, MyRelationActivity.class);
        waitFor(() -> texts(relations).containsAll(List.of(member, title, "1/9")));
    }
}
