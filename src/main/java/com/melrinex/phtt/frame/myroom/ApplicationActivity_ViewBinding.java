/*
 * Binds the recycler view into ApplicationActivity when constructed and clears it on unbind.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ApplicationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApplicationActivity target;

  public ApplicationActivity_ViewBinding(ApplicationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at construction if R.id.recycler is absent from the layout or is not a
    // BaseRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplicationActivity target = this.target;
    // Guards against a second unbind; target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
