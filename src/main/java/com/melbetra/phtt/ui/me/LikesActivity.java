/*
 * Hosts a MomentFragment2 in the layout's flayout_broadcast container and gives it an integer
 * "flag" argument of 7 through its arguments Bundle.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.ui.explore.MomentFragment2;
import com.ganhigh.melrinex.R;

/**
 * 帖子 - 喜欢的
 */
public class LikesActivity extends BaseActivity {
  @Override
  protected int createLayout() {
    return R.layout.activitty_likes;
  }

  @Override
  public void initViews() {

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is added only when the container is still empty. After a configuration change
    // the fragment manager restores the earlier fragment, and adding another would stack a second
    // copy.
    if (fragmentManager.findFragmentById(R.id.flayout_broadcast) == null) {
      Fragment momentFragment = new MomentFragment2();
      Bundle bundle = new Bundle();
      bundle.putInt("flag", 7);
      momentFragment.setArguments(bundle);

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.flayout_broadcast, momentFragment);
      transaction.commit();
    }

  }

}
