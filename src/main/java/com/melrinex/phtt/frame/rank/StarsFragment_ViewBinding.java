/*
 * Connects StarsFragment's recycler, title and update-time fields to views in the inflated layout
 * by id, and clears them again. The constructor fills the fields through findRequiredViewAsType,
 * which fails if a view is absent or of another type.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class StarsFragment_ViewBinding implements Unbinder {
  private StarsFragment target;

  public StarsFragment_ViewBinding(StarsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StarsFragment target = this.target;
    // Dropping target makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name1 = null;
    target.uptimeTv = null;
  }
}
