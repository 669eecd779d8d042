/*
 * Shows a MomentFragment2 inside flayout_comment, configured by the integer 12 under the "flag"
 * argument.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.explore.MomentFragment2;
import com.ganhigh.melrinex.R;

public class MyCommentsActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_comments;
  }

  @Override
  public void setupViews() {
    Fragment experimentalAgreementFragment = new MomentFragment2();
    Bundle args = new Bundle();
    args.putInt("flag",12);
    // Arguments are attached before the add, because a fragment's arguments can't be changed once
    // its state has been saved.
    experimentalAgreementFragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().
        add(R.id.flayout_comment, experimentalAgreementFragment)
        .commit();
  }
}
