package com.melrinex.phtt.frame.timeline;

import android.os.Bundle;
import android.widget.TextView;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.explore.MomentFragment;
import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

/**
 * Moments home: a header with the signed-in user's avatar, today's visitor count and a post
 * button, over the moments list (a MomentFragment with flag 1, the popular feed).
 */
public class MomentHomeFragment extends BaseFragment {
    FrescoImageView avatarImg;
    TextView mTvTodayVisitors;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moment_home;
    }

    @Override
    protected void initData() {
        UserInfoEntity user = UserPrefs.getUser(getContext());
        if (user != null) {
            avatarImg.setImageUri(user.avatar);
            mTvTodayVisitors.setText(String.valueOf(user.visitor_number));
        }
        // The list is added once; a restored fragment keeps the one it already holds.
        if (getChildFragmentManager().findFragmentById(R.id.fl_moment_home) == null) {
            MomentFragment moments = new MomentFragment();
            Bundle args = new Bundle();
            args.putInt("flag", 1);
            moments.setArguments(args);
            // Outside a pager nothing else marks the list visible, and it loads only once visible.
            moments.setUserVisibleHint(true);
            getChildFragmentManager().beginTransaction().add(R.id.fl_moment_home, moments).commit();
        }
    }

    public void onPostClick() {
        AnalyticsEvents.logPublishClick();
        PublishMainActivity.start(getContext(), 0);
    }
}
