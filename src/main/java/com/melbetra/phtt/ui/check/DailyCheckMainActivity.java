/*
 * Hosts a new DailyCheckFragment in the activity's check container, added in initData through one
 * fragment transaction.
 */
package com.melbetra.phtt.ui.check;

import androidx.fragment.app.FragmentTransaction;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class DailyCheckMainActivity extends BaseActivity {

    @Override
    public void initData() {
        super.initData();
        // A fresh fragment is created and added each time initData runs.
        DailyCheckFragment checkFragment = new DailyCheckFragment();
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        fragTrans.add(R.id.flayout_check, checkFragment);
        fragTrans.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_main;
    }
}
