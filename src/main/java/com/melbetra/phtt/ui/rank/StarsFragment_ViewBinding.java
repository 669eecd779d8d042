/*
 * Assigns the recycler, name_tv and up_time views from source to the fragment's fields;
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls those
 * fields and the target.
 */
package com.melbetra.phtt.ui.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class StarsFragment_ViewBinding implements Unbinder {
  private StarsFragment target;

  public StarsFragment_ViewBinding(StarsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StarsFragment target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name1 = null;
    target.uptimeTv = null;
  }
}
