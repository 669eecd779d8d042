package com.melrinex.phtt.frame.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class BadgesFragment_ViewBinding implements Unbinder {
  private BadgesFragment target;

  /**
   * Looks up the required recycler view in the inflated layout; a missing id or wrong view type
   * throws at bind time.
   */
  public BadgesFragment_ViewBinding(BadgesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    BadgesFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
