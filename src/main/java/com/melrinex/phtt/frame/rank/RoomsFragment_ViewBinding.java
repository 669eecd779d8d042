/*
 * Connects the fragment's recyclerView, name1 and uptimeTv fields to views found by id in the
 * source view. findRequiredViewAsType throws when an id is missing or has the wrong type. unbind
 * nulls those fields and the stored target.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class RoomsFragment_ViewBinding implements Unbinder {
  private RoomsFragment target;

  public RoomsFragment_ViewBinding(RoomsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomsFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name1 = null;
    target.uptimeTv = null;
  }
}
