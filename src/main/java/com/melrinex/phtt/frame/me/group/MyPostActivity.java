/*
 * Embeds a MomentFragment in the flayout_broadcast container, passing the integer 6 under "flag"
 * and marking it visible before the transaction adds it.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.explore.MomentFragment;
import com.ganhigh.melrinex.R;

public class MyPostActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activitty_mypost;
  }

  @Override
  public void setupViews() {
    Fragment experimentalAgreementFragment = new MomentFragment();
    Bundle args = new Bundle();
    args.putInt("flag",6);
    // Set before the fragment joins the manager, since the arguments can't be replaced after its
    // state is saved.
    experimentalAgreementFragment.setArguments(args);
    experimentalAgreementFragment.setUserVisibleHint(true); // outside a pager nothing else marks it visible
    getSupportFragmentManager().beginTransaction().
        add(R.id.flayout_broadcast, experimentalAgreementFragment)
        .commit();
  }
}
