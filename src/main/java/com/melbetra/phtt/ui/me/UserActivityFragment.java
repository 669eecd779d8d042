/*
 * Sends the user from a profile activity screen to other screens: each of six tapped rows starts
 * its own activity, some after logging an analytics event. The fragment has no presenter and only
 * navigates. The likes and comments rows first read the stored user info and send guests to log in
 * instead of opening the list.
 */
package com.melbetra.phtt.ui.me;

import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import com.melrinex.phtt.frame.activity.ScanHomeActivity;
import com.melbetra.phtt.ui.explore.FunUploadActivity;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.TrackUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.me.wallet.HistoryActivity;
import com.melrinex.phtt.frame.me.group.LikesActivity;
import com.melrinex.phtt.frame.me.group.MyCommentsActivity;
import com.melrinex.phtt.frame.me.group.MyTopicActivity;

public class UserActivityFragment extends BaseFragment {

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is built, so the handlers below call openActivity directly.
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @OnClick(R.id.llayout_code)
    public void onClickCode() {
        openActivity(ScanHomeActivity.class);
    }

    @OnClick(R.id.llayout_history)
    public void onClickHistory() {
        // History logs through a helper that takes the context, unlike the other rows, which log a
        // named event.
        TrackUtils.trackHistory(getContext());
        openActivity(HistoryActivity.class);
    }

    @OnClick(R.id.llayout_topic)
    public void onClickTopic() {
        TrackUtils.trackEvent("profile_topic");
        openActivity(MyTopicActivity.class);
    }

    @OnClick(R.id.llayout_fun)
    public void onFunClick() {
        openActivity(FunUploadActivity.class);
    }

    @OnClick(R.id.llayout_like)
    public void onLikesClick() {
        // Guests are sent to log in instead
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1)
            ChatNavigator.navigateToLogin(getContext());
        else {
            TrackUtils.trackEvent("profile_like");
            openActivity(LikesActivity.class);
        }
    }

    @OnClick(R.id.llayout_comment)
    public void onMycommentsClick() {
        // Same gate as the likes row: only is_guest equal to 1 counts as a guest, so a value such
        // as 0 logs the event and opens the comments list.
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1)
            ChatNavigator.navigateToLogin(getContext());
        else {
            TrackUtils.trackEvent("profile_comment");
            openActivity(MyCommentsActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all six llayout_ ids, because the binding looks each one up as
        // required.
        return R.layout.fragment_user_activity;
    }
}
