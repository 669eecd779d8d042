/*
 * Hosts a single MomentFragment2 in the flayout_broadcast container, passing it the integer 7
 * under the "flag" argument.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.explore.MomentFragment2;
import com.ganhigh.melrinex.R;

public class LikesActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activitty_likes;
  }

  @Override
  public void setupViews() {
    Fragment experimentalAgreementFragment = new MomentFragment2();
    Bundle args = new Bundle();
    args.putInt("flag",7);
    experimentalAgreementFragment.setArguments(args);
    // Adds the fragment only when the container is empty. After a configuration change the
    // fragment manager restores the earlier fragment, and adding again would stack a second copy.
    if (getSupportFragmentManager().findFragmentById(R.id.flayout_broadcast) == null) {
      getSupportFragmentManager().beginTransaction().
          add(R.id.flayout_broadcast, experimentalAgreementFragment)
          .commit();
    }
  }
}
