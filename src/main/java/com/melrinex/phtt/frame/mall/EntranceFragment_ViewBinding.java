/*
 * Binds EntranceFragment's recyclerView field to the required R.id.recycler view as a
 * BaseRecyclerView; unbind clears that field.
 */
package com.melrinex.phtt.frame.mall;


import com.melrinex.phtt.frame.mall.EntranceFragment;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  public EntranceFragment_ViewBinding(EntranceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the view is absent or of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    EntranceFragment target = this.target;
    // A second unbind throws, since target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
