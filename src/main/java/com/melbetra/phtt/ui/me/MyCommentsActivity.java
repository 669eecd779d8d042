/*
 * Hosts a MomentFragment2 in the flayout_comment container, created with an integer "flag"
 * argument of 12.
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
 * 帖子 - 我的评论
 */
public class MyCommentsActivity extends BaseActivity {
  @Override
  protected int createLayout() {
    return R.layout.activity_my_comments;
  }

  @Override
  public void initViews() {

    // The fragment is added on every call, without first checking for one already in the
    // container.
    Fragment momentFragment = new MomentFragment2();
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 12);
    momentFragment.setArguments(bundle);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.flayout_comment, momentFragment);
    transaction.commit();

  }

}
