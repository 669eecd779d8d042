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
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;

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
        String own = String.valueOf(friend.id);
        waitFor(() -> own.equals(((TextView) referral.findViewById(R.id.my_code1)).getText().toString()));
        enterCode(referral, own);
        waitFor(() -> ShadowToast.getLatestToast() != null && "You cannot use your own invitation code".equals(toast()));
        enterCode(referral, "999999");
        waitFor(() -> "Invalid invitation code".equals(toast()));
        enterCode(referral, code);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Welcome to Melrinex"));

        logIn("9172300060");
        MyReferralActivity mine = openReferral();
        waitFor(() -> "100".equals(((TextView) mine.findViewById(R.id.total_income)).getText().toString()));
        mine.findViewById(R.id.invited_tv).performClick();
        waitFor(() -> texts(mine).contains(friend.username));
        mine.findViewById(R.id.rank_tv).performClick();
        waitFor(() -> texts(mine).contains(inviter.username));
    }

    private static MyReferralActivity openReferral() throws InterruptedException {
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Referral"));
        ((View) withText(shownFragment(main).requireView(), "Referral").getParent()).performClick();
        return next(main, MyReferralActivity.class);
    }

    private static void enterCode(MyReferralActivity referral, String code) {
        referral.findViewById(R.id.enter_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((VerificationCodeInputView) dialog.findViewById(R.id.identify_tv)).setCode(code);
        dialog.findViewById(R.id.btn_check).performClick();
    }
}
