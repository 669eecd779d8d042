/*
 * Connects the fragment's recyclerView field to the "recycler" view in its layout when
 * constructed, and clears the field on unbind.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class UnionMemSalaryFragment_ViewBinding implements Unbinder {
  private UnionMemSalaryFragment target;

  public UnionMemSalaryFragment_ViewBinding(UnionMemSalaryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    UnionMemSalaryFragment target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
