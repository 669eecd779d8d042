/*
 * Connects GrabSingleFragment's recyclerView field to the R.id.recycler view inside the given root
 * view, and clears it again on unbind.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class GrabSingleFragment_ViewBinding implements Unbinder {
  private GrabSingleFragment target;

  public GrabSingleFragment_ViewBinding(GrabSingleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    GrabSingleFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
