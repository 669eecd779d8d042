/*
 * Finds the R.id.recycler view in the source layout as a required BaseRecyclerView and assigns it
 * to ThemeFragment.recyclerView. unbind clears that field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ThemeFragment_ViewBinding implements Unbinder {
  private ThemeFragment target;

  public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
