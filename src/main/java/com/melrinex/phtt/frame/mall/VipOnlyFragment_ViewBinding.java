/*
 * Looks up the fragment's recycler list and refresh layout in its inflated view by id and assigns
 * them to its fields, then clears those fields again on unbind.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class VipOnlyFragment_ViewBinding implements Unbinder {
  private VipOnlyFragment target;

  public VipOnlyFragment_ViewBinding(VipOnlyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipOnlyFragment target = this.target;
    // The target is nulled on the first unbind, so calling unbind a second time fails here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
