/*
 * Binds a MomentHomeFragment to its inflated view. The constructor finds the avatar image and the
 * today-visitors text and stores them in the fragment's fields. It also wires img_post so that a
 * click calls onPostClick through a debouncing listener. unbind reverses all of this once.
 */
package com.melrinex.phtt.frame.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class MomentHomeFragment_ViewBinding implements Unbinder {
  private MomentHomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View postView;

  public MomentHomeFragment_ViewBinding(final MomentHomeFragment target, View source) {
    this.target = target;

    View view;
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'avatarImg'", FrescoImageView.class);
    target.mTvTodayVisitors = Utils.findRequiredViewAsType(source, R.id.tv_moment_home_today_visitors, "field 'mTvTodayVisitors'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_post, "method 'onPostClick'");
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostClick();
      }
    });
  }

  @Override
  public void unbind() {
    MomentHomeFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.mTvTodayVisitors = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
