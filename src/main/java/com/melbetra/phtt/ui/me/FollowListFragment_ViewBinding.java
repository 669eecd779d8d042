/*
 * Binds the fragment's recycler view from its layout and clears the field on unbind. It implements
 * Unbinder directly, with no base binding to chain to.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class FollowListFragment_ViewBinding implements Unbinder {
  private FollowListFragment target;

  public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowListFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
