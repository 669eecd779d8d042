/*
 * Binds OperationActivity's recyclerView field to the recycler view, failing with an error naming
 * the field if it is missing or of another type. unbind clears the field and may run only once.
 */
package com.melrinex.phtt.frame.chat.home;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class OperationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OperationActivity target;

  public OperationActivity_ViewBinding(OperationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    OperationActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
