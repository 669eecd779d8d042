/*
 * Binds the fragment's recycler view from the inflated layout and clears it again on unbind.
 * findRequiredViewAsType fails if the layout lacks R.id.recycler_play or that view is not a
 * BaseRecyclerView.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class BroadCastHomeFragment_ViewBinding implements Unbinder {
  private BroadCastHomeFragment target;

  public BroadCastHomeFragment_ViewBinding(BroadCastHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_play, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    BroadCastHomeFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
