/*
 * Hosts a FollowListFragment built from the launching Intent's extras and shows a title and a user
 * count above it. The "type" extra picks the title, with 0 for "Followers" and anything else for
 * "Following", and is passed on to the fragment. The fragment reports totals back through
 * onCountChanged.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.listener.CountListener;
import com.ganhigh.melrinex.R;

public class FollowListActivity extends BaseActivity implements CountListener {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    private int followType;
    private FollowListFragment followListFragment;

    @Override
    protected int createLayout() {
        return R.layout.activity_follow_list_layout;
    }

    @Override
    public void initData() {
        // Without extras no fragment is added and the title stays unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            followType = extras.getInt("type");
            titleTv.setText(followType == 0 ? "Followers" : "Following");
            followListFragment = new FollowListFragment();
            // The listener is set before the commit, so the fragment's first count already reaches
            // this activity.
            followListFragment.setCountListener(this);
            // The same extras bundle becomes the fragment's arguments, so keys such as "id" reach
            // it unchanged.
            extras.putBoolean("lazy", false);
            extras.putInt("type", followType);
            followListFragment.setArguments(extras);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.flayout_content, followListFragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCountChanged(int total) {
        // A total of 2 gives "2 Users", while 1 gives "1 User" and 0 gives "0 User".
        this.numTv.setText(total > 1 ? total + " Users" : total + " User");
    }
}
