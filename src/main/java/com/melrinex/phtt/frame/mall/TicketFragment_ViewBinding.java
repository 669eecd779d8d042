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

public class TicketFragment_ViewBinding implements Unbinder {
  private TicketFragment target;

  public TicketFragment_ViewBinding(TicketFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TicketFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
