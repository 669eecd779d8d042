/*
 * Connects the three IntimacyFragment view fields to views in the inflated layout by id, and sets
 * them back to null on unbind.
 */
package com.melbetra.phtt.ui.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class IntimacyFragment_ViewBinding implements Unbinder {
  private IntimacyFragment target;

  public IntimacyFragment_ViewBinding(IntimacyFragment target, View source) {
    this.target = target;

    // A required lookup throws an IllegalStateException if the id is absent or the view has the
    // wrong type. The message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntimacyFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name1 = null;
    target.uptimeTv = null;
  }
}
