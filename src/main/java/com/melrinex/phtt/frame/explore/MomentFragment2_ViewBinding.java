/*
 * Binds the two views MomentFragment2 needs, its recycler list and its root frame, from the
 * inflated layout. unbind clears both fields again, and a second unbind throws because the first
 * one nulls target.
 */
package com.melrinex.phtt.frame.explore;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class MomentFragment2_ViewBinding implements Unbinder {
  private MomentFragment2 target;

  public MomentFragment2_ViewBinding(MomentFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or if the view is not of the given
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", BaseRecyclerView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MomentFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mFlRoot = null;
  }
}
