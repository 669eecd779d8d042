/*
 * Gives MomentFragment its recycler list and root frame from the inflated layout, and unbind nulls
 * them again. Only one unbind is allowed, because target is cleared before the fields.
 */
package com.melrinex.phtt.frame.explore;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class MomentFragment_ViewBinding implements Unbinder {
  private MomentFragment target;

  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the view is missing or has
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", BaseRecyclerView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mFlRoot = null;
  }
}
