/*
 * Looks up WealthFragment's recycler, title and update-time views by id and stores them in its
 * fields, then clears them on unbind. findRequiredViewAsType fails at bind time when a view is
 * absent or has the wrong type.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class WealthFragment_ViewBinding implements Unbinder {
  private WealthFragment target;

  public WealthFragment_ViewBinding(WealthFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WealthFragment target = this.target;
    // With target already dropped, a repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name1 = null;
    target.uptimeTv = null;
  }
}
