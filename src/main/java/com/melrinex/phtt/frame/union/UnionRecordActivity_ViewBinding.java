/*
 * Connects the activity's recyclerView field to the "recycler" view in its layout, clears it on
 * unbind, and then lets the base binding clear its own views.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class UnionRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnionRecordActivity target;

  public UnionRecordActivity_ViewBinding(UnionRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    UnionRecordActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
