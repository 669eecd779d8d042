/*
 * Hosts a MomentFragment, not MomentFragment2, in the flayout_broadcast container, created with an
 * integer "flag" argument of 6.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.ui.explore.MomentFragment;
import com.ganhigh.melrinex.R;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity {
  @Override
  protected int createLayout() {
    return R.layout.activitty_mypost;
  }

  @Override
  public void initViews() {
    // The arguments Bundle is set before the transaction commits, so "flag" is available to the
    // fragment when it is created.
    Fragment momentFragment = new MomentFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 6);
    momentFragment.setArguments(bundle);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.flayout_broadcast, momentFragment);
    transaction.commit();


  }

}
