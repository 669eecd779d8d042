package com.melrinex.phtt.frame.me.group;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.views.VerificationCodeInputView;

import app.api.RemoteApi;
import apptest.Screens;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;

import static apptest.Clients.toast;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Referral: a friend's code bound (one's own or an unknown code refused), then the inviter's income, invited users and rank. */
@RunWith(RobolectricTestRunner.class)
public class MyReferralActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bindingAFriendsCodeRewardsTheInviter() throws Exception {
        UserInfoEntity inviter = logIn("9172300060");
        String code = ((HttpResult<UserInfoEntity>) new RemoteApi().fetchConfig().blockingFirst()).data.code;
        UserInfoEntity friend = logIn("9172300061");
        MyReferralActivity referral = openReferral();
        String own = ((TextView) referral.findViewById(R.id.my_code1)).getText().toString();
        assertEquals(String.valueOf(friend.id), own);
        enterCode(referral, own);
        assertEquals("You cannot use your own invitation code", toast());
        enterCode(referral, "999999");
        assertEquals("Invalid invitation code", toast());
        enterCode(referral, code);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Welcome to Melrinex"));

        logIn("9172300060");
        referral = openReferral();
        assertEquals("100", ((TextView) referral.findViewById(R.id.total_income)).getText().toString());
        referral.findViewById(R.id.invited_tv).performClick();
        settle();
        assertTrue(texts(referral).contains(friend.username));
        referral.findViewById(R.id.rank_tv).performClick();
        settle();
        assertTrue(texts(referral).contains(inviter.username));
    }

    private static MyReferralActivity openReferral() throws InterruptedException {
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        ((View) withText(shownFragment(main).requireView(), "Referral").getParent()).performClick();
        return next(main, MyReferralActivity.class);
    }

    private static void enterCode(MyReferralActivity referral, String code) throws InterruptedException {
        referral.findViewById(R.id.enter_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((VerificationCodeInputView) dialog.findViewById(R.id.identify_tv)).setCode(code);
        dialog.findViewById(R.id.btn_check).performClick();
        settle();
    }
}
