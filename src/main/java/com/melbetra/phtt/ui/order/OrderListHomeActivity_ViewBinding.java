/*
 * Binds OrderListHomeActivity's recycler field to the R.id.recycler view, failing at bind time if
 * that id is missing or is not a BaseRecyclerView. unbind clears the field once, throws if called
 * again, then lets the base binding clean up.
 */
package com.melbetra.phtt.ui.order;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class OrderListHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderListHomeActivity target;

  public OrderListHomeActivity_ViewBinding(OrderListHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderListHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
