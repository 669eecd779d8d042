/*
 * Shows either the followers or the following list in a FollowListFragment. The activity displays
 * the user count that the fragment reports back through FollowCountListener.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

import listener.FollowCountListener;

public class FollowListActivity extends BaseActivity implements FollowCountListener {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_num)
    TextView numTv;

    private FollowListFragment fragment;
    private int type;

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type");
            // type 0 means followers; any other value is shown as following.
            titleTv.setText(type == 0 ? "Followers" : "Following");
            fragment = new FollowListFragment();
            fragment.setListener(this);
            // The intent extras, including the id the fragment reads, become its arguments, with
            // lazy forced to false.
            extras.putBoolean("lazy", false);
            extras.putInt("type", type);
            fragment.setArguments(extras);
            // commitAllowingStateLoss lets the add go through even after state is saved, at the
            // cost of it not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCountChanged(int number) {
        // Singular only for 0 and 1: 0 gives "0 User", 1 gives "1 User", 2 gives "2 Users".
        numTv.setText(number > 1 ? number + " Users" : number + " User");
    }
}
