/*
 * Binds the view with id recycler into PermanentFragment.recyclerView and sets that field back to
 * null on unbind.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class PermanentFragment_ViewBinding implements Unbinder {
  private PermanentFragment target;

  public PermanentFragment_ViewBinding(PermanentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    PermanentFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
