/*
 * Binds ThemeActivity's recycler view to commRecyclerView and fails at bind time with the field
 * name if the id is absent; unbind nulls the field and throws IllegalStateException if it is
 * called twice.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class ThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    super(target, source);
    this.target = target;
    
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'commRecyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.commRecyclerView = null;

    super.unbind();
  }
}
