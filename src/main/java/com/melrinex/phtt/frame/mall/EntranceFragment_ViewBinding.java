package com.melbetra.phtt.ui.me.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * Binds and clears the recycler view field of EntranceFragment.
 */
public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  public EntranceFragment_ViewBinding(EntranceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    EntranceFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
