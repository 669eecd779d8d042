/*
 * Binds TagActivity's recycler view from the layout and fails with the field name if the id is
 * missing; unbind clears the field and may be called only once, because a second call finds target
 * already null and throws.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class TagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagActivity target;

  public TagActivity_ViewBinding(TagActivity target, View source) {
    super(target, source);
    this.target = target;
    
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.recyclerView = null;

    super.unbind();
  }
}
